/*
 * Sends a GET through xUtils with each map entry added as a query parameter. On success it passes
 * the response body to the listener; on error it calls requestFail without details.
 */
package com.example.administrator.jiafaner.utils;

import com.example.administrator.jiafaner.sales.model.OnNetDataListener;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商城各 Presenter 共用的 GET 请求，结果在主线程回调。
 */
public class RequestNetDataWrapper {

    public void getRequest(String url, Map<String, String> params, final OnNetDataListener listener) {
        RequestParams requestParams = new RequestParams(url);
        // params must not be null; an empty map sends the bare url.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
        }
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.requestSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.requestFail();
            }

            // Cancellation reaches the listener as neither success nor failure.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
