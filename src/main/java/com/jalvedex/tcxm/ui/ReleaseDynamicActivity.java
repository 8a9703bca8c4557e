/*
 * Lets the user publish a short text post with one picture, in two server steps. Tapping the image
 * area opens a single-image picker; onActivityResult stores the chosen file's local path in path
 * and previews it. The toolbar's right title runs upLoadFile, which checks path and the trimmed
 * text, uploads the file, keeps the returned image URL in filePath and then calls submit. submit
 * posts the text with that URL and, on code 0, stores a local message and closes the screen. One
 * progress dialog spans both requests and is closed when the upload gives no data or when the post
 * answers.
 */
package com.jalvedex.tcxm.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.ImageUpLoad;
import com.jalvedex.tcxm.entity.MyMessageBean;
import com.jalvedex.tcxm.utils.BitmapUtils;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.widget.CustomToolbar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseDynamicActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.input_issue_edit)
    EditText inputIssueEdit;
    @BindView(R.id.show_length_edit)
    TextView showLengthEdit;
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    /**
     * Local path of the picked image (compressed, cut or original file), set in onActivityResult;
     * stays null until an image is picked.
     */
    private String path;
    /**
     * Image URL from the upload response, read by submit.
     */
    private String filePath;

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_release_dynamic;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initClick() {
        super.initClick();
        inputIssueEdit.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 60, e.g. 12 characters display as "12/60"; this
                // listener only shows the count.
                showLengthEdit.setText(s.length() + "/60");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivPic.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Request code 1 is the value onActivityResult matches to take the picked image.
                selectPhoto(1);
            }
        });
        customToolbar.setOnRightTitleClickListener(new CustomToolbar.OnRightTitleClickListener() {
            @Override
            public void OnSingleClick(View view) {
                // Publishing begins with the upload; submit runs only from the upload callback.
                upLoadFile();
            }
        });
        customToolbar.setOnLeftIvClickListener(new CustomToolbar.OnLeftIvClickListener() {
            @Override
            public void OnSingleClick(View view) {
                finish();
            }
        });
    }

    private void upLoadFile() {
        // Checked before the text, so with neither an image nor text only the cover-image message
        // appears.
        if (!TextUtil.isValidate(path)) {
            showToast("请选择一张图片作为动态封面");
            return;
        }

        // Trimmed, so text of only spaces counts as empty; final because the upload callback
        // captures it.
        final String content = inputIssueEdit.getText().toString().trim();

        if (content.isEmpty()) {
            showToast("请输入内容");
            return;
        }

        showDialog("正在上传...");
        //上传文件
        httpUtils.upLoadRequest("/new_packet/up_file.php", path, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String result, int code) {
                // The body is parsed whatever success is, but its data is read only when success
                // is true.
                Type type = new TypeToken<BaseResult<ImageUpLoad>>() {
                }.getType();
                BaseResult<ImageUpLoad> baseResult = new Gson().fromJson(result, type);
                ImageUpLoad imageUpLoad = success ? baseResult.data : null;
                // Only a successful upload with a data object moves on to submit; otherwise the
                // dialog closes with no message.
                if (imageUpLoad != null) {
                    //拿到后上传服务器即可
                    filePath = imageUpLoad.getImg_url();
                    submit(content);
                } else {
                    dismissDialog();
                }
            }
        });
    }

    private void submit(String content) {
        // Covers an upload response whose data had no image URL; the dialog opened in upLoadFile
        // is closed on this path too.
        if (!TextUtil.isValidate(filePath)) {
            dismissDialog();
            showToast("找不到图片");
            return;
        }
        Map<String, Object> m = new HashMap<>();
        List<String> picList = new ArrayList<>();
        picList.add(filePath);
        // The server gets source_list as a JSON array string with the one uploaded URL, sent with
        // type "pic".
        String source_list = new Gson().toJson(picList);
        m.put("source_list", source_list);
        m.put("type", "pic");
        m.put("content", content);
        httpUtils.post("/new_packet/add_dynamic.php", m, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String result, int code) {
                // Closed before any check, so every outcome below, including an empty result,
                // leaves no dialog showing.
                dismissDialog();
                if (result.isEmpty()) return;
                // Codes other than 0 and 1 show no message and keep the screen open.
                if (code == 0) {
                    showToast("发布成功");
                    // Stores a local message with the current user's head picture and the current
                    // time in milliseconds.
                    MyMessageBean myMessageBean = new MyMessageBean(
                            IndexConfig.baseUserInfo.getHeadpho(),
                            "刚刚发布了新动态", System.currentTimeMillis());
                    DbController.getInstance().insert(myMessageBean);
                    finish();
                } else if (code == 1) {
                    showToast("发布失败，您的账号异常！");
                }
            }
        });
    }

    //请求选择图片
    public void selectPhoto(int code) {
        // Opens the picker for at most one image in single-selection mode, with a camera entry and
        // compression on and cropping off; the result comes back to onActivityResult under the
        // given request code.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cropCompressQuality(50)
                .scaleEnabled(true)
                .forResult(code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Only the first item is used, which fits the one-image picker.
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias != null && medias.size() > 0) {
                    LocalMedia selectMedia = medias.get(0);
                    // Prefers the compressed file, then the cut file, then the original path.
                    if (selectMedia.isCompressed()) { //压缩图
                        path = selectMedia.getCompressPath();
                    } else if (selectMedia.isCut()) {//裁剪图
                        path = selectMedia.getCutPath();
                    } else {
                        path = selectMedia.getPath();
                    }
                    //设置到UI
                    Bitmap bitmap = BitmapUtils.getBitmap(path);
                    // If decoding fails the preview stays unchanged, but path is already set, so
                    // publishing still uploads that file.
                    if (bitmap != null) ivPic.setImageBitmap(bitmap);
                }
            }
        }
    }
}
