/*
 * Lists the user's cases with pull-to-refresh and opens a case's details or the add-case screen.
 * onCreate starts a loading animation in a MultipleStatusView and stores itself in the static
 * allist0. It then builds the empty list and adapter and calls loadData(1), which posts uid, mcode
 * and the page number "p". A reply appends rows to mData or switches the status view to content,
 * empty, no-network or error. Pull-to-refresh and onRestart clear mData before reloading page 1,
 * and a "406" reply sends MajorActivity to ExitUtils.exit.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.Me.release.designer.Case;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnLiListEntity0;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.adapter.AnLiList0Adapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnliList0Activity extends AppCompatActivity {

	private RelativeLayout title;//头布局
	private TextView title_center;//标题名
	private TextView title_left;//标题左边按钮
	private TextView title_right;//标题右边的按钮
	private TextView title_right_left;//中间标题旁边按钮
	private ImageView zwnr;//暂无内容
	private TextView zwnr_tv;//暂无内容
	private BaseAdapter mAdapter;//adapter对象
	/**
	 * Shared with the adapter, which holds this same list. It is changed in place and followed by
	 * notifyDataSetChanged, so it must not be reassigned after initDate.
	 */
	private List<AnLiListEntity0.DataBean> mData;//集合对象
	private int mPage = 1;//页数为1
	private MyApplication mApp;//全局类对象
	private PullToRefreshListView list_anli;//下拉刷新控件
	private TextView anli_list_fabu;
	/**
	 * Static handle to the live list screen. It is set in onCreate and cleared in onDestroy only
	 * while it still points to this instance.
	 */
	public static Activity allist0;
	private MultipleStatusView multipleStatusView;
	private ImageView longing_iv;
	private ImageView notWl_iv;
	private ImageView empty_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_an_li_list_new);

		multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
		multipleStatusView.showLoading();
		longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
		AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
		animationDrawable.start();

		allist0=this;
		mApp = MyApplication.getApplication();

		list_anli = (PullToRefreshListView) findViewById(R.id.list_anli);

		// Order matters here. initView finds zwnr, zwnr_tv and list_anli, which initDate hands to
		// the adapter, and setDate needs that adapter and mData before any reply arrives.
		initView();

		initDate();

		setDate();

		setLinstener();

	}

	private void initView() {
		//注册控件
		title = (RelativeLayout) findViewById(R.id.title_rl);//头布局
		title_center = (TextView) findViewById(R.id.title_center);//中间标题
		title_left = (TextView) findViewById(R.id.title_left);//左边按钮（返回）
		title_right = (TextView)findViewById(R.id.title_right);//右边按钮
		title_right_left = (TextView)findViewById(R.id.title_right_left);
		zwnr = (ImageView) findViewById(R.id.zwnr);//暂无内容图片
		zwnr_tv = (TextView)findViewById(R.id.zwnr_tv);//暂无内容
		list_anli = (PullToRefreshListView) findViewById(R.id.list_anli);//下拉刷新的list集合
		anli_list_fabu = (TextView) findViewById(R.id.anli_list_fabu);
	}

	private void setLinstener() {

		//设置下拉刷新
		list_anli.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override//刷新触发事件
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing first keeps the reloaded page 1 from being appended after the old rows.
				mData.clear();
				mAdapter.notifyDataSetChanged();
				loadData(1);//重新联网获取数据
			}
		});

		//设置点击事件
		list_anli.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(AnliList0Activity.this,com.example.administrator.jiafaner.Me.AnLidetails.class);
				// The refresh list reports positions shifted by its header, so one is subtracted.
				// Example: tapping the first row gives position 1, which maps to mData index 0.
				String tid = mData.get(position-1).getId();
				intent.putExtra("tid",tid);
				intent.putExtra("sf","0");

				startActivity(intent);
			}
		});


		anli_list_fabu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AnliList0Activity.this, Case.class);
				startActivity(intent);

			}
		});

		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void setDate() {
		// The request is only started here; its reply arrives asynchronously, after the adapter
		// below is set.
		loadData(1);
		list_anli.setAdapter(mAdapter);

		// Only pull-down refresh is enabled, so the user can only trigger a reload of page 1.
		list_anli.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		title_center.setText("我的案例");
		title.setBackgroundResource(R.color.colorThemehui);
		title_right.setVisibility(View.GONE);
		title_right_left.setVisibility(View.GONE);
		title_left.setText("");
		title_left.setBackgroundResource(R.mipmap.title_back);
		anli_list_fabu.setText("+添加案例");
	}

	/**
	 * page is sent as "p". Page 1 and later pages handle the 203 "no data" code differently.
	 */
	private void loadData(final int page) {
		// With no connection the request is skipped. Instead the no-network view is shown, the
		// spinner is stopped, and the animated retry image is set to call loadData(1).
		boolean isnetworkConnected = NetworkDetector.detect(this);
		if (!isnetworkConnected) {
			multipleStatusView.showNoNetwork();
			list_anli.onRefreshComplete();
			//设置再试一次按钮
			notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
			AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
			animationDrawable.start();
			notWl_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadData(1);
				}
			});
			return;
		}

		//联网请求数据
		list_anli.setVisibility(View.VISIBLE);

		RequestParams params = new RequestParams(Contants.AnLiList);
		params.addParameter("uid", mApp.getUid());
		params.addParameter("mcode", mApp.getMcode());

		params.addParameter("p", page);
		x.http().post(params, new Callback.CommonCallback<String>() {
			//联网成功后返回的数据
			@Override
			public void onSuccess(String result) {
				Log.d("result", result);
				Gson gson = new Gson();

				try {
					String code = new JSONObject(result).getString("code");
					//将返回的code转成对应的类型
					int kind;
					switch (code) {
						case "200":
							//成功
							kind = 0;
							break;
						case "203":
							//暂无数据
							kind = 1;
							break;
						case "406":
							//退出
							kind = 2;
							break;
						default:
							kind = -1;
							break;
					}
					switch (kind) {
						case 0:
							AnLiListEntity0 anLiListEntity = gson.fromJson(result, AnLiListEntity0.class);
							// Rows are appended, not replaced; callers that reload page 1 clear
							// mData first.
							mData.addAll(anLiListEntity.getData());
							mAdapter.notifyDataSetChanged();//刷新适配器
							list_anli.onRefreshComplete();
							multipleStatusView.showContent();
							break;
						// Code 203 means no data. On page 1 the list is hidden and the animated
						// empty image shown. On a later page a "no more content" toast appears and
						// the spinner stops after 500 ms.
						case 1:
							if (page==1) {
								multipleStatusView.showContent();
								zwnr.setVisibility(View.VISIBLE);
								AnimationDrawable animationDrawable = (AnimationDrawable) zwnr.getDrawable();
								animationDrawable.start();
								list_anli.setVisibility(View.GONE);
							}else {
								Toast.makeText(AnliList0Activity.this,"暂无更多内容",Toast.LENGTH_SHORT).show();

								list_anli.postDelayed(new Runnable() {
									@Override
									public void run() {
										list_anli.onRefreshComplete();
									}
								}, 500);
							}
							break;
						case 2:
							// Code 406 passes only MajorActivity to ExitUtils.exit, along with
							// this activity as the context.
							List<Activity> list = new ArrayList<>();
							list.add(MajorActivity.majorActivity);
							ExitUtils.exit(AnliList0Activity.this,list);
							break;

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// On network errors the refresh spinner is stopped and the error view shown.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				list_anli.onRefreshComplete();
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

	//数据的初始化
	private void initDate() {


		mData = new ArrayList<>();
		//获取adapter对象
		mAdapter = new AnLiList0Adapter(mData, this, zwnr, zwnr_tv, list_anli);
	}


	//数据刷新
	@Override
	protected void onRestart() {
		super.onRestart();
		mData.clear();
		mAdapter.notifyDataSetChanged();
		loadData(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check stops a later instance's reference from being cleared by an older
		// instance's onDestroy.
		if (allist0 == this) {
			allist0 = null;
		}
	}

}
