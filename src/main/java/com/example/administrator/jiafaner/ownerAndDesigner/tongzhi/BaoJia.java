/*
 * Lists the user's quotes page by page from the BaoJia endpoint in a pull-to-refresh list, using
 * the uid and mcode from MyApplication. onCreate only builds the views and the empty adapter, and
 * the first request comes from onResume, which resets to page 1 and clears the list each time the
 * screen returns. Pulling down reloads page 1, and pulling up advances mPage and appends the next
 * page. The reply "code" chooses between appending rows, an empty state or a "no more" toast, and
 * handing MajorActivity to ExitUtils on "406".
 */
package com.example.administrator.jiafaner.ownerAndDesigner.tongzhi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.baoJiaEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.utils.adapter.BaoJiaAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaoJia extends AppCompatActivity {
	private PullToRefreshListView mListView;
	private RelativeLayout title_rl;
	private TextView title_left;
	private TextView title_center;
	private TextView title_right;
	private TextView title_right_left;
	private String sf;
	private MyApplication mApp;
	private BaseAdapter mAdapter;
	private List<baoJiaEntity.DataBean> mData;
	/**
	 * Last reply code, stored by onSuccess.
	 */
	private String code;
	/**
	 * Page last requested. Every full reload resets it to 1, a pull-up moves it up, and a failed
	 * request moves it back down.
	 */
	private int mPage = 1;
	/**
	 * Set once this opening has lowered the notice count.
	 */
	private boolean mRead;
	private ILoadingLayout loadingLayoutProxy;
	private ImageView zwnr_iv;
	private TextView zwnr_tv;
	private RelativeLayout wl_not;
	private Intent intent;
	private MultipleStatusView multipleStatusView;
	private ImageView longing_iv;
	private ImageView empty_iv,notWl_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_jia_new);
		multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
		multipleStatusView.showLoading();
		longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
		AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
		animationDrawable.start();
		sf = getIntent().getStringExtra("sf");
		initView();
		initData();
		setData();
		// No request is made here. onResume, which follows onCreate, makes the first load.
		setListener();
	}
	private void setListener() {
		wl_not.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPage = 1;
				// Clearing before loading page 1 matters because a "200" reply appends to mData.
				mData.clear();
				loadData(mPage);
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage = 1;
				mData.clear();
				// Notifying right after clearing empties the visible list before page 1 arrives.
				mAdapter.notifyDataSetChanged();
				loadData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.d("refreshView","refreshView----->"+refreshView);
				// The page number advances before the request, even if that page later answers
				// "203". A failed request steps it back.
				mPage++;

				loadData(mPage);
				// The indicator is closed as soon as the request is sent, without waiting for the
				// reply, and the reply handlers close it again.
				refreshView.onRefreshComplete();
			}
		});
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void setData() {
		mListView.setAdapter(mAdapter);
		//设置上拉 下拉刷新
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private void initData() {
		mData = new ArrayList<>();
		mAdapter = new BaoJiaAdapter(mData,BaoJia.this);
	}

	private void loadData(final int page){
		boolean detect = NetworkDetector.detect(this);
		if(!detect) {
			multipleStatusView.showNoNetwork();
			notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
			AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
			animationDrawable.start();
			notWl_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retrying from the no-network image restarts at page 1 with an emptied list,
					// like a pull-down.
					mPage = 1;
					mData.clear();
					mAdapter.notifyDataSetChanged();
					loadData(1);
				}
			});
		} else {
			wl_not.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);

			RequestParams requestParams = new RequestParams(Contants.BaoJia);
			requestParams.addParameter("uid",mApp.getUid());
			requestParams.addParameter("mcode",mApp.getMcode());
			// The page argument is sent, not mPage, so the callbacks compare against the page
			// actually requested even if mPage has moved meanwhile.
			requestParams.addParameter("p",page);
			x.http().post(requestParams, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					Log.d("result",result);
					try {
						JSONObject object = new JSONObject(result);
						code = object.getString("code");

						// The code is first mapped to a case number: "200" to 0, "203" to 1, "406"
						// to 2, and anything else to -1, which changes nothing.
						int temp=0;
						switch (code){
							case "200":
								break;
							case "406":
								temp=2;
								break;
							case "203":
								temp=1;
								break;
							default:
								temp=-1;
								break;
						}
						switch(temp){
							case 0:
								// Only the first "200" of this opening lowers the feed badge's
								// "faxian"/"tz" count, by one and never below zero.
								if (!mRead) {
									mRead = true;
									// For example, a stored count of 3 becomes 2, and a count of 0
									// stays 0 through Math.max.
									PreferenceHelper.writeInt("faxian","tz",Math.max(0,PreferenceHelper.readInt("faxian","tz")-1));
								}
								mListView.setVisibility(View.VISIBLE);
								zwnr_tv.setVisibility(View.GONE);
								zwnr_iv.setVisibility(View.GONE);
								Gson gson = new Gson();
								baoJiaEntity baoJiaEntity = gson.fromJson(result, baoJiaEntity.class);
								// Rows are appended, so the resets in onResume and in the refresh
								// listeners are what keep a page 1 reload from doubling the list.
								mData.addAll(baoJiaEntity.getData());
								mAdapter.notifyDataSetChanged();
								mListView.onRefreshComplete();
								multipleStatusView.showContent();
								break;
							case 2:
								List<Activity> list = new ArrayList<>();
								list.add(MajorActivity.majorActivity);
								// Only MajorActivity is put in the list, and this activity is
								// passed as the context.
								ExitUtils.exit(BaoJia.this,list);
								break;
							case 1:
								// "203" on page 1 means there are no quotes at all, so the empty
								// state is shown. On a later page it only marks the end of the
								// list, so a toast is shown instead.
								if (page == 1) {
									mListView.onRefreshComplete();
									multipleStatusView.showEmpty();
									empty_iv = (ImageView) findViewById(R.id.empty_retry_view);
									AnimationDrawable animationDrawable = (AnimationDrawable) empty_iv.getDrawable();
									animationDrawable.start();
								} else {
									//刷新完毕
									mListView.onRefreshComplete();
									Toast.makeText(BaoJia.this,"暂无更多内容",Toast.LENGTH_SHORT).show();

								}
								break;
							default:

								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(BaoJia.this,"haha",Toast.LENGTH_SHORT).show();
					// Stepping back makes the next pull-up ask for the failed page again. After
					// pulling from page 2, mPage is 3, a failure sets it back to 2, and the next
					// pull-up asks for 3 again. Page 1 is left as is.
					if (page > 1) {
						mPage = page - 1;
					}
					mListView.onRefreshComplete();
					// The content state is shown even on failure, so rows already loaded stay
					// visible.
					multipleStatusView.showContent();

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
		mApp = (MyApplication) getApplication();
		mListView = (PullToRefreshListView) findViewById(R.id.bj_list);
		title_rl = (RelativeLayout) findViewById(R.id.title_rl);
		title_left = (TextView) findViewById(R.id.title_left);
		title_center = (TextView) findViewById(R.id.title_center);
		title_right = (TextView) findViewById(R.id.title_right);
		title_right_left = (TextView) findViewById(R.id.title_right_left);
		zwnr_iv = (ImageView) findViewById(R.id.zwnr);
		zwnr_tv = (TextView) findViewById(R.id.zwnr_tv);
		wl_not = (RelativeLayout) findViewById(R.id.wl_not);
		setView();
	}
	private void setView(){
		title_rl.setBackgroundResource(R.color.colorThemehui);
		title_right_left.setVisibility(View.GONE);
		title_right.setVisibility(View.GONE);
		title_center.setText("我的报价");
		title_left.setText("");
		title_left.setBackgroundResource(R.mipmap.title_back);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads from page 1. mData is cleared without a notify, and
		// the "200" handler notifies after appending.
		mPage = 1;
		mData.clear();
		loadData(1);
	}
}
