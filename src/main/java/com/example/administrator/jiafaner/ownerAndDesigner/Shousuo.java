/*
 * Search screen that swaps between two fragments in the R.id.search_fragment container: a default
 * one while the input is empty and a results one once it has text. Before a results fragment is
 * added, the city label and query are written to the "search" preferences file. This happens on
 * each text change, on Enter, and on restart. Each switch adds a fresh fragment instance and hides
 * the ones still referenced, so only the newest is visible. When the activity restarts, the city
 * label is refreshed from the "city" preferences file.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.sousuo.AcquiesceSearchFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.sousuo.ParticularSearchFragment;

/***
 * 搜索页面
 */
public class Shousuo extends AppCompatActivity {
    private TextView search_tv;
    private EditText search_et;
    private TextView search_city;
    private RelativeLayout search_city_rl;
    private SharedPreferences.Editor editor;
    private SharedPreferences read;
    private MyApplication mApp;

    private FragmentManager fragmentManager;
    //两个Fragment
    private AcquiesceSearchFragment acquiesceSearchFragment;
    private ParticularSearchFragment particularSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shousuo);
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager restores earlier fragments into the container. Removing
        // them first keeps them from staying visible under the default fragment that initDate
        // adds.
        if (savedInstanceState != null && fragmentManager.getFragments() != null) {
            FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null && fragment.getId() == R.id.search_fragment) {
                    restoredTransaction.remove(fragment);
                }
            }
            restoredTransaction.commit();
        }
        // initView must run first, because setKey, initDate and setListener use the views and the
        // editor it assigns.
        initView();
        setKey();
        initDate();
        setListener();
    }

    private void setKey() {
        search_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // 回车键时收起键盘并按输入内容搜索
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // Only the up event of the Enter key runs this block.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Takes the window token from the currently focused view, so a view must hold
                    // focus when Enter is released.
                    imm.hideSoftInputFromWindow(Shousuo.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // commit writes synchronously, so both values are stored before
                    // setTabSelection adds the results fragment.
                    editor.putString("city", search_city.getText().toString());
                    editor.putString("search", search_et.getText().toString());
                    editor.commit();
                    setTabSelection(1);
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
    }

    private void setListener() {
        search_et.addTextChangedListener(textWatcher);
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_city_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shousuo.this, SearchAllCity.class);
                // No result is expected back; when this screen returns, onRestart reads the city
                // from preferences instead.
                startActivity(intent);
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field returns to the default fragment without saving. Every other edit
            // saves and adds a new results fragment; for example, typing "ab" adds two
            // ParticularSearchFragment instances, one per character.
            if (search_et.getText().toString().equals("")) {
                setTabSelection(0);
            } else {
                editor.putString("city", search_city.getText().toString());
                editor.putString("search", search_et.getText().toString());
                editor.commit();
                setTabSelection(1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initDate() {
        setTabSelection(0);
    }

    private void initView() {
        mApp = (MyApplication) getApplication();
        //控件
        search_et = (EditText) findViewById(R.id.et_user_search);
        search_tv = (TextView) findViewById(R.id.search_back_or_go);
        search_city = (TextView) findViewById(R.id.search_city);
        search_city_rl = (RelativeLayout) findViewById(R.id.search_city_rl);
        // Editor on the "search" file, used by every save in this class.
        editor = getSharedPreferences("search", Context.MODE_PRIVATE).edit();
    }

    @Override
    protected void onRestart() {
        // An empty or missing stored city keeps the current label. The label and the query are
        // saved in either case.
        read = getSharedPreferences("city", Context.MODE_PRIVATE);
        String city = read.getString("city", "");
        if (city != null && !city.equals("")) {
            search_city.setText(city);
        }
        editor.putString("city", search_city.getText().toString());
        editor.putString("search", search_et.getText().toString());
        editor.commit();
        super.onRestart();
    }

    //根据标签选择碎片
    private void setTabSelection(int index) {
        // Each call adds a new fragment instead of reusing an old one, after hideFragments hides
        // the latest of each kind. An index other than 0 or 1 only hides.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                acquiesceSearchFragment = new AcquiesceSearchFragment();
                fragmentTransaction.add(R.id.search_fragment, acquiesceSearchFragment);
                break;
            case 1:
                particularSearchFragment = new ParticularSearchFragment();
                fragmentTransaction.add(R.id.search_fragment, particularSearchFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    //隐藏碎片
    private void hideFragments(FragmentTransaction transaction) {
        // Only the most recent instance of each type is referenced here; earlier ones were hidden
        // when their replacement was added.
        if (acquiesceSearchFragment != null) {
            transaction.hide(acquiesceSearchFragment);
        }
        if (particularSearchFragment != null) {
            transaction.hide(particularSearchFragment);
        }
    }
}
