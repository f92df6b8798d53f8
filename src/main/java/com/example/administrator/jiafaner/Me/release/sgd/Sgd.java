/*
 * Sets up ReleaseForm for a construction-team project. It has six text items, shows images in a
 * three-column grid, and loads through Contants.viewProject and saves through
 * Contants.CreateProject. It overrides none of the image hooks, so no extra per-image parameters
 * are sent.
 */
package com.example.administrator.jiafaner.Me.release.sgd;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.jiafaner.Me.release.ReleaseForm;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.Contants.Contants;

/**
 * 施工队发布（"pd"="1"）或编辑（"pd"="!1"，"id"）项目案例。
 */
public class Sgd extends ReleaseForm {

    public Sgd() {
        // The keys and tips pair with the views by index. sgd_stime and sgd_etime come last, so
        // they become the date fields. Edit mode is read from the pd extra.
        super(R.layout.release_sgd,
                new int[]{R.id.sgd_fs, R.id.sgd_mj, R.id.sgd_money, R.id.sgd_city, R.id.sgd_stime, R.id.sgd_etime},
                new String[]{"pattern", "mianji", "money", "city", "stime", "etime"},
                new String[]{"请填写施工方式", "请填写项目面积", "请填写项目总价", "请填写所在城市", "请选择开工时间", "请选择完工时间"},
                "pd", "案例", "请选择作品图片", Contants.viewProject, Contants.CreateProject);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // Three images per row.
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return new SgdNormalRecyclerViewAdapter(this);
    }
}
