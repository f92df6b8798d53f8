/*
 * Third form step: a grid of nine toggle labels from which the user marks between one and six
 * entries. select holds the on/off state of each label and markNumber counts how many are on;
 * SetLabel keeps the two in step and swaps the label's background and text color. On confirm, the
 * marked entries of ld_arr are joined with commas in array order and sent to LocationActivity,
 * together with every extra received from ConstructionNo2 and a fixed "mark" value.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.LocationActivity;

/**
 * 3.个人资料
 */
public class ConstructionNo3 extends AppCompatActivity {
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
    /**
     * This counts the true entries in select; SetLabel never lets it stay above 6.
     */
    private int markNumber;
    /**
     * Index i belongs to label tv(i+1) and to ld_arr[i].
     */
    private boolean select[] = new boolean[9];
    private String[] ld_arr = {"高端大气", "精工细作", "精益求精", "物美价廉", "物超所值", "精细简约",  "追求卓越", "用户至上", "工匠精神",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_no3);
        initView();
        initDate();
    }

    private void initDate() {
        // Starts with no label marked, which matches markNumber's initial value of 0.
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

    /**
     * Dispatches on the id of the clicked view; each label passes its own view and zero-based
     * index to SetLabel.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                startActivity(new Intent(this, ConstructionNo4.class));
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
            case R.id.construction_ld_next:

                // At least one label must be marked before moving on.
                if (!select[0] && !select[1] && !select[2] && !select[3] && !select[4] && !select[5] && !select[6] && !select[7] && !select[8]) {
                    Toast.makeText(this, "请选择亮点", Toast.LENGTH_SHORT).show();
                } else {

                    StringBuffer strbuf = new StringBuffer();
                    for (int i = 0; i < 9; i++) {
                        if (select[i]) {
                            strbuf.append(ld_arr[i]+ ",");//描述
                        }
                    }
                    // Drops the trailing comma; marking the first and fourth labels builds both
                    // texts, each followed by a comma, and this cuts the final comma. The check
                    // above ensures the buffer is not empty.
                    String str = strbuf.substring(0, strbuf.length() - 1);

                    Intent intent = new Intent(this, LocationActivity.class);
                    // The new bundle carries over all five extras from ConstructionNo2 and adds
                    // the joined entries plus the fixed "mark" value.
                    Bundle bundle = new Bundle();
                    //个人资料带过来的数据
                    bundle.putString("year", getIntent().getStringExtra("year"));
                    bundle.putString("smoney", getIntent().getStringExtra("smoney"));
                    bundle.putString("emoney", getIntent().getStringExtra("emoney"));
                    bundle.putString("gz", getIntent().getStringExtra("gz"));
                    bundle.putString("cb", getIntent().getStringExtra("cb"));
                    bundle.putString("advantages", str);
                    bundle.putString("mark", "sgd");//施工队
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                }
                break;
        }
    }

    /**
     * @param tv     设置背景的对象
     * @param select 比较对象
     */
    private void SetLabel(TextView tv, int select) {
        // Marking first increments markNumber and rolls it back if the count would exceed 6: with
        // six marked, a seventh tap raises the count to 7, drops it back to 6, shows a toast and
        // leaves that label unmarked. Unmarking always decrements.
        if (!this.select[select]) {
            markNumber++;
            if (markNumber > 6) {
                markNumber--;
                Toast.makeText(this, "最多只能选择6个", Toast.LENGTH_SHORT).show();
            } else {
                this.select[select] = true;
                // The marked look is a highlighted background with white text; the else branch
                // restores the plain background and grey text.
                tv.setBackgroundResource(R.drawable.select_sj_type_yi);
                tv.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            markNumber--;
            this.select[select] = false;
            tv.setBackgroundResource(R.drawable.select_sj_type_wei);
            tv.setTextColor(Color.parseColor("#6B6B6B"));
        }
    }

}
