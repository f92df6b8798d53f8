/* Stand-in for the app's backend (not part of the app): the endpoints of bookings and service orders. */
package backend;

import java.util.Map;

class OrderApi {

    private final Store mStore;

    OrderApi(Store store, Map<String, Handler> m) {
        mStore = store;
    }
}
