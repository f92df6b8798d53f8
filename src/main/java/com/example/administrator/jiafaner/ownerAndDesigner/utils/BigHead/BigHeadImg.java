/*
 * Shows a bitmap received in the "img" intent extra inside a DragImageView and saves it to the
 * device gallery when asked. onCreate reads the display size, binds the views, loads the extra
 * into the view, and then registers a layout listener. That listener gives the view its usable
 * width and height once the status bar height is known. fit is a static helper that callers use to
 * shrink a bitmap before putting it into that extra.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.NewToast;

import java.io.File;
import java.io.IOException;

public class BigHeadImg extends AppCompatActivity {

    private TextView save;
    private DragImageView img;
    private int window_height;//窗口的宽和高
    private int window_width;
    private int state_height;//状态栏的高度
    private ViewTreeObserver viewTreeObserver;
    private Bitmap bitmap;
    /** The "img" extra travels in the intent, which the binder holds to about 1 MB. */
    private static final int MAX_BYTES = 512 * 1024;

    /** The bitmap to pass as the "img" extra: as it is, or scaled down to fit MAX_BYTES. */
    public static Bitmap fit(Bitmap bitmap) {
        // Byte count grows with area, so the square root of the byte ratio gives the factor for
        // each side. A 1000x1000 ARGB_8888 bitmap holds 4,000,000 bytes, and sqrt(524288/4000000)
        // is about 0.362, which gives 362x362, or 524,176 bytes. A byte count of zero yields
        // infinity, and the bitmap is returned unchanged.
        double scale = Math.sqrt(MAX_BYTES / (double) bitmap.getByteCount());
        // Math.max keeps each side at least 1 pixel when the bitmap is very thin.
        return scale >= 1 ? bitmap : Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_head_img);

        WindowManager manager=getWindowManager();
        window_width=manager.getDefaultDisplay().getWidth();
        window_height=manager.getDefaultDisplay().getHeight();
        initView();
        setView();
        setListener();
    }

    private void setView() {
        Intent intent=getIntent();
        if (intent!=null){
            // bitmap stays null when no "img" extra was sent.
            bitmap=intent.getParcelableExtra("img");
            img.setImageBitmap(bitmap);
        }
    }

    private void initView() {
        save=(TextView)findViewById(R.id.save_tv);
        img=(DragImageView) findViewById(R.id.img);

    }

    private void setListener() {
        img.setmActivity(this);
        viewTreeObserver= img.getViewTreeObserver();//获取到控件的大小
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass. The zero check makes the sizing run
                // once, unless the measured top is 0, in which case it repeats on each pass.
                if (state_height == 0) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);//测量状态栏高度
                    state_height = frame.top;
                    // The usable height is the display height minus the status bar, so 1920 - 72
                    // gives 1848.
                    img.setScreen_H(window_height - state_height);//控件显示区域的高度
                    img.setScreen_W(window_width);
                }
            }
        });
    }



    private void SaveImg() throws IOException {
        NewToast toast=new NewToast();
        toast.newToas(this);
        // Writes the bitmap into MediaStore with this title and description, then broadcasts a
        // media scan request for a fixed file URI.
        MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap,"JiaFaner", "JiaFaner");
        Intent intent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File("/sdcard/image.jpg"));
        intent.setData(uri);
        this.sendBroadcast(intent);

    }

    public void onClick(View view) {
        // Only the save view has a case, so clicks from any other id do nothing.
        switch (view.getId()){
            case R.id.save_tv://保存 图片
                try {
                    SaveImg();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
