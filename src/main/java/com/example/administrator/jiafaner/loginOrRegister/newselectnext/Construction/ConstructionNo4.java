/*
 * Fourth step: three toggle labels, each flipping one entry of select_bool and switching between a
 * highlighted and a plain look. The confirm button requires at least one selection, joins the
 * chosen needs into a comma-separated string in fixed order, shows that string in a toast and
 * opens ConstructionNo5. The "next" button opens ConstructionNo5 without any check.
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

/**
 * 4.个人资料
 */
public class ConstructionNo4 extends AppCompatActivity {
    private TextView select_yz, select_sj, select_sjs;
    /**
     * Index 0 belongs to select_yz, 1 to select_sj and 2 to select_sjs; the switch below handles
     * them in the order yz, sjs, sj, but each case uses its own index.
     */
    private boolean[] select_bool = {false, false, false};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_no4);
        initView();
    }

    private void initView() {
        select_yz = (TextView) findViewById(R.id.select_yz);
        select_sj = (TextView) findViewById(R.id.select_sj);
        select_sjs = (TextView) findViewById(R.id.select_sjs);
    }

    /**
     * Dispatches on the id of the clicked view; neither navigation path finishes this screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                startActivity(new Intent(this, ConstructionNo5.class));
                break;
            case R.id.select_yz:
                // A second tap restores the plain background and grey text, so the flag and the
                // look always change together.
                if (select_bool[0]) {
                    select_yz.setBackgroundResource(R.drawable.get_now_city_false);
                    select_yz.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[0] = false;
                } else {
                    select_yz.setBackgroundResource(R.drawable.register_ok_next_true);
                    select_yz.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[0] = true;
                }
                break;
            case R.id.select_sjs:
                if (select_bool[2]) {
                    select_sjs.setBackgroundResource(R.drawable.get_now_city_false);
                    select_sjs.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[2] = false;
                } else {
                    select_sjs.setBackgroundResource(R.drawable.register_ok_next_true);
                    select_sjs.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[2] = true;
                }
                break;
            case R.id.select_sj:
                if (select_bool[1]) {
                    select_sj.setBackgroundResource(R.drawable.get_now_city_false);
                    select_sj.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[1] = false;
                } else {
                    select_sj.setBackgroundResource(R.drawable.register_ok_next_true);
                    select_sj.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[1] = true;
                }
                break;
            case R.id.need_next:

                // With no entry selected, only a toast is shown and nothing opens.
                if (!select_bool[0] && !select_bool[1] && !select_bool[2]) {
                    Toast.makeText(this, "请选择你的需求", Toast.LENGTH_SHORT).show();
                } else {

                    StringBuffer strbuf = new StringBuffer();
                    // The loop fixes the output order as index 0, 1, 2, whatever order the labels
                    // were tapped in; tapping the third label and then the first still puts the
                    // index 0 text before the index 2 text.
                    for (int i = 0; i < 3; i++) {
                        if (select_bool[i]) {

                            switch (i) {
                                case 0://业主
                                    strbuf.append("找业主" + ",");
                                    break;
                                case 1://商家
                                    strbuf.append("找商家" + ",");
                                    break;
                                case 2://设计师
                                    strbuf.append("找设计师" + ",");
                                    break;
                            }
                        }
                    }

                    // Removes the trailing comma; the check above guarantees at least one entry,
                    // so the buffer is never empty here.
                    String str = strbuf.substring(0, strbuf.length() - 1);
                    Toast.makeText(this, str, Toast.LENGTH_SHORT).show();

                    // Since this screen is not finished, pressing back from ConstructionNo5
                    // returns here with the toggles still set.
                    startActivity(new Intent(this, ConstructionNo5.class));
                }
                break;
        }
    }
}
