/* Stand-in for the okhttputils library's OkHttpRequestBuilder (com.zhy, not served by any
 * registry): the url and the params shared by the GET and POST builders. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String mUrl;
    protected Map<String, String> mParams = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        mParams.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
