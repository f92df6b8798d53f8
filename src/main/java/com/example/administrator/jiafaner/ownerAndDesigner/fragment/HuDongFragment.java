/*
 * Runs a screen with a floating ask button over a header, two tab rows and a badge for pushed
 * notices. One tab row sits in the scrolling content and a pinned copy appears once the header
 * scrolls away; both switch a child frame between HotQestion and NewQuestion lists, and a third
 * tab opens MyQuestionActivity. onCreateView finds the views, wires the listeners, adds the first
 * list and posts the geometry that scroll handling needs. Scroll callbacks from the shared
 * pull-to-refresh view drive the pinned bar, the header fade and the button's slide to the
 * top-right corner, and changeUP and changeDown share the button state the other last recorded.
 * The badge count is kept in preferences and raised by onResume and by the registered receiver.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.fragment.NotFB;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.GetQuestion;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.HotQestion;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.NewQuestion;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ScrollViewListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HuDongFragment extends Fragment implements View.OnClickListener,ScrollViewListener {


    private static final String TAG = "HuDongFragment";
    private TextView tiwenBtn;
    private TextView bujuyi;
    private TextView bujuer;
    private TextView bujusan;
    private TextView diyi;
    private TextView dier;
    private TextView disan;
    /**
     * Which list tab is current: index 0 for the HotQestion tab and index 1 for the NewQuestion
     * tab. Every list switch leaves exactly one entry true, and onScrollChanged reads mark[0] to
     * re-highlight that tab on each step.
     */
    private boolean[] mark=new boolean[2];
    private TextView bujuyiOther;
    private TextView bujuerOther;
    private TextView bujusanOther;
    private TextView diyiOther;
    private TextView dierOther;
    private TextView disanOther;
    private HotQestion hotQestion;
    private NewQuestion newQuestion;
    private TextView getQuestionInHudong;
    private TextView markLayout;
    private LinearLayout markLayout2;
    private RelativeLayout markLayout3;
    /**
     * Rest position and width of the floating button, in pixels, set by doMain's posted task.
     * selectTab and the zero-offset scroll case put the button back here.
     */
    private float rawX;
    private float rawY;
    private int rawWidth;
    /**
     * Pixels of rightward travel per pixel of scroll, computed in doMain.
     */
    private float scale;
    /**
     * Header height, read once after the first layout. viewHeight1 minus viewHeight2 is the scroll
     * offset at which the pinned tab bar appears.
     */
    private int viewHeight1;
    /**
     * Static so the child lists and getPullToRefreshScrollView can reach it; it holds the scroll
     * view of the most recently created fragment view.
     */
    public static PullToRefreshScrollView scrollInHuDongFrg;
    private int viewHeight2;
    /**
     * Scroll offset at which the button first docked at the top. changeDown measures its return
     * from here when isTop is set.
     */
    private float offsetY;
    private MyApplication mApp;
    /**
     * Dp of width removed per pixel scrolled past 100, computed in doMain.
     */
    private float widthScale;
    /**
     * Button position and width recorded by the last changeUP step or docked step. changeDown
     * moves the button relative to these values, not relative to its current position.
     */
    private float secondY;
    private float secondX;
    private int secondWidth;
    /**
     * Set once the button first docks; nothing here clears it, so offsetY keeps that first docking
     * offset.
     */
    private boolean isMark=false;
    /**
     * Scroll offset of the last upward step, used by changeDown when the button had not docked.
     */
    private float markY;
    /**
     * True when the last upward step left the button docked at the top.
     */
    private boolean isTop=false;
    private TextView pushNumberInHuDong;
    /**
     * Action of the broadcast that raises the badge count.
     */
    public static String GET_FLAG_HUDONG="com.gafaer.get_flag_hudong";
    private boolean isFirst=true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Its lists are not restored from savedInstanceState: selectTab adds them anew with the
        // scroll view, and a restored one beside them would stay shown under the other tab.
        super.onCreate(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must come before initEvent because the listeners go on the views it finds. doMain
        // only posts its work, so that work runs after this method has returned.
        View view=inflater.inflate(R.layout.hudong_fragment,container,false);
        init(view);
        initEvent();
        selectTab(0);
        doMain();
        return view;
    }
    private void doMain(){
        // The posted task runs after onCreateView returns, when the main thread handles it.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Centres a 100dp-wide button: half the screen width minus 50dp.
                rawX=getActivity().getWindowManager().getDefaultDisplay().getWidth()/2.0f-DensityUtil.dip2px(getActivity(),50);
                rawY= DensityUtil.dip2px(getActivity(),190);
                Log.i("info123",rawX+","+rawY);
                Log.i("info123",getQuestionInHudong.getX()+","+getQuestionInHudong.getY());
                Log.i("info123",rawY-DensityUtil.dip2px(getActivity(),8)+"");
                rawWidth=DensityUtil.dip2px(getActivity(),100);
                // Ratio of horizontal to vertical travel: the button goes from rawX to the docked
                // x (screen width minus 70dp) while the scroll goes from 100 px to rawY minus 8dp.
                // On a 1080 px screen where 50, 70, 190 and 8 dp come to 100, 140, 380 and 16 px,
                // rawX is 440 and rawY is 380. Scale is then 500/264, about 1.89, so at scroll 364
                // changeUP gives x 440+1.89*264 = 940, exactly the docked x.
                scale=(getActivity().getWindowManager().getDefaultDisplay().getWidth()-DensityUtil.dip2px(getActivity(),70)-rawX)/(rawY-100-DensityUtil.dip2px(getActivity(),8));
                // With the same numbers 10dp is 20 px and widthScale is 50/260, about 0.19. The
                // 100dp button therefore narrows to about 50dp by the time it docks.
                widthScale=50f/(rawY-100-DensityUtil.dip2px(getActivity(),10));
            }
        });

    }

    private void initEvent() {
        bujuyi.setOnClickListener(this);
        bujuer.setOnClickListener(this);
        bujusan.setOnClickListener(this);
        bujuyiOther.setOnClickListener(this);
        bujuerOther.setOnClickListener(this);
        bujusanOther.setOnClickListener(this);
        getQuestionInHudong.setOnClickListener(this);
        scrollInHuDongFrg.setScrollViewListener(this);
        tiwenBtn.setOnClickListener(this);
        // Returning false leaves the gesture to the scroll view. On release at offset 0 the button
        // is put back at its rest place, width and long label.
        scrollInHuDongFrg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        if(scrollInHuDongFrg.getScrollY()==0){
                            getQuestionInHudong.setX(rawX);
                            getQuestionInHudong.setY(rawY);
                            getQuestionInHudong.getLayoutParams().width=rawWidth;
                            getQuestionInHudong.setText("提出问题");
                        }
                        break;
                }
                return false;
            }
        });
    }
    /**
     * Gives callers the scroll view of the last created fragment view, or null before any view
     * exists.
     */
    public static PullToRefreshScrollView getPullToRefreshScrollView(){
        return scrollInHuDongFrg;
    }

    private void init(View view) {
        tiwenBtn= (TextView) view.findViewById(R.id.tiwenBtn);
        bujuyi= (TextView) view.findViewById(R.id.bujuyi);
        bujuer= (TextView) view.findViewById(R.id.bujuer);
        bujusan= (TextView) view.findViewById(R.id.bujusan);
        diyi=(TextView) view.findViewById(R.id.diyi);
        dier= (TextView) view.findViewById(R.id.dier);
        disan= (TextView) view.findViewById(R.id.disan);
        bujuyiOther= (TextView) view.findViewById(R.id.bujuyiOther);
        bujuerOther= (TextView) view.findViewById(R.id.bujuerOther);
        bujusanOther= (TextView) view.findViewById(R.id.bujusanOther);
        diyiOther= (TextView) view.findViewById(R.id.diyiOther);
        dierOther= (TextView) view.findViewById(R.id.dierOther);
        disanOther= (TextView) view.findViewById(R.id.disanOther);
        getQuestionInHudong = (TextView) view.findViewById(R.id.getQuestionInHudong);
        markLayout = (TextView) view.findViewById(R.id.markLayout);
        markLayout2 = (LinearLayout) view.findViewById(R.id.markLayout2);
        markLayout3 = (RelativeLayout) view.findViewById(R.id.markLayout3);
        mApp = MyApplication.getApplication();
        scrollInHuDongFrg = (PullToRefreshScrollView) view.findViewById(R.id.scrollInHuDongFrg);
        pushNumberInHuDong = (TextView) view.findViewById(R.id.pushNumberInHuDong);
        // Registered on the activity here and unregistered in onDestroy.
        IntentFilter intentFilter=new IntentFilter(GET_FLAG_HUDONG);
        getActivity().registerReceiver(broadcastReceiver,intentFilter);
        getViewHeight();



    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is raised only while the app is not in the foreground and a push was flagged.
        // The flag is then cleared so the same push is not counted again. For example, with tz 2
        // and the flag set, the badge shows 3, tz becomes 3 and the flag turns false.
        if(!MyApplication.isForeground&&PreferenceHelper.readBoolean("hudong","isJPush")){
            pushNumberInHuDong.setVisibility(View.VISIBLE);
            pushNumberInHuDong.setText((PreferenceHelper.readInt("hudong","tz")+1)+"");
            PreferenceHelper.writeInt("hudong","tz",PreferenceHelper.readInt("hudong","tz")+1);
            PreferenceHelper.writeBoolean("hudong","isJPush",false);
        }
        // Shows any nonzero stored count on every resume. A zero count leaves visibility
        // unchanged; only selectTab(2) hides the badge.
        if(PreferenceHelper.readInt("hudong","tz")!=0){
            pushNumberInHuDong.setVisibility(View.VISIBLE);
            pushNumberInHuDong.setText(PreferenceHelper.readInt("hudong","tz")+"");
        }
    }

    /**
     * Counts the same way as onResume but skips the foreground check. Because it clears isJPush, a
     * push counted here is not counted again by onResume.
     */
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(PreferenceHelper.readBoolean("hudong","isJPush")){
                pushNumberInHuDong.setVisibility(View.VISIBLE);
                pushNumberInHuDong.setText((PreferenceHelper.readInt("hudong","tz")+1)+"");
                PreferenceHelper.writeInt("hudong","tz",PreferenceHelper.readInt("hudong","tz")+1);
                PreferenceHelper.writeBoolean("hudong","isJPush",false);
            }
        }
    };
    /**
     * Each listener reads its view's height on the first global layout, then removes itself so
     * later layouts leave the value alone. Until then both heights are 0.
     * removeOnGlobalLayoutListener needs API 16, hence the TargetApi mark.
     */
    private void getViewHeight() {
        markLayout3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                viewHeight1=markLayout3.getHeight();
                markLayout3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        markLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                viewHeight2=markLayout.getHeight();
                markLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both tab rows map to the same selectTab calls, so either copy gives the same state.
        switch (v.getId()){
            case R.id.bujuyi:
                selectTab(0);
                break;
            case R.id.bujuer:
                selectTab(1);
                break;
            case R.id.bujusan:
                selectTab(2);
                break;
            case R.id.bujuyiOther:
                selectTab(0);
                break;
            case R.id.bujuerOther:
                selectTab(1);
                break;
            case R.id.bujusanOther:
                selectTab(2);
                break;
            // Opens GetQuestion directly with uid and mcode, with no sf check and no server call.
            case R.id.tiwenBtn:
                Intent intent1=new Intent(getActivity(),GetQuestion.class);
                Bundle bundle1=new Bundle();
                bundle1.putString("uid",mApp.getUid());
                bundle1.putString("mcode",mApp.getMcode());
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.getQuestionInHudong:
                // Accounts with sf 8 or 9 go to NewLogin. Others post uid and mcode to
                // JUDGEPUTQUESTION and act on the qa field of the reply's data object.
                if(!mApp.getSf().equals("8")&&!mApp.getSf().equals("9")){
                    RequestParams requestParams=new RequestParams(Contants.JUDGEPUTQUESTION);
                    requestParams.addParameter("uid",mApp.getUid());
                    requestParams.addParameter("mcode",mApp.getMcode());
                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The reply can arrive after the fragment has left its activity;
                            // returning here keeps it from starting anything with a null context.
                            if (getActivity() == null) return;
                            try {
                                JSONObject object=new JSONObject(result);
                                JSONObject jo=object.getJSONObject("data");
                                String qa=jo.getString("qa");
                                // qa 0 runs NotFB.NotFaBu with the first tab view and qa 1 opens
                                // GetQuestion. Any other value becomes NotFB's task id, but only
                                // for sf 1 accounts; other accounts see no response.
                                switch (qa){
                                    case "0":
                                        NotFB notFB=new NotFB();
                                        notFB.NotFaBu(getActivity(),bujuyi);
                                        break;
                                    case "1":
                                        Intent intent=new Intent(getActivity(),GetQuestion.class);
                                        Bundle bundle=new Bundle();
                                        bundle.putString("uid",mApp.getUid());
                                        bundle.putString("mcode",mApp.getMcode());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        break;
                                    default:
                                        if(mApp.getSf().equals("1")){
                                            NotFB notFB1=new NotFB();
                                            notFB1.setTaskId(qa);
                                            notFB1.NotFaBu(getActivity(),bujuyi);
                                        }
                                        break;
                                }

                            } catch (JSONException e) {
                                // A reply without data or qa only prints the trace, so the tap has
                                // no visible effect.
                                e.printStackTrace();
                            }
                        }

                        // Errors, cancels and completion are all ignored, so a failed request
                        // leaves the screen as it was.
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
                }else{
                    startActivity(new Intent(getContext(), NewLogin.class));
                }


                break;
        }
    }

    /**
     * Cases 0 and 1 add a new instance on every call, after hiding the current ones and removing
     * the one they replace, so its list loads anew and takes the shared scroll view's pulls. Cases 3
     * and 4 add only when none exists and otherwise show the existing one. Case 2 changes no tab
     * and commits an empty transaction.
     */
    private void selectTab(int i) {
        FragmentManager fragmentManager=getChildFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        switch (i){
            case 0:
                // Moves the button back to its rest coordinates but leaves its width and label as
                // they are.
                getQuestionInHudong.setX(rawX);
                getQuestionInHudong.setY(rawY);
                mark[0]=true;
                mark[1]=false;
                hideFragment(fragmentTransaction);
                if(hotQestion!=null){
                    fragmentTransaction.remove(hotQestion);
                }
                    hotQestion=HotQestion.getInstance(scrollInHuDongFrg);
                    fragmentTransaction.add(R.id.frameLayoutInHuDongFrg,hotQestion);
                // Highlights tab i in both rows.
                selectLine(i);
                break;
            case 1:
                getQuestionInHudong.setX(rawX);
                getQuestionInHudong.setY(rawY);
                mark[0]=false;
                mark[1]=true;
                hideFragment(fragmentTransaction);
                if(newQuestion!=null){
                    fragmentTransaction.remove(newQuestion);
                }
                    newQuestion=NewQuestion.getInstance(scrollInHuDongFrg);
                    fragmentTransaction.add(R.id.frameLayoutInHuDongFrg,newQuestion);
                selectLine(i);
                break;
            // Cases 3 and 4 highlight tabs 0 and 1, the same as cases 0 and 1.
            case 3:
                getQuestionInHudong.setX(rawX);
                getQuestionInHudong.setY(rawY);
                mark[0]=true;
                mark[1]=false;
                hideFragment(fragmentTransaction);
                if(hotQestion==null){
                    hotQestion=HotQestion.getInstance(scrollInHuDongFrg);
                    fragmentTransaction.add(R.id.frameLayoutInHuDongFrg,hotQestion);
                }else{
                    fragmentTransaction.show(hotQestion);
                }
                selectLine(0);
                break;
            case 4:
                getQuestionInHudong.setX(rawX);
                getQuestionInHudong.setY(rawY);
                mark[0]=false;
                mark[1]=true;
                hideFragment(fragmentTransaction);
                if(newQuestion==null){
                    newQuestion=NewQuestion.getInstance(scrollInHuDongFrg);
                    fragmentTransaction.add(R.id.frameLayoutInHuDongFrg,newQuestion);
                }else{
                    fragmentTransaction.show(newQuestion);
                }
                selectLine(1);
                break;
            case 2:
                if(!mApp.getSf().equals("8")&&!mApp.getSf().equals("9")){
                    Intent intent=new Intent(getActivity(),MyQuestionActivity.class);
                    startActivity(intent);
                    // Opening the user's own questions resets the badge count to zero and hides
                    // the badge.
                    PreferenceHelper.writeInt("hudong","tz",0);
                    pushNumberInHuDong.setVisibility(View.GONE);

                }else{
                    startActivity(new Intent(getActivity(),NewLogin.class));
                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * hideLine resets every tab first. The chosen tab then gets the theme underline, theme colour
     * and 15 sp text in both rows. Any index other than 0 or 1 leaves all tabs unselected, and the
     * third tab's underline is never set here.
     */
    private void selectLine(int i) {
        hideLine();
        switch (i){
            case 0:
                diyi.setBackgroundResource(R.color.colorTheme);
                bujuyi.setTextSize(15);
                bujuyi.setTextColor(getResources().getColor(R.color.colorTheme));
                diyiOther.setBackgroundResource(R.color.colorTheme);
                bujuyiOther.setTextSize(15);
                bujuyiOther.setTextColor(getResources().getColor(R.color.colorTheme));
                break;
            case 1:
                dier.setBackgroundResource(R.color.colorTheme);
                bujuer.setTextSize(15);
                bujuer.setTextColor(getResources().getColor(R.color.colorTheme));
                dierOther.setBackgroundResource(R.color.colorTheme);
                bujuerOther.setTextSize(15);
                bujuerOther.setTextColor(getResources().getColor(R.color.colorTheme));
                break;
        }
    }

    /**
     * Unselected tabs get 13 sp text and a transparent underline. The in-content row and the
     * pinned row use different unselected text colours.
     */
    private void hideLine() {
        bujuyi.setTextSize(13);
        bujuer.setTextSize(13);
        bujusan.setTextSize(13);
        bujuyi.setTextColor(getResources().getColor(R.color.zishiqicolor));
        bujuer.setTextColor(getResources().getColor(R.color.zishiqicolor));
        bujusan.setTextColor(getResources().getColor(R.color.zishiqicolor));
        diyi.setBackgroundResource(R.color.transparent);
        dier.setBackgroundResource(R.color.transparent);
        disan.setBackgroundResource(R.color.transparent);
        bujuyiOther.setTextSize(13);
        bujuerOther.setTextSize(13);
        bujusanOther.setTextSize(13);
        bujuyiOther.setTextColor(getResources().getColor(R.color.province_line_border));
        bujuerOther.setTextColor(getResources().getColor(R.color.province_line_border));
        bujusanOther.setTextColor(getResources().getColor(R.color.province_line_border));
        diyiOther.setBackgroundResource(R.color.transparent);
        dierOther.setBackgroundResource(R.color.transparent);
        disanOther.setBackgroundResource(R.color.transparent);
    }

    /**
     * Only adds hide operations for whichever lists exist; the caller commits the transaction.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if(hotQestion!=null){
            fragmentTransaction.hide(hotQestion);
        }
        if(newQuestion!=null){
            fragmentTransaction.hide(newQuestion);
        }
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Past the threshold the header has scrolled away: the pinned bar shows and the button
        // docks 70dp from the right edge and 8dp from the top, 50dp wide, with its short label.
        // Before both heights are measured the threshold is 0, so any offset of 0 or more lands
        // here.
        if(y>=(viewHeight1-viewHeight2)){
            markLayout2.setVisibility(View.VISIBLE);
            markLayout.setAlpha(1.0f);
            tiwenBtn.setAlpha(1.0f);
            getQuestionInHudong.setX(getActivity().getWindowManager().getDefaultDisplay().getWidth()-DensityUtil.dip2px(getActivity(),70));
            getQuestionInHudong.setY(DensityUtil.dip2px(getActivity(),8));
            getQuestionInHudong.getLayoutParams().width= DensityUtil.dip2px(getActivity(),50);
            getQuestionInHudong.setText("提问");
            secondX=getQuestionInHudong.getX();
            secondY=getQuestionInHudong.getY();
            // getWidth returns the width from the last layout, not the 50dp just written to the
            // layout params.
            secondWidth=getQuestionInHudong.getWidth();

        }else{
            // An unchanged offset is treated as upward movement.
            if(y>=oldy){
                changeUP(y);
            }else{
                changeDown(y);
            }
            // Reached only below a positive threshold. The header fades in with scroll: with a
            // threshold of 400 px and y 100, alpha is 0.25.
            markLayout.setAlpha((float)y/(viewHeight1-viewHeight2));
            // The ask button is hidden through alpha only, while the pinned bar is gone.
            tiwenBtn.setAlpha(0);
            markLayout2.setVisibility(View.GONE);
            // Re-applies the current tab's highlight on every step, taken from mark rather than
            // from any view.
            if(mark[0]){
                selectLine(0);

            }else{
                selectLine(1);
            }
            // At offset 0 the button returns fully to its rest place and width, with the long
            // label.
            if(y==0){
                getQuestionInHudong.setX(rawX);
                getQuestionInHudong.setY(rawY);
                getQuestionInHudong.getLayoutParams().width=rawWidth;
                getQuestionInHudong.setText("发起提问");
            }
        }
    }

    /**
     * Acts only while the offset is at or below offsetY; above it the button keeps the place it
     * had. The return distance is counted from offsetY if the button had docked, and from markY
     * otherwise.
     */
    private void changeDown(int y) {
        if(y<=offsetY){
            // This branch covers a button still at or right of rawX and at least 100 px above
            // rawY. It slides left by scale per pixel, down one pixel per pixel, and grows by
            // widthScale dp per pixel.
            if(getQuestionInHudong.getX()>=rawX&&getQuestionInHudong.getY()<=(rawY-100)){
                getQuestionInHudong.setText("发起提问");
                if(isTop){
                    // With secondX 940, secondY 16, offsetY 364 and y 300, x becomes 940-64*1.89,
                    // about 819, y becomes 80, and width grows by about 12dp. Once the slide would
                    // pass rawX, x is clamped at rawX.
                    if((secondX-(offsetY-y)*scale)<=rawX){
                        getQuestionInHudong.setX(rawX);
                    }
                    else{
                        getQuestionInHudong.setX(secondX-(offsetY-y)*scale);
                    }
                    getQuestionInHudong.setY(secondY+(offsetY-y));
                    getQuestionInHudong.getLayoutParams().width=secondWidth+DensityUtil.dip2px(getActivity(),(offsetY-y)*widthScale);
                }
                else{


                    // When the slide would pass rawX, the button is pinned at rawX with its full
                    // 100dp width.
                    if((secondX-(markY-y)*scale)<=rawX){
                        getQuestionInHudong.setX(rawX);
                        getQuestionInHudong.setY(secondY+(markY-y));
                        getQuestionInHudong.getLayoutParams().width=DensityUtil.dip2px(getActivity(),100);
                    }
                    else{
                        getQuestionInHudong.setX(secondX-(markY-y)*scale);
                        getQuestionInHudong.setY(secondY+(markY-y));
                        getQuestionInHudong.getLayoutParams().width=secondWidth+DensityUtil.dip2px(getActivity(),(markY-y)*widthScale);
                    }




                }
            }else{
                // Left of rawX, or within 100 px above rawY, only the vertical position follows
                // the scroll and the width stays 100dp.
                if(isTop){
                    getQuestionInHudong.setY(secondY+(offsetY-y));
                    getQuestionInHudong.getLayoutParams().width=DensityUtil.dip2px(getActivity(),100);
                }else{
                    getQuestionInHudong.setY(secondY+(markY-y));
                    getQuestionInHudong.getLayoutParams().width=DensityUtil.dip2px(getActivity(),100);
                }
            }
        }
    }

    /**
     * While the button is still at least 8dp below the top, that is for scroll up to rawY minus
     * 8dp, it rises one pixel per pixel. Past 100 px of scroll it also moves right by scale and
     * narrows by widthScale dp per pixel. With doMain's numbers, y 200 gives x about 629, y 180
     * and width about 81dp.
     */
    private void changeUP(int y) {
        if(rawY-y>= DensityUtil.dip2px(getActivity(),8)){
            if(y>=100){
                getQuestionInHudong.setX(rawX+scale*(y-100));
                getQuestionInHudong.setY(rawY-y);
                getQuestionInHudong.getLayoutParams().width=DensityUtil.dip2px(getActivity(),100-(y-100)*widthScale);
            }else{
                getQuestionInHudong.setY(rawY-y);
            }
            isTop=false;
        }
        else{
            // Only the first arrival at the top sets offsetY; later arrivals leave it unchanged.
            if(!isMark){
                offsetY=y;
                isMark=true;
            }
            getQuestionInHudong.setText("提问");
            getQuestionInHudong.setY(DensityUtil.dip2px(getActivity(),8));
            getQuestionInHudong.getLayoutParams().width=DensityUtil.dip2px(getActivity(),50);
            isTop=true;
        }
        // Records what changeDown starts from: the position, the last laid-out width and this
        // step's offset.
        secondX=getQuestionInHudong.getX();
        secondY=getQuestionInHudong.getY();
        secondWidth=getQuestionInHudong.getWidth();
        markY=y;
        // Until the first docking, offsetY simply follows each upward step.
        if(!isMark){
            offsetY=y;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init; it relies on the activity still being attached when
        // onDestroy runs.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
