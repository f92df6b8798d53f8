/*
 * Runs a multi-select question screen with three option views that toggle on and off. Each toggle
 * flips the option's background, its text colour and one slot of select_bool. The finish button
 * joins the labels of the chosen options into a toast and then opens BusinessNo5. The plain next
 * button opens BusinessNo5 without checking anything, and back closes the screen. The Intents
 * carry no extras, so the selection stays in this activity's fields.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;

/**
 * 商业用户第四题
 */

public class BusinessNo4 extends AppCompatActivity {
    private TextView select_yz,select_sjs,select_sgd;
    /**
     * Selection flags by position: 0 for select_yz, 1 for select_sjs and 2 for select_sgd. The
     * finish branch maps the same indexes to its labels, so the two orders must stay aligned. All
     * three start false.
     */
    private boolean[] select_bool={false,false,false};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_no4);
        initView();
    }

    private void initView() {
        select_yz=(TextView)findViewById(R.id.select_yz);
        select_sjs=(TextView)findViewById(R.id.select_sjs);
        select_sgd=(TextView)findViewById(R.id.select_sgd);
    }

    /**
     * Dispatches on the clicked view's id; any id not listed falls to default and does nothing.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.next:
                startActivity(new Intent(BusinessNo4.this,BusinessNo5.class));
                break;

            case R.id.select_yz:
                // Each toggle reads its flag first. If the flag is set, it restores the grey
                // background and grey text; otherwise it applies the selected background with
                // white text. The flag and the look always change together.
                if(select_bool[0]){
                    select_yz.setBackgroundResource(R.drawable.get_now_city_false);
                    select_yz.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[0]=false;
                }else {
                    select_yz.setBackgroundResource(R.drawable.register_ok_next_true);
                    select_yz.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[0]=true;
                }
                break;
            case R.id.select_sjs:
                if(select_bool[1]){
                    select_sjs.setBackgroundResource(R.drawable.get_now_city_false);
                    select_sjs.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[1]=false;
                }else {
                    select_sjs.setBackgroundResource(R.drawable.register_ok_next_true);
                    select_sjs.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[1]=true;
                }
                break;
            case R.id.select_sgd:
                if(select_bool[2]){
                    select_sgd.setBackgroundResource(R.drawable.get_now_city_false);
                    select_sgd.setTextColor(Color.parseColor("#6B6B6B"));
                    select_bool[2]=false;
                }else {
                    select_sgd.setBackgroundResource(R.drawable.register_ok_next_true);
                    select_sgd.setTextColor(Color.parseColor("#ffffff"));
                    select_bool[2]=true;
                }
                break;
            //完成
            case R.id.select_sf_next:
                // Needs at least one flag set. This guard also makes sure strbuf is not empty, so
                // the trailing-comma trim below never gets an end index of -1.
                if(select_bool[0]||select_bool[1]||select_bool[2]){
                    StringBuffer strbuf = new StringBuffer();
                    for(int i=0;i<select_bool.length;i++){
                        if(select_bool[i]){
                            switch (i){
                                case 0:
                                    strbuf.append("品牌宣传,");
                                    break;
                                case 1:
                                    strbuf.append("寻找客户,");
                                    break;
                                case 2:
                                    strbuf.append("商品促销,");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Drops the comma appended after the last label. For example, flags
                    // {true,false,true} build "品牌宣传,商品促销," and the trim leaves "品牌宣传,商品促销".
                    String message=strbuf.substring(0,strbuf.length()-1);
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(BusinessNo4.this,BusinessNo5.class));
                }else {
                    Toast.makeText(this,"请选择你的需求",Toast.LENGTH_SHORT).show();
                }
                break;
            default:break;
        }
    }
}
