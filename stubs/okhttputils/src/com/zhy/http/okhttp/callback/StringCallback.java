/* Stand-in for the okhttputils library's StringCallback (com.zhy, not served by any registry):
 * receives the response body as text, on the main thread. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);

    /** Upload progress of a POST body: progress is the fraction sent (0..1) of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }
}
