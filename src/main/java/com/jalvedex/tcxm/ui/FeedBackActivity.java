/*
 * Runs a feedback form that checks the entered text, a mainland-China mobile number and one chosen
 * picture, then closes the screen and saves a local message entry. Tapping the picture opens a
 * gallery picker with request code 1, and onActivityResult stores the chosen file path in picPath
 * and previews it. The submit handler reads picPath, so a picture must have come back from the
 * picker before submission passes. The saved entry uses the avatar from IndexConfig.baseUserInfo,
 * which MainActivity fills in once the user info has loaded.
 */
package com.jalvedex.tcxm.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.entity.MyMessageBean;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.RegularJudgeUtils;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.jalvedex.tcxm.widget.CustomToolbar;

import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    /**
     * Path of the chosen image; it is set only in onActivityResult and stays unset until a picture
     * has been picked.
     */
    private String picPath;

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_feedback;
    }

    @Override
    protected void initClick() {
        super.initClick();

        customToolbar.setOnLeftIvClickListener(new CustomToolbar.OnLeftIvClickListener() {
            @Override
            public void OnSingleClick(View v) {
                finish();
            }
        });

        // The toolbar's right title acts as the submit button; the checks run in order, and the
        // first one that fails shows its toast and stops.
        customToolbar.setOnRightTitleClickListener(new CustomToolbar.OnRightTitleClickListener() {
            @Override
            public void OnSingleClick(View v) {
                String content = etContent.getText().toString();
                if (!TextUtil.isValidate(content)) {
                    ToastUtils.showShortToast("请输入内容！");
                    return;
                }

                String phone = etPhone.getText().toString();
                if (!TextUtil.isValidate(phone)) {
                    ToastUtils.showShortToast("请输入手机号！");
                    return;
                }

                // Only runs once the number is non-empty, so an empty field gets the "enter a
                // number" toast rather than the format toast.
                if (!RegularJudgeUtils.isChinaMobilePhoneLegal(phone)) {
                    ToastUtils.showShortToast("请输入正确的手机号码！");
                    return;
                }

                if (!TextUtil.isValidate(picPath)) {
                    ToastUtils.showShortToast("请添加图片！");
                    return;
                }

                etContent.setText("");
                etPhone.setText("");

                // finish() only asks the activity to close, so the lines below still run in this
                // click.
                finish();

                // Needs IndexConfig.baseUserInfo to be set already, which MainActivity does after
                // a successful user-info request.
                MyMessageBean myMessageBean = new MyMessageBean(IndexConfig.baseUserInfo.getHeadpho(), "刚刚向后台发送了一条建议", System.currentTimeMillis());
                DbController.getInstance().insert(myMessageBean);

                ToastUtils.showShortToast("意见反馈成功！");
            }
        });


        ivPic.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openPic();
            }
        });

    }

    /**
     * Gallery only, no camera, one image, compressed; request code 1 must match the check in
     * onActivityResult.
     */
    private void openPic() {
        PictureSelector.create(this).
                openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cropCompressQuality(50)
                .scaleEnabled(false)
                .forResult(1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Assumes the picker returned at least one item, which single selection gives on
            // RESULT_OK.
            LocalMedia localMedia = selectList.get(0);
            // Prefers the compressed file, then the cropped one, then the original path; with
            // compress(true) and cropping off, the compressed path is normally the one used.
            if (localMedia.isCompressed()) {
                picPath = localMedia.getCompressPath();
            } else if (localMedia.isCut()) {
                picPath = localMedia.getCutPath();
            } else {
                picPath = localMedia.getPath();
            }
            Glide.with(this).load(picPath).into(ivPic);
        }

    }
}
