/*
 * Pulses three ring images in turn and fades the title in and out, then shows entries fetched from
 * Contants.RECOMMENDUSER as cards placed one by one at random spots. Once the POST ends, position
 * computes nine grid points and a background thread builds a card every 1.5 seconds. Each card is
 * handed to the main-thread handler, which attaches it to desk. The ring pulse runs through the
 * same handler: each ring start schedules message 0 one second later, and that message restarts
 * the ring at the head of circles. Tapping a card opens DesignerDetails, SGDDetails or
 * ShowAdActivity according to the card's sid, and onDestroy stops the card thread.
 */
package com.example.administrator.jiafaner.Me.release.owner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.BascActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.Point;
import com.example.administrator.jiafaner.entity.Recomman1Beans;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MatchingActivity extends BascActivity implements Animation.AnimationListener{

    private MyApplication mApp = MyApplication.getApplication();
    private RelativeLayout desk;
    private ImageView circle_a,circle_b,circle_c;
    private TextView title;
    /**
     * Holds the ring order for the pulse: the head is the next ring to restart, and each restarted
     * ring moves to the tail.
     */
    private LinkedList<ImageView> circles;
    /**
     * Screen width in pixels, read in initView and used by position to size the grid.
     */
    private int width;
    /**
     * Holds the nine card positions filled by position; the card loop stops when it runs out of
     * them.
     */
    private List<Point> points;
    /**
     * Entries from the response; stays null if the request did not succeed, which ends the card
     * loop before it posts anything.
     */
    private List<Recomman1Beans.DataBean> list;
    /**
     * Number of cards attached so far; the thread starts counting from it, and only the handler
     * increments it.
     */
    private int index=0;
    /**
     * Cleared in onDestroy so that the card loop ends at its next condition check.
     */
    private boolean isLoop=true;
    private Thread thread;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);
        points = new ArrayList<>();
        initView();
        // initView must run first because it sets width, which position needs once the response
        // arrives.
        getNetData();
    }

    private void initView() {
        desk = (RelativeLayout) findViewById(R.id.desk);
        title = (TextView) findViewById(R.id.flash_title);
        circle_a = (ImageView) findViewById(R.id.circle_1);
        circle_b = (ImageView) findViewById(R.id.circle_2);
        circle_c = (ImageView) findViewById(R.id.circle_3);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        circles = new LinkedList<>();
        // The rings are queued c, b, a so that circle_a, at the tail, starts first; each later
        // ring is taken from the head, giving the order a, c, b, repeating.
        circles.add(circle_c);
        circles.add(circle_b);
        circles.add(circle_a);
        ImageView last = circles.getLast();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
        animation.setAnimationListener(this);
        // Starting one ring is enough: onAnimationStart schedules the next ring, so the three
        // rings keep cycling through the handler.
        last.startAnimation(animation);
        width = getResources().getDisplayMetrics().widthPixels;
        // With REVERSE the title fades from full to 30% opacity and back, one second each way.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        title.startAnimation(alphaAnimation);

    }

    /**
     * Posts uid and mcode from MyApplication; on success the response is parsed with Gson into
     * Recomman1Beans.
     */
    private void getNetData() {
        RequestParams params = new RequestParams(Contants.RECOMMENDUSER);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("aaa",result);
                Gson gson = new Gson();
                Recomman1Beans beans = gson.fromJson(result, Recomman1Beans.class);
                list = beans.getData();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // position and addItem run here rather than in onSuccess so that they follow any
                // outcome; after a failure list is still null and the thread posts no cards.
                position();
                addItem();
            }
        });
    }

    private void addItem() {
        // Cards are built off the main thread with a 1.5-second pause before each one, so they
        // appear one at a time without blocking the screen.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // points holds nine positions, so next must stay below points.size() for points.get.
                int next = index;
                while (list != null && next < list.size() && next < points.size() && isLoop){
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from onDestroy ends the loop while it is paused.
                        break;
                    }
                    // Guards the reads below against the end of the list.
                    if (next >= list.size()) break;
                    // inflaterView binds the picture and label through runOnUiThread, so that
                    // binding happens on the main thread even though the view is created here.
                    final View view = inflaterView(list.get(next));
                    Point point = points.get(next);
                    Log.e("aaa",point.getX()+"---"+point.getY());
                    // The grid point becomes the card's top-left offset inside desk.
                    view.setX(point.getX());
                    view.setY(point.getY());
                    Message message = new Message();
                    message.what = 1;
                    message.obj = view;
                    // index is advanced by the handler once the view is attached; next advances
                    // here so each card is posted once.
                    handler.sendMessage(message);
                    next++;

                }
            }
        });
        thread.start();
    }

    /**
     * Returns n distinct random ints, or null when n exceeds max - min + 1 or max is below min; a
     * duplicate draw is simply retried. Because each draw is (int)(random * (max - min)) + min,
     * values fall from min to max - 1. For example, randomCommon(0,10,9) picks 9 distinct values
     * from 0..9, leaving exactly one out.
     */
    public int[] randomCommon(int min, int max, int n) {
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[n];

        int count = 0;
        while(count < n) {
            int num = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            for (int j = 0; j < count; j++) {
                if(num == result[j]){
                    flag = false;
                    break;
                }
            }
            if(flag){
                result[count] = num;
                count++;
            }
        }
        return result;
    }

    /**
     * Created on the main thread, so both messages run there: 0 advances the ring cycle and 1
     * attaches a finished card.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Moves the head ring to the tail, makes it visible again in case
                    // onAnimationEnd hid it, and restarts its scale animation with this activity
                    // as listener, which keeps the chain going.
                    final ImageView first = circles.getFirst();
                    circles.remove(first);
                    circles.add(first);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            first.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(MatchingActivity.this, R.anim.scale_anim);
                            // ZORDER_TOP draws the restarted ring above the others.
                            animation.setZAdjustment(Animation.ZORDER_TOP);
                            animation.setAnimationListener(MatchingActivity.this);
                            first.startAnimation(animation);
                        }
                    });
                    break;
                case 1:
                    View view = (View) msg.obj;
                    // Cards are added to desk only here, on the main thread, and index counts
                    // them.
                    desk.addView(view);
                    index++;
                    break;
            }
        }
    };
    /**
     * Splits the width into column steps for x and smaller steps for y. It then draws 9 distinct
     * column indexes and 9 distinct row indexes and pairs them by order, so no two cards share a
     * column or a row. For example, at 1080 px and density 3: padding is 90 and marginH is 135, so
     * marginW is (1080-180)/9 = 100 and marginB is (1080-270)/9 = 90. x then runs 0..900, and y,
     * with inty 5..14 shifted down by 5, runs 0..810.
     */
    private void position() {



        int padding=dpToPx(30);
        int marginH=dpToPx(45);
        int marginW = (width-padding*2)/9;
        int marginB = (width-marginH*2)/9;

        int[] intx = randomCommon(0,10,9);
        int[] inty = randomCommon(5,15,9);
        for (int i =0;i<intx.length;i++){
            points.add(new Point(intx[i]*marginW,(inty[i]-5)*marginB));
        }

    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel; for example, 30 dp at density 3 is
     * (int)(90.5) = 90.
     */
    private int dpToPx(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Each ring start posts message 0 one second later; that message starts the next ring, whose
     * start posts the following one, so the pulse needs no separate timer.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        handler.sendMessageDelayed(handler.obtainMessage(0),1000);
    }

    /**
     * Hides the ring currently at the tail of circles; message 0 makes a ring visible again when
     * it restarts.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        circles.getLast().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isLoop and the interrupt together stop the thread whether it is checking the loop
        // condition or sleeping.
        isLoop=false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Builds an unattached card for one entry. Glide loads the picture from Contants.imgUrl plus
     * the entry's headpic and shows it as a circle, the label is chosen by sid, and a click opens
     * the page for that sid. A sid other than "0", "4" or "2" leaves the label unset and the card
     * inert on tap.
     */
    private View inflaterView(final Recomman1Beans.DataBean bean) {
        LayoutInflater inflater = LayoutInflater.from(MatchingActivity.this);
        // Inflated with no parent; desk applies its default layout params when the handler adds
        // the card.
        final View inflate = inflater.inflate(R.layout.item_matching, null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final ImageView imageView = (ImageView) inflate.findViewById(R.id.head);
                TextView tv = (TextView) inflate.findViewById(R.id.type);
                Glide.with(MyApplication.getContext()).load(Contants.imgUrl+bean.getHeadpic()).asBitmap()
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });


                switch (bean.getSid()){
                    case "0":
                        tv.setText("设计师");
                        break;
                    case "4":
                        tv.setText("施工队");
                        break;
                    case "2":
                        tv.setText("商家");
                        break;
                }
            }
        });
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sid = bean.getSid();
                switch (sid){
                    case "0":
                        Intent intent = new Intent(MatchingActivity.this, DesignerDetails.class);
                        intent.putExtra("id",bean.getId());
                        intent.putExtra("uid",bean.getUid());
                        startActivity(intent);
                        break;
                    case "4":
                        Intent intent1 = new Intent(MatchingActivity.this, SGDDetails.class);
                        intent1.putExtra("id",bean.getId());
                        intent1.putExtra("uid",bean.getUid());
                        startActivity(intent1);
                        break;
                    case "2":
                        // sid "2" passes a Bundle in which "mid" is the uid held by MyApplication
                        // and "uid" is the entry's uid; the other cases pass id and uid as plain
                        // extras.
                        Intent intent2 = new Intent(MatchingActivity.this, ShowAdActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mid", mApp.getUid());
                        bundle.putString("uid", bean.getUid());

                        intent2.putExtras(bundle);
                        startActivity(intent2);
                        break;
                }

            }
        });
        return inflate;
    }
}
