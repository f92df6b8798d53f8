/*
 * Shows a registration-success screen whose button opens SelectIdentity and finishes this
 * activity. The back key is swallowed, so that button is the way forward.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.example.administrator.jiafaner.R;

public class RegisterSuccessActivity extends AppCompatActivity {

    private Button go_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        initViews();
        initEvent();
    }

    private void initEvent() {
        // finish after startActivity removes this screen, so going back from SelectIdentity does
        // not return here.
        go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterSuccessActivity.this, SelectIdentity.class));
                finish();
            }
        });
    }

    private void initViews() {
        go_btn = (Button) findViewById(R.id.go_btn);
    }

    /**
     * The back key returns false without super, so default back handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == keyCode ? false : super.onKeyDown(keyCode, event);
    }
}
