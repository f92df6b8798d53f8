/*
 * Creates a company page in GSZY and then edits it, checking each save against the company record
 * that the test server keeps under the user's uid. Creation first shows that a logo is required.
 * The logo then arrives as a camera result: the test writes the photo file and calls
 * onActivityResult directly, and a picked photo is added after it. Editing reopens the page
 * already filled, changes the address and adds a recording. The stored photo must still be there
 * after that.
 */
package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.release.gszy.GSZY;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import backend.PublishApi;
import backend.User;

/** 公司主页: create it with a logo taken by the camera and photos, then edit it and add a video. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPageTest {

    @Test
    public void createsAndEditsTheCompanyPage() throws Exception {
        User u = login("2");
        // Extra pd "1" opens an empty page for creating; the edit below uses "!1" and gets the
        // saved page back.
        ActivityController<GSZY> page = start(GSZY.class, new Intent().putExtra("pd", "1"));
        ((TextView) page.get().findViewById(R.id.gs_name)).setText("好家装饰");
        ((TextView) page.get().findViewById(R.id.gs_js)).setText("十年老店");
        ((TextView) page.get().findViewById(R.id.gs_fw)).setText("全屋定制");
        ((TextView) page.get().findViewById(R.id.gs_addr)).setText("文三路1号");
        click(page.get(), R.id.save_hd);
        // Text fields alone are refused until a logo is chosen.
        assertEquals("请先选择LOGO", ShadowToast.getTextOfLatestToast());

        click(page.get(), R.id.LOGO);
        // The camera leaves its photo in /sdcard/image.jpg and answers RESULT_OK (TAKE_PICTURE = 0).
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "image.jpg"))) {
            // A 200x200 bitmap saved as JPEG at quality 90 gives the file the camera would have
            // left.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // onActivityResult is protected, so it is reached by reflection; the data Intent can be
        // null because the photo is read from the file.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(page.get(), 0, Activity.RESULT_OK, null);
        awaitToast("LOGO更改成功");

        page.pause().stop();
        pickPhoto(page.get());
        page.restart().resume();
        click(page.get(), R.id.save_hd);
        awaitToast("成功");
        page.pause().stop().destroy();
        PublishApi.Post c;
        synchronized (TestSession.server().store) {
            // c is read under the store lock; the asserts after the edit read this same object, so
            // they expect it to be changed in place.
            c = api().companies.get(u.uid);
        }
        assertEquals("好家装饰", c.f.get("companyname"));
        assertEquals(1, c.imgs.size());
        // The uploaded logo is stored under the server's Uploads/logo/ path.
        assertEquals(true, c.f.get("logo").startsWith("Uploads/logo/"));

        // 编辑: the page comes back filled; the new address and a recording are kept with the photo.
        ActivityController<GSZY> edit = start(GSZY.class, new Intent().putExtra("pd", "!1"));
        TestSession.await(() -> text(edit.get(), R.id.gs_name).equals("好家装饰"));
        ((TextView) edit.get().findViewById(R.id.gs_addr)).setText("文三路2号");
        record(edit.get(), 1024);
        // The earlier "成功" toast is cleared so that the next awaitToast matches only the reply to
        // this save.
        ShadowToast.reset();
        click(edit.get(), R.id.save_hd);
        awaitToast("成功");
        assertEquals("文三路2号", c.f.get("addr"));
        // The recording is added beside the one photo, not in its place.
        assertEquals(1, c.imgs.size());
        assertEquals(true, c.f.get("video").startsWith("Uploads/video/"));
        edit.pause().stop().destroy();
    }
}
