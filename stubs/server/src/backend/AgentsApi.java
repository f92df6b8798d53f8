/* Stand-in for the app's backend (not part of the app): the endpoints of the agents' home. */
package backend;

import java.util.Map;

class AgentsApi {

    private final Store mStore;

    AgentsApi(Store store, Map<String, Handler> m) {
        mStore = store;
    }
}
