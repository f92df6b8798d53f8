package com.example.administrator.jiafaner.Me.release.sgd;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
 * 施工队发布（"pd"="1"）或编辑（"pd"="!1"，"id"）项目案例。图片在 Bimp.drr，
 * save_id 与它一一对应（服务器图片的 id，新图为 "0"），删掉的服务器图片 id 在 delect_id。
 */
public class Sgd extends AppCompatActivity {

    /** 打开选图前的图片数，onRestart 据此给新图补 "0" */
    public static int save_num;
    public static List<String> save_id = new ArrayList<>();
    public static List<String> delect_id = new ArrayList<>();

    private MyApplication mApp;
    private String id;
    private boolean mEdit;
    private EditText fs, mj, money, city;
    private TextView stime, etime, img_num, fabu;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_sgd);
        mApp = (MyApplication) getApplication();
        mApp.setNum(9);
        fs = (EditText) findViewById(R.id.sgd_fs);
        mj = (EditText) findViewById(R.id.sgd_mj);
        money = (EditText) findViewById(R.id.sgd_money);
        city = (EditText) findViewById(R.id.sgd_city);
        stime = (TextView) findViewById(R.id.sgd_stime);
        etime = (TextView) findViewById(R.id.sgd_etime);
        img_num = (TextView) findViewById(R.id.image_num);
        fabu = (TextView) findViewById(R.id.fabu);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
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
        mEdit = "!1".equals(getIntent().getStringExtra("pd"));
        TextView title = (TextView) findViewById(R.id.title_center);
        if (mEdit) {
            id = getIntent().getStringExtra("id");
            title.setText("编辑案例");
            load();
        } else {
            title.setText("发布案例");
        }
    }

    private void showImages() {
        mRecyclerView.setAdapter(new SgdNormalRecyclerViewAdapter(this));
        img_num.setText(Bimp.drr.size() + "/9");
    }

    private void pickDate(final TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(Sgd.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        tv.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /** 编辑时读取项目详情 */
    private void load() {
        RequestParams params = new RequestParams(Contants.viewProject);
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
                        fs.setText(data.optString("pattern"));
                        mj.setText(data.optString("mianji"));
                        money.setText(data.optString("money"));
                        city.setText(data.optString("city"));
                        stime.setText(data.optString("stime"));
                        etime.setText(data.optString("etime"));
                        JSONArray imgs = data.optJSONArray("imgs");
                        for (int i = 0; imgs != null && i < imgs.length(); i++) {
                            save_id.add(imgs.getJSONObject(i).optString("id"));
                            Bimp.drr.add(Contants.imgUrl + imgs.getJSONObject(i).getString("limg"));
                        }
                        showImages();
                    } else if ("406".equals(code)) {
                        exit();
                    } else {
                        Toast.makeText(Sgd.this, "案例不存在", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(Sgd.this, "网络异常", Toast.LENGTH_SHORT).show();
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
        String[] values = {fs.getText().toString().trim(), mj.getText().toString().trim(), money.getText().toString().trim(),
                city.getText().toString().trim(), stime.getText().toString(), etime.getText().toString()};
        String[] tips = {"请填写施工方式", "请填写项目面积", "请填写项目总价", "请填写所在城市", "请选择开工时间", "请选择完工时间"};
        for (int i = 0; i < values.length; i++) {
            if (values[i].isEmpty()) {
                Toast.makeText(this, tips[i], Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (Bimp.drr.isEmpty()) {
            Toast.makeText(this, "请选择作品图片", Toast.LENGTH_SHORT).show();
            return;
        }
        fabu.setClickable(false);
        RequestParams params = new RequestParams(Contants.CreateProject);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        String[] keys = {"pattern", "mianji", "money", "city", "stime", "etime"};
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
        }
        params.addParameter("arr", join(save_id));
        params.addParameter("drr", join(delect_id));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String code = new JSONObject(result).getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(Sgd.this, mEdit ? "修改成功" : "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if ("406".equals(code)) {
                        exit();
                    } else {
                        Toast.makeText(Sgd.this, mEdit ? "修改失败" : "发布失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(Sgd.this, "网络异常", Toast.LENGTH_SHORT).show();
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
        save_id.clear();
        delect_id.clear();
        save_num = 0;
    }
}
