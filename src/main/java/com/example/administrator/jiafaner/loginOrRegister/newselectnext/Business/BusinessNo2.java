/*
 * Second step of the business flow: the user picks one development stage from three options, and
 * the stage is sent to BusinessNo3 together with the type and attribute received from BusinessNo1.
 * Tapping an option clears all three through initStatus and then highlights the tapped one, so the
 * selection flags act as a single choice.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;

public class BusinessNo2 extends AppCompatActivity {

	private TextView new_home, Design, construction;
	/**
	 * One flag per option, in the order new_home, Design, construction; initStatus keeps at most
	 * one of them true.
	 */
	private boolean[] select_bool = new boolean[]{false,false,false};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_no2);

		initView();

	}

	private void initView() {
		new_home = (TextView) findViewById(R.id.new_home);
		Design = (TextView) findViewById(R.id.Design);
		construction = (TextView) findViewById(R.id.construction);
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back://返回按钮
				finish();
				break;
			case R.id.new_home://新房交互
				// Resetting first makes this a single choice: picking Design after new_home leaves
				// only select_bool[1] true.
				initStatus();
				new_home.setBackgroundResource(R.drawable.register_ok_next_true);
				new_home.setTextColor(android.graphics.Color.parseColor("#ffffff"));
				select_bool[0]=true;
				break;
			case R.id.Design://设计阶段
				initStatus();
				Design.setBackgroundResource(R.drawable.register_ok_next_true);
				Design.setTextColor(android.graphics.Color.parseColor("#ffffff"));
				select_bool[1]=true;
				break;
			case R.id.construction://施工阶段
				initStatus();
				construction.setBackgroundResource(R.drawable.register_ok_next_true);
				construction.setTextColor(android.graphics.Color.parseColor("#ffffff"));
				select_bool[2]=true;
				break;
			case R.id.home_state_next://下一步按钮
				// Next is blocked with a toast until a stage is picked.
				if (!select_bool[0] && !select_bool[1] && !select_bool[2]) {
					Toast.makeText(this, "请选择客户的开发阶段", Toast.LENGTH_SHORT).show();
				} else {
					// Since only one flag can be set, the loop appends exactly one stage name with
					// no separator.
					StringBuffer strbuf=new StringBuffer();
					for (int i = 0; i < select_bool.length; i++) {
						if (select_bool[i]) {
							switch (i){
								case 0:
									strbuf.append("新房交互");
									break;
								case 1:
									strbuf.append("设计阶段");
									break;
								case 2:
									strbuf.append("施工阶段");
									break;
							}
						}
					}
					Intent intent = new Intent(this,BusinessNo3.class);
					Bundle bundle = new Bundle();
					bundle.putString("jieduan",strbuf.toString());
					// The type and sx extras from BusinessNo1 are passed along unchanged; an
					// absent extra is forwarded as null.
					bundle.putString("type",getIntent().getStringExtra("type"));
					bundle.putString("sx",getIntent().getStringExtra("sx"));
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
				break;
		}
	}

	/**
	 * Returns every option to the unselected background and grey text and clears all three flags.
	 */
	private void initStatus() {
		new_home.setBackgroundResource(R.drawable.get_now_city_false);
		new_home.setTextColor(android.graphics.Color.parseColor("#6B6B6B"));
		select_bool[0]=false;

		Design.setBackgroundResource(R.drawable.get_now_city_false);
		Design.setTextColor(android.graphics.Color.parseColor("#6B6B6B"));
		select_bool[1]=false;

		construction.setBackgroundResource(R.drawable.get_now_city_false);
		construction.setTextColor(android.graphics.Color.parseColor("#6B6B6B"));
		select_bool[2]=false;
	}
}
