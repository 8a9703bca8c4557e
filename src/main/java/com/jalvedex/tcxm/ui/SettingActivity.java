/*
 * Edits the signed-in user's profile: it fills nickname, signature, birthday, area and avatar from
 * IndexConfig.baseUserInfo, then lets the user pick a new avatar from the gallery, a birthday from
 * a date wheel and a province-city-county area from a three-level wheel built from the city.json
 * asset. Saving from the toolbar's right title checks the four text fields. If an avatar was
 * picked, upPic uploads it first and then calls setUserInfo; otherwise setUserInfo runs directly.
 * setUserInfo reads most values back from the views but takes the avatar URL from
 * personalInfo.headpho. Both pickers are built lazily on first use and reused after that.
 */
package com.jalvedex.tcxm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.AddressBean;
import com.jalvedex.tcxm.entity.ImageUpLoad;
import com.jalvedex.tcxm.ui.fragment.HomeMeFragment;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.PermissionUtil;
import com.jalvedex.tcxm.utils.PersonalInfo;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 个人资料设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.niv_head)
    NiceImageView nivHead;
    @BindView(R.id.niv_man)
    NiceImageView nivMan;
    @BindView(R.id.niv_woman)
    NiceImageView nivWoman;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;

    /**
     * Set only in onActivityResult. When it is non-blank at save time, the image is uploaded
     * before the profile is posted.
     */
    String headPath;//头像地址
    /**
     * Collects values chosen through the pickers and the uploaded avatar URL. Of these,
     * setUserInfo reads only headpho.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    /**
     * Both pickers are built on first open and kept, so opening one again reuses the same wheel
     * and its last selection.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;

    /**
     * Delay in milliseconds before the date picker opens when the soft keyboard was showing, so
     * the keyboard can hide first.
     */
    private int openTime = 500;
    /**
     * Three parallel levels of area names: options2Items.get(p) holds the cities of province p,
     * and options3Items.get(p).get(c) holds the counties of city c in province p. They are filled
     * once by initJsonAddress.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Copies the stored profile into the form. The sex row is hidden, so its two buttons are not
     * reachable on screen.
     */
    @Override
    protected void initUI() {
        llSex.setVisibility(View.GONE);
        etName.setText(IndexConfig.baseUserInfo.getNickname());
        etText.setText(IndexConfig.baseUserInfo.getMemotext());
        tvDate.setText(IndexConfig.baseUserInfo.getBirthday());
        tvAddress.setText(IndexConfig.baseUserInfo.getArea());

        // Shows the stored avatar URL. A newly picked avatar replaces this preview in
        // onActivityResult.
        onLoadImageGlide(IndexConfig.baseUserInfo.getHeadpho(), nivHead);
        customToolbar.getIvTitleLeft().setImageResource(R.mipmap.debug_back_black);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_register;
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

        // Save. Checks run in order: nickname, then signature, birthday and area. The first one
        // that fails shows its toast and stops the save. Only the nickname is trimmed before the
        // check; the other fields are checked as entered.
        customToolbar.setOnRightTitleClickListener(new CustomToolbar.OnRightTitleClickListener() {
            @Override
            public void OnSingleClick(View v) {
                if (!TextUtil.isValidate(etName.getText().toString().trim())){
                    ToastUtils.showShortToast("请输入昵称！");
                    return;
                }
                if (!TextUtil.isValidate(etText.getText().toString())){
                    ToastUtils.showShortToast("请输入个性签名！");
                    return;
                }
                if (!TextUtil.isValidate(tvDate.getText().toString())){
                    ToastUtils.showShortToast("请选择出生日期！");
                    return;
                }
                if (!TextUtil.isValidate(tvAddress.getText().toString())){
                    ToastUtils.showShortToast("请选择出生地址！");
                    return;
                }
                // A picked avatar must be uploaded first, so that setUserInfo can send the
                // server's URL instead of a local path.
                if (TextUtil.isValidate(headPath)){
                    upPic(headPath);
                }else {
                    setUserInfo();
                }

            }
        });

        nivHead.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Hides the keyboard so it doesn't sit over the gallery screen that follows.
                if (KeyboardUtils.isSoftInputVisible(SettingActivity.this)){
                    KeyboardUtils.hideSoftInput(SettingActivity.this);
                }
                // The gallery opens only after the camera and storage permission is granted. If it
                // is refused, nothing happens.
                PermissionUtil.requestCameraStoragePermission(new PermissionUtil.PermissionListener() {
                    @Override
                    public void Success() {
                        openPic();
                    }

                    @Override
                    public void Fail() {

                    }
                });
            }
        });

        nivMan.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectSex("1");
            }
        });

        nivWoman.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectSex("2");
            }
        });

        tvDate.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The picker opens after openTime ms when the keyboard was up; otherwise it opens
                // at once.
                if (KeyboardUtils.isSoftInputVisible(SettingActivity.this)) { //软键盘是否弹出
                    KeyboardUtils.hideSoftInput(getWindow());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initTimePicker();
                        }
                    }, openTime);
                } else {
                    initTimePicker();
                }
            }
        });

        tvAddress.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                initAddressPicker();
            }
        });

    }

    /**
     * Only "1" and "2" change anything: they highlight the matching icon and store the value in
     * personalInfo.sex. Any other string leaves both icons and the field as they are.
     */
    private void selectSex(String sex){
        if (sex.equals("1")) {
            nivMan.setImageResource(R.drawable.debug_ic_sex_man_y);
            nivWoman.setImageResource(R.drawable.debug_ic_sex_woman_n);
            personalInfo.sex=sex;
        }
        if (sex.equals("2")){
            nivMan.setImageResource(R.drawable.debug_ic_sex_man_n);
            nivWoman.setImageResource(R.drawable.debug_ic_sex_woman_y);
            personalInfo.sex=sex;
        }
    }

    /**
     * Shows the birthday wheel, building it on first call. The selectable range runs from 1
     * January 1900 (Calendar months start at 0) to the same month and day 18 years before today.
     * For example, if today is year Y, month M, day D, the last date allowed is Y-18, M, D, and
     * the wheel starts on that date.
     */
    private void initTimePicker() {
        if (pvTime == null) {

            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            Calendar endDate = Calendar.getInstance();
            // 最晚可选日期为 18 年前的今天
            endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) - 18);

            pvTime = new TimePickerBuilder(SettingActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The yyyy-MM-dd format must match the pattern setUserInfo uses to parse
                    // tvDate back into a Date for the zodiac.
                    String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                    tvDate.setText(time);
                    personalInfo.birthday =time;
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("时间")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2.5f)
                    .setBgColor(getResources().getColor(R.color.debug_color_F6F6F6))
                    .setRangDate(startDate, endDate)
                    .setDate(endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                    .isDialog(false)//是否显示为对话框样式
                    .build();

        }
        pvTime.show();
    }

    /**
     * Request code 1 matches forResult(1) in openPic, and only RESULT_OK is handled. Only the
     * first selected item is used. The picked file is previewed here but is not uploaded until the
     * user saves.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 图片选择结果回调
                if (resultCode==RESULT_OK){
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    final LocalMedia media;
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    media= selectList.get(0);
                    if(media.isCompressed()){
                        headPath =media.getCompressPath();
                    }else {
                        if(media.isCut()){
                            headPath =media.getCutPath();
                        }else {
                            headPath =media.getPath();
                        }
                    }
                    // Shows the local file at once so the user sees the new avatar before it is
                    // uploaded.
                    Glide.with(this).load(headPath).into(nivHead);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens the gallery for a single image, with no camera button. The image goes through a
     * free-drag square crop with a circular dimmed overlay, then compression. The result comes
     * back to onActivityResult under request code 1.
     */
    private void openPic(){
        PictureSelector.create(SettingActivity.this)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .cropCompressQuality(50)// 裁剪压缩质量 int
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .forResult(1);//结果回调onActivityResult code
    }

    /**
     * Shows the progress dialog and uploads the file. On success it chains into setUserInfo, which
     * closes the dialog. If the upload fails or its response has no data, the dialog is closed here
     * and the profile is not saved.
     */
    private void upPic(String path) {
        ProgressDialogUtils.showProgressDialog2(this, "保存中");
        httpUtils.upLoadRequest("/new_packet/up_file.php", path, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String data, int code) {
                LogUtils.e("上传图片："+data);
                // A TypeToken keeps the generic type BaseResult<ImageUpLoad> so Gson can fill the
                // nested data object.
                Type baseData = new TypeToken<BaseResult<ImageUpLoad>>() {
                }.getType();
                BaseResult<ImageUpLoad> result = new Gson().fromJson(data, baseData);
                // The data field is read only when the request succeeded. A null result on either
                // path closes the dialog without saving.
                ImageUpLoad imageUpLoad = success ? result.data : null;
                if (imageUpLoad!=null){
                    personalInfo.headpho =imageUpLoad.getImg_url();
                    setUserInfo();
                }else {
                    ProgressDialogUtils.closeProgressDialog();
                }
            }
        });
    }

    /**
     * Posts the whole profile. The text fields are read at send time, so any edits made after
     * picking are included. Fields this screen does not edit are sent as the literal string
     * "null". One avatar URL fills all three avatar-size keys.
     */
    private void setUserInfo() {

        Map<String, Object> map = new HashMap<>();
        map.put("nickname", etName.getText().toString());
        map.put("birthday", tvDate.getText().toString());
        map.put("memotext", etText.getText().toString());
        map.put("memosound", "null");
        map.put("memomemotime", "null");
        // The CharSequence from getText() goes in as it is, not converted to a String.
        map.put("area", tvAddress.getText());
        map.put("work", "null");
        map.put("height", "null");
        map.put("interest", "null");
        map.put("wc", "null");
        map.put("headpho", personalInfo.headpho);
        map.put("midleheadpho", personalInfo.headpho);
        map.put("smallheadpho", personalInfo.headpho);
        map.put("videourl", "null");
        map.put("checkheadpho", "null");
        map.put("checkvideourl", "null");
        map.put("soundprice", "null");
        map.put("videoprice", "null");
        map.put("canvideo", "null");
        map.put("canvoice", "null");
        map.put("canxxoo", "null");
        map.put("married", "null");
        map.put("upload_list", "null");
        httpUtils.post("/user/set_user_info.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String data, int code) {
                // Closes the progress dialog on every outcome. This covers the dialog opened by
                // upPic as well.
                ProgressDialogUtils.closeProgressDialog();
                LogUtils.e("设置用户信息："+data);
                dismissDialog();
                // Code 0 means saved. The zodiac is recomputed from the saved birthday into
                // IndexConfig.CONSTELLATION. The sticky event reaches HomeMeFragment even if it
                // subscribes later. The screen then closes.
                if (code == 0) {
                    showToast("设置成功！");
                    IndexConfig.CONSTELLATION = TimeUtils.getZodiac(TimeUtils.string2Date(tvDate.getText().toString(),"yyyy-MM-dd"));
                    EventBus.getDefault().postSticky(HomeMeFragment.SETTING_SAVED);
                    EventBus.getDefault().postSticky(HomeMeFragment.SETTING_SAVED);
                    finish();
                } else if (!data.isEmpty()) {
                    // On a refusal the server's "content" message is shown; if the field is absent,
                    // the toast is empty. A failed request (empty body) shows nothing.
                    JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    String content = "";
                    if (jsonObject.has("content")) {
                        content = jsonObject.get("content").getAsString();
                    }
                    showToast(content);
                }
            }
        });

    }

    /**
     * The asset is parsed only while the province list is empty, so a failed load is tried again
     * on the next tap.
     */
    private void initAddressPicker() {//弹出选择器
        if (options1Items.isEmpty()) {
            initJsonAddress();
        }

        if (pvOptions == null) {
            //条件选择器
            pvOptions = new OptionsPickerBuilder(SettingActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String address = (options1Items.size() > 0 ?
                            options1Items.get(options1) : "") + "-" +
                            (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                                    options2Items.get(options1).get(option2) : "") + "-" +
                            (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                                    && options3Items.get(options1).get(option2).size() > 0 ?
                                    options3Items.get(options1).get(option2).get(options3) : "");

                    tvAddress.setText(address);
                    personalInfo.area=address;
                }
            }).setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setItemVisibleCount(6)
                    .setLineSpacingMultiplier(2)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(18)
                    .build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);//添加数据
        }
        pvOptions.show();


    }

    /**
     * Walks provinces in file order, adding to all three lists in step, so that index p in
     * options1Items and in options2Items/options3Items refers to the same province.
     */
    private void initJsonAddress() {//解析数据
        List<AddressBean> jsonBean = parseData(getJson(this, "city.json"));

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            options1Items.add(jsonBean.get(i).getAreaName());

            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCities().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCities().get(c).getAreaName();
                CityList.add(CityName);

                ArrayList<String> City_AreaList = new ArrayList<>();

                List<AddressBean.CitiesBean.CountiesBean> countiesBeanList = jsonBean.get(i).getCities().get(c).getCounties();
                List<String> list = new ArrayList<>();
                // Copies county names one level at a time, so each city gets its own list. That
                // list may be empty.
                for (AddressBean.CitiesBean.CountiesBean countiesBean : countiesBeanList) {
                    list.add(countiesBean.getAreaName());
                }
                City_AreaList.addAll(list);
                Province_AreaList.add(City_AreaList);
            }

            options2Items.add(CityList);

            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Lines are joined without line breaks, which JSON parsing does not need. On an IOException it
     * returns whatever was read before the error, possibly an empty string.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader closes the asset stream under it, whether reading ends or fails.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Converts each array element to an AddressBean. Any exception ends the loop, and the entries
     * parsed so far are returned. An empty or invalid string gives an empty list.
     */
    public ArrayList<AddressBean> parseData(String result) {//Gson 解析
        ArrayList<AddressBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressBean entity = gson.fromJson(data.optJSONObject(i).toString(), AddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
