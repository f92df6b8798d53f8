/*
 * Lets the user rate a finished order and submit it as a multipart form. The order details come
 * from the static WatchMyOrderY.data and from intent extras. The form carries a text description,
 * three star scores and photos. Photos live in the shared static Bimp lists: Bimp.drr holds the
 * chosen paths, and GridAdapter's background thread decodes them into Bimp.bmp, then refreshes the
 * grid through a main-thread Handler. Submission is blocked until the description, at least one
 * path and all three halved scores are present. On a "200" reply the screen broadcasts a refresh
 * and closes, and onDestroy empties Bimp for the next visit.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.ImageUtils2;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;
import com.example.administrator.jiafaner.utils.anliPhoto.FileUtils;
import com.example.administrator.jiafaner.utils.anliPhoto.PhotoActivity;
import com.example.administrator.jiafaner.utils.anliPhoto.TestPicActivity;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.example.administrator.jiafaner.view.StarRatingView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeAssessActivity extends BaseActivity {

    @BindView(R.id.typeInMoneyDetail)
    TextView mTypeInMoneyDetail;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.moneyNumber)
    TextView mMoneyNumber;
    @BindView(R.id.projectName)
    TextView mProjectName;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.style)
    TextView mStyle;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.headPicInOrderDetail)
    ImageView mHeadPicInOrderDetail;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.nameInOrderDetail)
    TextView mNameInOrderDetail;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.getImgInGetQuestion)
    GridView mGetImgInGetQuestion;
    @BindView(R.id.commit)
    Button mCommit;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.srv2)
    StarRatingView mSrv2;
    @BindView(R.id.srv1)
    StarRatingView mSrv1;
    @BindView(R.id.srv)
    StarRatingView mSrv;
    /**
     * Built once in initParam and reused by onResume, which only restarts decoding and resets it
     * on the grid.
     */
    private GridAdapter adapter;

    /**
     * Supplies uid and mcode for the submit request, and the photo cap read back through getNum()
     * in getView.
     */
    private MyApplication mApp = MyApplication.getApplication();

    /**
     * Halved star scores for the three ratings. 0 means not yet rated and blocks submission.
     */
    private int rate1, rate2, rate3;

    @Override
    public int getContentViewId() {
        return R.layout.activity_trade_assess;
    }

    /**
     * initParam has to run here because onResume, which always follows onCreate, calls update() on
     * the adapter it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        initEvent();
        init();
    }

    private void initEvent() {
        mSrv.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                // Integer halving: a rate of 7 gives 3, 10 gives 5, and 1 gives 0, which onClick
                // treats as unrated.
                rate1 = rate / 2;
            }
        });
        // Same halving for the second and third scores, which are sent as zy and xg.
        mSrv1.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                rate2 = rate / 2;

            }
        });
        mSrv2.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                rate3 = rate / 2;

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts another decode pass, so paths added while the picker was open get
        // decoded before the grid is reset.
        adapter.update();
        mGetImgInGetQuestion.setAdapter(adapter);
    }

    private void initParam() {
        // Caps the grid. getView hides the add tile when its position equals 4, that is, once four
        // bitmaps are decoded.
        mApp.setNum(4);
        mGetImgInGetQuestion.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        mGetImgInGetQuestion.setAdapter(adapter);
        mGetImgInGetQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The add tile is always the last cell, at index bmp.size(). With 2 photos,
                // positions 0 and 1 open PhotoActivity with ID 0 or 1, and position 2 opens the
                // picker.
                if (position == Bimp.bmp.size()) {
                    Intent intent = new Intent(TradeAssessActivity.this, TestPicActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(TradeAssessActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });

    }

    private void init() {
        // Reads the order from WatchMyOrderY.data, so that static must be filled before this
        // screen opens. The remaining fields come from the extras TradeSuccessActivity forwards.
        Glide.with(this).load(Contants.imgUrl + WatchMyOrderY.data.getData().getInfo().getHeadpic()).transform(new GlideCircleTransform(this)).into(mHeadPicInOrderDetail);
        // Only an exact match of getSex() with this literal picks the headxb_nan icon; any other
        // value picks headxb_nv.
        if (WatchMyOrderY.data.getData().getInfo().getSex().equals("男")) {
            mSex.setImageResource(R.mipmap.headxb_nan);
        } else {
            mSex.setImageResource(R.mipmap.headxb_nv);
        }
        mNameInOrderDetail.setText(WatchMyOrderY.data.getData().getInfo().getName());
        // The task type is shown twice, here and again in mType.
        mTypeInMoneyDetail.setText(WatchMyOrderY.data.getData().getInfo().getTasktype());
        mProjectName.setText(WatchMyOrderY.data.getData().getInfo().getTitle());
        mType.setText(WatchMyOrderY.data.getData().getInfo().getTasktype());
        mArea.setText(WatchMyOrderY.data.getData().getInfo().getMianji());
        mStyle.setText(WatchMyOrderY.data.getData().getInfo().getStyle());
        mTitle.setText(getIntent().getStringExtra("title"));
        mMoneyNumber.setText(getIntent().getStringExtra("money"));
        // The date extra goes through TimeStamp2Date with this pattern before it is displayed.
        String date = DensityUtil.TimeStamp2Date(getIntent().getStringExtra("date"), "yyyy-MM-dd HH:mm:ss");
        mDate.setText(date);
        mNumber.setText(getIntent().getStringExtra("number"));

    }

    @OnClick(R.id.commit)
    public void onClick() {
        // Checks run in order and stop at the first failure, each with its own toast: description,
        // at least one path in Bimp.drr, then the three scores. TextUtils.isEmpty rejects only
        // zero length, so a whitespace-only description passes.
        if (TextUtils.isEmpty(mContent.getText())) {
            Toast.makeText(this, "请填写详细描述", Toast.LENGTH_SHORT).show();
        } else if (Bimp.drr.size() == 0) {
            Toast.makeText(this, "请上传照片", Toast.LENGTH_SHORT).show();

        } else if (rate1 == 0) {
            Toast.makeText(this, "请给服务态度打分", Toast.LENGTH_SHORT).show();

        } else if (rate2 == 0) {
            Toast.makeText(this, "请给专业技术打分", Toast.LENGTH_SHORT).show();

        } else if (rate3 == 0) {
            Toast.makeText(this, "请给最终结果打分", Toast.LENGTH_SHORT).show();

        } else {
            // uid and mcode identify the user. orderid comes from the static WatchMyOrderY and
            // transid from this screen's intent.
            PostFormBuilder postBuilder = OkHttpUtils.post();
            postBuilder.url(Contants.ORDERASSESS);
            postBuilder.addParams("uid", mApp.getUid());
            postBuilder.addParams("mcode", mApp.getMcode());
            postBuilder.addParams("orderid", WatchMyOrderY.orderid);
            postBuilder.addParams("transid", getIntent().getStringExtra("transid"));
            postBuilder.addParams("content", mContent.getText().toString());
            // Scores are sent as decimal strings, so a rate1 of 3 is sent as "3".
            postBuilder.addParams("td", rate1 + "");
            postBuilder.addParams("zy", rate2+ "");
            postBuilder.addParams("xg", rate3+ "");
            if (Bimp.drr.size() != 0) {
                addImages(postBuilder);
            }

            // A failed request shows a toast. Only a response code of "200" closes the screen, so any
            // other code leaves it open with no message.
            postBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(TradeAssessActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("info", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        switch (code) {
                            case "200":
                                Toast.makeText(TradeAssessActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                                // The refresh action is broadcast before closing so any receiver
                                // registered for it can reload.
                                sendBroadcast(new Intent("com.gafaer.refresh"));
                                finish();

                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that isn't JSON, or has no code field, lands here.
                        Toast.makeText(TradeAssessActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    /**
     * Adds one file part per selected path, in the order of Bimp.drr. The form fields are img0,
     * img1 and so on, each with an empty filename; a photo that can't be read is left out.
     */
    private void addImages(PostFormBuilder postBuilder) {
        for (int i = 0; i < Bimp.drr.size(); i++) {
            String Str = Bimp.drr.get(i);

            // Each path is re-encoded through ImageUtils2 and written to Image<i>.jpg at the
            // external storage root. The index names the file, so a later submit writes over the
            // same names.
            byte[] bytes = ImageUtils2.bitmapToArr(Str);
            File file = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/Image" + i + ".jpg");

            if (file != null) {
                postBuilder.addFile("img" + i, "", file);
            }
        }

    }

    /**
     * Shows Bimp.bmp followed by one add tile. update() decodes pending paths on a background
     * thread and refreshes the grid through handler.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {

            loading();
        }

        public int getCount() {
            // One cell per decoded bitmap plus the add tile, so 3 bitmaps give 4 cells.
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled cells keep their ViewHolder in the tag, which saves a findViewById on each
            // bind.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_published_grida1,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));

                if (position == mApp.getNum()) {
                    holder.image.setVisibility(View.GONE);
                }

            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created with the adapter on the main thread, so handleMessage runs there and may touch
         * the grid. what 1 is the only message; it is sent after each decode and once all paths
         * are done. It notifies the activity's adapter field, which initParam assigns before
         * update() first runs.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        public void loading() {
            // Threads started by onCreate and onResume take turns under the class lock, one path
            // per turn, and read Bimp.max inside it, so each path is decoded once. onDestroy takes
            // the same lock.
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        synchronized (TradeAssessActivity.class) {
                        // Bimp.max counts decoded paths. While it holds, bmp[i] is drr[i] decoded.
                        // Reaching drr.size() or a failed decode ends the thread.
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                // The bitmap is appended before max grows, which keeps bmp index i
                                // matched to drr index i.
                                Bimp.bmp.add(bm);

                                // The name without folder or extension names the saved copy; for
                                // example, /a/b/photo.jpg gives photo.
                                String newStr = path.substring(path.lastIndexOf("/") + 1,   //转换成图片名字
                                        path.lastIndexOf("."));


                                // FileUtils.saveBitmap stores the decoded bitmap under that name.
                                FileUtils.saveBitmap(bm, "" + newStr);

                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {

                                e.printStackTrace();
                                break;
                            }
                        }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Bimp is static and shared with the picker screens. Clearing it here means the next review
     * screen starts with no photos. It is cleared under the decode thread's lock, so that thread
     * never reads drr between a size check and a clear.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (TradeAssessActivity.class) {
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        Bimp.act_bool = true;
        }

    }
}
