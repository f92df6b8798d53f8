/*
 * Reuses the designer home-page form for a construction team. initForm fills three tag groups, two
 * price boxes and the experience year from intent extras, and a missing extra leaves its item
 * unset. bundle checks the price range, then packs the values under the submission keys. It
 * returns null when the check fails.
 */
package com.example.administrator.jiafaner.Me.sgdZY;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.designerZY.BJMyHomePageActivity;
import com.example.administrator.jiafaner.R;

/**
 * 创建/编辑施工队主页，表单同设计师的 BJMyHomePageActivity。SGDHomePage 编辑时带 "pd" "!1" 和
 * "zy"(ctypes)、"fs"(pattern)、"ld"(features)、"moneyl"、"moneyr"、"province"、"city"、"area"、"exper"(period)。
 * 提交内容的键名同 ConstructionNo3 发给 LocationActivity 的，由它发 CREATE_SGD_HOMEPAGE。
 */
public class NewBJSGDHomePageActivity extends BJMyHomePageActivity {

    @Override
    protected void initForm(Intent i) {
        // Tag groups are created with indexes 0 to 2. bundle later reads them back by those same
        // indexes.
        setTags(0, "工种类型", getResources().getStringArray(R.array.room_type1), i.getStringExtra("zy"), 3);
        setTags(1, "承包方式", getResources().getStringArray(R.array.room_style1), i.getStringExtra("fs"), 3);
        setTags(2, "个人亮点", new String[]{"高端大气", "精工细作", "精益求精", "物美价廉", "物超所值", "精细简约", "追求卓越", "用户至上", "工匠精神"}, i.getStringExtra("ld"), 6);
        mMoney.setHint("最低报价（元）");
        mMoney.setText(i.getStringExtra("moneyl"));
        mMoney2.setHint("最高报价（元）");
        mMoney2.setText(i.getStringExtra("moneyr"));
        // The second price box is made visible only for this form, to hold the upper bound.
        mMoney2.setVisibility(View.VISIBLE);
        setYear(i.getStringExtra("exper"));
    }

    @Override
    protected Bundle bundle() {
        String l = mMoney.getText().toString().trim();
        String r = mMoney2.getText().toString().trim();
        // Only r is tested for blankness, so l must parse as a long whenever r is filled in. For
        // example, l "500" with r "300" shows "不能小于起始价格" and returns null.
        if (r.isEmpty() || Long.parseLong(r) < Long.parseLong(l)) {
            Toast.makeText(this, r.isEmpty() ? "请填写费用" : "不能小于起始价格", Toast.LENGTH_SHORT).show();
            return null;
        }
        Bundle b = new Bundle();
        // The three tag groups go under gz, cb and advantages, by the indexes initForm gave them.
        b.putString("gz", joined(0));
        b.putString("cb", joined(1));
        b.putString("advantages", joined(2));
        b.putString("smoney", l);
        b.putString("emoney", r);
        // The year selector's chosen item is cast to String.
        b.putString("year", (String) mYear.getSelectedItem());
        b.putString("mark", "sgd");
        // Province and city are not edited on this form. They pass through from the launching
        // intent and are null when it lacks them.
        b.putString("province", getIntent().getStringExtra("province"));
        b.putString("city", getIntent().getStringExtra("city"));
        return b;
    }
}
