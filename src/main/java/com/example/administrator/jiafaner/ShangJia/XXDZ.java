/*
 * Lets the user type a title, shows a live count against a 30-character limit, and on confirm
 * broadcasts the text with action com.gafaer.title under the key title before closing. Past 30
 * characters only the counter's colour and wording change. The broadcast carries the text as
 * typed, whatever its length.
 */
package com.example.administrator.jiafaner.ShangJia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class XXDZ extends AppCompatActivity {

    private TextView title_left;
    private TextView title_right;
    private EditText et;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxdz);
        initView();
        setView();
        setListener();
    }

    private void setListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Returns false so the touch is not consumed and the click listener set above still fires.
        title_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any receiver registered for this action gets the entered text in the title
                // extra.
                Intent intent=new Intent("com.gafaer.title");
                Bundle bundle=new Bundle();
                bundle.putString("title",et.getText().toString());
                intent.putExtras(bundle);
                sendBroadcast(intent);
                finish();
            }
        });
    }

    private void setView() {
        // Attaches the watcher that keeps the counter in step with the text.
        et.addTextChangedListener(mTextWatcher);
    }

    private void initView() {
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        et = (EditText) findViewById(R.id.et);
        tv = (TextView) findViewById(R.id.tv);
    }

    /**
     * Only afterTextChanged does any work; it redraws the counter from the full text length after
     * each edit.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Up to 30 characters the count shows in the normal colour, so 25 characters gives
            // (25/30).
            if (s.length() <=30 ){
                tv.setTextColor(getResources().getColor(R.color.text_color));
                tv.setText("("+s.length()+"/30)");
            }else if (s.length()>30){
                // Past the limit the counter turns red and shows the excess, so 33 characters
                // reads as 3 over the limit.
                tv.setTextColor(getResources().getColor(R.color.cmbkb_dark_red));
                tv.setText("已超出"+(s.length()-30)+"个字");
            }
        }
    };
}
