/*
 * Rong message type with the tag "JFE:RefuseDHRequest". Its body is the shared JsonMessage JSON,
 * and obtain round-trips content and extra through toJson and the byte constructor.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import io.rong.imlib.MessageTag;

/**
 * 报价/推送通知：内容"标题!…"，extra 以"_"分隔（含"price"时为报价，如"price_suid_id"），由 RefuseDHRequestMessageItemProvider 画出。
 */
@MessageTag("JFE:RefuseDHRequest")
public class RefuseDHRequest extends JsonMessage {

    public RefuseDHRequest(byte[] data) {
        super(data);
    }

    public static RefuseDHRequest obtain(String content, String extra) {
        return new RefuseDHRequest(toJson(content, extra));
    }
}
