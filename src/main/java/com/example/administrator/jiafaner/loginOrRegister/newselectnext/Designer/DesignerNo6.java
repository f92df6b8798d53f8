/*
 * Loads recommended users from the server into a ListView with a header and a footer; the footer
 * holds a select-all toggle. The activity and its adapter share one list: the fetch appends to it
 * and asks the adapter to refresh, and each entry carries a selected flag. Select-all sets every
 * flag and row image together. The go button posts the selected rows as "uid-id" pairs and opens
 * the main screen when the server answers with code 200.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.Recomman1Beans;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.RecommendAdapter;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.RecommendBean;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DesignerNo6 extends AppCompatActivity {

    private ImageView all_img;
    private ListView mlistView;
    private RecommendAdapter mAdapter;
    private RecommendBean recommendBean;
    /**
     * Tracks only the select-all toggle; the footer click is the only place that flips it.
     */
    private boolean all_bool = false; // 是否全选
    private String Select_str;
    private MyApplication mMyApplication = MyApplication.getApplication();
    private View vHead, vFoot;
    private Gson mGson = new Gson();
    /**
     * The same list object is passed to the adapter and appended to by the fetch.
     */
    private List<Recomman1Beans.DataBean> list = new ArrayList<Recomman1Beans.DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_no6);
        // initView must run first so the adapter exists for the fetch callback and the header and
        // footer exist for setView. Header and footer are added before setAdapter, which older
        // Android list views require.
        initView();
        getNetData();
        setView();
        setDate();
    }

    private void getNetData() {
        RequestParams params = new RequestParams(Contants.RECOMMENDUSER);
        params.addParameter("uid", mMyApplication.getUid());
        params.addParameter("mcode", mMyApplication.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Parses the whole reply with Gson and appends its data entries, so each
                // successful fetch adds to what the list already holds.
                Recomman1Beans recomman1Beans = mGson.fromJson(s, Recomman1Beans.class);
                list.addAll(recomman1Beans.getData());
                mAdapter.update(list);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void setDate() {
        mlistView.setAdapter(mAdapter);
    }

    private void initDate() {

    }

    private void setView() {
        mlistView.addHeaderView(vHead);
        mlistView.addFooterView(vFoot);
    }

    private void initView() {
        vHead = View.inflate(this, R.layout.recommend_head, null);
        vFoot = View.inflate(this, R.layout.recommend_foot, null);
        all_img = vFoot.findViewById(R.id.select_all);
        mlistView = findViewById(R.id.list_view);
        mAdapter = new RecommendAdapter(this, list);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.select_all:
                // Flips the flag, swaps the footer icon and sets every row's flag and image to
                // match.
                if (all_bool) {
                    all_bool = false;
                    all_img.setImageResource(R.mipmap.whether_budget_jia_wei);
                    setAllFales();
                } else {
                    all_bool = true;
                    all_img.setImageResource(R.mipmap.whether_budget_jia_yi);
                    setAllTrue();
                }
                break;
            case R.id.lets_go_btn:
                RequestParams params = new RequestParams(Contants.COLLECTION);
                params.addParameter("uid",mMyApplication.getUid());
                params.addParameter("mcode",mMyApplication.getMcode());
                StringBuilder stringBuilder = new StringBuilder();
                // Builds "uid-id" pairs joined by "+", for selected rows only. Example: rows 0 and
                // 2 selected gives "u0-i0+u2-i2". The first selected row is written without a
                // leading "+".
                for (int i = 0; i < list.size(); i++) {
                    // Unselected rows append an empty string, so the builder stays empty until the
                    // first selected row; with no row selected, the posted data is an empty
                    // string.
                    if (stringBuilder.length() == 0) {
                        stringBuilder.append(list.get(i).isStatus() ? list.get(i).getUid() + "-" + list.get(i).getId() : "");
                    } else {
                        stringBuilder.append(list.get(i).isStatus() ? "+" + list.get(i).getUid() + "-" + list.get(i).getId() : "");
                    }
                }
                params.addParameter("data",stringBuilder.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s){
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Any code other than "200" leaves the user on this screen without a
                            // message.
                            if(jsonObject.getString("code").equals("200")){
                                Intent intent = new Intent(DesignerNo6.this, MajorActivity.class);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Toast.makeText(DesignerNo6.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
        }
    }

    /**
     * Marks each entry selected and swaps its row image. It relies on the adapter's image list
     * having at least as many entries as the list, since get(i) throws otherwise.
     */
    public void setAllTrue() {
        for (int i = 0; i < list.size(); i++) {
            mAdapter.getAllImg().get(i).setImageResource(R.mipmap.whether_budget_jia_yi);
            list.get(i).setStatus(true);
        }
    }

    /**
     * Works like setAllTrue but clears each flag and shows the unselected image.
     */
    public void setAllFales() {
        for (int i = 0; i < list.size(); i++) {
            mAdapter.getAllImg().get(i).setImageResource(R.mipmap.whether_budget_jia_wei);
            list.get(i).setStatus(false);
        }
    }
}
