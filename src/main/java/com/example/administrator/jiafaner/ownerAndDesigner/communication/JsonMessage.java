/*
 * Decodes a UTF-8 JSON body into two strings in the constructor and encodes them back the same
 * way, so a message survives encode and then decode unchanged. Subclasses only add a tag and a
 * factory.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

/**
 * 自定义消息的共同部分：一段内容 content 和附加信息 extra，以 JSON {"content":…,"extra":…} 收发。
 * 子类各带自己的 @MessageTag。
 */
public abstract class JsonMessage extends MessageContent {
    private String mContent;
    private String mExtra;

    protected JsonMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // A missing key gives null. toJson drops a null value, because JSONObject.put removes
            // the key, so null round-trips as null.
            mContent = json.optString("content", null);
            mExtra = json.optString("extra", null);
        } catch (JSONException e) {
            // A body that is not JSON makes construction fail with IllegalArgumentException
            // instead of leaving the fields empty.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Package-private so the subclass factories here can build bytes. For example, ("交换手机",
     * "交换手机") gives {"content":"交换手机","extra":"交换手机"}.
     */
    static byte[] toJson(String content, String extra) {
        try {
            return new JSONObject().put("content", content).put("extra", extra).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        return toJson(mContent, mExtra);
    }

    public String getContent() {
        return mContent;
    }

    public String getExtra() {
        return mExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reader of this parcel has to take the two strings back in this same order.
        dest.writeString(mContent);
        dest.writeString(mExtra);
    }
}
