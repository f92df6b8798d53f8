/*
 * Shows a popup asking whether to check for an app update, sized to three quarters of the screen
 * width. Choosing yes closes it, reads the installed version name and requests the server's
 * current version with xUtils. If the two differ, it starts the UpdateAPK service with the
 * download link and size. Choosing no closes the popup and sets the static
 * SettingActivity.isUpdating flag to false. The context passed in must be a SettingActivity,
 * because the constructor casts it.
 */
package com.example.administrator.jiafaner.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.SettingActivity;
import com.example.administrator.jiafaner.Me.UpdateAPK;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.VersionBean;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShowPopuWindow extends PopupWindow implements View.OnClickListener{
    private View view;
    private Context context;
    private TextView yesToUpdate;
    private TextView noToUpdate;
    private Gson gson = new Gson();

    public ShowPopuWindow(Context context) {
        super(context);
        this.context = context;
        settingActivity = (SettingActivity) context;
        init();
    }


    private SettingActivity settingActivity;
    private void init(){
        view = LayoutInflater.from(context).inflate(R.layout.show_popuwindow_layout, null);
        setContentView(view);
        // Integer math divides before multiplying. A 1080 px display gives 1080 / 4 = 270, then
        // 270 * 3 = 810, and a 1082 px display also gives 810 because the remainder is dropped.
        setWidth(settingActivity.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setBackgroundDrawable(new ColorDrawable(18000000));
        setFocusable(true);
        yesToUpdate = (TextView) view.findViewById(R.id.yesToUpdate);
        noToUpdate = (TextView) view.findViewById(R.id.noToUpdate);
        yesToUpdate.setOnClickListener(this);
        noToUpdate.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.yesToUpdate:
                // The popup closes at once, while the version check goes on asynchronously and
                // reports only through toasts or the started service.
                dismiss();
                try {
                    // The installed versionName is kept in a final local so that the asynchronous
                    // callback below can compare against it.
                    final String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    RequestParams params = new RequestParams(Contants.COMPAREVERSION);
                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            VersionBean versionBean = gson.fromJson(result, VersionBean.class);
                            // The check is exact string equality, so any difference, such as 1.0
                            // against 1.0.0, counts as a new version and starts the download.
                            if (versionBean.getData().getVer().equals(versionName)) {
                                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                            } else {
                                // Shared static flag, set true here before the service starts and
                                // set false by the no button.
                                SettingActivity.isUpdating = true;
                                Toast.makeText(context, "家范儿正在后台更新……", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(context,UpdateAPK.class);
                                Bundle bundle = new Bundle();
                                // The extras use the keys loadingUrl and size, and the service
                                // must read the same keys.
                                bundle.putString("loadingUrl",versionBean.getData().getLink());
                                bundle.putString("size",versionBean.getData().getSize());
                                intent.putExtras(bundle);
                                context.startService(intent);

                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A failed request shows a retry-later toast and leaves isUpdating
                            // unchanged.
                            Toast.makeText(context, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    // If the app's own package lookup fails, no request is sent and the user sees
                    // no message.
                    e.printStackTrace();
                }



                break;
            case R.id.noToUpdate:
                dismiss();
                // Declining sets the shared static flag back to false.
                SettingActivity.isUpdating = false;
                break;
        }
    }
}
