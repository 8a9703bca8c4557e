/*
 * Exercises MainActivity after sign-in: the profile loaded into IndexConfig's static fields, the
 * four-page tab adapter driven by the bottom bar, and the two-press back exit. A second test signs
 * in a user created through the third-party login endpoint without a birthday. It checks that the
 * constellation falls back to today's sign, computed the same way with TimeUtils.getZodiac.
 */
package com.jalvedex.tcxm.ui;

import android.support.v4.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.TimeUtils;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.ui.fragment.HomeChatFragment;
import com.jalvedex.tcxm.ui.fragment.HomeFindFragment;
import com.jalvedex.tcxm.ui.fragment.HomeMeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void loadsProfileSwitchesTabsAndExitsOnSecondBack() {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        tab(main, 0);
        // IndexConfig holds static state, and these values are read only after tab(main, 0) has
        // run for user 1001.
        assertEquals("白羊座", IndexConfig.CONSTELLATION);
        assertEquals("小鹿", IndexConfig.baseUserInfo.getNickname());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) main.viewPager.getAdapter();
        assertEquals(4, tabs.getCount());
        assertTrue(tabs.getItem(1) instanceof HomeChatFragment);
        assertTrue(tabs.getItem(2) instanceof HomeFindFragment);
        assertTrue(tabs.getItem(3) instanceof HomeMeFragment);
        // Selecting a bottom bar tab must move the view pager to the same index.
        main.bottomBar.selectTab(2);
        assertEquals(2, main.viewPager.getCurrentItem());
        main.bottomBar.selectTab(3);
        assertEquals(3, main.viewPager.getCurrentItem());
        // The first back press only shows a toast and keeps the activity; the second press, right
        // after it, finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutBirthdayTakesTodaysSign() throws Exception {
        // A new QQ user has no birthday yet.
        post(server.url() + "/user/get_user_by_third_party.php", null, "type", "qq", "openid", "q1", "nickname", "q", "sex", "1");
        // The new user's id is looked up on the fake server by provider and openid, because the
        // registration response is not read.
        signIn(server.userByThird("QQ", "q1").get("userid").getAsString());
        tab(start(MainActivity.class), 0);
        assertTrue(ShadowToast.showedToast("请前往页完善资料!"));
        // The expected sign is computed from the current time, so the check does not depend on the
        // day the test runs.
        assertEquals(TimeUtils.getZodiac(System.currentTimeMillis()), IndexConfig.CONSTELLATION);
    }
}
