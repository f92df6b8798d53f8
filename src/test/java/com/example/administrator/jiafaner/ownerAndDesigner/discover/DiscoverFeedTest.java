/*
 * Tests the discover tab's feed for each role, and holds the shared helpers used by the other
 * Discover tests. post() sends multipart forms with OkHttp to Contants.Url. user(), designer(),
 * team() and task() build server-side data through it before any activity starts. texts(), rows(),
 * firstPage() and shown() read what the lists render. The tests cover a designer seeing owners'
 * tasks and filtering them by type, a visitor seeing designers, teams and the ad banner, a visitor
 * seeing every designer the server puts on page 1, and an owner opening a designer from the feed.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.faxianClassifyFragment1;
import com.example.administrator.jiafaner.sales.view.SalesListActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Json;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import backend.Store;
import backend.User;

/** The 发现 tab's feed, by the viewer's role. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFeedTest {

    /**
     * Builds "139" plus eight zero-padded digits of the current microsecond count mod 10^8; for
     * example, nanoTime 1234567890123456 gives 1234567890123 µs, whose last eight digits make
     * "13967890123". Two calls within the same microsecond return the same number.
     */
    static String phone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Posts a multipart form to an endpoint of the backend stand-in as user u (name, value pairs;
     * the values of "img", "img<n>" and "video" are sent as files of that name) and returns the answer. */
    static String post(String path, User u, String... kv) {
        // uid and mcode are always sent first and identify the caller to the endpoint.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", u.uid).addFormDataPart("mcode", u.mcode);
        // kv is read as name, value pairs; an odd length makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            // The whole name must match, so "img", "img0" and "img12" and "video" become file
            // parts carrying the value as filename and three fixed bytes typed image/jpeg.
            if (kv[i].matches("img\\d*|video")) {
                body.addFormDataPart(kv[i], kv[i + 1], RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
            } else {
                body.addFormDataPart(kv[i], kv[i + 1]);
            }
        }
        Request request = new Request.Builder().url(Contants.Url + path).post(body.build()).build();
        // try-with-resources closes the response; an IOException is rethrown unchecked so tests
        // need no throws clause.
        try (Response answer = new OkHttpClient().newCall(request).execute()) {
            return answer.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A registered user with a live session on the server (not logged in on the app). */
    static User user(String sortid, String name) {
        // Registers the user, then opens a session for it in the server store, so post() calls as
        // this user are accepted while the app stays logged in as someone else.
        User u = TestSession.register(sortid, name, phone());
        synchronized (TestSession.server().store) {
            TestSession.server().store.login(u);
        }
        return u;
    }

    /** Publishes u's designer home page (Portal/Home/CreateHome). */
    static void designerHome(User u, String city, String price, String style) {
        // The call must answer with "200"; the fixed advantage list "细致,守时" is what later pages
        // show.
        assertTrue(post("Portal/Home/CreateHome", u, "jobtype", "室内设计", "price", price, "exper", "3", "style", style,
                "advantage", "细致,守时", "province", "浙江", "city", city).contains("\"200\""));
    }

    /** A designer with a home page (city, price per m², style). */
    static User designer(String name, String city, String price, String style) {
        // sortid "0" is used for designers here, "4" for teams and "1" for owners; the tests log
        // businesses in with "2".
        User u = user("0", name);
        designerHome(u, city, price, style);
        return u;
    }

    /** A construction team with a home page (Portal/Cons/CreateHome). */
    static User team(String name, String city, String ctypes, String lprice, String rprice, String features) {
        User u = user("4", name);
        assertTrue(post("Portal/Cons/CreateHome", u, "ctypes", ctypes, "pattern", "全包", "period", "5", "lprice", lprice,
                "rprice", rprice, "features", features, "province", "浙江", "city", city).contains("\"200\""));
        return u;
    }

    /** Publishes an owner's task (Portal/Task/CreateTask) and returns its id in the feed. */
    static String task(User owner, String... kv) {
        String answer = post("Portal/Task/CreateTask", owner, kv);
        // Takes the first "id":"<word characters>" in the answer and adds "t", so "id":"17" gives
        // "t17"; with no match, the assertion fails and shows the answer.
        Matcher id = Pattern.compile("\"id\":\"(\\w+)\"").matcher(answer);
        assertTrue(answer, id.find());
        return "t" + id.group(1);
    }

    /**
     * Collects the non-empty text of every TextView under the view, depth first and parent before
     * children; EditTexts count as TextViews too.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The rows of the visible first page (推荐) of the feed. */
    static List<String> firstPage(MajorActivity activity) {
        // Only a faxianClassifyFragment1 whose view exists and is shown is read, so hidden feed
        // pages are left out.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof faxianClassifyFragment1 && f.getView() != null && f.getView().isShown()) {
                ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.faxian_list)).getRefreshableView();
                List<String> rows = new ArrayList<>();
                // Reading starts at position 1, so position 0 is never included; a null adapter
                // gives an empty result.
                for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    rows.addAll(texts(list.getAdapter().getView(i, null, list)));
                }
                return rows;
            }
        }
        // When no such fragment is shown, the result is empty and the callers' wait keeps polling.
        return new ArrayList<>();
    }

    @Test
    public void designerSeesTasksAndFiltersThemByType() {
        User o1 = user("1", "业主" + phone().substring(7));
        User o2 = user("1", "业主" + phone().substring(7));
        // Two tasks of different types, so the type filter has one to keep and one to drop.
        task(o1, "title", "客厅", "tasktype", "室内设计", "mianji", "80");
        task(o2, "title", "办公室", "tasktype", "工装设计", "mianji", "300");
        TestSession.login("0", "设计师", phone());
        MajorActivity activity = Robolectric.buildActivity(MajorActivity.class).setup().get();
        TestSession.await(() -> firstPage(activity).containsAll(Arrays.asList(o1.name, o2.name)));

        TestSession.tap(activity.findViewById(R.id.rel_qiehuan));
        TestSession.tap(activity.findViewById(R.id.rel_type));
        View choices = DiscoverDetailTest.popup().getContentView();
        // text3 in the type popup must be the 工装设计 choice that the filter below relies on.
        assertEquals("工装设计", ((TextView) choices.findViewById(R.id.text3)).getText().toString());
        TestSession.tap(choices.findViewById(R.id.text3));
        TestSession.await(() -> firstPage(activity).contains(o2.name));
        // After the filter, only the 工装设计 task's owner is left on the first page.
        assertFalse(firstPage(activity).contains(o1.name));
    }

    @Test
    public void visitorSeesDesignersTeamsAndTheAdBanner() {
        User team = team("施工队" + phone().substring(7), "苏州", "水电,泥瓦", "100", "300", "准时");
        User d = designer("周设计" + phone().substring(7), "苏州", "300", "中式");
        Store store = TestSession.server().store;
        synchronized (store) {
            // One ad is added under the store lock; the banner's page count is later compared with
            // the store's size.
            store.ads.add(Json.obj("id", "1", "pic", "Uploads/ad/1.jpg", "link", ""));
        }
        MajorActivity activity = Robolectric.buildActivity(MajorActivity.class).setup().get();
        ListView designers = ((PullToRefreshListView) activity.findViewById(R.id.youke_shejishi_pull)).getRefreshableView();
        TestSession.await(() -> rows(designers).contains(d.name));
        // The row at position 1 holds the banner container, and its first child is the ViewPager.
        ViewGroup banner = (ViewGroup) shown(designers, 1).findViewById(R.id.faxian_head);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(store.ads.size(), pages.getAdapter().getCount());
        TestSession.tap(pages);
        // Tapping the banner's pager starts SalesListActivity.
        assertEquals(SalesListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ListView teams = ((PullToRefreshListView) activity.findViewById(R.id.youke_yezhu_pull)).getRefreshableView();
        TestSession.await(() -> rows(teams).contains(team.name));
    }

    @Test
    public void visitorSeesEveryDesignerOfAPageWithNoBusinessToRecommend() {
        // Nine designers are created so that the server's first page holds at least nine names.
        for (int i = 0; i < 9; i++) designer("设计" + i + phone().substring(7), "苏州", "300", "中式");
        MajorActivity activity = Robolectric.buildActivity(MajorActivity.class).setup().get();
        ListView designers = ((PullToRefreshListView) activity.findViewById(R.id.youke_shejishi_pull)).getRefreshableView();
        // Page 1 is fetched from the server as a fresh owner, and every "name" value in the JSON
        // answer is collected.
        Matcher name = Pattern.compile("\"name\":\"([^\"]+)\"").matcher(post("Portal/Find/home", user("1", "业主"), "fx", "0", "p", "1"));
        List<String> page = new ArrayList<>();
        while (name.find()) page.add(name.group(1));
        assertTrue(page.toString(), page.size() >= 9);
        // Every name the server put on page 1 must appear in the visitor's list.
        TestSession.await(() -> rows(designers).containsAll(page));
    }

    /** The row at a position of a list on screen, the list scrolled to it as a finger does. */
    static View shown(ListView list, int pos) {
        // setSelection scrolls, and idling the looper lays the list out; the child index is
        // relative to the first visible row, so pos 5 with first visible 3 gives child 2.
        list.setSelection(pos);
        ShadowLooper.idleMainLooper();
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Position 0 is skipped, as in firstPage.
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void ownerSeesDesignersAndOpensOne() {
        TestSession.server();
        User d = designer("张设计" + phone().substring(7), "杭州", "500", "北欧");
        TestSession.login("1", "李业主", phone());
        MajorActivity activity = Robolectric.buildActivity(MajorActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.faxian_list)).getRefreshableView();
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The loop keeps the last matching position; pos stays -1 if the designer is missing,
        // which fails the assertion below.
        int pos = -1;
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(d.name)) pos = i;
        }
        assertTrue("designer row in the feed", pos > 0);
        TestSession.tap(shown(list, pos));
        // The list reports the tap once the row's pressed state has shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignerDetails.class.getName(), next.getComponent().getClassName());
        // The started intent must carry the designer's uid in "uid".
        assertEquals(d.uid, next.getStringExtra("uid"));
    }
}
