/*
 * Requests a verification code for a phone number by posting to Contants.GetCode, either with or
 * without the user's uid and mcode. Both overloads fire and forget: they return nothing and take
 * no callback, so callers get no outcome. The reply's code is only written to the log.
 */
package com.example.administrator.jiafaner.utils;

import android.util.Log;

import com.example.administrator.jiafaner.entity.CurrentEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//获得验证码的方法
public class ObtainAuthCode {
    /**
     * 获取验证码
     */
    public void getAuthCode(String uid, String mcode, String phone, int v){
        RequestParams params=new RequestParams(Contants.GetCode);
        params.addParameter("uid",uid);
        params.addParameter("mcode",mcode);
        params.addParameter("phone",phone);
        params.addParameter("v",v);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("auth","---------->"+result);
                Gson gson=new Gson();
                // The raw reply is logged under the tag "auth" before parsing, and only
                // CurrentEntity's code is read afterwards.
                CurrentEntity currentEntity = gson.fromJson(result,CurrentEntity.class);
                String code = currentEntity.getCode();
                // Codes 200, 204 and 406 each log a fixed message under an empty tag; other codes
                // are ignored, and nothing reaches the UI.
                switch (code){
                    case "200":
                        Log.d("","成功");
                        break;
                    case "204":
                        Log.d("","错误、失败");
                        break;
                    case "406":
                        Log.d("","TOKEN错误");
                        break;
                    default:
                        break;
                }
            }

            // Transport errors, cancellation and completion are all ignored, so a failed request
            // leaves no trace beyond the library's own handling.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    //不带uid和mcode获取验证码
    public void getAuthCode(String phone, int v){
        // Builds the same request with only phone and v; the reply handling below is identical to
        // the other overload's.
        RequestParams params=new RequestParams(Contants.GetCode);
        params.addParameter("phone",phone);
        params.addParameter("v",v);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("auth","---------->"+result);
                Gson gson=new Gson();
                CurrentEntity currentEntity = gson.fromJson(result,CurrentEntity.class);
                String code = currentEntity.getCode();
                switch (code){
                    case "200":
                        Log.d("","成功");
                        break;
                    case "204":
                        Log.d("","错误、失败");
                        break;
                    case "406":
                        Log.d("","TOKEN错误");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
