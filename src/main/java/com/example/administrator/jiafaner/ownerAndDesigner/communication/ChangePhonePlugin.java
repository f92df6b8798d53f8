/*
 * Adds a "交换手机" button to the chat input's plugin panel. A tap sends a SendDHRequest to the target
 * of the current private chat, with a push text for the receiver. Nothing is shown on success, and
 * a failure shows a toast.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 会话输入栏的"交换手机"按钮：向对方发出交换手机号的请求（SendDHRequest，内容"交换手机"），
 * 对方在 DoDHRequestMessageItemProvider 画的卡片上点"同意"。
 */
public class ChangePhonePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.phone_message);
    }

    @Override
    public String obtainTitle(Context context) {
        return "交换手机";
    }

    @Override
    public void onClick(final Fragment currentFragment, RongExtension extension) {
        // The target id comes from the extension, which is the conversation the panel belongs to.
        // The fourth argument is the push notification text, and the push data after it is null.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, extension.getTargetId(),
                SendDHRequest.obtain("交换手机", "交换手机"), "对方想和你交换手机号", null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        // The fragment comes from the final parameter, and its context is used for
                        // the toast.
                        Toast.makeText(currentFragment.getContext(), "发送失败，请重新登录", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
