/*
 * Shows a landing screen with an auto-advancing Gallery of four text slides, a row of indicator
 * dots below it, and login and register buttons. onCreateView finds the views, fills the gallery
 * and builds one dot per slide, then wires the buttons. A selection listener moves the highlighted
 * dot as the gallery changes. A Runnable on the shared Handler advances the gallery every three
 * seconds until onDestroy removes it. The buttons hand off to FragmentUtils with a tab index.
 */
package com.example.administrator.jiafaner.loginOrRegister.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.loginOrRegister.util.FragmentUtils;
import com.example.administrator.jiafaner.utils.adapter.Gallery_adapter;

import java.util.ArrayList;
import java.util.List;

public class LoginOrRegisterFragment extends Fragment implements View.OnClickListener{

	private View view;
	private Gallery main_gallery;
	private TextView btn_login,btn_regis;
	private LinearLayout main_lin;

	private List<Object> li;
	private Gallery_adapter gallery_adapter;
	/**
	 * Slide texts; their count sets both the number of gallery items and the number of indicator
	 * dots.
	 */
	private String[] res = {"随时随地发布设计任务","保护隐私在线交流","找到更满意的设计师","提供高端装修设计方案"};

	int count;
	private Runnable timeadv;

	/**
	 * Index of the dot currently drawn highlighted; it starts at 0 because setCircle highlights
	 * the first dot.
	 */
	int current_circle = 0;
	/**
	 * Created with the fragment, so the timer runs on the creating thread's looper; the same
	 * instance must be used both to post and to remove timeadv.
	 */
	private Handler handler = new Handler();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.login_or_register_fragment,container,false);
		// Views must be looked up first, since GalleryView and setListener use the fields that
		// initView sets.
		initView(view);
		GalleryView();
		setListener();
		return view;
	}

	private void GalleryView() {
		li = new ArrayList<>();
		for (int i = 0;i < res.length;i++){
			li.add(res[i]);
		}

		gallery_adapter = new Gallery_adapter(getActivity());
		main_gallery.setAdapter(gallery_adapter);

		gallery_adapter.setList(li);

		// Dots are built after li is filled, one per item, so each gallery position maps directly
		// to a dot child index of main_lin.
		setCircle();

		main_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				// Either lookup returns null if the position has no matching dot, and then nothing
				// changes.
				View v = main_lin.getChildAt(position);
				View cuview = main_lin.getChildAt(current_circle);

				if (v != null && cuview != null){
					ImageView pointView = (ImageView) v;
					ImageView cu = (ImageView) cuview;

					cu.setBackgroundResource(R.drawable.login_with);

					pointView.setBackgroundResource(R.drawable.login_green);

					current_circle = position;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		timeadv = new Runnable() {
			@Override
			public void run() {
				// Starting from the gallery's current selection means a manual swipe is kept; with
				// four slides, position 3 gives 3+1 = 4 >= 4 and wraps to 0.
				count = main_gallery.getSelectedItemPosition();
				if (count + 1 >= li.size()) {
					count = 0;
				} else {
					count = count + 1;
				}
				main_gallery.setSelection(count);
				// Reposts itself, so the loop keeps running until removeCallbacks in onDestroy.
				handler.postDelayed(this, 3000);
			}
		};
		handler.postDelayed(timeadv, 3000);

	}

	private void setCircle() {
		for (int i = 0;i < li.size();i++) {
			ImageView iv = new ImageView(getActivity());

			if (i == 0) {
				iv.setBackgroundResource(R.drawable.login_green);
			} else {
				iv.setBackgroundResource(R.drawable.login_with);
			}

			main_lin.addView(iv);
			// Weight 1 on every dot spreads them evenly across main_lin, with a 10-pixel margin on
			// each side.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
			lp.setMargins(10,10,10,10);

			iv.setLayoutParams(lp);
		}
	}

	private void setListener() {
		btn_login.setOnClickListener(this);
		btn_regis.setOnClickListener(this);
	}

	private void initView(View view) {
		btn_login = (TextView) view.findViewById(R.id.btn_login);
		btn_regis = (TextView) view.findViewById(R.id.btn_regis);
		main_gallery = (Gallery) view.findViewById(R.id.main_gallery);
		main_lin = (LinearLayout) view.findViewById(R.id.main_lin);
	}

	@Override
	public void onClick(View v) {
		if (v != null){
			switch (v.getId()){
				case R.id.btn_regis:
					// Index 2 is sent for the register button and 1 for login; what each index
					// shows is decided in FragmentUtils.
					FragmentUtils.setTabSelection(2);
					break;
				case R.id.btn_login:
					FragmentUtils.setTabSelection(1);
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops the self-reposting slide timer so it no longer touches the gallery once the
		// fragment is destroyed.
		if (handler != null && timeadv != null){
			handler.removeCallbacks(timeadv);
		}
		super.onDestroy();
	}
}
