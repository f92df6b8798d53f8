/* Stand-in for the app's backend (not part of the app): one endpoint. */
package backend;

import java.util.Map;

public interface Handler {

    /** The JSON answer (written with Json) to a request. Runs while holding the Store's lock. */
    Map<String, Object> handle(Req r) throws Exception;
}
