/* Stand-in for the app's backend (not part of the app): the endpoints of mall: goods, buying and goods orders. */
package backend;

import java.util.Map;

class MallApi {

    private final Store mStore;

    MallApi(Store store, Map<String, Handler> m) {
        mStore = store;
    }
}
