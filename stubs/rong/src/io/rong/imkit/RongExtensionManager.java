/* Stand-in for RongCloud IMKit's RongExtensionManager (not served by any registry): holds the
 * extension module whose plugins the chat's input bar shows. */
package io.rong.imkit;

public class RongExtensionManager {
    private static final RongExtensionManager sInstance = new RongExtensionManager();
    DefaultExtensionModule mModule = new DefaultExtensionModule();

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    /** Replaces the module in use (the default one has no plugins). */
    public void registerExtensionModule(DefaultExtensionModule module) {
        mModule = module;
    }
}
