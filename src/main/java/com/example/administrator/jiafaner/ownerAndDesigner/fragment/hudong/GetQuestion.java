/*
 * Turns the answer form of HuidaWTActivity into a question form by overriding its three hooks.
 * initView shows the title and reward fields, raises the image cap and asks for the coin balance.
 * buildParams adds a title check and the question fields, and onSent announces the new question
 * instead of opening a detail page.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.utils.Contants.Contants;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发起提问（HuDongFragment 打开，extras uid、mcode）：标题、内容、悬赏金币（可不填，按 0，发布时从金币中扣除，
 * 当前金币数由 GETMYCOINS 取得）和最多 3 张图片 POST 到 FaBuWT。成功后发 NewQuestion.ACTION 广播让最新问题列表重新加载，并关闭本页。
 */
public class GetQuestion extends HuidaWTActivity {

    @Override
    protected void initView(TextView title) {
        // The image cap goes up from one to three; HuidaWTActivity.onResume reads it back through
        // getNum. super.initView is not called, so its answer or reply title and hint never apply
        // here.
        mApp.setNum(3);
        title.setText("发起提问");
        mContentEt.setHint("请详细描述您的问题");
        mTitleEt.setVisibility(View.VISIBLE);
        mGoldsEt.setVisibility(View.VISIBLE);
        //当前金币数，悬赏不能超过它
        RequestParams params = new RequestParams(Contants.GETMYCOINS);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        // Only the hint depends on this request. A failed request, or a code other than "200",
        // leaves the layout's own hint, and posting stays possible either way.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    if ("200".equals(jb.getString("code"))) {
                        mGoldsEt.setHint("悬赏金币（可不填，当前" + jb.getJSONObject("data").getString("golds") + "金币）");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected RequestParams buildParams() {
        // The title is checked trimmed but sent as typed. Returning null makes onClick skip send,
        // so mSending never gets set.
        if (TextUtils.isEmpty(mTitleEt.getText().toString().trim())) {
            Toast.makeText(this, "请输入问题标题", Toast.LENGTH_SHORT).show();
            return null;
        }
        String golds = mGoldsEt.getText().toString().trim();
        RequestParams params = new RequestParams(Contants.FaBuWT);
        params.addParameter("title", mTitleEt.getText().toString());
        params.addParameter("content", mContentEt.getText().toString());
        // An empty field is sent as "0", so a question posted without a reward still carries a
        // golds value.
        params.addParameter("golds", golds.isEmpty() ? "0" : golds);
        return params;
    }

    @Override
    protected void onSent() {
        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
        // The broadcast goes out before finish so the latest-question list can reload while this
        // screen closes.
        sendBroadcast(new Intent(NewQuestion.ACTION));
        finish();
    }
}
