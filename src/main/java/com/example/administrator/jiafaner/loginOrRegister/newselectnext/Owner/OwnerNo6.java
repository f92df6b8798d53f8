/*
 * Shows a list of recommended profiles with a header and a footer, where the footer's select-all
 * image marks every entry at once. onCreate runs its steps in a fixed order: initView inflates the
 * header and footer and finds the list, and setView attaches them. initDate then fills
 * recommendBeanList with six fixed entries, and setDate hands a copy of that list to
 * RecommendAdapter. Select-all writes both each bean's status and the adapter's per-row image, so
 * the data and the rows stay in step.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.Recomman1Beans;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.RecommendAdapter;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class OwnerNo6 extends AppCompatActivity {

    /**
     * Header and footer are inflated without a parent; setView attaches them to the list.
     */
    private View vHead, vFoot;
    private ImageView all_img;
    private String Select_str;
    private ListView mlistView;
    private RecommendBean recommendBean;
    /**
     * Source entries. The adapter gets a new list holding the same bean objects, so status changes
     * made through this list are seen by the adapter's rows.
     */
    private List<RecommendBean> recommendBeanList = new ArrayList<>();
    private RecommendAdapter mAdapter;
    /**
     * Footer select-all state; it starts false, so the first tap selects all entries.
     */
    private boolean all_bool = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_no6);
        initView();
        setView();
        initDate();
        setDate();
    }

    private void setDate() {
        // The ArrayList copy is taken once, after initDate; entries added to recommendBeanList
        // later would not reach the adapter.
        mAdapter = new RecommendAdapter(this, new ArrayList<Recomman1Beans.DataBean>(recommendBeanList));
        mAdapter.notifyDataSetChanged();
        mlistView.setAdapter(mAdapter);
    }

    private void initDate() {
        // Each entry is a fresh RecommendBean, so the six list items are distinct objects even
        // though the field is reused. Ids run from "1" to "6", and every status starts false.
        recommendBean = new RecommendBean();
        recommendBean.setId("1");
        recommendBean.setSf("4");
        recommendBean.setHead("http://img.example/image/bd17721440.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("施工队");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("0");
        recommendBeanList.add(recommendBean);
        //设计师
        recommendBean = new RecommendBean();
        recommendBean.setId("2");
        recommendBean.setSf("0");
        recommendBean.setHead("http://img.example/image/bd17721440.jpg");
        recommendBean.setSex("女");
        recommendBean.setName("设计师");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("1");
        recommendBeanList.add(recommendBean);
        //商家
        recommendBean = new RecommendBean();
        recommendBean.setId("3");
        recommendBean.setSf("2");
        recommendBean.setHead("http://img.example/image/bd17721440.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("商家");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("2");
        recommendBeanList.add(recommendBean);
        recommendBean = new RecommendBean();
        recommendBean.setId("4");
        recommendBean.setSf("4");
        recommendBean.setHead("http://img.example/image/bd17721440.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("施工队");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("3");
        recommendBeanList.add(recommendBean);
        //设计师
        recommendBean = new RecommendBean();
        recommendBean.setId("5");
        recommendBean.setSf("0");
        recommendBean.setHead("http://img.example/image/bd17721440.jpg");
        recommendBean.setSex("女");
        recommendBean.setName("设计师");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("2");
        recommendBeanList.add(recommendBean);
        //商家
        recommendBean = new RecommendBean();
        recommendBean.setId("6");
        recommendBean.setSf("2");
        recommendBean.setHead("http://img.example/image/bd17721440.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("商家");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("1");
        recommendBeanList.add(recommendBean);
    }

    private void setView() {
        // Header and footer are added before setDate calls setAdapter, which older ListView
        // versions require.
        mlistView.addHeaderView(vHead);
        mlistView.addFooterView(vFoot);
    }

    private void initView() {
        vHead = View.inflate(this, R.layout.recommend_head, null);
        vFoot = View.inflate(this, R.layout.recommend_foot, null);
        // select_all lives in the footer, so it is looked up in vFoot rather than in the activity
        // layout.
        all_img = (ImageView) vFoot.findViewById(R.id.select_all);
        mlistView = (ListView) findViewById(R.id.list_view);
    }

    /**
     * close finishes the screen. select_all flips all_bool and applies the matching state to every
     * entry. lets_go_btn shows Select_str as a toast.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.select_all:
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
                Toast.makeText(this, Select_str, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //    设置全选
    public void setAllTrue() {
        // Uses the same index for the list and for mAdapter.getAllImg(), so it expects that list
        // to hold an image for each entry. It may only run after setDate has created mAdapter.
        for (int i = 0; i < recommendBeanList.size(); i++) {
            mAdapter.getAllImg().get(i).setImageResource(R.mipmap.whether_budget_jia_yi);
            recommendBeanList.get(i).setStatus(true);
        }
    }

    //    设置全不选
    public void setAllFales() {
        // Mirror of setAllTrue: clears each status and shows the unselected image for each row.
        for (int i = 0; i < recommendBeanList.size(); i++) {
            mAdapter.getAllImg().get(i).setImageResource(R.mipmap.whether_budget_jia_wei);
            recommendBeanList.get(i).setStatus(false);
        }
    }
}
