/* Stand-in for the app's backend (not part of the app): the endpoints of questions and answers. */
package backend;

import java.util.Map;

class QaApi {

    private final Store mStore;

    QaApi(Store store, Map<String, Handler> m) {
        mStore = store;
    }
}
