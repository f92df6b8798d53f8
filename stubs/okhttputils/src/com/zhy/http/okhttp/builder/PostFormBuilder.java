/* Stand-in for the okhttputils library's PostFormBuilder (com.zhy, not served by any registry):
 * a POST form, sent as multipart/form-data once a file is added. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Fields go into a URL-encoded FormBody while no file is added; otherwise params come first in a
 * multipart form, then file parts, each typed from the file's own name (not filename), or
 * application/octet-stream.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<MultipartBody.Part> mFiles = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(
                MediaType.parse(type != null ? type : "application/octet-stream"), file);
        mFiles.add(MultipartBody.Part.createFormData(name, filename, body));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (mFiles.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue());
            }
            for (MultipartBody.Part part : mFiles) {
                multi.addPart(part);
            }
            body = multi.build();
        }
        return new RequestCall(new Request.Builder().url(mUrl).post(body).build());
    }
}
