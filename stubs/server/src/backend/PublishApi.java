/* Stand-in for the app's backend (not part of the app): the endpoints of cases, tasks, activities, projects and home pages. */
package backend;

import java.util.Map;

class PublishApi {

    private final Store mStore;

    PublishApi(Store store, Map<String, Handler> m) {
        mStore = store;
    }
}
