/* Stand-in for the app's backend (not part of the app): the endpoints of the me tab, settings and the account. */
package backend;

import java.util.Map;

class MeApi {

    private final Store mStore;

    MeApi(Store store, Map<String, Handler> m) {
        mStore = store;
    }
}
