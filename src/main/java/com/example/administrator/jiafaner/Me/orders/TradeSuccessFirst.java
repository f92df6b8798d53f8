/*
 * Shows one line item of an order, filled only from the launching Intent's string extras, with no
 * network call of its own. onCreate runs getIntentData to copy the extras into the bound views,
 * then initEvent to make the back icon close the page. The extras come from WatchMyOrderS: its
 * item click sends projectName as the order's sid, money as the item amount, and headPic already
 * prefixed with the image base URL, so it is loaded as given.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

public class TradeSuccessFirst extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.headPicInOrderDetail)
    ImageView mHeadPicInOrderDetail;
    @BindView(R.id.nameInOrderDetail)
    TextView mNameInOrderDetail;
    @BindView(R.id.typeInMyOrder)
    TextView mTypeInMyOrder;
    @BindView(R.id.judgeSexInMyOrder)
    ImageView mJudgeSexInMyOrder;
    @BindView(R.id.backInMyOrderDetail)
    ImageView mBackInMyOrderDetail;
    @BindView(R.id.projectName)
    TextView mProjectName;
    @BindView(R.id.projecNametInMyOrder)
    TextView mProjecNametInMyOrder;
    @BindView(R.id.typeNameInMyOrder)
    TextView mTypeNameInMyOrder;
    @BindView(R.id.areaInMyOrder)
    TextView mAreaInMyOrder;
    @BindView(R.id.styleNameInMyOrder)
    TextView mStyleNameInMyOrder;
    @BindView(R.id.descriptionInMyOrder)
    EditText mDescriptionInMyOrder;


    @Override
    public int getContentViewId() {
        return R.layout.activity_trade_success_first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls dereference the bound view fields, so those fields must already be set when
        // they run.
        getIntentData();
        initEvent();
    }

    private void initEvent() {
        mBackInMyOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // projectName holds the sid sent by WatchMyOrderS; "0" picks the first label, any other
        // value the second. A missing extra makes equals throw here, and the same holds for sex
        // below.
        if (intent.getStringExtra("projectName").equals("0")) {
            mProjectName.setText("项目风格");
        } else {
            mProjectName.setText("承包类型");
        }
        mProjecNametInMyOrder.setText(intent.getStringExtra("title"));
        mTypeNameInMyOrder.setText(intent.getStringExtra("type"));
        mAreaInMyOrder.setText(intent.getStringExtra("area"));
        mStyleNameInMyOrder.setText(intent.getStringExtra("style"));
        mDescriptionInMyOrder.setText(intent.getStringExtra("description"));
        // money must be a numeric string: "1200.5" parses to 1200.5f before it goes to
        // DH.formatTosepara, while a null or non-numeric extra throws from onCreate.
        mMoney.setText(DH.formatTosepara(Float.parseFloat(intent.getStringExtra("money"))));
        mTitle.setText(intent.getStringExtra("moneyName"));

        Glide.with(this).load(intent.getStringExtra("headPic")).
                transform(new GlideCircleTransform(this)).
                into(mHeadPicInOrderDetail);
        mNameInOrderDetail.setText(intent.getStringExtra("name"));
        // Joins title and type with " - ", so "A" and "B" show as "A - B", the same text
        // WatchMyOrderS puts in its header.
        mTypeInMyOrder.setText(intent.getStringExtra("title") + " - " + intent.getStringExtra("type"));
        if (intent.getStringExtra("sex").equals("男")) {
            mJudgeSexInMyOrder.setImageResource(R.mipmap.headxb_nan);
        } else {
            mJudgeSexInMyOrder.setImageResource(R.mipmap.headxb_nv);
        }
        // Not focusable, so the description EditText cannot take focus or typing and only shows
        // the text.
        mDescriptionInMyOrder.setFocusable(false);
    }
}
