/*
 * Lets the user toggle any of 18 category labels and then continue to the next step. Each label
 * view is tied to a fixed slot, and that slot indexes both the select flags and type_arr; SetLabel
 * flips the flag and restyles the view to match. The confirm button reads the flags and keeps the
 * user here while none is set. Otherwise it collects the chosen names in array order, opens
 * DesignerNo6 and closes this screen.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo6;

public class OwnerNo5 extends AppCompatActivity {
    /**
     * Label views for slots 0 to 14, in the order that onClick maps them.
     */
    private TextView cj_tv, kgmb_tv, bc_tv, jj_tv, wy_tv, dj_tv, db_tv, wj_tv, qz_tv, dd_tv, cl_tv, dz_tv, zykt_tv, fm_tv, jiaoj_tv;
    /**
     * Label views for slots 15 to 17.
     */
    private TextView aTv, bTv, cTv;
    /**
     * One flag per slot, parallel to type_arr; true means the label is currently highlighted.
     */
    private boolean[] select = new boolean[18];
    /**
     * Category names in slot order; the confirm step joins them in this order, not in the order
     * they were tapped.
     */
    private String[] type_arr = {"瓷砖", "地板", "油漆", "橱柜", "家具", "衣柜", "五金", "吊顶", "卫浴", "木门", "移门", "灯具", "窗帘", "墙纸", "楼梯", "电器", "家纺", "饰品"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_no5);

        // initView must follow setContentView, because findViewById searches the layout that was
        // just set.
        initView();
        initDate();
    }

    /**
     * Clears slots 0 to 14; slots 15 to 17 keep the false that a new boolean array starts with.
     */
    private void initDate() {
        for (int i = 0; i < 15; i++) {
            select[i] = false;
        }
    }

    private void initView() {

        cj_tv = (TextView) findViewById(R.id.cj_tv);
        kgmb_tv = (TextView) findViewById(R.id.kgmb_tv);
        bc_tv = (TextView) findViewById(R.id.bc_tv);
        jj_tv = (TextView) findViewById(R.id.jj_tv);
        wy_tv = (TextView) findViewById(R.id.wy_tv);
        dj_tv = (TextView) findViewById(R.id.dj_tv);
        db_tv = (TextView) findViewById(R.id.db_tv);
        wj_tv = (TextView) findViewById(R.id.wj_tv);
        qz_tv = (TextView) findViewById(R.id.qz_tv);
        dd_tv = (TextView) findViewById(R.id.dd_tv);
        dz_tv = (TextView) findViewById(R.id.dz_tv);
        zykt_tv = (TextView) findViewById(R.id.zykt_tv);
        cl_tv = (TextView) findViewById(R.id.cl_tv);
        fm_tv = (TextView) findViewById(R.id.fm_tv);
        jiaoj_tv = (TextView) findViewById(R.id.jiaoj_tv);

        aTv = (TextView) findViewById(R.id.a);
        bTv = (TextView) findViewById(R.id.b);
        cTv = (TextView) findViewById(R.id.c);
    }

    /**
     * Routes each click by view id. back and next both close the screen, each label id toggles its
     * own slot, and sj_type_next runs the confirm step.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                finish();
                break;

            case R.id.cj_tv:
                SetLabel(cj_tv, 0);
                break;
            case R.id.kgmb_tv:
                SetLabel(kgmb_tv, 1);
                break;
            case R.id.bc_tv:
                SetLabel(bc_tv, 2);
                break;
            case R.id.jj_tv:
                SetLabel(jj_tv, 3);
                break;
            case R.id.wy_tv:
                SetLabel(wy_tv, 4);
                break;
            case R.id.dj_tv:
                SetLabel(dj_tv, 5);
                break;
            case R.id.db_tv:
                SetLabel(db_tv, 6);
                break;
            case R.id.wj_tv:
                SetLabel(wj_tv, 7);
                break;
            case R.id.qz_tv:
                SetLabel(qz_tv, 8);
                break;
            case R.id.dd_tv:
                SetLabel(dd_tv, 9);
                break;
            case R.id.cl_tv:
                SetLabel(cl_tv, 10);
                break;
            case R.id.dz_tv:
                SetLabel(dz_tv, 11);
                break;
            case R.id.zykt_tv:
                SetLabel(zykt_tv, 12);
                break;
            case R.id.fm_tv:
                SetLabel(fm_tv, 13);
                break;
            case R.id.jiaoj_tv:
                SetLabel(jiaoj_tv, 14);
                break;
            case R.id.a:
                SetLabel(aTv, 15);
                break;
            case R.id.b:
                SetLabel(bTv, 16);
                break;
            case R.id.c:
                SetLabel(cTv, 17);
                break;
            case R.id.sj_type_next:
                // Shows a toast and stays on this screen while none of slots 0 to 17 is set.
                if (!select[0] && !select[1] && !select[2] && !select[3] && !select[4] && !select[5]
                        && !select[6] && !select[7] && !select[8] && !select[9] && !select[10] && !select[11]
                        && !select[12] && !select[13] && !select[14] && !select[15] && !select[16] && !select[17]) {

                    Toast.makeText(this, "请选择品类", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: with slots 0 and 2 set, the loop yields "瓷砖,油漆,", which is each
                    // chosen name followed by a comma.
                    StringBuffer strbuf = new StringBuffer();
                    for (int i = 0; i < 18; i++) {
                        if (select[i]) {
                            strbuf.append(type_arr[i] + ",");
                        }
                    }
                    strbuf.substring(0, strbuf.length() - 1);
                    // finish after startActivity, so pressing back from DesignerNo6 does not
                    // return to this screen.
                    startActivity(new Intent(this,DesignerNo6.class));
                    finish();
                }
                break;
        }
    }

    /**
     * Toggles slot index and restyles tv to match. Going from unset to set gives the
     * select_sj_type_yi background with white text; going back restores select_sj_type_wei with
     * grey text. index must be 0 to 17, or the array access throws. Example: a first tap on cj_tv
     * sets select[0] and whitens the label, and a second tap undoes both.
     */
    private void SetLabel(TextView tv, int index) {
        if (!select[index]) {
            select[index] = true;
            tv.setBackgroundResource(R.drawable.select_sj_type_yi);
            tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            select[index] = false;
            tv.setBackgroundResource(R.drawable.select_sj_type_wei);
            tv.setTextColor(Color.parseColor("#6B6B6B"));

        }

    }
}
