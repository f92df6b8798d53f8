/*
 * Network callback: the response body on success, nothing on failure.
 */
package com.example.administrator.jiafaner.sales.model;

public interface OnNetDataListener {
    void requestSuccess(String response);

    void requestFail();
}
