/*
 * Tests the home tab for user 1001, reaching into the fragment's views directly. The first test
 * walks the banner, the day and week fortune bars, the sign popup and the user list. The second
 * counts the tab's logged list answers to follow paging as the girl and boy tabs switch, including
 * a switch that drops an answer still on its way. The third posts a sticky event before the tab
 * exists and checks that EventBus logged no dispatch failure.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.ArchiveDetailsBean;
import com.jalvedex.tcxm.ui.DebugWebActivity;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.ui.PersonalHomepageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageFragmentTest extends AppTest {

    @Test
    public void showsBannerFortuneAndUsers() {
        signIn("1001");
        HomePageFragment home = tab(start(MainActivity.class), 0);
        Activity main = home.getActivity();
        assertEquals("探寻白羊座的秘密", home.customToolbar.getTextTitle().getText().toString());

        // The first child of mMZBanner is cast to its pager, and the banner images are looked up
        // inside that pager.
        ViewPager banner = (ViewPager) home.mMZBanner.getChildAt(0);
        waitFor("the banner", () -> banner.findViewById(R.id.banner_img) != null);
        assertEquals(3, banner.getAdapter().getCount());
        banner.findViewById(R.id.banner_img).performClick();
        // The banner's link arrives in the title extra of the web screen, and that extra is what
        // this assertion reads.
        assertEquals(server.url() + "/files/banner1.html",
                next(main, DebugWebActivity.class).getIntent().getStringExtra("title"));

        // Today's view shows five bars and the week view four, each led by its overall entry.
        // After the switch to the week, the sign box with its date range is checked as visible.
        waitFor("today's bars", () -> home.rvLuck.getChildCount() == 5);
        assertEquals("综合运势", text(home.rvLuck.getChildAt(0), R.id.title));
        home.rlWeek.performClick();
        waitFor("the week's bars", () -> home.rvLuck.getChildCount() == 4);
        assertEquals("本周综合", text(home.rvLuck.getChildAt(0), R.id.title));
        assertEquals(View.VISIBLE, home.rlConstellation.getVisibility());
        assertEquals("白羊座", home.tvConstellation.getText().toString());
        assertEquals("3.21-4.19", home.tvDate.getText().toString());

        home.rlLuck.performClick();
        // Robolectric records the latest popup window shown by the application, and tv_ok inside
        // it closes the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertFalse(popup.isShowing());

        waitFor("the girls", () -> home.rlList.getChildCount() == 10);
        // Girls are sex 2 on the server, and the second row belongs to user 1003.
        assertEquals("2", server.user(user(home.rlList, 0).getUserid()).get("sex").getAsString());
        home.rlList.getChildAt(1).performClick();
        assertEquals("1003", next(main, PersonalHomepageActivity.class).getIntent().getStringExtra("userId"));
    }

    // The boy tab starts again at page 0; a page is asked for once, after the previous one brought
    // users; an empty page ends the paging (the home tab logs each list answer).
    @Test
    public void userListPagesUntilAnEmptyPage() {
        signIn("1001");
        HomePageFragment home = tab(start(MainActivity.class), 0);
        // The two answers are the girls' first page and the empty page that ends the paging.
        waitFor("the girls, then an empty page", () -> answers() == 2);
        assertEquals(10, home.rlList.getAdapter().getItemCount());
        home.rlBoy.performClick();
        // The boys take three more answers, two that bring users and one empty, for 11 rows in
        // all.
        waitFor("11 boys", () -> answers() == 5 && home.rlList.getAdapter().getItemCount() == 11);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 11; i++) {
            ids.add(user(home.rlList, i).getUserid());
            // Boys are sex 1 on the server.
            assertEquals("1", server.user(user(home.rlList, i).getUserid()).get("sex").getAsString());
        }
        // The set catches any user repeated across pages: 11 rows must give 11 distinct ids.
        assertEquals(11, ids.size());
        pause();
        home.rlGirl.performClick();
        waitFor("the girls again", () -> answers() >= 7);
        // Switching back restarts the girls at page 0 with one page and one empty answer, 5 + 2 =
        // 7. The list is replaced rather than appended, so it again holds 10.
        assertEquals(7, answers());
        assertEquals(10, home.rlList.getAdapter().getItemCount());
        // Back to the girls while the boys' first page is on its way: that answer is dropped.
        pause();
        home.rlBoy.performClick();
        home.rlGirl.performClick();
        waitFor("the girls once more", () -> answers() == 9 && settled());
        assertEquals(10, home.rlList.getAdapter().getItemCount());
        // The last row still being sex 2 shows that no boy from the dropped answer got into the
        // list.
        assertEquals("2", server.user(user(home.rlList, 9).getUserid()).get("sex").getAsString());
        pause();
        // A fresh switch to the boys is the request that pageFails makes fail.
        pageFails(home.rlList, "get_user_list", home.rlBoy::performClick);
    }

    // A tag already on the bus reaches the tab once its views are made: its subscriber throws nothing.
    @Test
    public void takesAStickyTagPostedBeforeItsView() {
        // Posted as sticky before sign-in and start, so the tab meets the event only when it
        // registers.
        EventBus.getDefault().postSticky(HomeMeFragment.SETTING_SAVED);
        signIn("1001");
        tab(start(MainActivity.class), 0);
        // EventBus logs a line starting with "Could not dispatch" when a subscriber throws, and no
        // such line may appear.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.msg.startsWith("Could not dispatch")));
    }

    private static ArchiveDetailsBean.ListBean user(RecyclerView list, int i) {
        // An unchecked cast treats the adapter as a BaseQuickAdapter of user entries, so getItem
        // returns the bound entry rather than a view.
        return ((BaseQuickAdapter<ArchiveDetailsBean.ListBean, ?>) list.getAdapter()).getItem(i);
    }

    private static long answers() {
        // Counts every log line under tag tcxm that begins with the list prefix. The count grows
        // over the whole test, so the checks compare against running totals.
        return ShadowLog.getLogsForTag("tcxm").stream().filter(l -> l.msg.startsWith("列表：")).count();
    }
}
