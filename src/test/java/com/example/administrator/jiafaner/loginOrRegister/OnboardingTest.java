/*
 * Follows a user from the end of registration through SexAndDateActivity, RegisterSuccessActivity,
 * SelectIdentity and the owner, designer, construction and business wizards, building each screen
 * from the intent the previous one started. start logs the user in and leaves a MajorActivity
 * underneath. open asserts the intent's target before building it, and click returns what a tap
 * started at once, or null. Server-side effects are checked on the store's User records. post
 * sends raw form requests to the same base URL to set up other users' data, and pickArea finishes
 * the LocationActivity step that the designer and construction wizards share.
 */
package com.example.administrator.jiafaner.loginOrRegister;

import static com.example.administrator.jiafaner.loginOrRegister.NewLoginTest.awaitToast;
import static com.example.administrator.jiafaner.loginOrRegister.NewLoginTest.popup;
import static com.example.administrator.jiafaner.loginOrRegister.NewLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import android.support.v7.widget.RecyclerView;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business.BusinessNo2;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business.BusinessNo3;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction.ConstructionNo1;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction.ConstructionNo2;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction.ConstructionNo3;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction.ConstructionNo4;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction.ConstructionNo5;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo1;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo2;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo3;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo4;
import com.example.administrator.jiafaner.ownerAndDesigner.LocationActivity;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.Recomman1Beans;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business.BusinessNo1;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.RecommendAdapter;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo6;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner.OwnerNo1;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner.OwnerNo2;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner.OwnerNo3;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner.OwnerNo4;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner.OwnerNo5;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner.OwnerNoX;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.RegisterSuccessActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.SelectIdentity;
import com.example.administrator.jiafaner.ownerAndDesigner.SexAndDateActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.Money;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import backend.User;

/** After registering: sex and birth month, the identity, and the onboarding steps that follow. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** A logged-in user, and the main screen under the onboarding screens (they close it). */
    static User start(String sortid, String name, String phone) {
        User u = TestSession.login(sortid, name, phone);
        // The activity is built only for its side effects; the reference is not kept.
        Robolectric.buildActivity(MajorActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return u;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The target class is checked first, so a wrong step fails with a class mismatch and no
        // wrong screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a view; the screen it starts at once, if any. */
    static Intent click(Activity a, int id) {
        TestSession.tap(a.findViewById(id));
        // Returns null when the tap started nothing; the returned intent is taken off the shadow's
        // queue, so a later call sees the next one.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void sexAndBirthMonthThenTheIdentityWithAnInviteCode() {
        User agent = TestSession.register("3", "代理乙", "13900000711");
        User u = start("8", "", "13900000712");
        // Edits from the test thread hold the store's lock.
        synchronized (TestSession.server().store) {
            // The sex is cleared so the screen makes the user pick one before moving on.
            u.sex = "";
        }
        SexAndDateActivity sex = Robolectric.buildActivity(SexAndDateActivity.class,
                new Intent(MyApplication.getApplication(), SexAndDateActivity.class).putExtra("name", "小新")).setup().get();
        click(sex, R.id.select_sex_next);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(sex, R.id.sex_nv);
        TestSession.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The month is read from the screen after confirming the dialog, then compared with what
        // the server saved.
        String month = ((TextView) sex.findViewById(R.id.yorm)).getText().toString();
        TestSession.tap(sex.findViewById(R.id.select_sex_next));
        TestSession.await(sex::isFinishing);
        assertEquals("小新", u.name);
        assertEquals("女", u.sex);
        assertEquals(month, u.birth);
        assertEquals("9", u.sortid);
        assertEquals("9", MyApplication.getApplication().getSf());

        RegisterSuccessActivity done = open(RegisterSuccessActivity.class, shadowOf(sex).getNextStartedActivity());
        Intent select = click(done, R.id.go_btn);
        SelectIdentity identity = open(SelectIdentity.class, select);
        click(identity, R.id.layout3);
        ((EditText) popup().findViewById(R.id.yqm)).setText("13900000799");
        TestSession.tap(popup().findViewById(R.id.fb_ok));
        awaitToast("邀请码不存在");
        assertEquals("9", u.sortid);
        // A second SelectIdentity is built from the same captured intent to retry with a real
        // code.
        SelectIdentity again = open(SelectIdentity.class, select);
        click(again, R.id.layout3);
        ((EditText) popup().findViewById(R.id.yqm)).setText(agent.phone);
        TestSession.tap(popup().findViewById(R.id.fb_ok));
        TestSession.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        open(BusinessNo1.class, shadowOf(again).getNextStartedActivity());
        // A valid agent phone as invite code makes the user a business (2) linked to that agent,
        // both on the server and in the local record.
        assertEquals("2", u.sortid);
        assertEquals(agent.uid, u.agent);
        assertEquals("2", MyApplication.getApplication().getSf());
        assertEquals("2", new ContactInjfoDao(MyApplication.getApplication()).alterSFDate("true"));
    }

    @Test
    public void ownerOnboardingAsksForBudgetsAndFollowsRecommendedUsers() throws Exception {
        // Nine designers, the most the backend recommends: the list scrolls, 开始体验 stays on screen.
        User designer = null;
        // Phones 13900000781 to 13900000789 are used; designer ends up holding the ninth one.
        for (int i = 1; i <= 9; i++) {
            designer = TestSession.register("0", "设计师丙", "1390000078" + i);
            synchronized (TestSession.server().store) {
                // The designer is logged in on the server under the store lock, so it has the
                // mcode that the request below sends.
                TestSession.server().store.login(designer);
            }
            // The designer's home page, as the designer's own wizard saves it, fitting the task the owner gives below.
            assertEquals("200", post("Portal/Home/CreateHome", "uid", designer.uid, "mcode", designer.mcode, "jobtype", "室内设计", "price", "200",
                    "exper", "2015", "style", "美式乡村", "advantage", "设计新颖", "province", "北京市", "city", "北京市"));
        }
        // The owner is started only after the designers exist, so the recommendations at the end
        // can find them.
        start("1", "业主丙", "13900000723");
        OwnerNo1 no1 = Robolectric.buildActivity(OwnerNo1.class).setup().get();
        Intent x = click(no1, R.id.Owner_No1_btn);
        // OwnerNo1 passes default area and style extras, and the style matches the one the
        // designers saved.
        assertEquals("100M²", x.getStringExtra("mianji"));
        assertEquals("美式乡村", x.getStringExtra("style"));
        OwnerNoX task = open(OwnerNoX.class, x);
        click(task, R.id.Owner_No1_btn);
        assertEquals("请把相关内容补充完整", ShadowToast.getTextOfLatestToast());
        click(task, R.id.fill_in_home_mj);
        // popu_dui0 and, below, city_dui are the confirm buttons of the area and style popups.
        TestSession.tap(popup().findViewById(R.id.popu_dui0));
        click(task, R.id.want_style);
        TestSession.tap(popup().findViewById(R.id.city_dui));
        TestSession.tap(task.findViewById(R.id.Owner_No1_btn));
        TestSession.await(task::isFinishing);
        OwnerNo2 no2 = open(OwnerNo2.class, shadowOf(task).getNextStartedActivity());
        click(no2, R.id.home_state_next);
        assertEquals("请选择你的房屋当前状态", ShadowToast.getTextOfLatestToast());
        click(no2, R.id.new_home);
        OwnerNo3 no3 = open(OwnerNo3.class, click(no2, R.id.home_state_next));
        click(no3, R.id.seek_sjs);
        OwnerNo4 no4 = open(OwnerNo4.class, click(no3, R.id.seek_demand_next));
        click(no4, R.id.yes);
        assertEquals("若需要预算请选择，若不需要请选择\"否\"", ShadowToast.getTextOfLatestToast());
        click(no4, R.id.sjs_jia);
        click(no4, R.id.sj_jia);
        TestSession.tap(no4.findViewById(R.id.yes));
        TestSession.await(no4::isFinishing);
        OwnerNo5 no5 = open(OwnerNo5.class, shadowOf(no4).getNextStartedActivity());
        click(no5, R.id.cj_tv);
        DesignerNo6 no6 = open(DesignerNo6.class, click(no5, R.id.sj_type_next));
        RecommendAdapter rows = rows(no6);
        // Recommendations arrive from the server, so the test waits for all nine rows.
        TestSession.await(() -> rows.getCount() == 9);
        Recomman1Beans.DataBean first = (Recomman1Beans.DataBean) rows.getItem(0);
        // The first row is the designer registered last.
        assertEquals(designer.uid, first.getUid());
        assertEquals("室内设计", first.getTitle());
        ListView list = (ListView) no6.findViewById(R.id.list_view);
        // Lays out the list so its children exist before one is looked up.
        ShadowLooper.idleMainLooper();
        // getChildAt counts from the first visible row, and header rows come before item 0. With
        // one header and row 0 visible first, item 0 is child 1 - 0 = 1.
        TestSession.tap(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.item_jia));
        // The follow tap changes the bean itself, so the row's data is checked.
        assertTrue(first.isStatus());
        TestSession.tap(no6.findViewById(R.id.lets_go_btn));
        TestSession.await(() -> shadowOf(no6).peekNextStartedActivity() != null);
        assertEquals(MajorActivity.class.getName(), shadowOf(no6).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAnOwnerAsksForBudgets() {
        start("0", "设计师辛", "13900000771");
        OwnerNo4 no4 = Robolectric.buildActivity(OwnerNo4.class).setup().get();
        click(no4, R.id.sgd_jia);
        // With a designer's session the budget request fails on the server, so the screen stays
        // open.
        click(no4, R.id.yes);
        awaitToast("操作失败");
        assertFalse(no4.isFinishing());
    }

    @Test
    public void designerWizardSavesItsHomePageInTheCityPicked() {
        start("0", "设计师丁", "13900000731");
        DesignerNo1 no1 = Robolectric.buildActivity(DesignerNo1.class).setup().get();
        DesignerNo2 no2 = open(DesignerNo2.class, click(no1, R.id.designer_No1_btn));
        click(no2, R.id.designer_No2_btn);
        assertEquals("请填写费用", ShadowToast.getTextOfLatestToast());
        type(no2, R.id.get_money_tv, "300");
        DesignerNo3 no3 = open(DesignerNo3.class, click(no2, R.id.designer_No2_btn));
        click(no3, R.id.designer_ld_next);
        assertEquals("请选择亮点", ShadowToast.getTextOfLatestToast());
        click(no3, R.id.tv2);
        Intent where = click(no3, R.id.designer_ld_next);
        assertEquals("sjs", where.getStringExtra("mark"));
        assertEquals("300", where.getStringExtra("money"));
        // pickArea already waited for the next screen, which starts only after the save, so the
        // saved toast is read at once.
        open(DesignerNo4.class, pickArea(open(LocationActivity.class, where)));
        assertEquals("主页保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void constructionWizardSavesItsHomePageAndKeepsThePriceRangeInOrder() {
        start("4", "施工队戊", "13900000741");
        ConstructionNo1 no1 = Robolectric.buildActivity(ConstructionNo1.class).setup().get();
        ConstructionNo2 no2 = open(ConstructionNo2.class, click(no1, R.id.construction_No1_btn));
        type(no2, R.id.get_money_tv, "500");
        // A top price (400) below the starting price (500) is refused before moving on.
        type(no2, R.id.get_money_tv1, "400");
        click(no2, R.id.construction_No2_btn);
        assertEquals("不能小于起始价格", ShadowToast.getTextOfLatestToast());
        type(no2, R.id.get_money_tv1, "900");
        ConstructionNo3 no3 = open(ConstructionNo3.class, click(no2, R.id.construction_No2_btn));
        click(no3, R.id.tv9);
        Intent where = click(no3, R.id.construction_ld_next);
        assertEquals("sgd", where.getStringExtra("mark"));
        ConstructionNo4 needs = open(ConstructionNo4.class, pickArea(open(LocationActivity.class, where)));
        click(needs, R.id.need_next);
        assertEquals("请选择你的需求", ShadowToast.getTextOfLatestToast());
        click(needs, R.id.select_yz);
        ConstructionNo5 fee = open(ConstructionNo5.class, click(needs, R.id.need_next));
        open(DesignerNo6.class, click(fee, R.id.next));
    }

    @Test
    public void aConstructionPriceWithDecimalsIsAskedForAgain() {
        start("4", "施工队庚", "13900000766");
        ConstructionNo2 no2 = Robolectric.buildActivity(ConstructionNo2.class).setup().get();
        type(no2, R.id.get_money_tv, "80.5");
        type(no2, R.id.get_money_tv1, "120");
        // "80.5" is refused with the fill-in-fee toast, and no screen is started.
        assertNull(click(no2, R.id.construction_No2_btn));
        assertEquals("请填写费用", ShadowToast.getTextOfLatestToast());
        assertFalse(no2.isFinishing());
    }

    @Test
    public void aDotTypedBeforeThreeDigitsOfAPriceKeepsTwoDecimals() {
        EditText price = new EditText(MyApplication.getApplication());
        Money.setPricePoint(price);
        price.setText("123");
        price.getText().insert(0, ".");
        // Inserting a dot in front of "123" adds a leading 0 and keeps two decimals: ".123"
        // becomes "0.12".
        assertEquals("0.12", price.getText().toString());
    }

    @Test
    public void businessWizardEndsWithTheRecommendedUsers() {
        start("2", "商家己", "13900000751");
        BusinessNo1 no1 = Robolectric.buildActivity(BusinessNo1.class).setup().get();
        BusinessNo2 no2 = open(BusinessNo2.class, click(no1, R.id.Business_No1_btn));
        click(no2, R.id.home_state_next);
        assertEquals("请选择客户的开发阶段", ShadowToast.getTextOfLatestToast());
        click(no2, R.id.Design);
        BusinessNo3 no3 = open(BusinessNo3.class, click(no2, R.id.home_state_next));
        click(no3, R.id.xzkh);
        open(DesignerNo6.class, click(no3, R.id.objective_next));
    }

    /** Taps the first district of the preselected city; the screen started once the page is saved. */
    static Intent pickArea(LocationActivity location) {
        // Lays out the area list; without this, findViewHolderForAdapterPosition returns null.
        ShadowLooper.idleMainLooper();
        RecyclerView areas = (RecyclerView) location.findViewById(R.id.location_area_list);
        TestSession.tap(areas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout));
        // Saving the home page is a server round trip, so the test waits for the next screen.
        TestSession.await(() -> shadowOf(location).peekNextStartedActivity() != null);
        return shadowOf(location).getNextStartedActivity();
    }

    /** A request to the backend stand-in, as another user's device sends it; the answer's code. */
    static String post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // kv alternates names and values; values are URL-encoded and names are not.
        // ("uid","u1","price","200") gives uid=u1&price=200, and an odd count throws at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Contants.Url + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // With setDoOutput(true), writing a body makes HttpURLConnection send a POST.
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole answer as one token, which is parsed as JSON for
            // its code; an HTTP error status makes getInputStream throw instead.
            return new JSONObject(in.useDelimiter("\\A").next()).getString("code");
        }
    }

    static RecommendAdapter rows(DesignerNo6 screen) {
        // The ListView has header views, so its adapter is a HeaderViewListAdapter that wraps the
        // RecommendAdapter.
        return (RecommendAdapter) ((HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.list_view)).getAdapter()).getWrappedAdapter();
    }
}
