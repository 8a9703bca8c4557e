/*
 * Runs the sign-up profile screen that is reached either after phone verification or after a
 * QQ/WeChat login, chosen by the "type" extra. Taps on the avatar, sex icons, date label and
 * address label each collect one field into personalInfo, and the toolbar's right title checks
 * them in a fixed order. For the phone path a picked avatar must first upload; its returned URL
 * becomes headpho, then save() registers. The qq/wx path uploads only if a new avatar was picked,
 * then calls thirdRegister(). Both successful registrations end in setUserInfo(), which posts the
 * full profile and opens MainActivity when the response code is 0.
 */
package com.jalvedex.tcxm.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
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
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.OkHttpUtils;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.AddressBean;
import com.jalvedex.tcxm.entity.ImageUpLoad;
import com.jalvedex.tcxm.entity.PhoneRegistUser;
import com.jalvedex.tcxm.service.OnRegisterListener;
import com.jalvedex.tcxm.service.RegisterService;
import com.jalvedex.tcxm.ui.MainActivity;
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
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RegisterActivity extends BaseActivity {

    /**
     * Intent extra keys shared by the two start overloads and the reads in initData, save and
     * thirdRegister. The phone overload fills type, code and phone; the third-party overload fills
     * type, userName, headUrl, access token and openid.
     */
    private static String TYPE = "type";
    private static String CODE = "code";
    private static String PHONE = "phone";
    private static String USERNAME = "userName";
    private static String LOGINACCESSTOKEN = "loginaccessToken";
    private static String LOGINOPENID = "loginopenid";
    private static String HEADURL = "headUrl";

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

    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;

    /**
     * Local file path of an avatar picked in this session, set only in onActivityResult. It stays
     * null until a picture is chosen, which is how the submit handler tells whether an upload is
     * needed.
     */
    String headPath;
    /**
     * Gathers the form values as they are chosen; the submit checks read sex, birthday and area
     * from here rather than from the views.
     */
    PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Login route from the intent: "phone", "qq" or "wx". The submit switch picks the registration
     * path from it, and any other value only shows a toast.
     */
    private String type;
    RegisterService registerService;
    /**
     * Delay in milliseconds before the date picker opens after the soft keyboard is hidden, so the
     * picker does not appear while the keyboard is still closing.
     */
    private int openTime = 500;

    /**
     * Parallel address lists filled by initJsonAddress: options1Items.get(p) is a province,
     * options2Items.get(p).get(c) is one of its cities, and options3Items.get(p).get(c) holds that
     * city's counties.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Entry for the phone route; the code and phone extras set here are later read by save() for
     * the register request.
     */
    public static void start(Activity activity, String type, String code, String phone) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(CODE, code);
        intent.putExtra(PHONE, phone);
        activity.startActivity(intent);
    }

    /**
     * Entry for QQ/WeChat; the name and head URL prefill the form, and the token and openid are
     * passed on by thirdRegister().
     */
    public static void start(Activity activity, String type, String headUrl, String userName,
                             String loginaccessToken, String loginopenid) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(USERNAME, userName);
        intent.putExtra(LOGINACCESSTOKEN, loginaccessToken);
        intent.putExtra(HEADURL, headUrl);
        intent.putExtra(LOGINOPENID, loginopenid);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_register;
    }

    @Override
    protected void initUI() {
        // Built once here and reused by save() and thirdRegister().
        registerService = new RegisterService(RegisterActivity.this, httpUtils);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra(TYPE);
        // For any type other than "phone", the third-party nickname and head URL are copied into
        // personalInfo and shown. Because headpho already holds a URL, the qq/wx path can register
        // without uploading a picture.
        if (TextUtil.isValidate(type) && !type.equals("phone")) {
            personalInfo.nickname = getIntent().getStringExtra(USERNAME);
            personalInfo.headpho = getIntent().getStringExtra(HEADURL);
            etName.setText(personalInfo.nickname);
            onLoadImageGlide(personalInfo.headpho, nivHead);
        }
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

        // Each check in order shows a toast and stops at the first missing field: nickname, sex,
        // signature, birthday, area, then, on the phone path, the avatar. The signature is only
        // checked here; setUserInfo reads it straight from etText.
        customToolbar.setOnRightTitleClickListener(new CustomToolbar.OnRightTitleClickListener() {
            @Override
            public void OnSingleClick(View view) {
                String etString = etName.getText().toString().trim();
                if (!TextUtil.isValidate(etString)) {
                    ToastUtils.showShortToast("请输入昵称！");
                    return;
                }
                personalInfo.nickname = etString;

                if (!TextUtil.isValidate(personalInfo.sex)) {
                    ToastUtils.showShortToast("请选择性别！");
                    return;
                }

                if (!TextUtil.isValidate(etText.getText().toString())) {
                    ToastUtils.showShortToast("请输入个性签名！");
                    return;
                }

                if (!TextUtil.isValidate(personalInfo.birthday)) {
                    ToastUtils.showShortToast("请选择出生日期！");
                    return;
                }

                if (!TextUtil.isValidate(personalInfo.area)) {
                    ToastUtils.showShortToast("请选择出生地址！");
                    return;
                }

                // "phone" must have a picked avatar because it starts with no head URL. "qq" and
                // "wx" upload only when a new picture replaces the third-party one, and otherwise
                // register with the URL from the intent.
                switch (type) {
                    case "phone":
                        if (!TextUtil.isValidate(headPath)) {
                            ToastUtils.showShortToast("请选择头像！");
                            return;
                        }
                        upPic(headPath, "Phone");
                        break;
                    case "qq":
                    case "wx":
                        if (TextUtil.isValidate(headPath)) {
                            upPic(headPath, "qq_wx");
                        } else {
                            thirdRegister();
                        }
                        break;
                    default:
                        ToastUtils.showShortToast("数据异常");
                        break;
                }
            }
        });

        nivHead.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 判断键盘是否显示
                if (KeyboardUtils.isSoftInputVisible(RegisterActivity.this)) {
                    KeyboardUtils.hideSoftInput(RegisterActivity.this);
                }
                // The gallery opens only after camera and storage permissions are granted; a
                // refusal leaves the screen as it is.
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
                // Sex is stored as "1" for man and "2" for woman; selectSex reacts to no other value.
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
                // With the keyboard up, it is hidden first and the picker is opened openTime ms
                // later; otherwise the picker opens at once.
                if (KeyboardUtils.isSoftInputVisible(RegisterActivity.this)) {
                    KeyboardUtils.hideSoftInput(RegisterActivity.this.getWindow());
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
                // The address picker and its data are built on the first tap and reused
                // afterwards.
                initAddressPicker();
            }
        });
    }

    /**
     * Registers a QQ/WeChat account with the token and openid from the start intent. On success it
     * goes on to setUserInfo(); either result closes the progress dialog, which may have been
     * opened by upPic.
     */
    private void thirdRegister() {
        registerService.thirdLogin(personalInfo, type, getIntent().getStringExtra(LOGINACCESSTOKEN), getIntent().getStringExtra(LOGINOPENID), new OnRegisterListener() {
            @Override
            public void onComplete(PhoneRegistUser data) {
                ProgressDialogUtils.closeProgressDialog();
                LogUtils.d("注册成功");
                setUserInfo();
            }

            @Override
            public void onError() {
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }

    /**
     * Highlights the chosen sex icon, greys the other and stores the value. An argument other than
     * "1" or "2" changes nothing.
     */
    private void selectSex(String sexValue) {
        if (sexValue.equals("1")) {
            nivMan.setImageResource(R.drawable.debug_ic_sex_man_y);
            nivWoman.setImageResource(R.drawable.debug_ic_sex_woman_n);
            personalInfo.sex = sexValue;
        }
        if (sexValue.equals("2")) {
            nivMan.setImageResource(R.drawable.debug_ic_sex_man_n);
            nivWoman.setImageResource(R.drawable.debug_ic_sex_woman_y);
            personalInfo.sex = sexValue;
        }
    }

    /**
     * Builds the date picker only once and then reuses it, so a second opening shows the wheels
     * where they were left. Only year, month and day wheels are shown, limited to dates from
     * January 1, 1900 up to today's date 18 years back, and that latest day is preselected.
     */
    private void initTimePicker() {
        if (pvTime == null) {
            Calendar selectedTime = Calendar.getInstance();//系统当前时间

            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            // 最晚可选日期为18年前的今天
            Calendar endDate = Calendar.getInstance();
            endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) - 18);
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The chosen date is formatted as year-month-day, with a four-digit year and
                    // two-digit month and day, and the same text goes into the label and into
                    // personalInfo.birthday, so both match when setUserInfo reads the label.
                    String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                    tvDate.setText(time);
                    personalInfo.birthday = time;
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("时间")
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setItemVisibleCount(5)//Wheel View中可见项数量
                    .setLineSpacingMultiplier(2.5f)//行间距
                    .setBgColor(getResources().getColor(R.color.debug_color_F6F6F6))
                    .setRangDate(startDate, endDate)
                    .setDate(endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        pvTime.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed to forResult in openPic, so it means an image came back
        // from the gallery; a cancelled pick is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // With single selection the result list holds one item. Its compressed file is
                    // used first, then the cropped one, then the original, and the chosen path is
                    // previewed in the avatar view.
                    LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                    if (media.isCompressed()) {
                        headPath = media.getCompressPath();
                    } else if (media.isCut()) {
                        headPath = media.getCutPath();
                    } else {
                        headPath = media.getPath();
                    }
                    Glide.with(RegisterActivity.this)
                            .load(headPath)
                            .into(nivHead);
                    break;
                default:
                    break;
            }
        }
    }

    //打开系统图库
    private void openPic() {
        // Opens the gallery for one image without a camera button, with a square, circular, freely
        // movable crop at compression quality 50. The result comes back through onActivityResult
        // with request code 1.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)// int 裁剪比例
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音 true or false
                .cropCompressQuality(50)// 裁剪压缩质量 int
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .forResult(1);//结果回调onActivityResult code
    }

    //上传图片
    private void upPic(String path, String isType) {
        // The progress dialog stays open through the registration that follows a successful
        // upload; that registration's callback closes it.
        ProgressDialogUtils.showProgressDialog2(this, "保存中");
        File file = new File(path);
        // When the upload succeeds with data, its img_url becomes headpho and registration
        // continues according to isType. Otherwise the dialog is closed and registration stops there.
        httpUtils.upLoadRequest("/new_packet/upload_file.php", file, null, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String json, int state) {
                LogUtils.e("上传图片：" + json);
                Type type = new TypeToken<BaseResult<ImageUpLoad>>() {
                }.getType();
                BaseResult<ImageUpLoad> result = new Gson().fromJson(json, type);
                // The body's data is used only when the request reports success; any other outcome
                // ends the flow here.
                ImageUpLoad data = isSuccess ? result.data : null;
                if (data != null) {
                    personalInfo.headpho = data.getImg_url();
                    // isType "Phone" continues with the phone registration; any other value takes
                    // the third-party route.
                    if (isType.equals("Phone")) {
                        save();
                    } else {
                        thirdRegister();
                    }
                } else {
                    ProgressDialogUtils.closeProgressDialog();
                }
            }
        });
    }

    //手机注册
    private void save() {
        // Both values come from the extras set by the phone overload of start.
        String phone = getIntent().getStringExtra(PHONE);
        String code = getIntent().getStringExtra(CODE);
        registerService.registerRequest(personalInfo, phone, code, new OnRegisterListener() {
            @Override
            public void onComplete(PhoneRegistUser data) {
                ProgressDialogUtils.closeProgressDialog();
                LogUtils.d("注册成功");
                setUserInfo();
            }

            @Override
            public void onError() {
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }

    /**
     * Posts the whole profile once registration has succeeded. The name, signature, birthday and
     * area are read from the views, and the uploaded or third-party head URL is sent for all three
     * head sizes. Fields this screen does not collect are sent as the literal string "null".
     */
    private void setUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", etName.getText().toString());
        // These labels are only set together with personalInfo.birthday and personalInfo.area, so
        // they hold the same values that passed validation.
        map.put("birthday", tvDate.getText());
        map.put("memotext", etText.getText().toString());
        map.put("memosound", "null");
        map.put("memomemotime", "null");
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

        OkHttpUtils okHttpUtils = new OkHttpUtils(this);
        okHttpUtils.post("/user/set_user_info.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String json, int errorCode) {
                ProgressDialogUtils.closeProgressDialog();
                LogUtils.e("设置用户信息：" + json);
                dismissDialog();
                // errorCode 0 opens MainActivity and closes this screen. Otherwise the body's
                // "content" field is shown, or an empty toast when the field is absent; a failed
                // request (empty body) shows nothing.
                if (errorCode == 0) {
                    MainActivity.start(RegisterActivity.this);
                    finish();
                } else if (!json.isEmpty()) {
                    JsonParser parser = new JsonParser();//创建json解析器
                    JsonObject jsonRootObj = parser.parse(json).getAsJsonObject();//创建jsonObject对象
                    String content = "";
                    if (jsonRootObj.has("content")) {
                        content = jsonRootObj.get("content").getAsString();
                    }
                    showToast(content);
                }
            }
        });
    }

    /**
     * The first call loads the city data and builds the three-level picker; later calls show the
     * same picker with its last position.
     */
    private void initAddressPicker() {
        if (pvOptions == null) {
            initJsonAddress();
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    StringBuilder stringBuilder = new StringBuilder();
                    // The three levels are joined with "-": a province, city and county give
                    // "province-city-county". When the city has no counties, the last part is
                    // empty and the text ends with "-".
                    String tx = (options1Items.size() > 0 ?
                            options1Items.get(options1) : "");
                    stringBuilder.append(tx + "-");

                    String tx2 = (options2Items.size() > 0
                            && options2Items.get(options1).size() > 0 ?
                            options2Items.get(options1).get(option2) : "");
                    stringBuilder.append(tx2 + "-");

                    String tx3 = (options2Items.size() > 0
                            && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(option2).size() > 0
                            ? options3Items.get(options1).get(option2).get(options3) : "");

                    stringBuilder.append(tx3);

                    String text = stringBuilder.toString();
                    tvAddress.setText(text);
                    personalInfo.area = text;
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setItemVisibleCount(6)//设置显示的文字（条目）个数
                    .setLineSpacingMultiplier(2.0f)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(18)//item字体大小
                    .build();
            // The nested lists let the second and third wheels follow the selection of the level
            // above.
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        }
        pvOptions.show();
    }

    //获取json源地址数据，并解析
    private void initJsonAddress() {
        String jsonData = getJson(this, "city.json");//获取assets目录下的json文件数据
        ArrayList<AddressBean> jsonBean = parseData(jsonData);//解析json数据

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            options1Items.add(jsonBean.get(i).getAreaName());
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCities().size(); c++) {//遍历该省份的所有城市
                CityList.add(jsonBean.get(i).getCities().get(c).getAreaName());//添加城市
                List<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                for (AddressBean.CitiesBean.CountiesBean countiesBean : jsonBean.get(i).getCities().get(c).getCounties()) {
                    City_AreaList.add(countiesBean.getAreaName());
                }
                // The cast holds because City_AreaList was created as an ArrayList.
                Province_AreaList.add((ArrayList<String>) City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);//添加城市数据
            options3Items.add(Province_AreaList);//添加地区数据
        }
    }

    /**
     * 获取 assets 目录下的文件
     *
     * @param context
     * @param fileName
     * @return
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader closes the asset stream under it, whether reading ends or fails.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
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
     * Parses each element of the top-level JSON array into an AddressBean. If parsing throws, the
     * items already parsed are returned; for an empty or invalid string the list is empty.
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
