/*
 * Lets the user pick photos from the device gallery in two levels on one grid: first a grid of
 * folders, then the images of the tapped folder. mBucket decides which level PicAdapter shows and
 * what a tap does. toggle keeps each ImageItem.isSelected flag and mSelected in step, and refresh
 * redraws the title, the done counter and the grid after each change. Images are read only once
 * the storage permission is held, either at once in onCreate or after the permission result. Done
 * appends the chosen paths to Bimp.drr and closes the screen, while back leaves a folder before it
 * leaves the screen.
 */
package com.example.administrator.jiafaner.utils.anliPhoto;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从手机相册选图：先列相册，点开相册后勾选图片，"完成" 把所选路径追加到 Bimp.drr，
 * 总数不超过 MyApplication.getNum()。
 */
public class TestPicActivity extends AppCompatActivity {

    /**
     * Folders in order of their newest image. loadBuckets fills it, and it stays empty until the
     * permission is granted.
     */
    private final List<ImageBucket> mBuckets = new ArrayList<>();
    /** 正在看的相册，null 时显示相册列表 */
    private ImageBucket mBucket;
    /**
     * Paths of the chosen images in tap order; Done appends exactly this list.
     */
    private final List<String> mSelected = new ArrayList<>();
    /**
     * How many more images may be added: the app-wide limit minus the paths already in Bimp.drr. A
     * limit of 9 with 4 already chosen gives 5. It can be zero or negative, and then every new
     * pick is refused.
     */
    private int mMax;
    private TextView mTitle;
    private TextView mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anli_pic_picker);
        mMax = MyApplication.getApplication().getNum() - Bimp.drr.size();
        mTitle = (TextView) findViewById(R.id.title_center);
        mDone = (TextView) findViewById(R.id.title_right);
        GridView grid = (GridView) findViewById(R.id.pic_grid);
        mAdapter = new PicAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // At folder level a tap opens that folder; inside a folder it toggles the tapped
                // image. Either way the grid's data changes, so refresh must follow.
                if (mBucket == null) {
                    mBucket = mBuckets.get(position);
                } else {
                    toggle(mBucket.imageList.get(position));
                }
                refresh();
            }
        });
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bimp.drr.addAll(mSelected);
                finish();
            }
        });
        // From Android 13 gallery images need READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadBuckets();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
        // Runs even while the permission is pending, so the title and the 0/max counter show over
        // an empty grid.
        refresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadBuckets();
            refresh();
        } else {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
    }

    /** 按所属文件夹把手机里的图片分组，新图在前 */
    private void loadBuckets() {
        // Columns are read by index below, so this order fixes 0 as id, 1 as file path and 2 as
        // folder name.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // LinkedHashMap keeps folders in the order first seen. Rows come newest first, so folders
        // are ordered by their newest image and each list starts with its newest image.
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves mBuckets as it was.
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imageId = c.getString(0);
            item.imagePath = c.getString(1);
            String name = c.getString(2);
            // Grouping is by display name, so two folders with the same name share one bucket.
            ImageBucket bucket = map.get(name);
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = name;
                bucket.imageList = new ArrayList<>();
                map.put(name, bucket);
            }
            bucket.imageList.add(item);
            // count is kept equal to the list size after every add.
            bucket.count = bucket.imageList.size();
        }
        c.close();
        // Cleared before refilling, so a second load, such as the one after the permission
        // callback, does not duplicate folders.
        mBuckets.clear();
        mBuckets.addAll(map.values());
    }

    /**
     * Tapping a selected image deselects it whatever the limit. A new pick is refused with a toast
     * once mSelected holds mMax paths: with mMax 2 and two picks, a third tap shows the toast and
     * changes nothing.
     */
    private void toggle(ImageItem item) {
        if (item.isSelected) {
            item.isSelected = false;
            mSelected.remove(item.imagePath);
        } else if (mSelected.size() >= mMax) {
            Toast.makeText(this, "最多选择" + MyApplication.getApplication().getNum() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            item.isSelected = true;
            mSelected.add(item.imagePath);
        }
    }

    private void refresh() {
        mTitle.setText(mBucket == null ? "相册" : mBucket.bucketName);
        // Clamped at 0 so a negative mMax shows as 0/0 rather than 0/-1.
        mDone.setText("完成(" + mSelected.size() + "/" + Math.max(mMax, 0) + ")");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back inside a folder returns to the folder list and keeps the selections; only back at
        // folder level closes the screen.
        if (mBucket != null) {
            mBucket = null;
            refresh();
        } else {
            super.onBackPressed();
        }
    }

    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The same grid serves two data sets, chosen by mBucket.
            return mBucket == null ? mBuckets.size() : mBucket.imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.anli_pic_item, parent, false);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.pic_iv);
            TextView tv = (TextView) convertView.findViewById(R.id.pic_tv);
            ImageItem item;
            // Folder cells use the first, newest image as cover. Every bucket has at least one
            // image, because a bucket is created only when an image arrives for it.
            if (mBucket == null) {
                ImageBucket bucket = mBuckets.get(position);
                item = bucket.imageList.get(0);
                tv.setText(bucket.bucketName + "(" + bucket.count + ")");
            } else {
                item = mBucket.imageList.get(position);
                // The text is set on both branches because cells are reused between the two levels
                // and between positions.
                tv.setText(item.isSelected ? "✓ 已选" : "");
            }
            Glide.with(TestPicActivity.this).load(item.imagePath).centerCrop().into(iv);
            return convertView;
        }
    }
}
