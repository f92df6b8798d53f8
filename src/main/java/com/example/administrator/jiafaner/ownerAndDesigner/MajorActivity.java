package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.ConstructionMainActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.FaXianFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.HuDongFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.NewXiaoXiFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.WoDeFragment;

/**
 * 主页面：发现、互动、消息、我的四个底部选项卡（与施工队主页同一结构）。
 * 代理商（sf "3"）转到 AgentsMainActivity，施工队（sf "4"）转到 ConstructionMainActivity。
 */
public class MajorActivity extends ConstructionMainActivity {

    public static Activity majorActivity;
    public static View redMarkInFaxian;
    /** 未读消息数的广播，附带 int "number"。 */
    public static final String SHOW_NUMBER = "com.gafaer.show_number";

    private TextView mNumberText;

    @Override
    public int getContentViewId() {
        return R.layout.activity_major;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String sf = MyApplication.getApplication().getSf();
        if (sf.equals("3") || sf.equals("4")) {
            super.onCreate(savedInstanceState);
            startActivity(new Intent(this, sf.equals("3") ? AgentsMainActivity.class : ConstructionMainActivity.class));
            finish();
            return;
        }
        majorActivity = this;
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.SF)).setText(sf);
        redMarkInFaxian = findViewById(R.id.redMarkInFaxian);
        mNumberText = (TextView) findViewById(R.id.numberInMajor);
        registerReceiver(mNumberReceiver, new IntentFilter(SHOW_NUMBER));
    }

    @Override
    protected Fragment getFragmentForPage(int position) {
        switch (position) {
            case 0:
                return new FaXianFragment();
            case 1:
                return new HuDongFragment();
            case 2:
                return new NewXiaoXiFragment();
            case 3:
                return new WoDeFragment();
            default:
                return null;
        }
    }

    /** 消息选项卡上的未读数。 */
    private BroadcastReceiver mNumberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int number = intent.getIntExtra("number", 0);
            mNumberText.setText(String.valueOf(number));
            mNumberText.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.isForeground = true;
    }

    @Override
    protected void onPause() {
        MyApplication.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (majorActivity == this) {
            majorActivity = null;
            unregisterReceiver(mNumberReceiver);
        }
        super.onDestroy();
    }
}
