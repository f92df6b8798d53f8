/*
 * First step of a business profile flow: the user picks an industry type and a client attribute
 * from two fixed lists through a bottom wheel popup, and the choices are passed on to BusinessNo2.
 * initDate seeds both fields with defaults, so the next step has values even if no popup is
 * opened. ShowEvel builds the popup for either list and writes the wheel's pick back into the
 * matching field and TextView. backgroundAlpha dims the window while a popup is open.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.WheelView;

public class BusinessNo1 extends AppCompatActivity {

	private TextView type_tv, attribute_tv;
	/**
	 * Hold the current choices; they are sent as the "type" and "sx" extras when moving on.
	 */
	private String type_str="", attribute_str="";
	private String[] type_arr = {"瓷砖", "地板", "油漆", "橱柜", "家具", "衣柜", "五金", "吊顶", "卫浴", "木门", "移门", "灯具", "窗帘", "墙纸", "楼梯", "电器", "家纺", "饰品"};
	private String[] attribute_arr = {"室内","工装","软装","3D","建筑","园林"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_no1);

		initView();
		initDate();

	}

	private void initDate() {
		// The default attribute is the same text as attribute_arr[0], so both defaults are the
		// first entry of their lists.
		attribute_str = "室内";
		attribute_tv.setText(attribute_str);
		type_str = type_arr[0];
		type_tv.setText(type_str);
	}

	private void initView() {
		type_tv = (TextView)findViewById(R.id.select_type_tv);
		attribute_tv = (TextView)findViewById(R.id.select_attribute_tv);
	}

	/**
	 * Single click handler for the screen, dispatching on the clicked view's id; ids not listed
	 * are ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back://返回
				finish();
				break;
			case R.id.next://跳过
				// Skipping goes straight to MajorActivity with no extras, and finish removes this
				// step from the back stack.
				Intent intent1 = new Intent(this, MajorActivity.class);
				startActivity(intent1);
				finish();
				break;
			case R.id.business_select_type://行业类型
				ShowEvel("type",type_tv);
				break;
			case R.id.business_select_attribute://客户属性
				ShowEvel("attribute",attribute_tv);
				break;
			case R.id.Business_No1_btn://下一步
				// Next carries the current choices under the keys "type" and "sx", which
				// BusinessNo2 reads from its intent and forwards.
				Intent intent = new Intent(this,BusinessNo2.class);
				Bundle bundle = new Bundle();
				bundle.putString("type",type_str);
				bundle.putString("sx",attribute_str);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				break;
		}
	}

	/**
	 * The str key picks the list, "attribute" or "type"; any other key leaves the wheel without an
	 * adapter, and confirming then changes neither field.
	 */
	private void ShowEvel(final String str, final TextView tv) {//滚轮选择弹出框
		View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.elect_view, null);
		final PopupWindow mAddressPop = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Dims the activity window to 60% opacity; the dismiss listener restores full opacity
		// however the popup closes.
		backgroundAlpha(0.6f);
		// Focusable lets the popup take key and touch focus while it is shown.
		mAddressPop.setFocusable(true);
		mAddressPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);

		final WheelView mWheel = (WheelView) popView.findViewById(R.id.id_select_view);
		FrameLayout popu_cuo = (FrameLayout) popView.findViewById(R.id.popu_cuo0);
		FrameLayout popu_dui = (FrameLayout) popView.findViewById(R.id.popu_dui0);
		TextView title = (TextView)popView.findViewById(R.id.select_tv);

		mAddressPop.showAtLocation(tv, Gravity.BOTTOM, 0, 0);

		if("attribute".equals(str)){
			title.setText("客户属性");
			mWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, attribute_arr));
		}else if("type".equals(str)){
			title.setText("行业类型");
			mWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, type_arr));
		}

		mWheel.setVisibleItems(7);
		popu_dui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if("attribute".equals(str)){
					// getCurrentItem is an index into the same array given to the adapter, so it
					// maps straight back to the chosen text; for example, index 3 in the attribute
					// list gives "3D".
					attribute_str=attribute_arr[mWheel.getCurrentItem()];
					attribute_tv.setText(attribute_str);
				}else if("type".equals(str)){
					type_str=type_arr[mWheel.getCurrentItem()];
					type_tv.setText(type_str);
				}

				backgroundAlpha(1f);
				mAddressPop.dismiss();
			}
		});

		popu_cuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backgroundAlpha(1f);
				mAddressPop.dismiss();
			}
		});
	}

	/**
	 * Sets the alpha of this activity's whole window: 1f is fully opaque, while 0.6f lets 40% of
	 * what lies behind show through.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
}
