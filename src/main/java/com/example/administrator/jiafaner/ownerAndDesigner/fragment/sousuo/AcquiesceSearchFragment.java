/*
 * Fills a grid with the room_style string array. A tap writes the chosen word into the host
 * activity's search box and moves the cursor to its end. Any search that follows is left to
 * listeners on that box.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.sousuo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.example.administrator.jiafaner.R;

/**
 * Shousuo 搜索框为空时显示的默认页：热门搜索词（装修风格）。点一个词就填进搜索框，
 * Shousuo 的 TextWatcher 随即保存关键词并换成 ParticularSearchFragment。
 */
public class AcquiesceSearchFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.acquiesce_search_fragment, container, false);
        final String[] words = getResources().getStringArray(R.array.room_style);
        GridView grid = (GridView) view.findViewById(R.id.acquiesce_grid);
        grid.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.home_page_style_item_text, R.id.gridview_text, words));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Looked up in the activity, not in this fragment's view, so the host must contain
                // et_user_search.
                EditText search = (EditText) getActivity().findViewById(R.id.et_user_search);
                search.setText(words[position]);
                // Puts the cursor after the inserted word so further typing appends to it.
                search.setSelection(words[position].length());
            }
        });
        return view;
    }
}
