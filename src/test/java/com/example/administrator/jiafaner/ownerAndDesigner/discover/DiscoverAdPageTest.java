/*
 * Robolectric tests for ShowAdActivity, the business page a designer reaches from AllXiaoXi. The
 * setup goes straight to the server through DiscoverFeedTest's helpers. The test then follows the
 * started intents screen by screen and calls the page's bridge by hand, through the JavaScript
 * interface registered as "webobject".
 */
package com.example.administrator.jiafaner.ownerAndDesigner.discover;

import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.phone;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.post;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverNoticeTest.follow;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverNoticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.AllXiaoXi;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.User;

/** A business's page, opened from 全部通知 after it viewed my page: favourite it and chat. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverAdPageTest {

    @Test
    public void designerFavouritesABusinessPageAndChats() {
        User business = DiscoverFeedTest.user("2", "商家" + phone().substring(7));
        // A company is created for the business. post returns the reply as text, so "200" is
        // checked by substring.
        assertTrue(post("Portal/Bues/CreateComp", business, "logo", "Uploads/logo/1.jpg", "companyname", "美家装饰",
                "content", "整装", "jyfw", "软装", "addr", "杭州", "img0", "p.jpg").contains("\"200\""));
        User me = TestSession.login("0", "设计师丑", phone());
        DiscoverFeedTest.designerHome(me, "杭州", "500", "北欧");
        // The business views me's page with typeid 2, which gives me the notice listed below.
        assertTrue(post("Portal/Find/vHome", business, "tid", me.uid, "suid", me.uid, "typeid", "2").contains("\"200\""));

        AllXiaoXi all = Robolectric.buildActivity(AllXiaoXi.class).setup().get();
        ListView list = (ListView) all.findViewById(R.id.all_xx_list);
        // The list fills asynchronously; the first row's mc view opens the business page.
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        TestSession.tap(DiscoverFeedTest.shown(list, 0).findViewById(R.id.mc));
        ShowAdActivity ad = follow(all, ShowAdActivity.class);
        WebView web = (WebView) ad.findViewById(R.id.webViewInShowAD);
        // The loaded URL carries me as uid and the business as suid.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("Gafaer/Active/vbues?uid=" + me.uid + "&suid=" + business.uid));

        // The page reports talk, favourite, name and share id through its bridge.
        ((ShowAdActivity.JsInterface) shadowOf(web).getJavascriptInterface("webobject"))
                .CallOCFunctionFirstParameter("1-0-" + business.name + "-0");
        TestSession.await(() -> "立即沟通".equals(text(ad, R.id.gt_tv)));
        assertEquals(business.name, text(ad, R.id.titleInShowAD));
        TestSession.tap(ad.findViewById(R.id.sc_iv));
        TestSession.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSession.tap(ad.findViewById(R.id.gt_tv));
        // 立即沟通 starts a chat whose intent data names the business in targetId.
        assertEquals(business.uid, shadowOf(ad).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void shareAndFavouriteBeforeThePageHasLoaded() {
        User business = DiscoverFeedTest.user("2", "商家" + phone().substring(7));
        TestSession.login("0", "设计师寅", phone());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAdActivity.class)
                .putExtra("uid", business.uid).putExtra("id", business.uid);
        ShowAdActivity ad = Robolectric.buildActivity(ShowAdActivity.class, intent).setup().get();
        // The page has not called its bridge yet: the taps must not crash the screen.
        TestSession.tap(ad.findViewById(R.id.sharedInADActivity));
        TestSession.tap(ad.findViewById(R.id.sc_iv));
        // Passing means neither tap finished the activity.
        assertFalse(ad.isFinishing());
    }
}
