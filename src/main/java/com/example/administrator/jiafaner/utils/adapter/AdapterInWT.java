/*
 * Binds each answer in a list row for a screen hosted by a HuatiDetail activity, and wires the
 * row's actions. getView inflates or recycles a row, then fills a role label from sortid, a badge,
 * best-answer marks driven by the static HuatiDetail.markId and slock, the avatar, the text with
 * an optional reply prefix, the like and reply counts, and an optional picture. An avatar tap goes
 * through toInfo to a profile screen picked by tz. The like area posts to Contants.DZ and updates
 * the model, and the talk icon asks the server whether the user may reply. The first bind of row 0
 * starts a chain of three highlight guides, so updateData must have supplied authorHeadPic and
 * writeWT before then.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.Me.fragment.NotFB;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.CurrentEntity;
import com.example.administrator.jiafaner.entity.WTDetail;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.HuatiDetail;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.IdentityOne;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.MutiComponent;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ReplyOtherActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.google.gson.Gson;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AdapterInWT extends BaseAdapter {
    private final static String TAG = "AdapterInWT";
    /**
     * The backing rows. getCount, getView and every click listener read this list by position, so
     * updateData swaps it wholesale and then redraws.
     */
    private List<WTDetail.DataBean.AnswerBean> answer;
    /**
     * uid and mcode go with the like request and into the reply screen's bundle. id is passed on
     * as the "qid" extra when replying.
     */
    private String uid, mcode, id;
    private Context context;
    /**
     * Views owned by the host screen, targeted by the first and third guides. Only updateData
     * assigns them. shadow instead holds row 0's shadow view for the second guide.
     */
    private ImageViewPlus authorHeadPic;
    private LinearLayout writeWT,shadow;
    /**
     * Draws the floating "+1" over the tapped like area after a successful like. It is created
     * once in the constructor and reused for every row.
     */
    private GoodView goodView;
    /**
     * The same object as context, cast once. The reply flow finishes this activity after opening
     * the reply screen.
     */
    private HuatiDetail huatiDetail;

    /**
     * Broadcast action names. toInfo sends TOFINISH, and also FINISHIDENTITY when the tapped
     * author differs from IdentityOne.markId.
     */
    public static String TOFINISH = "com.tofinish";
    public static String TOREFRESH = "com.torefresh";
    public static String FINISHIDENTITY = "com.finishidentity";

    private Gson gson = new Gson();
    /**
     * Supplies the signed-in uid, mcode and sf values. These decide the best-answer button, the
     * reply permission check and the guide target of the like bonus.
     */
    private MyApplication myApplication = MyApplication.getApplication();


    /**
     * Replaces the rows and the two host views the guides highlight, then redraws. authorHeadPic
     * must be set here before row 0 is first bound while the "first_shadow"/"xq" flag is still
     * false, because getView posts the guide through it.
     */
    public void updateData(List<WTDetail.DataBean.AnswerBean> answer, ImageViewPlus authorHeadPic, LinearLayout writeWT) {
        this.answer = answer;
        this.authorHeadPic = authorHeadPic;
        this.writeWT = writeWT;
        notifyDataSetChanged();
    }

    /**
     * context must be a HuatiDetail activity. The cast in this constructor throws
     * ClassCastException otherwise, and later casts to Activity rely on it too.
     */
    public AdapterInWT(Context context, List<WTDetail.DataBean.AnswerBean> answer, String uid, String mcode, String id) {
        this.context = context;
        this.answer = answer;
        this.uid = uid;
        this.mcode = mcode;
        this.id = id;

        goodView = new GoodView(context);
        huatiDetail = (HuatiDetail) context;
    }

    @Override
    public int getCount() {
        // A null list throws here, so the adapter always needs a list, even an empty one.
        return answer.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // The row views are looked up once per inflated row and cached in a ViewHolder stored as
        // the row's tag. A recycled convertView reuses them without calling findViewById again.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_in_wt_layout, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.nameInItemWT);
            viewHolder.date = (TextView) convertView.findViewById(R.id.dateInItemWT);
            viewHolder.content = (TextView) convertView.findViewById(R.id.contentInItemWT);
            viewHolder.likeNum = (TextView) convertView.findViewById(R.id.likeInItemWT);
            viewHolder.mnum = (TextView) convertView.findViewById(R.id.mnumInItemWT);
            viewHolder.imgInItemWT = (ImageViewPlus) convertView.findViewById(R.id.imgInItemWT);
            viewHolder.replyPicInWT = (ImageView) convertView.findViewById(R.id.replyPicInWT);
            viewHolder.isDesigner = (TextView) convertView.findViewById(R.id.isDesigner);
            viewHolder.toBest = (TextView) convertView.findViewById(R.id.toBest);
            viewHolder.dianzanLayout = (LinearLayout) convertView.findViewById(R.id.dianzanLayout);
            viewHolder.bestAnswer = (LinearLayout) convertView.findViewById(R.id.bestAnswer);
            viewHolder.dianzanIcon = (ImageView) convertView.findViewById(R.id.dianzanIcon);
            viewHolder.talkIcon = (ImageView) convertView.findViewById(R.id.talkIcon);
            viewHolder.topLayout = (LinearLayout) convertView.findViewById(R.id.topLayout);
            viewHolder.isCheckedForItem = (ImageView) convertView.findViewById(R.id.isCheckedForItem);
            viewHolder.shadow = (LinearLayout) convertView.findViewById(R.id.shadow);
            viewHolder.line = convertView.findViewById(R.id.line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Maps the numeric sortid to a role label: 0, 1, 2, 3, 4 and 9 each have a label. A
        // non-numeric sortid throws NumberFormatException. Any other number leaves whatever label
        // the recycled row last showed.
        switch (Integer.parseInt(answer.get(position).getSortid())) {
            case 0:
                viewHolder.isDesigner.setText("设计师");
                break;
            case 1:
                viewHolder.isDesigner.setText("业主");
                break;
            case 2:
                viewHolder.isDesigner.setText("商家");
                break;
            case 3:
                viewHolder.isDesigner.setText("代理商");
                break;
            case 4:
                viewHolder.isDesigner.setText("施工队");
                break;
            case 9:
                viewHolder.isDesigner.setText("游客");
                break;
        }

        // An idcard of exactly "1" shows the check badge on the row. Any other value hides it,
        // which also clears the badge on a recycled row.
        if (answer.get(position).getIdcard().equals("1")) {
            viewHolder.isCheckedForItem.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isCheckedForItem.setVisibility(View.GONE);
        }

        // This branch runs when HuatiDetail.markId matches the signed-in uid. With slock "0", the
        // best-answer button is offered on every answer except the user's own. Otherwise the
        // optimal answer is marked instead.
        if (HuatiDetail.markId.equals(myApplication.getUid())) {
            if (HuatiDetail.slock.equals("0")) {
                if (!answer.get(position).getUid().equals(myApplication.getUid())) {
                    viewHolder.toBest.setVisibility(View.VISIBLE);
                    viewHolder.bestAnswer.setVisibility(View.GONE);
                } else {
                    viewHolder.toBest.setVisibility(View.GONE);
                    viewHolder.bestAnswer.setVisibility(View.GONE);
                }

                // This must come after the uid check above. An sf of "8" or "9" overrides it and
                // hides the best-answer button even on other users' answers.
                if(MyApplication.getApplication().getSf().equals("8") || MyApplication.getApplication().getSf().equals("9")) {
                    viewHolder.toBest.setVisibility(View.GONE);
                }
            } else {
                // Once slock is no longer "0", no new best answer can be picked here. The row with
                // optimal "1" gets the marker and the top_corner1 background, and the rest get
                // top_corner2.
                viewHolder.toBest.setVisibility(View.GONE);

                //将最佳答案UI的设为显示
                if (answer.get(position).getOptimal().equals("1")) {
                    viewHolder.bestAnswer.setVisibility(View.VISIBLE);
                    viewHolder.topLayout.setBackgroundResource(R.drawable.top_corner1);
                } else {
                    viewHolder.bestAnswer.setVisibility(View.GONE);
                    viewHolder.topLayout.setBackgroundResource(R.drawable.top_corner2);
                    viewHolder.isDesigner.setTextColor(context.getResources().getColor(R.color.is_designer));
                }
            }
        } else {
            // For any other viewer the best-answer button never shows. The marker and background
            // follow optimal only when slock is not "0".
            viewHolder.toBest.setVisibility(View.GONE);
            if (HuatiDetail.slock.equals("0")) {//表示该问题设置为未关闭
                viewHolder.bestAnswer.setVisibility(View.GONE);
            } else {//表示该问题已经关闭
                if (answer.get(position).getOptimal().equals("1")) {
                    viewHolder.bestAnswer.setVisibility(View.VISIBLE);
                    viewHolder.topLayout.setBackgroundResource(R.drawable.top_corner1);
                } else {
                    viewHolder.bestAnswer.setVisibility(View.GONE);
                    viewHolder.topLayout.setBackgroundResource(R.drawable.top_corner2);
                    viewHolder.isDesigner.setTextColor(context.getResources().getColor(R.color.text_color_qian));
                }
            }
        }
        // The anonymous listeners below need a final reference to capture. This copy lets them
        // reach the row's name view.
        final ViewHolder holder = viewHolder;

        // Listeners are reassigned on every bind because rows are recycled. Each click then acts
        // on the position this row currently shows, not the one it was inflated for.
        viewHolder.toBest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotFB notFB = new NotFB();
                // Passes the host activity, the row's name view, and the answer author's uid and
                // answer id to NotFB.swzj.
                notFB.swzj((Activity) context, holder.name, answer.get(position).getUid(),answer.get(position).getId());
            }
        });

        // The avatar URL is Contants.imgUrl followed by headpic, drawn through
        // GlideCircleTransform into the row's ImageViewPlus.
        Glide.with(context).load(Contants.imgUrl + answer.get(position).getHeadpic()).transform(new GlideCircleTransform(context)).into(viewHolder.imgInItemWT);
        viewHolder.name.setText(answer.get(position).getName());
        viewHolder.date.setText(answer.get(position).getDate());

        if(!TextUtils.isEmpty(answer.get(position).getReply())) {
            // The text becomes "回复 @", then the reply name, then " : ", then the content. The span
            // from index 3 to length+4 colours the "@" and the name. For reply "Tom", indices 3 to
            // 7 cover "@Tom".
            SpannableStringBuilder builder = new SpannableStringBuilder("回复 @" + answer.get(position).getReply() + " : " + answer.get(position).getContent());
            final ForegroundColorSpan btColor2 = new ForegroundColorSpan(Color.parseColor("#2F2F2F"));
            builder.setSpan(btColor2,3,answer.get(position).getReply().length()+4,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.content.setText(builder);
            // The separator line shows only for rows that carry a reply prefix.
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.content.setText(answer.get(position).getContent());
            viewHolder.line.setVisibility(View.GONE);
        }

        // lnum and rnum are shown as received. The like handler later parses lnum as an integer.
        viewHolder.likeNum.setText(answer.get(position).getLnum());
        viewHolder.mnum.setText(answer.get(position).getRnum());
        // A like value of 1 draws the filled like icon. Any other value draws the empty one.
        if (answer.get(position).getLike() == 1) {
            viewHolder.dianzanIcon.setBackgroundResource(R.drawable.like2);
        } else {
            viewHolder.dianzanIcon.setBackgroundResource(R.drawable.like1);
        }

        // A row with no indeximg hides the picture. Otherwise the thumbnail is loaded from
        // Contants.imgUrl plus indeximg.
        if (TextUtils.isEmpty(answer.get(position).getIndeximg())) {
            viewHolder.replyPicInWT.setVisibility(View.GONE);
        } else {
            viewHolder.replyPicInWT.setVisibility(View.VISIBLE);
            Glide.with(context).load(Contants.imgUrl + answer.get(position).getIndeximg()).into(viewHolder.replyPicInWT);

            viewHolder.replyPicInWT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager receives a one-item list built from limg, not the indeximg shown
                    // in the row, and opens at index 0 with "ad" set to "0".
                    ArrayList<String> keyList = new ArrayList<>();
                    keyList.add(Contants.imgUrl + answer.get(position).getLimg());
                    Intent intent_l = new Intent(context, ImagePagerActivity.class);
                    intent_l.putStringArrayListExtra("image_urls", keyList);
                    intent_l.putExtra("image_index", 0);
                    intent_l.putExtra("ad", "0");
                    context.startActivity(intent_l);
                }
            });
        }


        viewHolder.imgInItemWT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // tz picks the profile screen, and toInfo gets the same code. Values other than 0,
                // 1, 2, 4 and 9 make the tap do nothing.
                switch (answer.get(position).getTz()) {
                    case 0:
                        toInfo(0, position);
                        break;
                    case 1:
                        toInfo(1, position);
                        break;
                    case 2:
                        toInfo(2, position);
                        break;
                    case 4:
                        toInfo(4, position);
                        break;
                    case 9:
                        toInfo(9, position);
                        break;
                }
            }
        });

        viewHolder.dianzanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An answer already liked on this device only shows a toast. No request is sent,
                // so repeated taps cannot post a second like.
                if (answer.get(position).getLike() == 1) {
                    Toast.makeText(context, "你已点赞", Toast.LENGTH_SHORT).show();
                } else {
                    // The like request posts uid and mcode as body parameters and the answer id as
                    // an integer. A non-numeric answer id throws NumberFormatException inside the
                    // click before any request goes out.
                    RequestParams requestParams = new RequestParams(Contants.DZ);
                    requestParams.addBodyParameter("uid", uid);
                    requestParams.addBodyParameter("mcode", mcode);
                    requestParams.addParameter("id", Integer.parseInt(answer.get(position).getId()));
                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The model changes only on code "200". Any other code, a parse
                            // failure, an error or a cancellation leaves the like flag and count
                            // untouched.
                            CurrentEntity currentEntity = gson.fromJson(result, CurrentEntity.class);
                            if (currentEntity.getCode().equals("200")) {
                                goodView.setText("+1");
                                goodView.setTextInfo("+1", context.getResources().getColor(R.color.bd_wallet_black), 13);
                                // v is the tapped like area captured from onClick, so the "+1"
                                // animation rises from the row that was tapped.
                                goodView.show(v);

                                answer.get(position).setLike(1);
                                // The model adds one to the stored lnum: "5" becomes "6". The
                                // row is then redrawn from the model. A non-numeric lnum throws
                                // here.
                                answer.get(position).setLnum((Integer.parseInt(answer.get(position).getLnum()) + 1) + "");
                                notifyDataSetChanged();
                            }
                        }

                        // Errors and cancellation are ignored. The row keeps its unliked state, so
                        // the user can tap again.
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
            }
        });

        viewHolder.talkIcon.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                //要调用当前身份是否能回复的接口进行判断
                if (!myApplication.getSf().equals("8")&& !myApplication.getSf().equals("9")) {
                    RequestParams requestParams = new RequestParams(Contants.JUDGEPUTQUESTION);
                    requestParams.addParameter("uid", myApplication.getUid());
                    requestParams.addParameter("mcode", myApplication.getMcode());
                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject data = jsonObject.getJSONObject("data");
                                // data.qa "0" shows NotFB's not-allowed dialog anchored on the
                                // row's name. "1" opens the reply screen. Any other value does
                                // nothing, and a missing "data" or "qa" key ends in the caught
                                // JSONException.
                                switch (data.getString("qa")) {

                                    case "0":
                                        NotFB notFB = new NotFB();
                                        notFB.NotFaBu((Activity) context,holder.name);
                                        break;
                                    case "1":
                                        // The reply screen gets the adapter's uid and mcode, the
                                        // question id as qid, this answer's id as aid and its
                                        // author's name as reply. The host activity is finished
                                        // right after, so that screen replaces it.
                                        Intent intent = new Intent(context, ReplyOtherActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("uid", uid);
                                        bundle.putString("mcode", mcode);
                                        bundle.putString("qid", id);
                                        bundle.putString("aid", answer.get(position).getId());
                                        bundle.putString("reply", answer.get(position).getName());
                                        intent.putExtras(bundle);
                                        context.startActivity(intent, bundle);
                                        huatiDetail.finish();
                                        break;
                                }
                            } catch (JSONException e) {
                                // Malformed responses are only logged, and no screen opens.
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
                } else {
                    context.startActivity(new Intent(context, NewLogin.class));
                }

            }
        });

        //添加高亮引导
        if (position == 0 && !PreferenceHelper.readBoolean("first_shadow", "xq")) {
            shadow = viewHolder.shadow;

            // The flag is written before the guide is shown. Even if the guide chain never
            // completes, it is not offered again.
            PreferenceHelper.writeBoolean("first_shadow", "xq", true);
            // Posting through authorHeadPic delays the guide until after getView returns. It then
            // runs on the UI thread once the current bind has finished.
            authorHeadPic.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView1();
                }
            });
        }

        return convertView;
    }


    /**
     * First step of the guide chain. It dims the screen at alpha 150, highlights authorHeadPic
     * with corner 100 and padding 5, and blocks outside touches. Dismissing it starts
     * showGuideView2.
     */
    private void showGuideView1() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(authorHeadPic)
                .setAlpha(150)
                .setHighTargetCorner(100)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView2();
            }
        });
        builder.addComponent(new MutiComponent("xq1"));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show((Activity) context);
    }

    /**
     * Second step. It highlights row 0's shadow view, which getView stored just before posting the
     * chain. Dismissing it starts showGuideView3.
     */
    public void showGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(shadow)
                .setAlpha(150)
                .setHighTargetCorner(50)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView3();
            }
        });
        builder.addComponent(new MutiComponent("xq2"));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show((Activity) context);
    }

    //话题圈固定回话（ 跟随滑动，点我就可回复）
    private void showGuideView3() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(writeWT)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new MutiComponent("xq3"));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show((Activity) context);
    }


    /**
     * i is the tz code from the avatar click. 0, 1 and 4 open detail screens with the answer's tid
     * and uid, 2 opens ShowAdActivity with the viewer's uid as mid, and 9 opens IdentityOne with
     * the author as suid.
     */
    private void toInfo(int i, int position) {
        // When IdentityOne.isNext is set, a profile opens only if the author differs from
        // IdentityOne.markId, followed by a FINISHIDENTITY broadcast. TOFINISH is broadcast either
        // way, even when the author matches and no screen opens.
        if (IdentityOne.isNext) {//如果是二次切换身份，回复的是不同人，那么发送广播关闭IdentityOne
            if (!answer.get(position).getUid().equals(IdentityOne.markId)) {//如果要回复的不是原来的人，则发送广播来关闭加二页面
                switch (i) {
                    case 0:
                        Intent intent = new Intent(context, DesignerDetails.class);
                        intent.putExtra("id", answer.get(position).getTid());
                        intent.putExtra("uid", answer.get(position).getUid());
                        context.startActivity(intent);
                        break;
                    case 1:
                        Intent intent3 = new Intent(context, OwnerDetails.class);
                        intent3.putExtra("id", answer.get(position).getTid());
                        intent3.putExtra("uid", answer.get(position).getUid());
                        context.startActivity(intent3);
                        break;
                    case 2:
                        Intent intent1 = new Intent(context, ShowAdActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mid", myApplication.getUid());
                        bundle.putString("uid", answer.get(position).getUid());
                        intent1.putExtras(bundle);
                        context.startActivity(intent1);
                        break;
                    case 4:
                        Intent intent4 = new Intent(context, SGDDetails.class);
                        intent4.putExtra("id", answer.get(position).getTid());
                        intent4.putExtra("uid", answer.get(position).getUid());
                        context.startActivity(intent4);
                        break;
                    case 9:
                        Intent intent2 = new Intent(context, IdentityOne.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("suid", answer.get(position).getUid());
                        intent2.putExtras(bundle1);
                        context.startActivity(intent2);
                        break;
                }

                //发送广播关闭上一界面
                Intent intent4 = new Intent(FINISHIDENTITY);
                context.sendBroadcast(intent4);
            }
            //发送广播
            Intent intent3 = new Intent(TOFINISH);
            context.sendBroadcast(intent3);
        } else {
            //如果是第一次进来这个界面，且身份未曾改变过那么正常运行
            switch (i) {
                case 0:
                    Intent intent = new Intent(context, DesignerDetails.class);
                    intent.putExtra("id", answer.get(position).getTid());
                    intent.putExtra("uid", answer.get(position).getUid());
                    context.startActivity(intent);
                    break;
                case 1:
                    Intent intent3 = new Intent(context, OwnerDetails.class);
                    intent3.putExtra("id", answer.get(position).getTid());
                    intent3.putExtra("uid", answer.get(position).getUid());
                    context.startActivity(intent3);
                    break;
                case 2:
                    Intent intent1 = new Intent(context, ShowAdActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mid", myApplication.getUid());
                    bundle.putString("uid", answer.get(position).getUid());
                    Log.e("aaa","aaa");
                    intent1.putExtras(bundle);
                    context.startActivity(intent1);
                    break;
                case 4:
                    Intent intent4 = new Intent(context, SGDDetails.class);
                    intent4.putExtra("id", answer.get(position).getTid());
                    intent4.putExtra("uid", answer.get(position).getUid());
                    context.startActivity(intent4);
                    break;
                case 9:
                    Intent intent2 = new Intent(context, IdentityOne.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("suid", answer.get(position).getUid());
                    intent2.putExtras(bundle1);
                    context.startActivity(intent2);
                    break;
            }
        }
    }

    /**
     * Holds one row's child views so getView binds them without searching the layout again. An
     * instance lives as the tag of its inflated row view.
     */
    public class ViewHolder {
        private TextView name, date, content, likeNum, mnum, isDesigner, toBest, shejishiLayout;
        private LinearLayout dianzanLayout,bestAnswer,getDianZan, getPingLun,shadow;
        private ImageViewPlus imgInItemWT;
        private ImageView replyPic,replyPicInWT,isBest;
        private ImageView dianzanIcon,talkIcon,isCheckedForItem;
        private LinearLayout topLayout;

        private CheckBox mCheckBox;

        private View line;
    }

}
