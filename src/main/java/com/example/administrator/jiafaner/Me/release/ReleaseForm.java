/*
 * Shared screen for creating or editing an item made of text fields, a start and end date, and
 * images. A subclass supplies the layout, the field, key and tip arrays, the two URLs, the list
 * layout and the adapter, and it can hook into image loading, picking and saving. In edit mode,
 * load fills the fields and appends server images to Bimp.drr and their ids to save_id. onRestart
 * tags images picked since then with id "0". save checks the inputs, then posts the text values,
 * the local image files and the id lists. All image state is static and is reset in onDestroy.
 */
package com.example.administrator.jiafaner.Me.release;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.ImageUtils2;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 发布或编辑（开启的 Intent 里 editExtra 为 "!1"，带 "id"）一条带文字项、开始/结束日期和最多 9 张图的内容：
 * 商家活动 HuoDong 和施工队项目 Sgd。每个文字项的视图与它在详情和提交里的键一一对应。图片在 Bimp.drr，
 * save_id 与它一一对应（服务器图片的 id，新图为 "0"），删掉的服务器图片 id 在 delect_id。
 */
public abstract class ReleaseForm extends AppCompatActivity {

    /** 打开选图前的图片数，onRestart 据此给新图补 "0" */
    public static int save_num;
    /**
     * Static and declared here, so HuoDong.save_id and Sgd.save_id name this same list, and only
     * one form's images can be tracked at a time. Index i holds the id of the image at Bimp.drr
     * index i.
     */
    public static List<String> save_id = new ArrayList<>();
    /**
     * Preview screens pass this list to removeId. It is sent as drr on save and is emptied only in
     * onDestroy.
     */
    public static List<String> delect_id = new ArrayList<>();

    /**
     * Fixed by the subclass constructor. The three arrays are read in parallel by index.
     */
    private final int mLayout;
    private final int[] mFieldIds;
    private final String[] mKeys, mTips;
    private final String mEditExtra, mNoun, mImagesTip, mViewUrl, mSaveUrl;

    private MyApplication mApp;
    /**
     * Set only in edit mode. It is sent as tid by load and as id by save.
     */
    private String id;
    private boolean mEdit;
    /**
     * Holds one view per key. The last two entries get date pickers, so at least two fields are
     * required.
     */
    private TextView[] mFields;
    private TextView img_num, fabu;
    private RecyclerView mRecyclerView;

    /**
     * fieldIds/keys/tips: each text item's view (the last two are the start and end dates), its key,
     * and the hint when it is empty; noun names the content in the titles (发布/编辑) and in "…不存在";
     * imagesTip is shown when no image is picked.
     */
    protected ReleaseForm(int layout, int[] fieldIds, String[] keys, String[] tips, String editExtra,
                          String noun, String imagesTip, String viewUrl, String saveUrl) {
        mLayout = layout;
        mFieldIds = fieldIds;
        mKeys = keys;
        mTips = tips;
        mEditExtra = editExtra;
        mNoun = noun;
        mImagesTip = imagesTip;
        mViewUrl = viewUrl;
        mSaveUrl = saveUrl;
    }

    protected abstract RecyclerView.LayoutManager layoutManager();

    /**
     * Called again by every showImages, which installs a new adapter each time.
     */
    protected abstract RecyclerView.Adapter<?> adapter();

    /** 编辑时读到的一张服务器图片 */
    protected void onImageLoaded(JSONObject img) {
    }

    /** 选图回来后新加的一张图 */
    protected void onImageAdded() {
    }

    /** 提交前 */
    protected void beforeSave() {
    }

    /** 提交第 i 张图时的附加参数 */
    protected void addImageParams(RequestParams params, int i) {
    }

    /**
     * Views are looked up before showImages and pickDate use them. Edit mode is decided last, and
     * load then fills the fields asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        mApp = (MyApplication) getApplication();
        mApp.setNum(9);
        mFields = new TextView[mFieldIds.length];
        for (int i = 0; i < mFieldIds.length; i++) {
            mFields[i] = (TextView) findViewById(mFieldIds[i]);
        }
        img_num = (TextView) findViewById(R.id.image_num);
        fabu = (TextView) findViewById(R.id.fabu);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(layoutManager());
        // Shows whatever Bimp.drr already holds. In edit mode it runs again once load has appended
        // the server images.
        showImages();
        pickDate(mFields[mFields.length - 2]);
        pickDate(mFields[mFields.length - 1]);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Edit mode applies only when the extra named by mEditExtra is exactly "!1". Calling
        // equals on the constant also handles a missing extra, which counts as a new item.
        mEdit = "!1".equals(getIntent().getStringExtra(mEditExtra));
        TextView title = (TextView) findViewById(R.id.title_center);
        if (mEdit) {
            id = getIntent().getStringExtra("id");
            title.setText("编辑" + mNoun);
            load();
        } else {
            title.setText("发布" + mNoun);
        }
    }

    /**
     * Replaces the adapter rather than notifying it, and rewrites the counter: for example, three
     * images show "3/9".
     */
    private void showImages() {
        mRecyclerView.setAdapter(adapter());
        img_num.setText(Bimp.drr.size() + "/9");
    }

    private void pickDate(final TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens at today's date, not at the date the field already
                // shows.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(ReleaseForm.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at zero, so month 0 and day 5 become "-01-05"
                        // after the year.
                        tv.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /** 编辑时读取详情 */
    private void load() {
        RequestParams params = new RequestParams(mViewUrl);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        // The item id is sent as tid here but as id by save.
        params.addParameter("tid", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        for (int i = 0; i < mKeys.length; i++) {
                            // optString gives "" for a missing key. save would then stop at that
                            // field and show its tip.
                            mFields[i].setText(data.optString(mKeys[i]));
                        }
                        JSONArray imgs = data.optJSONArray("imgs");
                        // The id is added to save_id before the URL goes into Bimp.drr, so index i
                        // of both lists refers to the same image. A missing imgs array adds
                        // nothing.
                        for (int i = 0; imgs != null && i < imgs.length(); i++) {
                            save_id.add(imgs.getJSONObject(i).optString("id"));
                            onImageLoaded(imgs.getJSONObject(i));
                            // save treats entries that do not start with "http" as local files and
                            // uploads only those.
                            Bimp.drr.add(Contants.imgUrl + imgs.getJSONObject(i).getString("limg"));
                        }
                        // Records how many images existed before any picking, so onRestart marks
                        // only images added after this point as new.
                        save_num = Bimp.drr.size();
                        showImages();
                    } else if ("406".equals(code)) {
                        exit();
                    } else {
                        Toast.makeText(ReleaseForm.this, mNoun + "不存在", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, and the form keeps whatever it already showed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ReleaseForm.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void save() {
        // Runs first so a subclass can flush pending input, such as a HuoDong caption still being
        // typed, before any values are read.
        beforeSave();
        String[] values = new String[mKeys.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = mFields[i].getText().toString().trim();
            // Fields are checked in order, and only the tip of the first blank one is shown.
            // Because of trim, a value of only spaces counts as blank.
            if (values[i].isEmpty()) {
                Toast.makeText(this, mTips[i], Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (Bimp.drr.isEmpty()) {
            Toast.makeText(this, mImagesTip, Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks a second submission while this request is in flight. onFinished re-enables the
        // button.
        fabu.setClickable(false);
        RequestParams params = new RequestParams(mSaveUrl);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        for (int i = 0; i < mKeys.length; i++) {
            params.addParameter(mKeys[i], values[i]);
        }
        if (mEdit) {
            params.addParameter("id", id);
        }
        // 只上传本地图片，"img"+i 的 i 是它在 Bimp.drr 中的位置
        for (int i = 0; i < Bimp.drr.size(); i++) {
            if (!Bimp.drr.get(i).startsWith("http")) {
                // The upload is the File that ImageDispose builds at Image{i}.jpg. For example, a
                // local third image goes to Image2.jpg and is sent as img2.
                params.addParameter("img" + i, ImageDispose.getFileFromBytes(ImageUtils2.bitmapToArr(Bimp.drr.get(i)),
                        Environment.getExternalStorageDirectory() + "/Image" + i + ".jpg"));
            }
            // Called for every index, remote images included, so extra subclass parameters line up
            // with Bimp.drr positions.
            addImageParams(params, i);
        }
        // For example, save_id ["17","0"] is sent as arr "17, 0", and an empty delect_id is sent
        // as drr "".
        params.addParameter("arr", join(save_id));
        params.addParameter("drr", join(delect_id));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String code = new JSONObject(result).getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(ReleaseForm.this, mEdit ? "修改成功" : "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if ("406".equals(code)) {
                        exit();
                    } else {
                        Toast.makeText(ReleaseForm.this, mEdit ? "修改失败" : "发布失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ReleaseForm.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the button is
                // re-enabled in every case.
                fabu.setClickable(true);
            }
        });
    }

    /** ["1","0"] → "1, 0"，与 Case 发送 arr/drr 的格式相同 */
    private static String join(List<String> ids) {
        // An empty list prints as "[]", so the result is an empty string.
        String s = "" + ids;
        return s.substring(1, s.length() - 1);
    }

    /**
     * Shared by load and save for response code 406.
     */
    private void exit() {
        ExitUtils.exit(this, new ArrayList<Activity>(Arrays.asList(this, MajorActivity.majorActivity)));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Appends "0" for each image added past save_num. For example, save_num 2 with five images
        // appends three. If images were removed, the loop does not run and save_num just drops.
        for (int i = save_num; i < Bimp.drr.size(); i++) {
            save_id.add("0");
            onImageAdded();
        }
        save_num = Bimp.drr.size();
        showImages();
    }

    /**
     * The static lists outlive this activity. Without this reset, the next form opened would start
     * with this one's images and ids.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        save_id.clear();
        delect_id.clear();
        save_num = 0;
    }
}
