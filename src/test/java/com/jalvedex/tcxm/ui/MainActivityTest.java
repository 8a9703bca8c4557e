package com.jalvedex.tcxm.ui;

import android.support.v4.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.TimeUtils;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.ui.fragment.HomeChatFragment;
import com.jalvedex.tcxm.ui.fragment.HomeFindFragment;
import com.jalvedex.tcxm.ui.fragment.HomeMeFragment;
import com.jalvedex.tcxm.ui.fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    /** The home tab of the main screen of the signed-in user, once the profile has loaded. */
    public static HomePageFragment home() {
        MainActivity main = start(MainActivity.class);
        waitFor("the tabs", () -> main.viewPager.getAdapter() != null);
        return (HomePageFragment) ((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(0);
    }

    @Test
    public void loadsProfileSwitchesTabsAndExitsOnSecondBack() {
        signIn("1001");
        MainActivity main = (MainActivity) home().getActivity();
        assertEquals("白羊座", IndexConfig.CONSTELLATION);
        assertEquals("小鹿", IndexConfig.baseUserInfo.getNickname());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) main.viewPager.getAdapter();
        assertEquals(4, tabs.getCount());
        assertTrue(tabs.getItem(1) instanceof HomeChatFragment);
        assertTrue(tabs.getItem(2) instanceof HomeFindFragment);
        assertTrue(tabs.getItem(3) instanceof HomeMeFragment);
        main.bottomBar.selectTab(2);
        assertEquals(2, main.viewPager.getCurrentItem());
        main.bottomBar.selectTab(3);
        assertEquals(3, main.viewPager.getCurrentItem());
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutBirthdayTakesTodaysSign() throws Exception {
        // A new QQ user has no birthday yet.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + "/user/get_user_by_third_party.php"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("type=qq&openid=q1&nickname=q&sex=1")).build(),
                HttpResponse.BodyHandlers.ofString());
        signIn(server.userByThird("QQ", "q1").get("userid").getAsString());
        home();
        assertTrue(ShadowToast.showedToast("请前往页完善资料!"));
        assertEquals(TimeUtils.getZodiac(System.currentTimeMillis()), IndexConfig.CONSTELLATION);
    }
}
