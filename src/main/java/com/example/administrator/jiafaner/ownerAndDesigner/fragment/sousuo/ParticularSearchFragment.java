/*
 * Shows search results for the city and keyword stored in the "search" preferences, posting them
 * with the user's uid and mcode to the search endpoint and filling a list. The role code "sf" from
 * the host activity's intent picks the entity and adapter: "0" and "4" use Search0Entity with
 * Search0Adapter, and "1" uses Search1Entity with Search1Adapter. onCreateView must run initView
 * before initData, because initData reads sf and loadData reads city and search. A
 * MultipleStatusView switches between the loading, content, empty, no-network and error states,
 * and a "406" reply hands this activity and MajorActivity.majorActivity to ExitUtils.exit.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.sousuo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.Search0Entity;
import com.example.administrator.jiafaner.entity.Search1Entity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.adapter.Search0Adapter;
import com.example.administrator.jiafaner.utils.adapter.Search1Adapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ParticularSearchFragment extends Fragment {
	private ListView mListView;
	private BaseAdapter mAdapter;
	private MyApplication mApp;
	private SharedPreferences read;
	/**
	 * Keyword and city are read once in initView from the "search" preferences, default to empty
	 * strings, and are sent as "city" and "k".
	 */
	private String city,search;
	/**
	 * Role code from the host intent. Only "0", "1" and "4" get an adapter, and every branch
	 * compares it with equals, so initView must set it before initData runs.
	 */
	private String sf;
	/**
	 * Backing lists handed to the adapters. loadData appends to them on "200", so a fresh list is
	 * needed whenever rows must not repeat.
	 */
	private List<Search0Entity.DataBean> search0Datas;
	private ImageView zwnr;
	private TextView zwnr_tv;
	private RelativeLayout wl_not;
	private List<Search1Entity.DataBean> search1Datas;
	private View view;
	private MultipleStatusView multipleStatusView;
	private ImageView longing_iv;
	private ImageView empty_iv,notWl_iv;


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.particular_search_fragment_new, container, false);
		multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
		// The loading state is shown before any request. The spinner's AnimationDrawable has to be
		// started by hand, and the empty and no-network images get the same treatment.
		multipleStatusView.showLoading();
		longing_iv = (ImageView) view.findViewById(R.id.loading_retry_view);
		AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
		animationDrawable.start();
		initView();
		initData();
		// initData must come before setData, since setData attaches the mAdapter that initData
		// builds for the current sf.
		setData();
		setListener();
		return view;
	}
	private void setListener() {
		wl_not.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry builds an empty list and adapter for the role before reloading, so the
				// appending "200" branch starts from no rows. setData then attaches the new
				// adapter.
				if(sf.equals("0")||sf.equals("4")){
					search0Datas = new ArrayList<>();
					mAdapter = new Search0Adapter(search0Datas,getActivity());
				}else if(sf.equals("1")){
					search1Datas = new ArrayList<>();
					mAdapter = new Search1Adapter(search1Datas,getActivity());
				}
				setData();
				loadData();
			}
		});
		//设置listview监听事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// no role opens a detail page yet
				switch (mApp.getSf()){
					case "0":
					case "1":
					case "2":
					case "4":
					case "":
					default:
						break;
				}

			}
		});

	}
	private void setData() {
		mListView.setAdapter(mAdapter);
	}

	private void initData() {
		if(sf.equals("0")||sf.equals("4")){
			search0Datas = new ArrayList<>();
			mAdapter = new Search0Adapter(search0Datas,getActivity());
		}else if(sf.equals("1")){
			search1Datas = new ArrayList<>();
			mAdapter = new Search1Adapter(search1Datas,getActivity());
		}
		loadData();
	}
	private void loadData() {
		// With no connection the request is skipped and the no-network state is shown. Tapping its
		// animated image calls loadData again, which repeats this check.
		boolean detect = NetworkDetector.detect(getActivity());
		if(!detect) {
			multipleStatusView.showNoNetwork();
			notWl_iv = (ImageView) view.findViewById(R.id.no_network_retry_view);
			AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
			animationDrawable.start();
			notWl_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadData();
				}
			});
		} else {
			wl_not.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			RequestParams requestParams = new RequestParams(Contants.Search);
			requestParams.addParameter("uid",mApp.getUid());
			requestParams.addParameter("mcode",mApp.getMcode());
			requestParams.addParameter("city",city);
			// Parameter "k" carries the stored search keyword.
			requestParams.addParameter("k",search);
			x.http().post(requestParams, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					Log.d("result",result);
					try {
						JSONObject object = new JSONObject(result);
						// This raw check of "code" runs before the role-specific parse and for
						// every role. A JSON error here is only printed, and the parse below still
						// runs.
						if(object.getString("code").equals("406")){
							List<Activity> list = new ArrayList<>();
							list.add(getActivity());
							list.add(MajorActivity.majorActivity);
							ExitUtils.exit(getActivity(),list);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The same body is parsed again into the entity for the role. A role outside
					// "0", "1" and "4" leaves the reply unused.
					Gson gson = new Gson();
					if(sf.equals("0")||sf.equals("4")){
						Search0Entity search0Entity = gson.fromJson(result, Search0Entity.class);
						String code = search0Entity.getCode();
						switch(code){
							case "200":
								mListView.setVisibility(View.VISIBLE);
								zwnr.setVisibility(View.GONE);
								zwnr_tv.setVisibility(View.GONE);
								// Results are appended, not replaced, and the content state is
								// shown only after the adapter is notified.
								search0Datas.addAll(search0Entity.getData());
								mAdapter.notifyDataSetChanged();
								multipleStatusView.showContent();
								break;
							case "406":
								List<Activity> list = new ArrayList<>();
								list.add(MajorActivity.majorActivity);
								list.add(getActivity());
								ExitUtils.exit(getActivity(),list);
								break;
							// "203" shows the empty state. Codes other than those listed change no
							// view.
							case "203":
								multipleStatusView.showEmpty();
								empty_iv = (ImageView) view.findViewById(R.id.empty_retry_view);
								AnimationDrawable animationDrawable = (AnimationDrawable) empty_iv.getDrawable();
								animationDrawable.start();
								break;
							default:

								break;
						}
					}else if(sf.equals("1")){
						Search1Entity search1Entity = gson.fromJson(result, Search1Entity.class);
						String code = search1Entity.getCode();
						switch (code){
							case "200":
								mListView.setVisibility(View.VISIBLE);
								zwnr.setVisibility(View.GONE);
								zwnr_tv.setVisibility(View.GONE);
								search1Datas.addAll(search1Entity.getData());
								mAdapter.notifyDataSetChanged();
								multipleStatusView.showContent();
								break;
							case "203":
								multipleStatusView.showEmpty();
								empty_iv = (ImageView) view.findViewById(R.id.empty_retry_view);
								AnimationDrawable animationDrawable = (AnimationDrawable) empty_iv.getDrawable();
								animationDrawable.start();
								break;
							default:
								break;
						}
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Log.e("search", "request failed", ex);
					// A failed request only logs and switches to the error state, and the list
					// keeps whatever it held.
					multipleStatusView.showError();
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});
		}
	}
	private void initView() {
		mListView = (ListView) view.findViewById(R.id.search_list);
		mApp = (MyApplication) getActivity().getApplication();
		read = getActivity().getSharedPreferences("search",Context.MODE_PRIVATE);
		city = read.getString("city","");
		search = read.getString("search","");
		// sf comes from the activity's intent, not from fragment arguments, and is null if the
		// extra is absent.
		sf = getActivity().getIntent().getStringExtra("sf");
		zwnr = (ImageView) view.findViewById(R.id.zwnr);
		zwnr_tv = (TextView) view.findViewById(R.id.zwnr_tv);
		wl_not = (RelativeLayout) view.findViewById(R.id.wl_not);
	}
}
