/*
 * Keeps an app icon badge count in step with push notifications. Each arrived notification raises
 * a stored counter by one and passes the new value to BadgeUtil, and a clicked notification resets
 * both the badge and the stored counter to zero.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.content.Context;

import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.leethink.badger.BadgeUtil;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Describe：角标广播接收者
 */
public class NotificationReceiver extends PushMessageReceiver{
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        //角标数+1
        int countss=PreferenceHelper.readInt("counts","count")+1;
        // The counter is written before the badge call reads it back, so the badge shows the
        // incremented value; a stored 2, for example, is shown as 3.
        PreferenceHelper.writeInt("counts","count",countss);
        //设置角标
        BadgeUtil.sendBadgeNotification(null, 100, context ,1,PreferenceHelper.readInt("counts","count"));
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        //清零
        BadgeUtil.resetBadgeCount(MyApplication.getContext());
        PreferenceHelper.writeInt("counts","count",0);
        return false;
    }
}
