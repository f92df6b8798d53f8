/*
 * Rong message type tagged "JFE:SendDHRequest". obtain encodes content and extra with toJson and
 * decodes them through the same byte constructor that received bodies use.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import io.rong.imlib.MessageTag;

/**
 * 交换手机号的请求（内容"交换手机"），由 DoDHRequestMessageItemProvider 画成卡片，对方可点"同意"。
 */
@MessageTag("JFE:SendDHRequest")
public class SendDHRequest extends JsonMessage {

    public SendDHRequest(byte[] data) {
        super(data);
    }

    public static SendDHRequest obtain(String content, String extra) {
        return new SendDHRequest(toJson(content, extra));
    }
}
