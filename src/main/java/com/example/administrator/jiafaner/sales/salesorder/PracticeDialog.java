/*
 * Shows a one-line popup over an activity, dims the activity's window while the popup is open, and
 * can open the phone dialer with the popup's text as the number. Dialog builds and shows the
 * popup. Its close icon dismisses it, and its OK view calls call and then dismisses it. The
 * dismiss listener sets the window alpha back to 1 on any dismissal. Dialog sets the context
 * field, and call and dial both start their activities through it, so neither can run before
 * Dialog has.
 */
package com.example.administrator.jiafaner.sales.salesorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class PracticeDialog
{
    private PopupWindow window;

    private Context context;

    public void Dialog(final Activity context, final String text, RelativeLayout rl)
    {
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.dialog_onelines_layout,null);

        final TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
        TextView tv_ok = (TextView) view.findViewById(R.id.fb_ok);
        ImageView pop_iv = (ImageView) view.findViewById(R.id.pop_iv);

        tv_context.setText(text);

        // The popup is as wide as its parent and as tall as its content. rl is used only as the
        // anchor for showAtLocation below.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                window.dismiss();
            }
        });

        final WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        // lp is the activity's own attribute object. Setting alpha to 0.6 and writing it back dims
        // the whole activity, and the dismiss listener changes the same object back to 1.
        lp.alpha = 0.6f;
        context.getWindow().setAttributes(lp);
        // PopupWindow applies focusability on its next show or update, so it is set here, before
        // showAtLocation.
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);

            }
        });
        window.setAnimationStyle(R.style.notfabu_anim_style);
        // The popup is centred on the screen with zero offset, in the window that holds rl.
        window.showAtLocation(rl, Gravity.CENTER, 0, 0);

        // The displayed text doubles as the phone number. For example, a text of "400123" opens
        // the dialer with "tel:400123".
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call(text);
                window.dismiss();
            }
        });
    }

    /**
     * Builds the same intent as call and adds FLAG_ACTIVITY_NEW_TASK, which lets startActivity run
     * from a context that is not an activity.
     */
    private void dial(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The number is appended as-is, e.g. "123" gives "tel:123". ACTION_DIAL opens the dialer with
     * it and needs no runtime permission.
     */
    private void call(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));

        context.startActivity(intent);

    }
}
