/*
 * Handles the fourth sign-up step: three toggle buttons for what the designer is looking for, each
 * flipping its own flag and style on tap. Submitting requires at least one choice. It joins the
 * chosen labels with commas and shows them in a toast before opening DesignerNo5. The intent
 * carries no extras, so the choices leave this screen only as that toast text.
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

public class DesignerNo4 extends AppCompatActivity {
    private TextView select_yz;//找业主
    private TextView select_sj;//找商家
    private TextView select_sgd;//找施工队
    /**
     * Flags by index: 0 for select_yz, 1 for select_sj, 2 for select_sgd; the switch cases below
     * come in a different order, so match them by index, not by position.
     */
    private boolean[] select_bool = {false,false,false};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_no4);
        initView();
    }
    private void initView() {
        select_yz = (TextView) findViewById(R.id.select_yz);
        select_sj = (TextView) findViewById(R.id.select_sj);
        select_sgd = (TextView) findViewById(R.id.select_sgd);
    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Opens DesignerNo5 directly, without the selection check.
                Intent next = new Intent(this, DesignerNo5.class);
                startActivity(next);
                break;
            case R.id.select_yz:
                // Each toggle changes background and text colour together with its flag, so a
                // view's look always mirrors select_bool.
                if(select_bool[0]){
                    select_yz.setBackgroundResource(R.drawable.get_now_city_false);
                    select_yz.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[0] = false;
                }else{
                    select_yz.setBackgroundResource(R.drawable.register_ok_next_true);
                    select_yz.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[0] = true;
                }
                break;
            case R.id.select_sgd:
                if(select_bool[2]){
                    select_sgd.setBackgroundResource(R.drawable.get_now_city_false);
                    select_sgd.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[2] = false;
                }else{
                    select_sgd.setBackgroundResource(R.drawable.register_ok_next_true);
                    select_sgd.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[2] = true;
                }
                break;
            case R.id.select_sj:
                if(select_bool[1]){
                    select_sj.setBackgroundResource(R.drawable.get_now_city_false);
                    select_sj.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[1] = false;
                }else{
                    select_sj.setBackgroundResource(R.drawable.register_ok_next_true);
                    select_sj.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[1] = true;
                }
                break;
            case R.id.need_next:
                // This guard also ensures the buffer below is non-empty before its last character
                // is cut.
                if(!select_bool[0] && !select_bool[1] && !select_bool[2]){
                    Toast.makeText(this, "请选择你的需求", Toast.LENGTH_SHORT).show();
                }else{
                    StringBuffer strbuf = new StringBuffer();
                    // Labels come out in index order; e.g. flags 0 and 2 give "找业主,找施工队" once the
                    // trailing comma is removed.
                    for (int i = 0; i < 3; i++) {
                        if (select_bool[i]) {
                            switch (i) {
                                case 0:
                                    strbuf.append("找业主,");
                                    break;
                                case 1:
                                    strbuf.append("找商家,");
                                    break;
                                case 2:
                                    strbuf.append("找施工队,");
                                    break;
                            }
                        }
                    }
                    String message = strbuf.substring(0,strbuf.length()-1);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    // Unlike the earlier steps, this one does not call finish(), so back returns
                    // here with the toggles as they were.
                    Intent intent = new Intent(this, DesignerNo5.class);
                    startActivity(intent);
                }
                break;
        }
    }

}
