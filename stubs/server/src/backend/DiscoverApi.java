/* Stand-in for the app's backend (not part of the app): the endpoints of discover feed, detail pages, favourites, contact, search and notices. */
package backend;

import java.util.Map;

class DiscoverApi {

    private final Store mStore;

    DiscoverApi(Store store, Map<String, Handler> m) {
        mStore = store;
    }
}
