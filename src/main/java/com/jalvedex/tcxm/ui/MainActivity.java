/*
 * Hosts the four main tabs in a non-swipeable pager, but only builds them after the current user's
 * info has loaded. initData shows a loading dialog and posts the user-info request. On a zero
 * status the reply is parsed into IndexConfig.baseUserInfo, a zodiac sign is stored in
 * IndexConfig.CONSTELLATION, and loadData then creates the fragments and the bottom bar. A spacer
 * view sized to the status bar sits above the content. It is hidden on the last tab, where the
 * status bar is made transparent. The back key needs two presses within two seconds to close the
 * screen.
 */
package com.jalvedex.tcxm.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.BaseViewPagerAdapter;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.BaseUserInfo;
import com.jalvedex.tcxm.ui.fragment.HomeChatFragment;
import com.jalvedex.tcxm.ui.fragment.HomeFindFragment;
import com.jalvedex.tcxm.ui.fragment.HomeMeFragment;
import com.jalvedex.tcxm.ui.fragment.HomePageFragment;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.jalvedex.tcxm.widget.NoScrollViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity  {

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.navigation_bar)
    BottomNavigationBar bottomBar;
    /**
     * Spacer view whose height is set to the status bar height in initUI, so content starts below
     * the bar.
     */
    @BindView(R.id.view)
    View view;

    private List<Fragment> fragmentList;
    private BaseViewPagerAdapter mainAdapter;

    /**
     * CLEAR_TASK together with NEW_TASK clears the existing task, so MainActivity becomes its only
     * activity and Back from here does not return to the caller.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(starter);
    }

    @Override
    protected void initUI() {
        view.setVisibility(View.VISIBLE);

        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        /**
         * BottomNavigationBar配置
         */
        bottomBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomBar.setBarBackgroundColor(R.color.white);
        bottomBar.setActiveColor(R.color.debug_color_6C6C6C);
        bottomBar.setInActiveColor(R.color.debug_color_6C6C6C);

        // Casting to LinearLayout.LayoutParams requires the spacer's parent in the layout to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_main;
    }

    @Override
    protected void initClick() {
        super.initClick();

        bottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // getChildCount counts the pager's attached page views; with the offscreen limit
                // of 3, all four pages stay attached, so this matches position 3, the last tab.
                if (position == (viewPager.getChildCount()-1)){
                    view.setVisibility(View.GONE);
                    BarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.transparent));
                }else {
                    view.setVisibility(View.VISIBLE);
                    BarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.white));
                }
                // The tab index is used directly as the pager index, so tab order must match the
                // order of fragmentList.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }

        });
    }

    /**
     * 获取当前用户信息，成功后加载页面
     */
    private void getUserInfo() {
        showDialog("加载中");
        httpUtils.post("/user/get_user_info_byself.php", null, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String content, int status) {
                dismissDialog();
                LogUtils.e("获取用户信息："+content);
                // On any non-zero status, loadData is never called, so the pager and bottom bar
                // stay empty.
                if (status != 0){
                    return;
                }

                Type type = new TypeToken<BaseResult<BaseUserInfo>>() {
                }.getType();
                // Parses the whole reply as BaseResult wrapping BaseUserInfo and keeps only its
                // data part.
                BaseUserInfo userInfo = new Gson().<BaseResult<BaseUserInfo>>fromJson(content, type).getData();

                IndexConfig.baseUserInfo = userInfo;

                // A birthday such as "1990-05-12" is parsed with the "yyyy-MM-dd" pattern and its
                // zodiac sign stored; without a birthday the sign for today's date is used
                // instead.
                if (TextUtil.isValidate(userInfo.getBirthday())){
                    IndexConfig.CONSTELLATION = TimeUtils.getZodiac(TimeUtils.string2Date(userInfo.getBirthday(), "yyyy-MM-dd"));
                }else {
                    ToastUtils.showLongToast("请前往页完善资料!");
                    IndexConfig.CONSTELLATION = TimeUtils.getZodiac(System.currentTimeMillis());
                }

                // Pages are built only at this point, after the global user info the tabs read has
                // been set.
                loadData();

            }
        });
    }

    private void loadData() {
        // The fragments and adapter are created once and reused if loadData runs again.
        if (fragmentList == null){
            fragmentList = new ArrayList<>();
            fragmentList.add(new HomePageFragment());
            fragmentList.add(new HomeChatFragment());
            fragmentList.add(new HomeFindFragment());
            fragmentList.add(new HomeMeFragment());
            mainAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        }

        // A limit of 3 with four pages keeps every tab alive, so switching tabs does not rebuild
        // fragments; the tab-selection check also depends on this.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mainAdapter);

        // initialise must come last: it renders the added items and applies the first selected
        // position, 0.
        bottomBar
                .addItem(new BottomNavigationItem(R.mipmap.debug_item1, "首页")
                        .setInactiveIconResource(R.mipmap.debug_item11))
                .addItem(new BottomNavigationItem(R.mipmap.debug_item2, "聊天")
                        .setInactiveIconResource(R.mipmap.debug_item22))
                .addItem(new BottomNavigationItem(R.mipmap.debug_item3, "发现")
                        .setInactiveIconResource(R.mipmap.debug_item33))
                .addItem(new BottomNavigationItem(R.mipmap.debug_item4, "个人")
                        .setInactiveIconResource(R.mipmap.debug_item44))
                .setFirstSelectedPosition(0)
                .initialise();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // the list is only created once the user info has loaded
        if (fragmentList != null) {
            fragmentList.clear();
        }
        fragmentList = null;
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through the double-press exit and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means no such press yet.
     */
    private long clickTime = 0;

    private void exit() {
        // Example: a press at t=10000 ms finds a gap over 2000, toasts and records 10000; a press
        // at 11500 (gap 1500) finishes, while one at 12500 (gap 2500) only toasts again. A gap of
        // exactly 2000 finishes.
        if (System.currentTimeMillis() - clickTime > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

}
