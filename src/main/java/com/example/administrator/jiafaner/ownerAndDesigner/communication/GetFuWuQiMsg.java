/*
 * Rong message type registered under the tag "JFE:GetFuWuQiMsg". All parsing and encoding lives in
 * JsonMessage, and obtain builds a message by encoding content and extra and then decoding them.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import io.rong.imlib.MessageTag;

/**
 * 服务器发来的交换结果：内容是对方的微信号（extra "wechatExtra"）或手机号（extra "phoneExtra"）。
 */
@MessageTag("JFE:GetFuWuQiMsg")
public class GetFuWuQiMsg extends JsonMessage {

    public GetFuWuQiMsg(byte[] data) {
        super(data);
    }

    public static GetFuWuQiMsg obtain(String content, String extra) {
        return new GetFuWuQiMsg(toJson(content, extra));
    }
}
