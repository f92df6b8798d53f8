/*
 * A pager over the shared Bimp.drr entries that loads each image with Glide and shows a
 * "current/total" title and a delete button. Deleting first calls onRemove so id lists can still
 * see the entry. It then removes the entry from drr and the matching bmp thumbnail and lowers
 * Bimp.max when needed. The screen closes once the list is empty.
 */
package com.example.administrator.jiafaner.utils.anliPhoto;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.Me.FaBuAnLiActivity;
import com.example.administrator.jiafaner.R;

import java.util.List;

/**
 * 已选图片预览，可删除。extra "ID" 为打开的图片在 Bimp.drr 中的下标。
 * 发布页各自的图片 id 列表在 onRemove 里同步，本类默认处理 FaBuAnLiActivity 的列表。
 */
public class PhotoActivity extends AppCompatActivity {

    private ViewPager mPager;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anli_photo_preview);
        mTitle = (TextView) findViewById(R.id.title_center);
        mPager = (ViewPager) findViewById(R.id.photo_pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the live shared list, so each change to it must be followed by
                // notifyDataSetChanged.
                return Bimp.drr.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PhotoActivity.this);
                Glide.with(PhotoActivity.this).load(Bimp.drr.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 删除后全部重建
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        mPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        // Called directly because setCurrentItem on the page that is already current, e.g. ID 0,
        // fires no onPageSelected.
        showTitle();
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(mPager.getCurrentItem());
            }
        });
    }

    private void showTitle() {
        // Shows a 1-based position, e.g. "2/5" on the second of five images.
        mTitle.setText((mPager.getCurrentItem() + 1) + "/" + Bimp.drr.size());
    }

    private void delete(int pos) {
        // Ignores an index past the end of the list.
        if (pos >= Bimp.drr.size()) {
            return;
        }
        // onRemove must run before drr.remove, because it reads the entry at pos and the entries
        // before it.
        onRemove(pos);
        Bimp.drr.remove(pos);
        // bmp can be shorter than drr while not every image has been decoded, so it is trimmed
        // only when it reaches pos.
        if (pos < Bimp.bmp.size()) {
            Bimp.bmp.remove(pos);
        }
        // max counts decoded entries from the front, so removing one below it moves it down by
        // one; e.g. max 3 with index 1 deleted gives 2.
        if (pos < Bimp.max) {
            Bimp.max--;
        }
        if (Bimp.drr.isEmpty()) {
            finish();
            return;
        }
        // Rebuilds the pages so the next image takes the deleted one's place.
        mPager.getAdapter().notifyDataSetChanged();
        showTitle();
    }

    /**
     * 在 Bimp.drr 删掉第 pos 张之前调用。FaBuAnLiActivity.img_save_id 按顺序只存网络图片的 id，
     * 删掉的网络图片 id 移到 img_delet_id。
     */
    protected void onRemove(int pos) {
        if (!Bimp.drr.get(pos).startsWith("http")) {
            return;
        }
        // k is the image's rank among network images only, e.g. drr [http a, local, http b] with
        // pos 2 gives k 1.
        int k = 0;
        for (int i = 0; i < pos; i++) {
            if (Bimp.drr.get(i).startsWith("http")) {
                k++;
            }
        }
        // Skips the move instead of throwing when the id list is shorter than the count of network
        // images.
        if (k < FaBuAnLiActivity.img_save_id.size()) {
            FaBuAnLiActivity.img_delet_id.add(FaBuAnLiActivity.img_save_id.remove(k));
        }
    }

    /** save_id 与 Bimp.drr 一一对应（新图为 "0"）的发布页：删掉对应 id，网络图片的 id 记入 delect_id */
    protected static void removeId(List<String> save_id, List<String> delect_id, int pos) {
        // Must also run before drr.remove(pos), because it reads drr.get(pos) to decide whether
        // the removed id is recorded; ids of local images are dropped without being recorded.
        if (pos < save_id.size()) {
            String id = save_id.remove(pos);
            if (Bimp.drr.get(pos).startsWith("http")) {
                delect_id.add(id);
            }
        }
    }
}
