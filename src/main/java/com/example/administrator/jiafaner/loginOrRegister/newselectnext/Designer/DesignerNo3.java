/*
 * Handles the third sign-up step: the designer toggles any of nine highlight tags, and the chosen
 * ones are sent on. Each tag view tvN maps to index N-1 in both the select flags and ld_arr, and
 * SetLabel flips the flag and restyles the view together. The submit button requires at least one
 * tag. It joins the picked tags with commas and starts LocationActivity with them as "advantages",
 * along with the four extras received from DesignerNo2 and "mark" set to "sjs".
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.LocationActivity;

public class DesignerNo3 extends AppCompatActivity {
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    /**
     * select[i] is true when the tag ld_arr[i] is chosen; both arrays must keep nine entries in
     * the same order as tv1 to tv9.
     */
    private boolean[] select = new boolean[9];
    private String[] ld_arr = {"设计新颖","天马行空","别具匠心","奇思妙想","神来之笔","别出心裁","鬼斧神工","标新立异","剑走偏锋"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_no3);
        initView();
        initDate();
    }

    private void initDate() {
        // Clears all nine flags so every tag starts unselected.
        for (int i = 0; i < 9; i++) {
            select[i] = false;
        }
    }

    private void initView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Jumps to DesignerNo4 with no extras and keeps this screen open.
                Intent next = new Intent(this, DesignerNo4.class);
                startActivity(next);
                break;
            case R.id.tv1:
                SetLabel(tv1,0);
                break;
            case R.id.tv2:
                SetLabel(tv2,1);
                break;
            case R.id.tv3:
                SetLabel(tv3,2);
                break;
            case R.id.tv4:
                SetLabel(tv4,3);
                break;
            case R.id.tv5:
                SetLabel(tv5,4);
                break;
            case R.id.tv6:
                SetLabel(tv6,5);
                break;
            case R.id.tv7:
                SetLabel(tv7,6);
                break;
            case R.id.tv8:
                SetLabel(tv8,7);
                break;
            case R.id.tv9:
                SetLabel(tv9,8);
                break;
            case R.id.designer_ld_next:
                // At least one flag must be set; this also keeps the buffer below non-empty, since
                // length()-1 on an empty buffer would be -1 and substring would throw.
                if (!select[0] && !select[1] && !select[2] && !select[3] && !select[4] && !select[5] && !select[6] && !select[7] && !select[8]) {
                    Toast.makeText(this, "请选择亮点", Toast.LENGTH_SHORT).show();
                }else{
                    StringBuffer strbuf = new StringBuffer();
                    for (int i = 0; i < 9; i++) {
                        if (select[i]) {
                            // Tags are appended in array order, not click order, each followed by
                            // a comma.
                            strbuf.append(ld_arr[i] + ",");
                        }
                    }
                    // Drops the trailing comma; e.g. flags 0 and 2 give "设计新颖,别具匠心".
                    String advantages = strbuf.substring(0, strbuf.length()-1);
                    Intent intent = new Intent(this, LocationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("year",getIntent().getStringExtra("year"));
                    bundle.putString("money",getIntent().getStringExtra("money"));
                    bundle.putString("type",getIntent().getStringExtra("type"));
                    bundle.putString("style",getIntent().getStringExtra("style"));
                    bundle.putString("advantages",advantages);
                    bundle.putString("mark","sjs");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Toggles flag i and switches the view between the selected style (white text) and the
     * unselected style (grey text), so the view always mirrors select[i].
     */
    private void SetLabel(TextView tv,int i) {
        if (!select[i]) {
            select[i] = true;
            tv.setBackgroundResource(R.drawable.select_sj_type_yi);
            tv.setTextColor(Color.parseColor("#ffffff"));
        }else{
            select[i] = false;
            tv.setBackgroundResource(R.drawable.select_sj_type_wei);
            tv.setTextColor(Color.parseColor("#6B6B6B"));
        }
    }

}
