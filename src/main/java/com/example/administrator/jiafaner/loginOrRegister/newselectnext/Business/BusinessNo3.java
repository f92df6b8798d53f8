/*
 * Third step of the business flow: the user marks one or more purposes from three options, and
 * each tapped option toggles on and off on its own. The confirm button requires at least one mark,
 * builds a comma-terminated list of the marked purposes, and moves on to DesignerNo6. A separate
 * next button opens BusinessNo4 without closing this screen.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo6;

public class BusinessNo3 extends AppCompatActivity {

	private TextView ppxc, xzkh, spcx;
	/**
	 * One flag per option, in the order ppxc, xzkh, spcx; unlike BusinessNo2, several may be true
	 * at once.
	 */
	private boolean[] select_bool = new boolean[]{false,false,false};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_no3);

		initView();

	}

	private void initView() {
		ppxc = (TextView) findViewById(R.id.ppxc);
		xzkh = (TextView) findViewById(R.id.xzkh);
		spcx = (TextView) findViewById(R.id.spcx);
	}

	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.back://返回按钮
				finish();
				break;
			case R.id.next://下一步按钮
				// This path does not call finish, so going back returns here with the current
				// marks still set.
				startActivity(new Intent(this, BusinessNo4.class));
				break;
			case R.id.ppxc://品牌宣传
				// Each option flips only its own flag and swaps between the selected and
				// unselected look; the other options are left untouched.
				if (select_bool[0]) {
					ppxc.setBackgroundResource(R.drawable.get_now_city_false);
					ppxc.setTextColor(android.graphics.Color.parseColor("#6B6B6B"));
					select_bool[0]=false;
				} else {
					ppxc.setBackgroundResource(R.drawable.register_ok_next_true);
					ppxc.setTextColor(android.graphics.Color.parseColor("#ffffff"));
					select_bool[0]=true;
				}
				break;
			case R.id.xzkh://寻找客户
				if (select_bool[1]) {
					xzkh.setBackgroundResource(R.drawable.get_now_city_false);
					xzkh.setTextColor(android.graphics.Color.parseColor("#6B6B6B"));
					select_bool[1]=false;
				} else {
					xzkh.setBackgroundResource(R.drawable.register_ok_next_true);
					xzkh.setTextColor(android.graphics.Color.parseColor("#ffffff"));
					select_bool[1]=true;
				}
				break;
			case R.id.spcx://商品促销
				if (select_bool[2]) {
					spcx.setBackgroundResource(R.drawable.get_now_city_false);
					spcx.setTextColor(android.graphics.Color.parseColor("#6B6B6B"));
					select_bool[2]=false;
				} else {
					spcx.setBackgroundResource(R.drawable.register_ok_next_true);
					spcx.setTextColor(android.graphics.Color.parseColor("#ffffff"));
					select_bool[2]=true;
				}
				break;
			case R.id.objective_next:
				// Confirming with nothing marked only shows a toast and stays on this screen.
				if (!select_bool[0] && !select_bool[1] && !select_bool[2]) {
					Toast.makeText(this, "请选择入住家范儿的目的", Toast.LENGTH_SHORT).show();
				} else {
					// Names are appended in option order, each followed by a comma; marking ppxc
					// and spcx gives "品牌宣传,商品促销,".
					StringBuffer strbuf=new StringBuffer();
					for (int i = 0; i < select_bool.length; i++) {
						if (select_bool[i]) {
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
							}
						}
					}
					strbuf.substring(0,strbuf.length()-1);
					startActivity(new Intent(this, DesignerNo6.class));
					finish();
				}
				break;
		}
	}
}
