/*
 * Shows a compatibility reading between the current user's sign and the sign of an ArchiveItem
 * passed in the "archive" extra. initData reads the archive, shows its image and name, and calls
 * getData, which posts both constellations to the server. The callback parses a
 * BaseResult<HePanResult> and fills the score, two circular bars, the radar chart and two weighted
 * percentage bars through initProgress. With no archive, no request is sent and a toast asks the
 * user to pick one.
 */
package com.jalvedex.tcxm.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.ArchiveItem;
import com.jalvedex.tcxm.entity.HePanResult;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.widget.CustomCircleProgressBar;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;
import com.jalvedex.tcxm.widget.RadarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 合盘页
 */
public class CombinedPlateActivity extends BaseActivity {


    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;

    @BindView(R.id.img_1)
    NiceImageView image1;

    @BindView(R.id.img_2)
    NiceImageView image2;

    @BindView(R.id.select_1)
    TextView selectText1;

    @BindView(R.id.select_2)
    TextView selectText2;

    @BindView(R.id.progress_item1)
    CustomCircleProgressBar progressBar1;

    @BindView(R.id.progress_item2)
    CustomCircleProgressBar progressBar2;

    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.gx)
    TextView gx;

    @BindView(R.id.true_bf_1)
    View trueBf1;

    @BindView(R.id.true_bf_2)
    View trueBf2;

    @BindView(R.id.false_bf_1)
    View falseBf1;

    @BindView(R.id.false_bf_2)
    View falseBf2;

    @BindView(R.id.radarView)
    RadarView radarView;

    @BindView(R.id.tv_qr_number)
    TextView tvQrNumber;

    @BindView(R.id.tv_hb_number)
    TextView tvHbNumber;


    private ArchiveItem archiveItem;

    /**
     * Parallel arrays: radar axis i shows nameList[i] with valueList[i]. Slots 2 and 6 have empty
     * titles and are never filled, so they stay 0 between the six scored axes.
     */
    String[] nameList = new String[]{"激情","亲密","","缘分","吸引","沟通","","愉悦"};
    double[] valueList = {0, 0, 0, 0, 0, 0,0,0};

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_combined_plate;
    }

    @Override
    protected void initUI() {
        BarUtils.transparentStatusBar(this);
        // The left avatar is always the current user; the right one is filled from the archive in
        // initData.
        onLoadImageGlide(IndexConfig.baseUserInfo.getHeadpho(), image1);
    }


    @Override
    protected void initData() {
        archiveItem = (ArchiveItem) getIntent().getSerializableExtra("archive");
        if (archiveItem != null) {
            onLoadImageGlide(archiveItem.getItemUserXz(), image2);
            selectText2.setText(archiveItem.getItemUserName());
        }
        getData();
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
    }


    private void getData() {
        // Guard for a missing or wrong-typed "archive" extra; every use of archiveItem below
        // depends on it.
        if (archiveItem == null) {
            showToast("请选择档案");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // "me" is the user's sign from IndexConfig, and "him" is the selected archive's sign.
        params.put("me", IndexConfig.CONSTELLATION);
        params.put("him", archiveItem.getConstellation());
        httpUtils.post("/new_packet/constellation_choose.php", params, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String response, int code) {
                LogUtils.e("合盘：" + response);
                // A code of 0 counts as success; any other code shows the raw response text as a
                // toast.
                if (code == 0) {
                    Type type = new TypeToken<BaseResult<HePanResult>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult<HePanResult> baseResult = gson.fromJson(response, type);
                    HePanResult hePanResult = baseResult.getData();
                    selectText1.setText("自己");
                    number.setText(String.valueOf(hePanResult.getNumber()));
                    progressBar1.setProgress(hePanResult.getGood());
                    progressBar2.setProgress(hePanResult.getBad());
                    // The six server values, each multiplied by 10, fill slots 0, 1, 3, 4, 5 and
                    // 7. For example, getVal_3 returning 7 puts 70 in slot 3 under the title 缘分.
                    valueList[0] = hePanResult.getVal_1() * 10;
                    valueList[1] = hePanResult.getVal_2() * 10;
                    valueList[3] = hePanResult.getVal_3() * 10;
                    valueList[4] = hePanResult.getVal_4() * 10;
                    valueList[5] = hePanResult.getVal_5() * 10;
                    valueList[7] = hePanResult.getVal_6() * 10;
                    radarView.setData(valueList);
                    radarView.setTitles(nameList);

                    info.setText(hePanResult.getInfo());
                    initProgress(hePanResult.getLove_number(), hePanResult.getFriend_number());
                } else {
                    showToast(response);
                }
            }
        });
    }


    /**
     * Each pair of views splits one row by layout weight. The filled view gets the percentage and
     * its partner gets the remainder, so loveNumber 65 gives weights 65 and 35 and the filled part
     * takes 65% of the row. Width 0 lets the weight alone set the size, and both arguments are
     * taken as percentages from 0 to 100.
     */
    private void initProgress(int loveNumber, int friendNumber) {
        trueBf1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, loveNumber));
        falseBf1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100 - loveNumber));
        trueBf2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, friendNumber));
        falseBf2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100 - friendNumber));
        tvQrNumber.setText(loveNumber + "%");
        tvHbNumber.setText(friendNumber + "%");
    }


}
