/*
 * Lets the owner pick any combination of three needs and then continues to OwnerNo4. Each option
 * toggles on its own: a tap flips its seek_bool flag and swaps the background and text colour
 * between the grey look and the white-on-highlight look. The continue button blocks an empty
 * selection; otherwise it builds a comma-joined label string in index order, opens OwnerNo4 and
 * finishes this screen.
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

public class OwnerNo3 extends AppCompatActivity {

    private TextView seek_sjs, seek_sgd, seek_sj;

    /**
     * Flags indexed 0 for seek_sjs, 1 for seek_sgd and 2 for seek_sj. Nothing resets the others on
     * a tap, so several can be on at once.
     */
    private boolean[] seek_bool = new boolean[]{false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_no3);
        initView();
    }

    private void initView() {
        seek_sjs = (TextView) findViewById(R.id.seek_sjs);
        seek_sgd = (TextView) findViewById(R.id.seek_sgd);
        seek_sj = (TextView) findViewById(R.id.seek_sj);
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
                // Continues to OwnerNo4 and finishes without checking whether any need was chosen.
                startActivity(new Intent(this, OwnerNo4.class));
                finish();
                break;

            case R.id.seek_sjs:
                // A selected option goes back to grey; an unselected one turns to white text on
                // the highlight background.
                if (seek_bool[0]) {
                    seek_sjs.setBackgroundResource(R.drawable.get_now_city_false);
                    seek_sjs.setTextColor(Color.parseColor("#6B6B6B"));
                    seek_bool[0] = false;
                } else {
                    seek_sjs.setBackgroundResource(R.drawable.register_ok_next_true);
                    seek_sjs.setTextColor(Color.parseColor("#ffffff"));
                    seek_bool[0] = true;
                }
                break;

            case R.id.seek_sgd:
                if (seek_bool[1]) {
                    seek_sgd.setBackgroundResource(R.drawable.get_now_city_false);
                    seek_sgd.setTextColor(Color.parseColor("#6B6B6B"));
                    seek_bool[1] = false;
                } else {
                    seek_sgd.setBackgroundResource(R.drawable.register_ok_next_true);
                    seek_sgd.setTextColor(Color.parseColor("#ffffff"));
                    seek_bool[1] = true;
                }
                break;

            case R.id.seek_sj:
                if (seek_bool[2]) {
                    seek_sj.setBackgroundResource(R.drawable.get_now_city_false);
                    seek_sj.setTextColor(Color.parseColor("#6B6B6B"));
                    seek_bool[2] = false;
                } else {
                    seek_sj.setBackgroundResource(R.drawable.register_ok_next_true);
                    seek_sj.setTextColor(Color.parseColor("#ffffff"));
                    seek_bool[2] = true;
                }
                break;

            case R.id.seek_demand_next:  //  找设计师  找施工队
                // With nothing selected, only a hint is shown and the screen stays.
                if (!seek_bool[0] && !seek_bool[1] && !seek_bool[2]) {
                    Toast.makeText(this, "请选择你的需求", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuffer strbuf = new StringBuffer();
                    for(int i =0;i<3;i++){
                        if(seek_bool[i]){
                            switch (i){
                                case 0:
                                    strbuf.append("找设计师,");
                                    break;

                                case 1:
                                    strbuf.append("找施工队,");
                                    break;

                                case 2:
                                    strbuf.append("找建材,");
                                    break;
                            }
                        }
                    }
                    // Drops the trailing comma. For example, flags {true, false, true} give
                    // "找设计师,找建材," and then "找设计师,找建材". At least one flag is set, so the buffer is
                    // never empty.
                    String s = strbuf.substring(0,strbuf.length()-1);
                    // TODO: 选择服务
                    startActivity(new Intent(this, OwnerNo4.class));
                    finish();
                }
                break;
        }
    }
}
