/*
 * Builds a form of three tag groups plus fee and start-year inputs, prefilled from intent extras.
 * On "next" it packs the choices into a Bundle for LocationActivity. Selections live in parallel
 * arrays: mTags holds each group's labels, and mMarks holds one drawable id per label that also
 * serves as its selected state. setTags fills these arrays, the grid click listener toggles them
 * and joined reads them back. A RESULT_OK return closes the screen.
 */
package com.example.administrator.jiafaner.Me.designerZY;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.UpGZJL;
import com.example.administrator.jiafaner.Me.UpJYJL;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.LocationActivity;
import com.example.administrator.jiafaner.utils.UIUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 创建/编辑设计师主页。extras: "bj" "1" 新建，"0" 只带 "id"，"!1" 编辑并带
 * "id"、"zy"、"money"、"city"（"省 市 区"）、"year"、"ld"、"style"。
 * 填好职业、风格、亮点、收费和参加工作时间后交给 LocationActivity 选地区并提交 MyZY。
 * 施工队的编辑页 NewBJSGDHomePageActivity 复用这个表单，只换 initForm / bundle。
 */
public class BJMyHomePageActivity extends AppCompatActivity implements View.OnClickListener {
    /** 406 时由 UpGZJL / UpJYJL 一并关闭 */
    public static Activity bjhome;
    /**
     * Entry n of TITLES and GRIDS gives the title and grid of tag group n. Both arrays have three
     * entries, so n runs from 0 to 2.
     */
    private static final int[] TITLES = {R.id.bj_title1, R.id.bj_title2, R.id.bj_title3};
    private static final int[] GRIDS = {R.id.bj_grid1, R.id.bj_grid2, R.id.bj_grid3};
    /**
     * Filled by setTags. joined reads mTags[n], so setTags(n, ...) must have run before it.
     */
    private final String[][] mTags = new String[3][];
    /**
     * For each label, biaoqian_yi means selected and biaoqian_wei unselected. setTags gives the
     * same array object to that group's adapter, so a toggle followed by notifyDataSetChanged
     * redraws the tag.
     */
    private final int[][] mMarks = new int[3][];
    protected EditText mMoney, mMoney2;
    protected Spinner mYear;
    /**
     * Thirty years, newest first: the current year down to 29 years before it.
     */
    private final String[] mYears = new String[30];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bj_home_page);
        bjhome = this;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < mYears.length; i++) {
            mYears[i] = String.valueOf(year - i);
        }
        mYear = (Spinner) findViewById(R.id.bj_year);
        mYear.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mYears));
        mMoney = (EditText) findViewById(R.id.bj_money);
        mMoney2 = (EditText) findViewById(R.id.bj_money2);
        for (int id : new int[]{R.id.bj_back, R.id.bj_next, R.id.bj_gzjl, R.id.bj_jyjl}) {
            findViewById(id).setOnClickListener(this);
        }
        // Runs last because it fills views looked up above. Subclasses override it to change the
        // prefill.
        initForm(getIntent());
    }

    protected void initForm(Intent i) {
        setTags(0, "职业类型", getResources().getStringArray(R.array.room_type), i.getStringExtra("zy"), 3);
        setTags(1, "擅长风格", getResources().getStringArray(R.array.room_style), i.getStringExtra("style"), 6);
        setTags(2, "个人亮点", new String[]{"设计新颖", "天马行空", "别具匠心", "奇思妙想", "神来之笔", "别出心裁", "鬼斧神工", "标新立异", "剑走偏锋"}, i.getStringExtra("ld"), 8);
        mMoney.setHint("设计费（元/㎡）");
        mMoney.setText(i.getStringExtra("money"));
        setYear(i.getStringExtra("year"));
        findViewById(R.id.bj_jl).setVisibility(View.VISIBLE);
    }

    /** 设计师的提交内容，键名同 DesignerNo3 发给 LocationActivity 的 */
    protected Bundle bundle() {
        Bundle b = new Bundle();
        b.putString("type", joined(0));
        b.putString("style", joined(1));
        b.putString("advantages", joined(2));
        b.putString("money", mMoney.getText().toString().trim());
        b.putString("year", (String) mYear.getSelectedItem());
        b.putString("mark", "sjs");
        b.putString("id", getIntent().getStringExtra("id"));
        String city = getIntent().getStringExtra("city");
        if (city != null) {
            // Only the first two space-separated parts are used. "省 市 区" gives province 省 and city
            // 市, and a single word gives that province with a null city. Without a city extra,
            // neither key is put.
            String[] c = city.split(" ");
            b.putString("province", c[0]);
            b.putString("city", c.length > 1 ? c[1] : null);
        }
        return b;
    }

    /** 第 n 组标签：current 是已选的逗号串，最多选 max 个 */
    protected void setTags(int n, String title, final String[] tags, String current, final int max) {
        ((TextView) findViewById(TITLES[n])).setText(title + "（最多" + max + "个）");
        // Spaces are stripped on both sides before comparing, so "现代, 简约" matches the tags "现代"
        // and "简约". A null current selects nothing.
        List<String> picked = Arrays.asList(current == null ? new String[0] : current.replace(" ", "").split(","));
        final int[] marks = new int[tags.length];
        for (int i = 0; i < tags.length; i++) {
            marks[i] = picked.contains(tags[i].replace(" ", "")) ? R.drawable.biaoqian_yi : R.drawable.biaoqian_wei;
        }
        mTags[n] = tags;
        mMarks[n] = marks;
        final BaseAdapter adapter = n == 0 ? new BJZyAdapter(tags, marks) : new BJLdAdapter(tags, marks);
        GridView grid = (GridView) findViewById(GRIDS[n]);
        grid.setAdapter(adapter);
        // 在 ScrollView 里按行数撑开，行高与适配器里的一致（屏宽的 1/10）
        int row = UIUtils.getWidth() / 10;
        grid.setVerticalSpacing(row / 4);
        // Counts rows of four, rounded up. For example, 9 tags give (9 + 3) / 4 = 3 rows, each one
        // row height plus a quarter row of spacing.
        grid.getLayoutParams().height = (tags.length + 3) / 4 * (row + row / 4);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count is taken afresh on every click, so prefilled selections count toward
                // max.
                int count = 0;
                for (int m : marks) {
                    count += m == R.drawable.biaoqian_yi ? 1 : 0;
                }
                // Only adding is blocked at the limit; deselecting is always allowed.
                if (marks[position] == R.drawable.biaoqian_wei && count >= max) {
                    Toast.makeText(BJMyHomePageActivity.this, "最多只能选择" + max + "个", Toast.LENGTH_SHORT).show();
                    return;
                }
                // marks is the same array as mMarks[n], so joined sees this change immediately.
                marks[position] = marks[position] == R.drawable.biaoqian_yi ? R.drawable.biaoqian_wei : R.drawable.biaoqian_yi;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 第 n 组已选标签，逗号分隔 */
    protected String joined(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mTags[n].length; i++) {
            if (mMarks[n][i] == R.drawable.biaoqian_yi) {
                // Labels join in grid order, not click order. With nothing selected the result is
                // empty.
                sb.append(sb.length() == 0 ? "" : ",").append(mTags[n][i]);
            }
        }
        return sb.toString();
    }

    protected void setYear(String year) {
        // indexOf returns -1 for a null or unlisted year, which falls back to index 0, the current
        // year.
        mYear.setSelection(Math.max(0, Arrays.asList(mYears).indexOf(year)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bj_back:
                finish();
                break;
            case R.id.bj_gzjl:
                startActivity(new Intent(this, UpGZJL.class));
                break;
            case R.id.bj_jyjl:
                startActivity(new Intent(this, UpJYJL.class));
                break;
            case R.id.bj_next:
                // The fee and all three groups are required. mMoney2 and the year are not checked.
                if (joined(0).isEmpty() || joined(1).isEmpty() || joined(2).isEmpty() || mMoney.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请将信息补充完整", Toast.LENGTH_SHORT).show();
                    break;
                }
                Bundle b = bundle();
                // A null bundle leaves the form open without starting LocationActivity.
                if (b != null) {
                    b.putBoolean("edit", true);
                    startActivityForResult(new Intent(this, LocationActivity.class).putExtras(b), 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LocationActivity 保存成功后回到主页
        if (resultCode == RESULT_OK) {
            // requestCode is not checked; request 1 is the only one started here.
            finish();
        }
    }
}
