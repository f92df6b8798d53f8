/*
 * Rong message type tagged "JFE:SendWXRequest". It adds only the tag, and content and extra are
 * encoded and decoded by JsonMessage exactly as in the other request types.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import io.rong.imlib.MessageTag;

/**
 * 交换微信的请求（内容"交换微信"）或对它的拒绝（如"拒绝交换微信"），由 DoWXRequestMessageItemProvider 画出。
 */
@MessageTag("JFE:SendWXRequest")
public class SendWXRequest extends JsonMessage {

    public SendWXRequest(byte[] data) {
        super(data);
    }

    public static SendWXRequest obtain(String content, String extra) {
        return new SendWXRequest(toJson(content, extra));
    }
}
