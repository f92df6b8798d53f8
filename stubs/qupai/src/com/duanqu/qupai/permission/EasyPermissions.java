/* Stand-in for the Qupai SDK's EasyPermissions (com.duanqu.qupai, not served by any registry):
 * checks runtime permissions and asks the user for the missing ones, showing the rationale first
 * when Android says it should be shown. */
package com.duanqu.qupai.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** host must be the Activity that asks; its onRequestPermissionsResult gets the answer. */
    public static void requestPermissions(Object host, String rationale, final int requestCode,
                                          final String... perms) {
        if (!(host instanceof Activity)) {
            throw new IllegalArgumentException("host must be an Activity: " + host);
        }
        final Activity activity = (Activity) host;
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
