/* Stand-in for the app's backend (not part of the app): the endpoints of messages and chat contacts. */
package backend;

import java.util.Map;

class ChatApi {

    private final Store mStore;

    ChatApi(Store store, Map<String, Handler> m) {
        mStore = store;
    }
}
