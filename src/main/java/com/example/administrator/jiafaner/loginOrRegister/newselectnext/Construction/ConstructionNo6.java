/*
 * Shows a list of six built-in recommendation entries between an inflated header and footer, with
 * a select-all toggle in the footer. onCreate runs four steps in order: inflate the views, attach
 * the header and footer, fill the bean list, then build and set the adapter. Header and footer are
 * added before the adapter is set, and the list is filled before the adapter copies it. The
 * select-all toggle flips a flag, swaps the footer image, and sets every bean's status and every
 * row image through the adapter.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction;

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

public class ConstructionNo6 extends AppCompatActivity {

    /**
     * Owns the beans whose status flags the select-all loops change; the adapter's copy points to
     * these same objects.
     */
    private List<RecommendBean> recommendBeanList = new ArrayList<>();
    /**
     * Reused as a scratch reference while the list is filled, so afterwards it points to the last
     * entry, id "6".
     */
    private RecommendBean recommendBean;
    private RecommendAdapter mAdapter;
    private ListView mlistView;
    private View vHead, vFoot;
    private ImageView all_img;
    /**
     * Tracks the select-all state; it starts false to match the false status that initDate gives
     * every entry.
     */
    private boolean all_bool = false;
    private String Select_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_no6);
        initView();
        setView();
        initDate();
        setDate();
    }

    /**
     * The adapter gets a new ArrayList that holds the same bean objects. Status changes on a bean
     * reach both lists, but beans added to recommendBeanList later would not reach the adapter.
     */
    private void setDate() {
        mAdapter = new RecommendAdapter(this, new ArrayList<Recomman1Beans.DataBean>(recommendBeanList));
        mAdapter.notifyDataSetChanged();
        mlistView.setAdapter(mAdapter);
    }

    /**
     * Builds six entries with ids "1" to "6"; sf cycles "0", "1", "2" twice, and every status
     * starts false.
     */
    private void initDate() {
        recommendBean = new RecommendBean();
        recommendBean.setId("1");
        recommendBean.setSf("0");
        recommendBean.setHead("http://images.example/image/sample.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("设计师");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("0");
        recommendBeanList.add(recommendBean);
        recommendBean = new RecommendBean();
        recommendBean.setId("2");
        recommendBean.setSf("1");
        recommendBean.setHead("http://images.example/image/sample.jpg");
        recommendBean.setSex("女");
        recommendBean.setName("业主");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("1");
        recommendBeanList.add(recommendBean);
        recommendBean = new RecommendBean();
        recommendBean.setId("3");
        recommendBean.setSf("2");
        recommendBean.setHead("http://images.example/image/sample.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("商家");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("2");
        recommendBeanList.add(recommendBean);
        recommendBean = new RecommendBean();
        recommendBean.setId("4");
        recommendBean.setSf("0");
        recommendBean.setHead("http://images.example/image/sample.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("设计师");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("3");
        recommendBeanList.add(recommendBean);
        recommendBean = new RecommendBean();
        recommendBean.setId("5");
        recommendBean.setSf("1");
        recommendBean.setHead("http://images.example/image/sample.jpg");
        recommendBean.setSex("女");
        recommendBean.setName("业主");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("2");
        recommendBeanList.add(recommendBean);
        recommendBean = new RecommendBean();
        recommendBean.setId("6");
        recommendBean.setSf("2");
        recommendBean.setHead("http://images.example/image/sample.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("商家");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("1");
        recommendBeanList.add(recommendBean);
    }

    /**
     * Must run before setDate sets the adapter, since the header and footer are attached to the
     * ListView here.
     */
    private void setView() {
        mlistView.addHeaderView(vHead);
        mlistView.addFooterView(vFoot);
    }

    private void initView() {
        vHead = View.inflate(this, R.layout.recommend_head, null);
        vFoot = View.inflate(this, R.layout.recommend_foot, null);
        // The select-all image lives in the inflated footer, not in the activity layout, so it is
        // looked up on vFoot.
        all_img = (ImageView) vFoot.findViewById(R.id.select_all);
        mlistView = (ListView) findViewById(R.id.list_view);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                //退出
                finish();
                break;
            case R.id.select_all:
                // The first tap sets the flag to true, shows the jia_yi image and selects every
                // entry; the next tap reverses all three.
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
            default:
                break;
        }
    }

    /**
     *全选
     */
    public void setAllTrue() {
        // The same index i picks both the row image and the bean, so the adapter's image list must
        // hold an entry for each bean, in the same order; otherwise get(i) throws.
        for (int i = 0; i < recommendBeanList.size(); i++) {
            mAdapter.getAllImg().get(i).setImageResource(R.mipmap.whether_budget_jia_yi);
            recommendBeanList.get(i).setStatus(true);
        }
    }
    /**
     *全不选
     */
    public void setAllFales() {
        // Mirrors setAllTrue with the unselected image and a false status, under the same index
        // rule.
        for (int i = 0; i < recommendBeanList.size(); i++) {
            mAdapter.getAllImg().get(i).setImageResource(R.mipmap.whether_budget_jia_wei);
            recommendBeanList.get(i).setStatus(false);
        }
    }
}
