/*
 * Shows another user's profile header, built from launch extras, above a paged list of that user's
 * posts, with like toggling, reporting and chat. start packs six strings as extras. initData reads
 * them, fills the header, shows a progress dialog and requests page 0. Scrolling to the end
 * fetches later pages, and a page-0 response closes the dialog. Tapping a post's like icon or
 * count posts a toggle; that item's count and flag change only when the server replies with code
 * 0.
 */
package com.jalvedex.tcxm.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.adapter.PersonalHomepageAdapter;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.DynamicBean;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;
import com.jalvedex.tcxm.widget.ReportDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalHomepageActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.iv_top_pic)
    ImageView ivTopPic;
    @BindView(R.id.nic_user_head)
    NiceImageView nicUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    private PersonalHomepageAdapter adapter;
    /**
     * Id of the profile owner; it is used for paging, reporting and opening chat.
     */
    private String userId;
    private String userCover;
    private String userName;
    /**
     * Extra keys shared by start and initData; the same key must be used on both sides for a value
     * to arrive.
     */
    private static String USER_ID = "userId";
    private static String USER_COVER = "userCover";
    private static String USER_NAME = "userName";
    private static String USER_DESC = "userDesc";
    private static String AGE = "age";
    private static String CITY = "city";
    /**
     * Zero-based page index; it advances only after a non-empty page, so a failed request retries
     * the same index.
     */
    private int page = 0;
    private int Size = 0;
    /**
     * Gates load-more requests; it is set to true after each non-empty page.
     */
    private Boolean isErr = true;
    /**
     * Backing list handed to the adapter; new pages are appended to it through addData.
     */
    private List<DynamicBean.ListBean> list = new ArrayList<>();

    /**
     * All values travel as strings; age and city are later combined into one label.
     */
    public static void start(Activity activity, String userId, String userCover, String userName,String user_desc,String age,String city) {
        Intent intent = new Intent(activity, PersonalHomepageActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(USER_COVER, userCover);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(USER_DESC, user_desc);
        intent.putExtra(AGE, age);
        intent.putExtra(CITY, city);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        // Makes the status bar transparent so the top picture can draw behind it.
        BarUtils.transparentStatusBar(this);
        adapter = new PersonalHomepageAdapter(list);
        rlList.setLayoutManager(new LinearLayoutManager(this));
        rlList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra(USER_ID);
        userCover = getIntent().getStringExtra(USER_COVER);
        userName = getIntent().getStringExtra(USER_NAME);
        String user_desc = getIntent().getStringExtra(USER_DESC);
        String age = getIntent().getStringExtra(AGE);
        String city = getIntent().getStringExtra(CITY);
        // The same cover URL fills both the banner and the avatar.
        onLoadImageGlide(userCover, ivTopPic);
        onLoadImageGlide(userCover, nicUserHead);
        tvUserName.setText(userName);
        tvDesc.setText(user_desc);
        // If the age or city extra is absent, string concatenation puts the text "null" in its
        // place.
        tv_star.setText(" 年龄："+age+ "   " +"城市："+city);
        // This dialog is closed by the page-0 response in getDynamicList.
        ProgressDialogUtils.showProgressDialog2(PersonalHomepageActivity.this,"加载中");
        getDynamicList();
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

        customToolbar.setOnRightTitleClickListener(new CustomToolbar.OnRightTitleClickListener() {
            @Override
            public void OnSingleClick(View v) {
                // Opens the report dialog for the profile owner's id.
                ReportDialog.start(PersonalHomepageActivity.this, userId);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isErr) {
                    getDynamicList();
                }
            }
        }, rlList);

        tvChat.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Opens chat with the same id, cover and name shown on this page.
                ChatActivity.start(PersonalHomepageActivity.this, userId, userCover, userName);
            }
        });



        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The heart icon and the count number both toggle the like.
                if(view.getId() == R.id.iv_good||view.getId() == R.id.good_num){
                    // Reads through the activity's field, because the callback parameter of the
                    // same name shadows it.
                    DynamicBean.ListBean listBean = PersonalHomepageActivity.this.adapter.getItem(position);
                    // Sends the opposite of the current flag: is_parse 0 sends con 1 (like), and
                    // any other value sends con 0 (unlike).
                    getDynamicParse(listBean.getId(),  listBean.getIs_parse()==0?1:0, position);
                }
            }
        });
    }

    /**
     * Posts the post id, a fixed type and the desired state. The local item is changed only when
     * the reply code is 0, so a rejected request leaves the list unchanged.
     */
    private void getDynamicParse(String id,  int type, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type","dynamic_parse");
        map.put("con",  type);
        httpUtils.post("/new_packet/dynamic_parse.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String message, int code) {
                if(code==0){
                // The count is stored as a string: it is parsed, changed by one and written back.
                // For example, "5" with type 1 becomes "6" with is_parse 1. A non-numeric count
                // throws NumberFormatException here.
                int parse_num = Integer.parseInt(adapter.getItem(position).getParse_num());
                if(type==0) {
                    parse_num--;
                    adapter.getItem(position).setParse_num( parse_num +"");
                    adapter.getItem(position).setIs_parse(0);
                    showToast("已取消点赞");
                }else{
                    parse_num++;
                    adapter.getItem(position).setParse_num(parse_num +"");
                    adapter.getItem(position).setIs_parse(1);
                    showToast("已点赞");
                }
                // The payload asks the adapter for a partial update of that row instead of a full
                // rebind.
                adapter.notifyItemChanged(position,R.id.good_num);
            }}
        });
    }

    /**
     * Same paging flow as on the user's own posts page, but for userId from the extras.
     */
    private void getDynamicList() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", page);

        httpUtils.post("/new_packet/get_dynamic_list.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String response, int code) {
                // Closes the progress dialog opened in initData; later pages load under the
                // load-more footer.
                if (page == 0) {
                    ProgressDialogUtils.closeProgressDialog();
                }
                if (success && !response.equals("")) {
                    LogUtils.e(response);
                    Type type = new TypeToken<BaseResult<DynamicBean>>() {
                    }.getType();
                    BaseResult<DynamicBean> result = new Gson().fromJson(response, type);
                    // This local list shadows the field and holds only the newly received page.
                    List<DynamicBean.ListBean> list = result.data.getList();
                    Size = result.data.getList().size();
                    adapter.addData(list);
                    // An empty page ends paging and leaves page unchanged. Otherwise page advances
                    // by one: for example, 10 items on page 0 moves it to 1.
                    if (Size == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                        isErr = true;
                        page++;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Covers an unsuccessful request or an empty body; the footer allows a retry
                    // with the same page.
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_personal_homepage;
    }
}
