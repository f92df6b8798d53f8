/* Stand-in for the okhttputils library's RequestCall (com.zhy, not served by any registry):
 * runs a built request on okhttp3 and answers its callback on the main thread. */
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    private final Request mRequest;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public void execute(final StringCallback callback) {
        final Handler main = OkHttpUtils.getMainHandler();
        Request request = mRequest;
        if (request.body() != null) {
            request = request.newBuilder()
                    .method(request.method(), new CountingBody(request.body(), callback, main)).build();
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The id is always 0 here. The library passes the id set on the request
                        // builder, which also defaults to 0.
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    final int code = response.code();
                    final String text = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code >= 200 && code < 300) {
                                callback.onResponse(text, 0);
                            } else {
                                callback.onError(call, new IOException("request failed, response code: " + code), 0);
                            }
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Hands the body on while counting the bytes written, for inProgress. */
    private static class CountingBody extends RequestBody {
        private final RequestBody mBody;
        private final StringCallback mCallback;
        private final Handler mMain;

        CountingBody(RequestBody body, StringCallback callback, Handler main) {
            mBody = body;
            mCallback = callback;
            mMain = main;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    final float progress = total > 0 ? mWritten * 1f / total : 1f;
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.inProgress(progress, total, 0);
                        }
                    });
                }
            });
            mBody.writeTo(counting);
            counting.flush();
        }
    }
}
