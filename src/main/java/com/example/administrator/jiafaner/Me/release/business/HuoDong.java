/*
 * Sets up ReleaseForm for a merchant activity: four text items in a vertical list, plus one
 * caption per image. The captions live in the static list, kept at the same index as Bimp.drr.
 * Loaded images take their server content, newly picked images start empty, and each caption is
 * sent as text{i} with the image at the same index.
 */
package com.example.administrator.jiafaner.Me.release.business;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.jiafaner.Me.release.ReleaseForm;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.Contants.Contants;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家发布（无 extra 或 "bj"="1"）或编辑（"bj"="!1"，"id"）活动。list 是每张图的说明，与 Bimp.drr 一一对应。
 */
public class HuoDong extends ReleaseForm {

    /** 每张图片的说明，与 Bimp.drr 一一对应 */
    public static List<Caption> list = new ArrayList<>();

    public HuoDong() {
        // hd_stime and hd_etime come last, so ReleaseForm attaches the date pickers to them. Edit
        // mode is read from the bj extra.
        super(R.layout.release_huodong, new int[]{R.id.hd_title, R.id.hd_content, R.id.hd_stime, R.id.hd_etime},
                new String[]{"title", "content", "stime", "etime"},
                new String[]{"请填写活动标题", "请填写活动内容", "请选择开始时间", "请选择结束时间"},
                "bj", "活动", "请选择活动图片", Contants.HDXQ, Contants.WDHD);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return new HDNormalRecyclerViewAdapter(this);
    }

    @Override
    protected void onImageLoaded(JSONObject img) {
        // ReleaseForm calls this just before appending the image URL, so caption i belongs to
        // image i.
        list.add(new Caption(img.optString("content")));
    }

    @Override
    protected void onImageAdded() {
        // onRestart calls this once per newly picked image, appending an empty caption at the end
        // of the list.
        list.add(new Caption(""));
    }

    /** 让正在输入的图片说明失去焦点，写回 list */
    @Override
    protected void beforeSave() {
        View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
    }

    @Override
    protected void addImageParams(RequestParams params, int i) {
        // Requires list to hold a caption for every index in Bimp.drr. Otherwise get throws
        // IndexOutOfBoundsException.
        params.addParameter("text" + i, list.get(i).getContent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The caption list is static, so it is emptied here along with the image state ReleaseForm
        // resets.
        list.clear();
    }

    /** 图片说明 */
    public static class Caption {
        private String content;

        public Caption(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
