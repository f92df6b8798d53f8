/*
 * Shows a recommendation list of six hard-coded RecommendBean entries, with a header view above it
 * and a footer that holds a select-all image. onCreate runs a fixed order. initView inflates the
 * header and footer and finds the list, setView attaches them, initDate fills recommendBeanList,
 * and setDate builds a RecommendAdapter from a new ArrayList made from that list. Tapping
 * select_all flips all_bool, and setAllTrue or setAllFales then sets every entry's status and the
 * image at the same index in the adapter's getAllImg() list.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business;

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

/**
 * 第六题
 */

public class BusinessNo6 extends AppCompatActivity {
    private ListView mlistView;
    private View vHead,vFoot;
    private RecommendAdapter mAdapter;
    private ImageView all_img;
    /**
     * Tracks the select-all state. It starts false, matching initDate setting every entry's status
     * to false.
     */
    private boolean all_bool=false;
    private String Select_str;
    /**
     * Holds the row data. setAllTrue and setAllFales change the status of these entries by index.
     */
    private List<RecommendBean> recommendBeanList = new ArrayList<>();
    /**
     * A scratch reference reused by initDate. Each block assigns a new object before adding it, so
     * the list ends up with six separate entries, and this field keeps the last one.
     */
    private RecommendBean recommendBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_no6);
        // initView must come first, because setView needs mlistView, vHead and vFoot. setView runs
        // before setDate, so the header and footer are added before setAdapter, which older
        // ListView versions require.
        initView();
        setView();
        initDate();
        setDate();
    }

    private void setDate() {
        // The adapter is built from recommendBeanList, so initDate has to fill that list before
        // this runs.
        mAdapter=new RecommendAdapter(this, new ArrayList<Recomman1Beans.DataBean>(recommendBeanList));
        mAdapter.notifyDataSetChanged();
        mlistView.setAdapter(mAdapter);
    }

    private void initDate() {
        recommendBean=new RecommendBean();
        recommendBean.setId("1");
        recommendBean.setSf("4");
        recommendBean.setHead("http://www.images.example/image/bd17721440.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("施工队");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("0");
        recommendBeanList.add(recommendBean);

        recommendBean=new RecommendBean();
        recommendBean.setId("2");
        recommendBean.setSf("0");
        recommendBean.setHead("http://www.images.example/image/bd17721440.jpg");
        recommendBean.setSex("女");
        recommendBean.setName("设计师");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("1");
        recommendBeanList.add(recommendBean);

        recommendBean=new RecommendBean();
        recommendBean.setId("3");
        recommendBean.setSf("1");
        recommendBean.setHead("http://www.images.example/image/bd17721440.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("业主");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("2");
        recommendBeanList.add(recommendBean);

        recommendBean=new RecommendBean();
        recommendBean.setId("4");
        recommendBean.setSf("4");
        recommendBean.setHead("http://www.images.example/image/bd17721440.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("施工队");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("3");
        recommendBeanList.add(recommendBean);

        recommendBean=new RecommendBean();
        recommendBean.setId("5");
        recommendBean.setSf("0");
        recommendBean.setHead("http://www.images.example/image/bd17721440.jpg");
        recommendBean.setSex("女");
        recommendBean.setName("设计师");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("2");
        recommendBeanList.add(recommendBean);

        recommendBean=new RecommendBean();
        recommendBean.setId("6");
        recommendBean.setSf("1");
        recommendBean.setHead("http://www.images.example/image/bd17721440.jpg");
        recommendBean.setSex("男");
        recommendBean.setName("业主");
        recommendBean.setContext("软装设计|室内设计|工装设计");
        recommendBean.setStatus(false);
        recommendBean.setRz_status("1");
        recommendBeanList.add(recommendBean);
    }

    private void setView() {
        mlistView.addHeaderView(vHead);
        mlistView.addFooterView(vFoot);
    }

    private void initView() {
        vHead= View.inflate(this,R.layout.recommend_head,null);
        vFoot=View.inflate(this,R.layout.recommend_foot,null);
        // select_all is inside the inflated footer, not the activity layout, so it has to be
        // looked up on vFoot.
        all_img=(ImageView)vFoot.findViewById(R.id.select_all);
        mlistView=(ListView)findViewById(R.id.list_view);
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.select_all:
                // Flips all_bool and the footer image together, then applies the new state to
                // every row.
                if(all_bool){
                    all_bool=false;
                    all_img.setImageResource(R.mipmap.whether_budget_jia_wei);
                    setAllFales();
                }else {
                    all_bool=true;
                    all_img.setImageResource(R.mipmap.whether_budget_jia_yi);
                    setAllTrue();
                }
                break;
            case R.id.lets_go_btn:
                Toast.makeText(this,Select_str,Toast.LENGTH_SHORT).show();
                break;
            default:break;
        }
    }

    /**
     * 选择所有
     */
    public void setAllTrue(){
        // Walks the data list by index and uses the same index into the adapter's getAllImg()
        // list. That list must therefore have an entry for each position up to
        // recommendBeanList.size()-1, in the same order.
        for(int i=0;i<recommendBeanList.size();i++){
            mAdapter.getAllImg().get(i).setImageResource(R.mipmap.whether_budget_jia_yi);
            recommendBeanList.get(i).setStatus(true);
        }
    }

    /**
     * 取消选择所有
     */
    public void setAllFales(){
        // Mirror of setAllTrue: it uses the unselected image and status false, with the same index
        // pairing.
        for(int i=0;i<recommendBeanList.size();i++){
            mAdapter.getAllImg().get(i).setImageResource(R.mipmap.whether_budget_jia_wei);
            recommendBeanList.get(i).setStatus(false);
        }
    }
}
