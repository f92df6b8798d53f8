/*
 * Lets the owner pick the house's current stage from three options and then continues to OwnerNo3.
 * Each option is a TextView whose background, text colour and slot in select_bool are changed
 * together. initStatus resets all three before a tap is applied, so at most one option is on at
 * any time. The continue button refuses to proceed when nothing is chosen; otherwise it builds a
 * label string from the choice, opens OwnerNo3 and finishes this screen.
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

public class OwnerNo2 extends AppCompatActivity {

    private TextView new_home, Design, construction;
    /**
     * Selection flag per option, indexed 0 for new_home, 1 for Design and 2 for construction, and
     * kept in step with each view's look.
     */
    private boolean[] select_bool = new boolean[]{false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_no2);
        initView();
    }

    private void initView() {
        new_home = (TextView) findViewById(R.id.new_home);
        Design = (TextView) findViewById(R.id.Design);
        construction = (TextView) findViewById(R.id.construction);
    }
    /**
     * Dispatches clicks by view id. It uses the public one-View-parameter signature that an XML
     * android:onClick attribute needs.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

            case R.id.next:
                // Opens OwnerNo3 without finishing, so going back returns to this screen.
                startActivity(new Intent(this, OwnerNo3.class ));
                break;

            case R.id.new_home:  //  新房交互
                // Clears all three options first, so this tap leaves at most one selected.
                initStatus();
                if (select_bool[0]){
                    new_home.setBackgroundResource(R.drawable.get_now_city_false);
                    new_home.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[0] = false;
                }else {
                    new_home.setBackgroundResource(R.drawable.register_ok_next_true);
                    new_home.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[0] = true;
                }
                break;

            case R.id.Design:  //  设计阶段
                initStatus();
                if (select_bool[1]){
                    Design.setBackgroundResource(R.drawable.get_now_city_false);
                    Design.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[1] = false;
                }else {
                    Design.setBackgroundResource(R.drawable.register_ok_next_true);
                    Design.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[1] = true;
                }
                break;

            case R.id.construction:  //  施工阶段
                initStatus();
                if (select_bool[2]){
                    construction.setBackgroundResource(R.drawable.get_now_city_false);
                    construction.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[2] = false;
                }else {
                    construction.setBackgroundResource(R.drawable.register_ok_next_true);
                    construction.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[2] = true;
                }
                break;

            case R.id.home_state_next:  //新房交互  设计阶段
                // With no option selected, only a hint is shown and the screen stays.
                if (!select_bool[0] && !select_bool[1] && !select_bool[2]) {
                    Toast.makeText(this, "请选择你的房屋当前状态", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuffer strbuf = new StringBuffer();
                    // Labels are appended in index order, each followed by a comma.
                    for(int i =0;i<3;i++){
                        if(select_bool[i]){
                            switch (i){
                                case 0:
                                    strbuf.append("新房交互,");
                                    break;

                                case 1:
                                    strbuf.append("设计阶段,");
                                    break;

                                case 2:
                                    strbuf.append("施工阶段,");
                                    break;
                            }
                        }
                    }
                    // Drops the trailing comma, for example "设计阶段," becomes "设计阶段". At least one
                    // flag is set here, so the buffer is never empty and length-1 is never
                    // negative.
                    String s = strbuf.substring(0,strbuf.length()-1);
                    // TODO: 选择服务
                    startActivity(new Intent(this, OwnerNo3.class));
                    finish();
                }
                break;
        }
    }

    /**
     * Returns every option to the unselected look, a grey background drawable with #6B6B6B text,
     * and clears all flags.
     */
    private void initStatus() {
        new_home.setBackgroundResource(R.drawable.get_now_city_false);
        new_home.setTextColor(Color.parseColor("#6B6B6B"));
        select_bool[0] = false;
        Design.setBackgroundResource(R.drawable.get_now_city_false);
        Design.setTextColor(Color.parseColor("#6B6B6B"));
        select_bool[1] = false;
        construction.setBackgroundResource(R.drawable.get_now_city_false);
        construction.setTextColor(Color.parseColor("#6B6B6B"));
        select_bool[2] = false;
    }
}
