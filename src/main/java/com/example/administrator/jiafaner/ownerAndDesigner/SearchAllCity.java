/*
 * Shows every city from the province data as one flat list, narrows the list as the user types,
 * and on a tap saves the chosen name under key "city" in the "city" preferences, then closes. The
 * list, the click handler and the text watcher all share one adapter, so filtering changes which
 * item each position refers to. The back button closes the screen without saving anything.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.BascActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的城市选择：列出全部城市，可按开头的字筛选。选中后写入 "city" 偏好的 "city"，
 * Shousuo.onRestart 读取它。
 */
public class SearchAllCity extends BascActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_city);
        // Must run before the loops below, because they read mProvinceDatas and mCitisDatasMap,
        // which this call fills.
        initProvinceDatas();
        List<String> cities = new ArrayList<>();
        for (String province : mProvinceDatas) {
            for (String city : mCitisDatasMap.get(province)) {
                // 重庆的“县”不是城市名
                if (city.length() > 1) {
                    cities.add(city);
                }
            }
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities);
        ListView list = (ListView) findViewById(R.id.all_city_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads from the filtered list, so the position matches the row the user
                // sees even after typing has narrowed the list. commit writes synchronously,
                // before finish runs.
                getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("city", adapter.getItem(position)).commit();
                finish();
            }
        });
        ((EditText) findViewById(R.id.all_city_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter runs off the UI thread and keeps items whose text, or any
                // space-separated word in it, starts with the typed prefix, ignoring case. Empty
                // text brings back the full list.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.all_city_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
