/*
 * Rong message type tagged "JFE:RefuseWXRequest". It carries no fields of its own, and JsonMessage
 * handles the JSON body in both directions.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import io.rong.imlib.MessageTag;

/**
 * 对方拒绝交换微信的提示，由 RefuseWXRequestMessageItemProvider 画成气泡。
 */
@MessageTag("JFE:RefuseWXRequest")
public class RefuseWXRequest extends JsonMessage {

    public RefuseWXRequest(byte[] data) {
        super(data);
    }

    public static RefuseWXRequest obtain(String content, String extra) {
        return new RefuseWXRequest(toJson(content, extra));
    }
}
