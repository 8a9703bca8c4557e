/*
 * Screen where the user picks a second profile to pair with their own and then opens a combined
 * result screen. initData loads the current user's head picture and shows the constellation held
 * in IndexConfig. Either add view opens ArchivesActivity for a result with request code 0, and
 * onActivityResult takes the returned item, then swaps the placeholder for that item's picture and
 * name. The action button goes on only when the item has a valid constellation: it stores a
 * message row in the local database and then starts CombinedPlateActivity with the item attached
 * as the "archive" extra.
 */
package com.jalvedex.tcxm.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.entity.ArchiveItem;
import com.jalvedex.tcxm.entity.MyMessageBean;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;

public class YFCSActivity extends BaseActivity {
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_xz)
    TextView tvXz;
    @BindView(R.id.nic_user_head)
    NiceImageView nicUserHead;
    @BindView(R.id.iv_add2)
    NiceImageView ivAdd2;

    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.iv_button)
    ImageView ivButton;

    /**
     * Starts empty, so the action button refuses to go on until a pick comes back;
     * onActivityResult replaces it wholesale.
     */
    private ArchiveItem archiveItem = new ArchiveItem();

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_yfcs;
    }

    @Override
    protected void initUI() {
        BarUtils.transparentStatusBar(this);
    }

    @Override
    protected void initData() {
        onLoadImageGlide(IndexConfig.baseUserInfo.getHeadpho(), nicUserHead);
        tvXz.setText(IndexConfig.CONSTELLATION);
    }

    @Override
    protected void initClick() {
        super.initClick();
        customToolbar.setOnLeftIvClickListener(new CustomToolbar.OnLeftIvClickListener() {
            @Override
            public void OnSingleClick(View view) {
                finish();
            }
        });
        ivAdd.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                startActivityForResult(new Intent(YFCSActivity.this, ArchivesActivity.class), 0);
            }
        });
        // The second view opens the same picker, so the user can change the choice after ivAdd has
        // been hidden.
        ivAdd2.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                startActivityForResult(new Intent(YFCSActivity.this, ArchivesActivity.class), 0);
            }
        });

        ivButton.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // An item without a valid constellation, including the initial empty one, gets a
                // short toast prompt instead of navigation.
                if (TextUtil.isValidate(archiveItem.getConstellation())) {
                    Intent intent = new Intent(YFCSActivity.this, CombinedPlateActivity.class);
                    intent.putExtra("archive", archiveItem);

                    MyMessageBean myMessageBean = new MyMessageBean(IndexConfig.baseUserInfo.getHeadpho(), "刚刚进行了缘分测试", System.currentTimeMillis());
                    // The row is stored before the next screen starts, stamped with the current
                    // time and the user's head picture.
                    DbController.getInstance().insert(myMessageBean);

                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast("请选择合盘对象");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result code 1 counts as a pick; any other pair leaves the selection
        // and the views as they were.
        if (requestCode == 0 && resultCode == 1) {
            archiveItem = (ArchiveItem) data.getSerializableExtra("archive");
            // The views switch from the add placeholder to the chosen profile's picture and name
            // only when an item came back.
            if (archiveItem != null) {
                onLoadImageGlide(archiveItem.getItemUserXz(), ivAdd2);
                ivAdd.setVisibility(View.GONE);
                ivAdd2.setVisibility(View.VISIBLE);
                tv_add.setText(archiveItem.getItemUserName());
            }
        }
    }

}
