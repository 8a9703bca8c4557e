/*
 * Shows one of six images, switched by tapping one of six tabs or by stepping with the left and
 * right arrows. The tab titles in title and the drawables in imgs match by index, and position
 * holds the current index. Only onTabSelected updates position and swaps the image. The arrows
 * just select a neighbouring tab, which then arrives there through the listener. The ImageSwitcher
 * builds its views through makeView.
 */
package com.jalvedex.tcxm.ui;

import android.graphics.Point;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.widget.CustomToolbar;

public class XPZBActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ViewSwitcher.ViewFactory{

    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.constellation_type)
    TabLayout ctTabLayout;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.right_btn)
    ImageView rightBtn;
    @BindView(R.id.constellation_image)
    ImageSwitcher xpImage;

    /**
     * Ranges from 0 to 5, an index into both title and imgs.
     */
    private int position = 0;
    String[] title = {"小限", "日弧", "三限", "法达", "本命", "行运"};
    @Override
    protected void initUI() {
        // The factory must be set before setImageResource, since the switcher builds its image
        // views from makeView.
        xpImage.setFactory(this);
        for (int i = 0; i < title.length; i++) {
            ctTabLayout.addTab(ctTabLayout.newTab().setText(title[i]));
        }
        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection doesn't reach onTabSelected.
        ctTabLayout.setOnTabSelectedListener(this);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left arrow does nothing on the first tab.
                if (position != 0){
                    ctTabLayout.getTabAt(position -1).select();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5 is the last index of the six tabs, so the right arrow does nothing there.
                if (position != 5){
                    ctTabLayout.getTabAt(position + 1).select();
                }
            }
        });
        // Sets the first image directly, because the initial tab selection happened before the
        // listener was attached.
        xpImage.setImageResource(imgs[position]);
    }

    /**
     * Same order as title: imgs[i] is the image for tab i.
     */
    Integer[] imgs = {R.mipmap.debug_ct_imgae1,R.mipmap.debug_ct_imgae2,R.mipmap.debug_ct_imgae3,
            R.mipmap.debug_ct_imgae4,R.mipmap.debug_ct_imgae5,R.mipmap.debug_ct_imgae6};
    @Override
    protected void initData() {
        customToolbar.setOnLeftIvClickListener(new CustomToolbar.OnLeftIvClickListener() {
            @Override
            public void OnSingleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_xpzb;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        position = tab.getPosition();
        xpImage.setImageResource(imgs[position]);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public View makeView() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        int w = point.x;
        int h = point.y;
        ImageView img= new ImageView(this);
        img.setMaxWidth(w);
        img.setMaxHeight(w);
        return img;
    }
}
