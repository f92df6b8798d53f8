package com.example.administrator.jiafaner.Me.release.business;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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
 * 商家发布（无 extra 或 "bj"="1"）或编辑（"bj"="!1"，"id"）活动。图片在 Bimp.drr，list 是每张图的说明，
 * save_id 与它们一一对应（服务器图片的 id，新图为 "0"），删掉的服务器图片 id 在 delect_id。
 */
public class HuoDong extends AppCompatActivity {

    /** 打开选图前的图片数，onRestart 据此给新图补 "0" */
    public static int save_num;
    /** 每张图片的说明，与 Bimp.drr 一一对应 */
    public static List<Caption> list = new ArrayList<>();
    public static List<String> save_id = new ArrayList<>();
    public static List<String> delect_id = new ArrayList<>();

    private MyApplication mApp;
    private String id;
    private boolean mEdit;
    private EditText hd_title, hd_content;
    private TextView stime, etime, img_num, fabu;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_huodong);
        mApp = (MyApplication) getApplication();
        mApp.setNum(9);
        hd_title = (EditText) findViewById(R.id.hd_title);
        hd_content = (EditText) findViewById(R.id.hd_content);
        stime = (TextView) findViewById(R.id.hd_stime);
        etime = (TextView) findViewById(R.id.hd_etime);
        img_num = (TextView) findViewById(R.id.image_num);
        fabu = (TextView) findViewById(R.id.fabu);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        showImages();
        pickDate(stime);
        pickDate(etime);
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
        mEdit = "!1".equals(getIntent().getStringExtra("bj"));
        TextView title = (TextView) findViewById(R.id.title_center);
        if (mEdit) {
            id = getIntent().getStringExtra("id");
            title.setText("编辑活动");
            load();
        } else {
            title.setText("发布活动");
        }
    }

    private void showImages() {
        mRecyclerView.setAdapter(new HDNormalRecyclerViewAdapter(this));
        img_num.setText(Bimp.drr.size() + "/9");
    }

    private void pickDate(final TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(HuoDong.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        tv.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /** 编辑时读取活动详情 */
    private void load() {
        RequestParams params = new RequestParams(Contants.HDXQ);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("tid", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        hd_title.setText(data.optString("title"));
                        hd_content.setText(data.optString("content"));
                        stime.setText(data.optString("stime"));
                        etime.setText(data.optString("etime"));
                        JSONArray imgs = data.optJSONArray("imgs");
                        for (int i = 0; imgs != null && i < imgs.length(); i++) {
                            save_id.add(imgs.getJSONObject(i).optString("id"));
                            list.add(new Caption(imgs.getJSONObject(i).optString("content")));
                            Bimp.drr.add(Contants.imgUrl + imgs.getJSONObject(i).getString("limg"));
                        }
                        showImages();
                    } else if ("406".equals(code)) {
                        exit();
                    } else {
                        Toast.makeText(HuoDong.this, "活动不存在", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(HuoDong.this, "网络异常", Toast.LENGTH_SHORT).show();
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
        // 让正在输入的图片说明失去焦点，写回 list
        View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        String[] values = {hd_title.getText().toString().trim(), hd_content.getText().toString().trim(),
                stime.getText().toString(), etime.getText().toString()};
        String[] tips = {"请填写活动标题", "请填写活动内容", "请选择开始时间", "请选择结束时间"};
        for (int i = 0; i < values.length; i++) {
            if (values[i].isEmpty()) {
                Toast.makeText(this, tips[i], Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (Bimp.drr.isEmpty()) {
            Toast.makeText(this, "请选择活动图片", Toast.LENGTH_SHORT).show();
            return;
        }
        fabu.setClickable(false);
        RequestParams params = new RequestParams(Contants.WDHD);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        String[] keys = {"title", "content", "stime", "etime"};
        for (int i = 0; i < keys.length; i++) {
            params.addParameter(keys[i], values[i]);
        }
        if (mEdit) {
            params.addParameter("id", id);
        }
        // 只上传本地图片，"img"+i 的 i 是它在 Bimp.drr 中的位置
        for (int i = 0; i < Bimp.drr.size(); i++) {
            if (!Bimp.drr.get(i).startsWith("http")) {
                params.addParameter("img" + i, ImageDispose.getFileFromBytes(ImageUtils2.bitmapToArr(Bimp.drr.get(i)),
                        Environment.getExternalStorageDirectory() + "/Image" + i + ".jpg"));
            }
            params.addParameter("text" + i, list.get(i).getContent());
        }
        params.addParameter("arr", join(save_id));
        params.addParameter("drr", join(delect_id));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String code = new JSONObject(result).getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(HuoDong.this, mEdit ? "修改成功" : "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if ("406".equals(code)) {
                        exit();
                    } else {
                        Toast.makeText(HuoDong.this, mEdit ? "修改失败" : "发布失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(HuoDong.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                fabu.setClickable(true);
            }
        });
    }

    /** ["1","0"] → "1, 0"，与 Case 发送 arr/drr 的格式相同 */
    private static String join(List<String> ids) {
        String s = "" + ids;
        return s.substring(1, s.length() - 1);
    }

    private void exit() {
        ExitUtils.exit(this, new ArrayList<Activity>(Arrays.asList(this, MajorActivity.majorActivity)));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (int i = save_num; i < Bimp.drr.size(); i++) {
            save_id.add("0");
            list.add(new Caption(""));
        }
        save_num = Bimp.drr.size();
        showImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        list.clear();
        save_id.clear();
        delect_id.clear();
        save_num = 0;
    }

    /** 图片说明 */
    public static class Caption {
        private String content;

        public Caption(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
