/*
 * Builds a confirmation dialog entirely in code: a rounded panel holding a title with a divider,
 * an icon beside a message, a frame for custom content and a row of two buttons. Callers get the
 * dialog from getInstance, chain the with/set methods, each of which returns the same dialog, and
 * then call show. A static weak reference hands out the same dialog for the same Context until it
 * is dismissed. dismiss drops that reference, so the next getInstance builds a fresh dialog. show
 * plays the chosen Effectstype on the panel after the window appears.
 */
package com.example.administrator.jiafaner.utils.MyDialoge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 确认对话框: 标题、分隔线、图标、消息、自定义区和两个按钮, 全部在代码里搭成。
 * 同一个界面连续取用时得到同一个对话框, 关闭后再取则新建。
 */
public class NiftyDialogBuilder extends Dialog {

    /**
     * Weak, so the cached dialog does not by itself keep its Context alive; only getInstance and
     * dismiss read or replace it.
     */
    private static WeakReference<NiftyDialogBuilder> sInstanceRef;

    /**
     * The Context this dialog was built for; getInstance compares it by identity, not by equals.
     */
    private final Context mOwner;
    private final LinearLayout mPanel;
    private final GradientDrawable mPanelBg = new GradientDrawable();
    private final TextView mTitle, mMessage;
    private final View mDivider;
    private final ImageView mIcon;
    private final FrameLayout mCustom;
    private final Button mButton1, mButton2;
    private Effectstype mEffect;
    /**
     * Animation length in milliseconds, passed to the effect at show time.
     */
    private int mDuration = 700;

    public static NiftyDialogBuilder getInstance(Context context) {
        NiftyDialogBuilder instance = sInstanceRef == null ? null : sInstanceRef.get();
        // A new dialog is built when none is cached, when the cached one was collected, or when it
        // belongs to another Context. For example, a second Activity asking gets its own dialog,
        // and the first Activity's dialog stops being cached.
        if (instance == null || instance.mOwner != context) {
            instance = new NiftyDialogBuilder(context);
            sInstanceRef = new WeakReference<>(instance);
        }
        return instance;
    }

    private NiftyDialogBuilder(Context context) {
        super(context);
        mOwner = context;
        // Must come before setContentView, because Android only accepts window feature requests
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, e.g. 32 px at density 2.0; half of it (16 px) is used for the bottom
        // padding, the divider margins and the message padding.
        int pad = (int) (16 * dp);

        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setPadding(pad, pad, pad, pad / 2);
        mPanelBg.setCornerRadius(8 * dp);
        mPanelBg.setColor(Color.WHITE);
        mPanel.setBackground(mPanelBg);

        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mPanel.addView(mTitle);
        mDivider = new View(context);
        // Keeps the divider at least 1 px tall even when density is below 1, where (int) dp would
        // truncate to 0.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp));
        lp.topMargin = lp.bottomMargin = pad / 2;
        mPanel.addView(mDivider, lp);

        LinearLayout body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER_VERTICAL);
        mIcon = new ImageView(context);
        body.addView(mIcon, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        mMessage = new TextView(context);
        mMessage.setTextSize(16);
        mMessage.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        body.addView(mMessage);
        mPanel.addView(body);

        mCustom = new FrameLayout(context);
        mPanel.addView(mCustom);

        LinearLayout buttons = new LinearLayout(context);
        mButton1 = addButton(buttons);
        mButton2 = addButton(buttons);
        mPanel.addView(buttons);

        // Title, divider, message and icon all start hidden until callers supply content.
        withTitle(null, null).withMessage(null, null).withIconImg(0);
        // A transparent window background lets the panel's rounded corners show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The panel is 80% of the screen width in pixels, e.g. 864 px on a 1080 px screen; its
        // height wraps the content.
        setContentView(mPanel, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Zero width with weight 1 makes the visible buttons split the row evenly, and a single
     * visible button fills it, because GONE views take no share.
     */
    private Button addButton(LinearLayout row) {
        Button button = new Button(getContext());
        button.setVisibility(View.GONE);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** 正文加上非空的第二行; 两者都空则隐藏 */
    private static void setText(TextView view, CharSequence text, CharSequence second) {
        // Null and empty both count as missing. For example, ("Delete", null) gives "Delete",
        // (null, "x") gives "x", and ("A", "B") gives "A\nB".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            sb.append(text);
        }
        if (!TextUtils.isEmpty(second)) {
            sb.append(sb.length() > 0 ? "\n" : "").append(second);
        }
        view.setText(sb);
        view.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public NiftyDialogBuilder withTitle(CharSequence title, CharSequence subTitle) {
        setText(mTitle, title, subTitle);
        // The divider follows the title's visibility, so a dialog without a title shows no stray
        // line.
        mDivider.setVisibility(mTitle.getVisibility());
        return this;
    }

    public NiftyDialogBuilder withTitleColor(String color) {
        // Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException for
        // unknown strings; the same holds for every String colour setter here.
        mTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDividerColor(String color) {
        mDivider.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /** colorRes: 颜色资源, 如 R.color.colorTheme */
    public NiftyDialogBuilder withDividerColor(int colorRes) {
        mDivider.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence message, String subMessage) {
        setText(mMessage, message, subMessage);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(String color) {
        mMessage.setTextColor(Color.parseColor(color));
        return this;
    }

    /** 0 表示不显示图标 */
    public NiftyDialogBuilder withIconImg(int drawableRes) {
        mIcon.setImageResource(drawableRes);
        mIcon.setVisibility(drawableRes == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withDialogColor(String color) {
        mPanelBg.setColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype effect) {
        mEffect = effect;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        // Setting text is what makes the button visible.
        mButton1.setText(text);
        mButton1.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setText(text);
        mButton2.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder setCustomView(int layoutRes, Context context) {
        // Earlier custom content is cleared first, so repeated calls on a reused dialog replace
        // the layout instead of stacking layouts; attachToRoot true puts the inflated views
        // straight into the frame.
        mCustom.removeAllViews();
        LayoutInflater.from(context).inflate(layoutRes, mCustom, true);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        // The listener does not dismiss the dialog on its own; it must call dismiss itself if the
        // dialog should close.
        mButton1.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        mButton2.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        // The window is shown first so the panel is attached before the effect animates it; with
        // no effect set, the dialog appears without animation.
        super.show();
        if (mEffect != null) {
            mEffect.start(mPanel, mDuration);
        }
    }

    @Override
    public void dismiss() {
        // The cache is cleared only if it still points at this dialog, so dismissing an older
        // dialog leaves a newer cached one in place.
        super.dismiss();
        if (sInstanceRef != null && sInstanceRef.get() == this) {
            sInstanceRef = null;
        }
    }
}
