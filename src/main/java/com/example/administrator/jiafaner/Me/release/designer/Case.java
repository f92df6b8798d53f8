/*
 * Lets a user create a case entry, or edit an existing one, by filling in a title, price, area,
 * layout and style through input dialogs and wheel pop-ups, and by attaching up to nine images
 * that can be reordered by dragging. onCreate wires up the views, and only when the launching
 * intent carries a non-empty "bj" extra does it load an existing entry from the server and switch
 * into edit mode. The images live in the static Bimp.drr list, which the TestPicActivity picker
 * also works on. Alongside it the static save_id list holds one id per image: server ids for
 * loaded images and "0" for images added locally. Because of that pairing, every drag swaps both
 * lists together. Publishing checks every field first, then posts the form values, the image files
 * and the comma-joined id lists. onDestroy clears the static lists so the next screen starts
 * empty.
 */
package com.example.administrator.jiafaner.Me.release.designer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.ImageUtils2;
import com.example.administrator.jiafaner.Me.AnLiListActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnLiDetailsEntity0;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.Money;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;
import com.example.administrator.jiafaner.utils.anliPhoto.TestPicActivity;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.WheelView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Field values are kept as strings, where "" means not yet set. Save checks each of them against
 * "" before anything is sent.
 */
public class Case extends AppCompatActivity{
    private MyApplication mApp;
    private ProgressDialog progressDialog;

    private TextView title_left,title_center,title_right,title_right_left;
    //项目名称
    private RelativeLayout xmmc_rl;
    private TextView xmmc_tv;
    /**
     * Set by the title dialog or by setDate, and sent as "title". It is never reset to "" after a
     * valid entry.
     */
    private String mc_str = "";

    //项目总价
    private RelativeLayout xmzj_rl;
    private TextView xmzj_tv;
    /**
     * Holds the digits typed in the price dialog, without the "元" suffix shown in xmzj_tv. Save
     * parses it with Integer.parseInt before sending it as "money".
     */
    private String zj_str = "";

    //项目面积
    private RelativeLayout xmmj_rl;
    private TextView xmmj_tv;
    /**
     * Holds the digits typed in the area dialog, without the "m²" suffix shown in xmmj_tv. It is
     * parsed as an int before sending.
     */
    private String mj_str = "";

    //项目户型
    private RelativeLayout xmhx_rl;
    private TextView xmhx_tv;
    /**
     * Fixed choices for the layout wheel. The confirm button indexes into this array by the
     * wheel's current item, so the wheel adapter must be built from this same array.
     */
    private String hx_arr[] = {"平层户型","跃层户型","错层户型","复式户型"};
    private String hx_str = "";

    //项目风格
    private RelativeLayout xmfg_rl;
    private TextView xmfg_tv;
    /**
     * Fixed choices for the style wheel, indexed the same way as hx_arr when the pop-up is
     * confirmed.
     */
    private String fg_arr[] = {"美式乡村","欧式古典","时尚混搭","北欧","中式","法式","日式","现代","田园","东南亚","地中海","韩式","清新","宜家","小资","其它"};
    private String fg_str = "";

    private InputMethodManager imm;
    /**
     * Holds the dialog most recently built by ShowDialog, so that its confirm and back buttons can
     * dismiss it. Each new call replaces it.
     */
    private AlertDialog myDialog;

    //图片
    private TextView img_num;
    private RecyclerView mRecyclerView;
    private ImageView add_img;
    private DesignerNormalRecyclerViewAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Scratch values written by getMovementFlags each time it runs. Nothing else reads them.
     */
    private int dragFlags;
    private int swipeFlags;
    private TextView fabu;

    /**
     * The entry id from the intent, set only in edit mode. setDate parses it as an int, while BJ
     * sends it unchanged as "id".
     */
    private String id;
    /**
     * Becomes "!1" only in edit mode. Save uses it to choose BJ over OK, and onMove uses it to
     * decide whether save_id is swapped along with the images.
     */
    private String pd = "";
    /**
     * Number of Bimp.drr entries already matched by save_id entries. onRestart compares it with
     * the current size to work out how many "0" ids to append for newly picked images.
     */
    public static int save_num;

    /**
     * Static, so it outlives this activity until onDestroy clears it. Index i is paired with
     * Bimp.drr index i, and the list is sent as the "arr" parameter.
     */
    public static List<String> save_id = new ArrayList<>();
    /**
     * Static list joined and sent as "drr" by BJ. onDestroy clears it, and OK always sends "drr"
     * as empty.
     */
    public static List<String> delect_id = new ArrayList<>();

    /**
     * The order of calls matters. initView must run first because Init reads mApp. Init creates
     * mRecyclerView, which setGridViewAddImage and setGridViewYD both need. initDate runs last, so
     * setDate finds every view and adapter already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
        initView();
        Init();
        setView();
        setGridViewAddImage();
        setGridViewYD();
        setListener();
        initDate();
    }

    /**
     * An empty or missing "bj" extra leaves the screen in add mode with pd as "".
     */
    private void initDate() {
        Intent intent = getIntent();
        boolean bj = TextUtils.isEmpty(intent.getStringExtra("bj"));
        if (!bj){
            id = intent.getStringExtra("id");
            // Setting pd before setDate means later drags and the final save both treat this as an
            // edit.
            pd = "!1";
            setDate();
        }
    }

    /**
     * 设置编辑信息
     */
    private void setDate() {
        // Requests the entry by uid, mcode and the numeric tid. Integer.parseInt throws if the id
        // extra is not a number.
        title_center.setText("编辑案例");
        RequestParams params = new RequestParams(Contants.AnLiDetils);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",Integer.parseInt(id));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result",result);
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // The code is compared as a string. Any value other than "200", "404" or "406"
                    // is ignored without feedback.
                    switch (code){
                        case "200":
                            // The fields are read from the "data" string through org.json. Below,
                            // the same result is parsed a second time with Gson to get the typed
                            // image list.
                            JSONObject jsonObject = new JSONObject(object.getString("data"));
                            mc_str = jsonObject.getString("title");
                            xmmc_tv.setText(mc_str);
                            zj_str = jsonObject.getString("money");
                            xmzj_tv.setText(DH.getString(zj_str)+"元");
                            mj_str = jsonObject.getString("mianji");
                            xmmj_tv.setText(mj_str+"m²");
                            hx_str = jsonObject.getString("huxing");
                            xmhx_tv.setText(hx_str);
                            fg_str = jsonObject.getString("style");
                            xmfg_tv.setText(fg_str);

                            // The add button is hidden and the grid shown right away, before the
                            // image count is known.
                            add_img.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);

                            Gson gson = new Gson();
                            AnLiDetailsEntity0 anLiDetailsEntity0 = gson.fromJson(result, AnLiDetailsEntity0.class);
                            AnLiDetailsEntity0.DataBean data = anLiDetailsEntity0.getData();
                            List<AnLiDetailsEntity0.DataBean.ImgsBean> imgs = data.getImgs();
                            Log.d("listitem",""+imgs.size());
                            img_num.setText(imgs.size()+"/9");


                            // Ids and image URLs are appended in the same loop, so index i of
                            // save_id names the image at index i of Bimp.drr. Both lists are
                            // appended to, not replaced.
                            for (int i = 0;i < imgs.size();i ++){
                                save_id.add(imgs.get(i).getId());
                                Bimp.drr.add(Contants.imgUrl + imgs.get(i).getLimg());
                                Log.d("bjjjj",Contants.imgUrl + imgs.get(i).getLimg());
                            }
                            // Marks every loaded image as already having an id, so onRestart only
                            // pads ids for images picked after this point.
                            save_num = Bimp.drr.size();

                            // A fresh adapter is set so the grid picks up the URLs just added to
                            // Bimp.drr.
                            if (Bimp.drr.size()!=0) {
                                adapter = new DesignerNormalRecyclerViewAdapter(Case.this);
                                mRecyclerView.setAdapter(adapter);
                            }
                            break;
                        case "404":
                            Toast.makeText(Case.this,"案例不存在",Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            // Only MajorActivity.majorActivity is handed to ExitUtils.exit here.
                            // BJ's handler for the same code passes three activities.
                            List<Activity> list = new ArrayList<>();
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(Case.this,list);
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Wires the back arrow, the three text fields (name, price, area), the two wheel fields
     * (layout, style), the image picker and the publish button. The string passed to ShowDialog or
     * PopupWindowView selects which field is edited.
     */
    private void setListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        //项目名称
        xmmc_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog("xmmc");
            }
        });
        //项目总价
        xmzj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog("xmzj");
            }
        });
        //项目面积
        xmmj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog("xmmj");
            }
        });
        //项目户型
        xmhx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowView("xmhx");
            }
        });
        //项目风格
        xmfg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowView("xmfg");
            }
        });
        add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records how many images exist before the picker opens. When the user returns,
                // onRestart uses this count to tell the newly added images apart.
                save_num = Bimp.drr.size();
                Intent intent = new Intent(Case.this,TestPicActivity.class);
                startActivity(intent);


            }
        });
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("save","save_size----->"+save_id.size());
                Log.d("save","save_get----->"+save_id);

                Log.d("save","delect_size----->"+delect_id.size());
                Log.d("save","delect_get----->"+delect_id);


                Save();
            }
        });
    }

    /**
     * 保存
     */
    private void Save() {

        // The checks run in a fixed order, and only the first missing value shows a toast. For
        // example, with a title set but no price, the user sees only the price message. At least
        // one image is required.
        if ("".equals(mc_str)){
            Toast.makeText(Case.this,"请填写项目名称",Toast.LENGTH_SHORT).show();
        }else if ("".equals(zj_str)){
            Toast.makeText(Case.this,"请填写项目总价",Toast.LENGTH_SHORT).show();
        }else if ("".equals(mj_str)){
            Toast.makeText(Case.this,"请填写项目面积",Toast.LENGTH_SHORT).show();
        }else if ("".equals(hx_str)){
            Toast.makeText(Case.this,"请填写项目户型",Toast.LENGTH_SHORT).show();
        }else if ("".equals(fg_str)){
            Toast.makeText(Case.this,"请选择项目风格",Toast.LENGTH_SHORT).show();
        }else if (Bimp.drr.size() == 0){
            Toast.makeText(Case.this,"请选择作品图片",Toast.LENGTH_SHORT).show();
        }else {
            // pd is "!1" only after initDate loaded an existing entry. In that case the edit path
            // runs. Otherwise a new entry is published.
            if (pd.equals("!1")){
                BJ();
            }else {
                OK();
            }
        }
    }

    /**
     * 编辑保存
     */
    private void BJ() {
        // The publish button stays disabled until a response code is handled or the request
        // fails. This prevents a second submit while the upload runs.
        fabu.setClickable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("案例修改中,请耐心等待......");
        progressDialog.show();

        // Posts to the same endpoint as OK. The extra "id" parameter and the "drr" list are what
        // set this request apart as an edit.
        RequestParams params = new RequestParams(Contants.AddAnli);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("title",mc_str);
        params.addParameter("money",Integer.parseInt(zj_str));
        params.addParameter("mianji",Integer.parseInt(mj_str));
        params.addParameter("huxing",hx_str);
        params.addParameter("style",fg_str);

        params.addParameter("id",id);

        // Entries starting with "http" are skipped, and only local paths are written to files and
        // uploaded. The key keeps the list index: with drr holding [http…, http…, /local.jpg],
        // only the local image is sent, as "img2".
        for (int i = 0; i < Bimp.drr.size(); i++) {
            if (!Bimp.drr.get(i).substring(0,4).equals("http")){
            byte[] bytes = ImageUtils2.bitmapToArr(Bimp.drr.get(i));
            // Each upload goes to the external storage root as Image<i>.jpg, overwriting any
            // earlier file with the same index.
            File file = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/Image" + i + ".jpg");
            params.addParameter("img" + i, file);
            }
        }

        // String concatenation calls List.toString, and the substring then strips the surrounding
        // brackets. For example, save_id ["12", "0"] becomes "[12, 0]" and is sent as "12, 0". An
        // empty list becomes "[]" and is sent as "".
        String save_str = "" + save_id;
        String substring = save_str.substring(1, save_str.length() - 1);
        params.addParameter("arr", substring);
        Log.d("save","arr----->"+substring);


        // delect_id is joined the same way as save_id. An empty list is sent as "".
        String delect_str = "" + delect_id;
        String substring1 = delect_str.substring(1, delect_str.length() - 1);
        params.addParameter("drr", substring1);
        Log.d("save","drr----->"+substring1);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("save",result);
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // Every handled outcome dismisses the progress dialog and re-enables the
                    // publish button before acting. Only "200" closes the screen.
                    if (code.equals("200")){
                        progressDialog. dismiss();
                        fabu.setClickable(true);
                        Toast.makeText(Case.this,"成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else if (!code.equals("406")){
                        progressDialog.dismiss();
                        fabu.setClickable(true);
                        Toast.makeText(Case.this,"信息保存失败，请重新尝试",Toast.LENGTH_SHORT).show();
                    }else if (code.equals("406")){
                        progressDialog.dismiss();
                        fabu.setClickable(true);
                        // This screen, the list screen and the major activity are all passed to
                        // ExitUtils.exit.
                        List<Activity> list = new ArrayList<Activity>();
                        list.add(Case.this);
                        list.add(AnLiListActivity.allist);
                        list.add(MajorActivity.majorActivity);
                        ExitUtils.exit(Case.this,list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    fabu.setClickable(true);
                    Toast.makeText(Case.this,"信息保存失败，请重新尝试",Toast.LENGTH_SHORT).show();
                }
            }

            // Network or server errors also release the button, so the user can try again.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.dismiss();
                fabu.setClickable(true);
                Toast.makeText(Case.this,"信息保存失败，请重新尝试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 添加保存
     */
    private void OK(){
        // Publishes a new entry. Unlike BJ, it uploads every image in Bimp.drr without checking
        // for the "http" prefix.
        fabu.setClickable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("案例发布中,请耐心等待......");
        progressDialog.show();

        RequestParams params = new RequestParams(Contants.AddAnli);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("title",mc_str);
        params.addParameter("money",Integer.parseInt(zj_str));
        params.addParameter("mianji",Integer.parseInt(mj_str));
        params.addParameter("huxing",hx_str);
        params.addParameter("style",fg_str);

        // Each image is saved to Image<i>.jpg and sent as "img"+i. With three images, the keys are
        // img0, img1 and img2.
        for (int i = 0; i < Bimp.drr.size(); i++) {
            byte[] bytes = ImageUtils2.bitmapToArr(Bimp.drr.get(i));
            File file = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/Image" + i + ".jpg");
            params.addParameter("img" + i, file);
        }

        // In add mode save_id normally holds only "0" entries appended by onRestart. For example,
        // three picked images give "0, 0, 0".
        String save_str = "" + save_id;
        String substring = save_str.substring(1, save_str.length() - 1);
        params.addParameter("arr", substring);
        Log.d("save","----->"+substring);
        params.addParameter("drr", "");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("save",result);
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // Only "200", "402" and "406" are handled. Any other code leaves the progress
                    // dialog showing and the button disabled.
                    switch (code){
                        case "200":
                            Toast.makeText(Case.this,"案例发布成功",Toast.LENGTH_SHORT).show();
                            progressDialog. dismiss();
                            fabu.setClickable(true);
                            finish();
                            break;
                        case "402":
                            Toast.makeText(Case.this,"发布失败",Toast.LENGTH_SHORT).show();
                            progressDialog. dismiss();
                            fabu.setClickable(true);
                            break;
                        case "406":
                            fabu.setClickable(true);
                            List<Activity> list = new ArrayList<>();
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(Case.this,list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    fabu.setClickable(true);
                    Toast.makeText(Case.this,"发布失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.dismiss();
                fabu.setClickable(true);
                Toast.makeText(Case.this,"发布失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets the add-mode header and image count. setDate later replaces the title text and the
     * count when editing.
     */
    private void setView() {
       title_left.setText("");
       title_left.setBackgroundResource(R.mipmap.title_back);
       title_center.setText("添加案例");
       title_right_left.setVisibility(View.GONE);
       title_right.setVisibility(View.GONE);

       // Bimp.drr is static, so it may already hold entries when the activity is created. The
       // count reflects them, shown out of the maximum of nine.
       img_num.setText(Bimp.drr.size()+"/9");
    }


    /**
     * Looks up every view used later and the application object that supplies uid and mcode for
     * each request. Every other setup step depends on these fields.
     */
    private void initView() {
        mApp = (MyApplication)getApplication();
        progressDialog = new ProgressDialog(Case.this, ProgressDialog.THEME_HOLO_LIGHT);

        title_left = (TextView)findViewById(R.id.title_left);
        title_center = (TextView)findViewById(R.id.title_center);
        title_right = (TextView)findViewById(R.id.title_right);
        title_right_left = (TextView)findViewById(R.id.title_right_left);

        xmmc_rl = (RelativeLayout)findViewById(R.id.xmmc_rl);
        xmmc_tv = (TextView)findViewById(R.id.xmmc_tv);

        xmzj_rl = (RelativeLayout)findViewById(R.id.xmzj_rl);
        xmzj_tv = (TextView)findViewById(R.id.xmzj_tv);

        xmmj_rl = (RelativeLayout)findViewById(R.id.xmmj_rl);
        xmmj_tv = (TextView)findViewById(R.id.xmmj_tv);

        xmhx_rl = (RelativeLayout)findViewById(R.id.xmhx_rl);
        xmhx_tv = (TextView)findViewById(R.id.xmhx_tv);

        xmfg_rl = (RelativeLayout)findViewById(R.id.xmfg_rl);
        xmfg_tv = (TextView)findViewById(R.id.xmfg_tv);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        fabu = (TextView)findViewById(R.id.fabu);

        add_img = (ImageView)findViewById(R.id.add_img);
        img_num = (TextView)findViewById(R.id.image_num);
    }

    /**
     * 根据图片数量开启关闭显示
     */
    private void setGridViewAddImage() {
        // Shows either the add button or the grid, never both. An empty image list shows the
        // button only.
        if (Bimp.drr.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            add_img.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            add_img.setVisibility(View.GONE);
        }
    }

    /**
     * Passes 9 to the application object, which matches the "/9" limit shown in img_num. Sets up a
     * three-column grid with an adapter built from this activity.
     */
    public void Init() {
        mApp.setNum(9);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DesignerNormalRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置视图拖动
     */
    private void setGridViewYD(){
        // Attaches the callback below so that long-pressing a grid cell starts a drag.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * 调整视图拖动效果
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        // The layout manager is always a GridLayoutManager here, so the first branch is the one
        // taken: drag in all four directions, with swiping off.
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if(mRecyclerView.getLayoutManager() instanceof GridLayoutManager){
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);//创建Callback的Flag(标志位)
            }else{
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);//创建Callback的Flag(标志位)
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Adapter positions are read before any swap, so the loops below run from the start
            // slot to the target slot.
            int formPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            // Moving an item forward is done as a chain of neighbour swaps. For example, dragging
            // from 1 to 3 swaps (1,2) and then (2,3), which leaves the dragged image at 3 and
            // shifts the others back by one.
            if (formPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i1 = formPosition;i1<toPosition ; i1++) {
                    // With fewer than nine images, the position equal to drr.size() lies past the
                    // last image. A move from or to it changes nothing, while in-range moves still
                    // swap.
                    if (Bimp.drr.size() < 9){
                        if (formPosition!=Bimp.drr.size()&&toPosition!=Bimp.drr.size()){//拖动或目标item的位置等于size大小时不允许切换位置
                            Collections.swap(Bimp.drr,i1,i1+1);
                            // In edit mode save_id is swapped in step with Bimp.drr, so each
                            // server id stays paired with its image when arr is sent.
                            if (pd.equals("!1")){
                                Collections.swap(save_id,i1,i1+1);
                            }
                            adapter.notifyItemMoved(i1,i1+1);
                        }
                    }else if (Bimp.drr.size() == 9){
                        Collections.swap(Bimp.drr,i1,i1+1);
                        if (pd.equals("!1")){
                            Collections.swap(save_id,i1,i1+1);
                        }
                        adapter.notifyItemMoved(i1,i1+1);
                    }
                }
            }else {
                // Moving an item backward walks from the start slot down. For example, dragging
                // from 3 to 0 swaps (3,2), (2,1) and then (1,0).
                for (int i2 = formPosition;i2>toPosition ; i2--){
                    if (Bimp.drr.size() < 9){
                        if (formPosition!=Bimp.drr.size()&&toPosition!=Bimp.drr.size()){//拖动或目标item的位置等于size大小时不允许切换位置
                            Collections.swap(Bimp.drr,i2,i2-1);
                            if (pd.equals("!1")){
                                Collections.swap(save_id,i2,i2-1);
                            }
                            adapter.notifyItemMoved(i2,i2-1);
                        }
                    }else if (Bimp.drr.size() == 9){
                        Collections.swap(Bimp.drr,i2,i2-1);
                        if (pd.equals("!1")){
                            Collections.swap(save_id,i2,i2-1);
                        }
                        adapter.notifyItemMoved(i2,i2-1);
                    }
                }
            }
            // Returning true on every call tells ItemTouchHelper the move was handled, even when
            // the size check skipped the swap.
            return true;
        }

        // Swiping is disabled by the zero swipe flags, so this callback has nothing to do.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {//是否可以拖拽
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {//拖动中
            // Any state other than idle means the item is being dragged. It gets a white
            // background until clearView resets it.
            if(actionState != ItemTouchHelper.ACTION_STATE_IDLE ){
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {//当用户拖动结束时或被取消时调用
            super.clearView(recyclerView, viewHolder);
            // Resets the white background set in onSelectedChanged once the drag ends or is
            // cancelled.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    };

    /**
     * 弹出对话框
     */
    private void ShowDialog(final String str){
        // One dialog layout serves all three text fields. The str key chooses the title, the
        // prefilled value, the length limit and the number-only input.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View alertDialogView = View.inflate(this,R.layout.my_dialog,null);
        final EditText et = (EditText) alertDialogView.findViewById(R.id.dialog_et);
        Money.setEditTextInhibitInputSpace(et);
        TextView title = (TextView)alertDialogView.findViewById(R.id.dialog_title);

        switch (str){
            case "xmmc":
                title.setText("项目名称");
                if (!"".equals(mc_str)){
                    et.setText(mc_str);
                }
                // The title is capped at 15 characters and accepts any text.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                et.setSelection(et.getText().toString().length());
                break;
            case "xmzj":
                title.setText("项目总价(元)");
                if (!"".equals(zj_str)){
                    et.setText(zj_str);
                }
                // The price input is limited to 8 characters and number input. Money.setPricePoint
                // is applied to the same EditText.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                Money.setPricePoint(et);
                et.setSelection(et.getText().toString().length());
                break;
            case "xmmj":
                title.setText("项目面积(m²)");
                if (!"".equals(mj_str)){
                    et.setText(mj_str);
                }
                // The area input is limited to 7 characters, with the same number input and
                // Money.setPricePoint handling as the price.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                Money.setPricePoint(et);
                et.setSelection(et.getText().toString().length());
                break;
        }

        TextView ok = (TextView) alertDialogView.findViewById(R.id.dialog_bt);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (str){
                    case "xmmc":
                        // An empty entry shows a toast, and mc_str stays "", so Save will still
                        // ask for a title.
                        mc_str = ""+et.getText();
                        if (mc_str.equals("")){
                            Toast.makeText(Case.this,"名称输入有误",Toast.LENGTH_SHORT).show();
                        }else {
                            xmmc_tv.setText(mc_str);
                        }
                        break;
                    case "xmzj":
                        zj_str = ""+et.getText();
                        // An empty or zero price resets zj_str to "" so Save rejects it. For
                        // example, "0" parses to 0.0 and is cleared, while "150000" is kept and
                        // displayed through DH.getString with "元" added.
                        if (zj_str.equals("")||Double.valueOf(zj_str)==0){
                            zj_str = "";
                            Toast.makeText(Case.this,"价格输入有误",Toast.LENGTH_SHORT).show();
                        }else {
                            xmzj_tv.setText(DH.getString(zj_str)+"元");
                        }
                        break;
                    case "xmmj":
                        mj_str = ""+et.getText();
                        // The area follows the same rule as the price: "" or any value that parses
                        // to zero clears mj_str.
                        if (mj_str.equals("")||Double.valueOf(mj_str)==0){
                            mj_str = "";
                            Toast.makeText(Case.this,"面积输入有误",Toast.LENGTH_SHORT).show();
                        }else {
                            xmmj_tv.setText(mj_str+"m²");
                        }
                        break;
                }

                // The keyboard is hidden before dismissing, whether the value was accepted or
                // rejected. The dialog closes either way.
                imm.hideSoftInputFromWindow(alertDialogView.getWindowToken(), 0);
                myDialog.dismiss();
            }
        });

        myDialog = alertDialog.create();
        myDialog.setView(alertDialogView, 0, 0, 0, 0);
        // The soft keyboard is requested only once the dialog is showing, so the EditText is
        // attached when showSoftInput runs.
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        myDialog.show();

        // The back button is looked up after show(), and it closes the dialog without saving
        // anything.
        ImageButton dialog_back = (ImageButton) alertDialogView.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * 滚动选择器
     */
    private void PopupWindowView(final String str) {
        // Builds a full-width bottom pop-up with a wheel. str chooses both the choice array and
        // the anchor view, and the confirm button copies the wheel's current item into the field.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.elect_view, null);
        final PopupWindow mAddressPop = new PopupWindow(popView,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dims the activity window to 60% while the pop-up is open. The dismiss listener sets it
        // back to fully opaque.
        backgroundAlpha(0.6f);// 设置PopupWindow弹出窗体的背景
        mAddressPop.setFocusable(true);
        mAddressPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);// 设置PopupWindow弹出窗体的背景
            }
        });
        mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        final WheelView mWheel = (WheelView) popView.findViewById(R.id.id_select_view);

        FrameLayout popu_cuo = (FrameLayout) popView.findViewById(R.id.popu_cuo0);
        FrameLayout popu_dui = (FrameLayout) popView.findViewById(R.id.popu_dui0);
        TextView title = (TextView)popView.findViewById(R.id.select_tv);

        // Any key other than "xmhx" or "xmfg" leaves the pop-up unshown and the wheel without an
        // adapter.
        switch (str){
            case "xmhx":
                mAddressPop.showAtLocation(xmhx_rl, Gravity.BOTTOM, 0, 0);
                title.setText("项目户型");
                mWheel.setViewAdapter(new ArrayWheelAdapter<String>(Case.this, hx_arr));
                break;
            case "xmfg":
                mAddressPop.showAtLocation(xmfg_rl, Gravity.BOTTOM, 0,0);
                title.setText("项目风格");
                mWheel.setViewAdapter(new ArrayWheelAdapter<String>(Case.this, fg_arr));
                break;
        }

        mWheel.setVisibleItems(7);

        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (str){
                    case "xmhx":
                        // The wheel index maps straight into the array. For example, index 1 on
                        // the layout wheel stores hx_arr[1], "跃层户型".
                        hx_str = hx_arr[mWheel.getCurrentItem()];
                        xmhx_tv.setText(hx_str);
                        break;
                    case "xmfg":
                        fg_str = fg_arr[mWheel.getCurrentItem()];
                        xmfg_tv.setText(fg_str);
                        break;
                }

                // The background is restored here as well as in the dismiss listener. Setting
                // alpha to 1 twice has no further effect.
                backgroundAlpha(1f);
                mAddressPop.dismiss();
            }
        });

        popu_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                mAddressPop.dismiss();
            }
        });
    }

    /**
     * 设置屏幕背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes the given alpha into the window's layout attributes and reapplies them. 1f means
        // fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Runs when returning from TestPicActivity. A new adapter is set so the grid reflects any
     * changes that activity made to Bimp.drr.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        adapter = new DesignerNormalRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(adapter);
        setGridViewAddImage();

        img_num.setText(Bimp.drr.size()+"/9");

        // Appends one "0" id for each image added since save_num was recorded. For example,
        // save_num 3 with drr now at 5 adds two "0" entries and sets save_num to 5. A smaller size
        // changes nothing here.
        if (Bimp.drr.size() > save_num) {
            for (int i = save_num; i < Bimp.drr.size(); i++) {
                save_id.add("0");
            }
            save_num = Bimp.drr.size();
        }

    }


    /**
     * The image lists, the id lists and the counters are static and shared, so they are reset
     * here. Otherwise the next case screen would start with this screen's images and ids.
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
