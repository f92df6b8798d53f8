/*
 * Guide menu: BaseActivity is given the layout from getContentViewId, and @OnClick sends taps on
 * six views to onViewClicked, which closes the screen or opens ShowGLActivity with an int "id"
 * extra.
 */
package com.example.administrator.jiafaner.Me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;

/**
 * 功能：攻略
 */

public class GongLueActivity extends BaseActivity {

    /**
     * Read by BaseActivity as this screen's layout.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_gong_lue;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.jiaoliu, R.id.tiwen, R.id.jiaoyi, R.id.chongzhi, R.id.huodong, R.id.finish})
    public void onViewClicked(View view) {
        // Each topic view maps to a fixed extra: jiaoliu 1, tiwen 2, jiaoyi 3, chongzhi 4, huodong
        // 5; the finish view only closes this screen.
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.jiaoliu:
                startActivity(new Intent(this, ShowGLActivity.class).putExtra("id",1));
                break;
            case R.id.tiwen:
                startActivity(new Intent(this, ShowGLActivity.class).putExtra("id",2));

                break;
            case R.id.jiaoyi:
                startActivity(new Intent(this, ShowGLActivity.class).putExtra("id",3));

                break;
            case R.id.chongzhi:
                startActivity(new Intent(this, ShowGLActivity.class).putExtra("id",4));

                break;
            case R.id.huodong:
                startActivity(new Intent(this, ShowGLActivity.class).putExtra("id",5));
                break;

        }

    }
}
