/*
 * Robolectric test for the search page opened from the discover feed's title bar. shown() takes
 * the last visible fragment of the search page, which is the default page until a keyword is typed
 * and a results page after that. results() reads every row of the results page's list. The test
 * searches one keyword before and after choosing a city and checks which designers appear.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.discover;

import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.phone;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.texts;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverNoticeTest.follow;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.Shousuo;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.FaXianFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.sousuo.AcquiesceSearchFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.sousuo.ParticularSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.User;

/** Search from the feed's title bar, by city and keyword. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchTest {

    /**
     * Takes the last fragment in the manager's list that is not hidden, so of several shown it
     * picks the one added last; null when none is shown.
     */
    static Fragment shown(Shousuo s) {
        Fragment top = null;
        for (Fragment f : s.getSupportFragmentManager().getFragments()) if (!f.isHidden()) top = f;
        return top;
    }

    static List<String> results(Shousuo s) {
        List<String> out = new ArrayList<>();
        Fragment f = shown(s);
        // Gives an empty list while the default page is shown or the results page has no view yet,
        // so the waits below simply poll again.
        if (!(f instanceof ParticularSearchFragment) || f.getView() == null) return out;
        ListView list = (ListView) f.getView().findViewById(R.id.search_list);
        // Each row is built fresh from the adapter with no view to reuse, so rows not yet on
        // screen are read too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void ownerFindsDesignersByKeywordInTheChosenCity() {
        // The keyword carries a tail of phone() so that it is shared by just the two designers
        // made here and no others left on the backend.
        String word = "侘寂" + phone().substring(6);
        User inHangzhou = DiscoverFeedTest.designer("吴设计" + phone().substring(8), "杭州", "500", word);
        User inShanghai = DiscoverFeedTest.designer("郑设计" + phone().substring(8), "上海", "500", word);
        TestSession.login("1", "业主庚", phone());
        MajorActivity main = Robolectric.buildActivity(MajorActivity.class).setup().get();
        // The search is opened from the discover fragment's own title bar button, as a user would.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FaXianFragment) TestSession.tap(f.getView().findViewById(R.id.title_right));
        }
        Shousuo search = follow(main, Shousuo.class);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(search) instanceof AcquiesceSearchFragment);

        EditText box = (EditText) search.findViewById(R.id.et_user_search);
        box.setText(word);
        // With no city chosen yet, the keyword finds designers in both cities.
        TestSession.await(() -> results(search).containsAll(java.util.Arrays.asList(inHangzhou.name, inShanghai.name)));

        ((TextView) search.findViewById(R.id.search_city)).setText("上海");
        // Clearing the box must bring back the default page before the keyword is typed again
        // under the new city.
        box.setText("");
        ShadowLooper.idleMainLooper();
        assertTrue("an empty search shows the default page again", shown(search) instanceof AcquiesceSearchFragment);
        box.setText(word);
        TestSession.await(() -> results(search).contains(inShanghai.name));
        // Checked after the wait, so the list has already reloaded for 上海 and must have dropped
        // the Hangzhou designer.
        assertFalse(results(search).contains(inHangzhou.name));
    }
}
