/*
 * Home tab that combines a chat list with a constellation info panel that has day and month views.
 * initView registers with EventBus, sets up the RecyclerView and fills it from the local database
 * plus a fixed official-message row. A NEW string event refills the list, while a sticky
 * settings-saved event or the lazy fetch reloads the panel from the server. The day and month
 * headers toggle which part of the panel is visible, and tapping a chat row opens ChatActivity for
 * that contact.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.adapter.ChatListAdapter;
import com.jalvedex.tcxm.base.BaseFragment;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.ChatListBean;
import com.jalvedex.tcxm.entity.ConstellationUserFileBean;
import com.jalvedex.tcxm.ui.ChatActivity;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeChatFragment extends BaseFragment {
    /**
     * Event payload that makes onGetMessage rebuild the chat list; it is matched by equals, so any
     * String event with this text triggers the rebuild.
     */
    public static String NEW = "new";
    /**
     * Preferences key for the official message text; an empty or invalid stored value falls back
     * to the built-in welcome text.
     */
    public static String OFFICIAL = "official";

    @BindView(R.id.rl_chat)
    RecyclerView rlChat;
    @BindView(R.id.tv_day_bg)
    View tvDayBg;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.rl_day)
    RelativeLayout rlDay;
    @BindView(R.id.tv_month_bg)
    View tvMonthBg;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rl_month)
    RelativeLayout rlMonth;
    @BindView(R.id.niv_head)
    NiceImageView nivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_month_content)
    TextView tvMonthContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_yi)
    TextView tvYi;
    @BindView(R.id.tv_ji)
    TextView tvJi;
    @BindView(R.id.ll_day)
    LinearLayout llDay;
    @BindView(R.id.tv_fanwei)
    TextView tvFanwei;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_constellation)
    ImageView ivConstellation;
    @BindView(R.id.ll_day2)
    LinearLayout llDay2;
    @BindView(R.id.tv_month_title)
    TextView tvMonthTitle;
    @BindView(R.id.iv_month_constellation)
    ImageView ivMonthConstellation;

    private ChatListAdapter chatListAdapter;
    /**
     * Starts as an empty list for the adapter; getChatListData later reassigns this field to the
     * list read from the database.
     */
    private List<ChatListBean> list = new ArrayList<>();

    @Override
    protected int rootLayout() {
        return R.layout.debug_fragment_home_chat;
    }

    @Override
    protected void lazyFetchData() {
        getArchiveList();
    }

    @Override
    protected void initView(View v) {
        // Because the subscriber below is sticky, registering here also delivers the last sticky
        // String event posted before this fragment existed.
        EventBus.getDefault().register(this);
        rlChat.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before getChatListData runs, since that method calls setNewData
        // on it.
        chatListAdapter = new ChatListAdapter(list, getContext());
        rlChat.setAdapter(chatListAdapter);
        getChatListData();
    }

    /**
     * Runs on the main thread because getArchiveList shows a dialog and later updates views;
     * strings other than the settings-saved value are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setTitleName(String str) {
        if (HomeMeFragment.SETTING_SAVED.equals(str)) {
            getArchiveList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        // Both String subscribers receive every String event, so each one filters on its own
        // value.
        if (msg.equals(NEW)) {
            getChatListData();
        }
    }

    /**
     * Rebuilds the list from all database rows plus one official row, then reverses it. For
     * example, database rows A and B become [A, B, official] and then [official, B, A], so the
     * official row always comes first.
     */
    private void getChatListData() {
        ChatListBean chatListBean = new ChatListBean();
        chatListBean.setUserId("官方消息");
        chatListBean.setUserName("官方消息");
        // An empty default means a missing key also falls back to the welcome text.
        String offMsg = (String) SharedPreferencesUtil.getData(OFFICIAL, "");
        if (!TextUtil.isValidate(offMsg)) {
            offMsg = "欢迎来到同城寻陌，我们是一款主打星座话题为聊天突破口的社交软件，如果您有什么需要平台帮助的地方欢迎向我留言，收到消息我们会第一时间回复您~";
        }
        chatListBean.setMessage(offMsg);
        // The list returned by searchAll is changed in place by add and reverse.
        list = DbController.getInstance().searchAll();
        list.add(chatListBean);
        Collections.reverse(list);
        chatListAdapter.setNewData(list);
    }

    @Override
    public void initClick() {
        super.initClick();
        // The day and month handlers mirror each other: the chosen header turns black at 19sp and
        // shows its background view, the other header turns debug_color_525252 at 16sp, and each
        // handler shows its own content blocks while hiding the other's.
        rlDay.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                tvDay.setTextColor(getResources().getColor(R.color.black));
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                tvMonth.setTextColor(getResources().getColor(R.color.debug_color_525252));
                tvDayBg.setVisibility(View.VISIBLE);
                tvMonthBg.setVisibility(View.GONE);
                llDay.setVisibility(View.VISIBLE);
                llDay2.setVisibility(View.VISIBLE);
                tvMonthTitle.setVisibility(View.GONE);
                ivMonthConstellation.setVisibility(View.GONE);
                tvMonthContent.setVisibility(View.GONE);
            }
        });
        rlMonth.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                tvDay.setTextColor(getResources().getColor(R.color.debug_color_525252));
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                tvMonth.setTextColor(getResources().getColor(R.color.black));
                tvDayBg.setVisibility(View.GONE);
                tvMonthBg.setVisibility(View.VISIBLE);
                llDay.setVisibility(View.GONE);
                llDay2.setVisibility(View.GONE);
                tvMonthTitle.setVisibility(View.VISIBLE);
                ivMonthConstellation.setVisibility(View.VISIBLE);
                tvMonthContent.setVisibility(View.VISIBLE);
            }
        });
        chatListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index the reversed list, so position 0 is the official row, whose user
                // id and name are both the fixed official label.
                ChatListBean bean = chatListAdapter.getItem(position);
                ChatActivity.start(getActivity(), bean.getUserId(), bean.getHeadPic(), bean.getUserName());
            }
        });
    }

    /**
     * Posts the current constellation to the server, shows a progress dialog while waiting, and
     * fills the panel from the reply.
     */
    private void getArchiveList() {
        ProgressDialogUtils.showProgressDialog2(getContext(), "加载中");
        Map<String, Object> params = new HashMap<>();
        params.put("constellation", IndexConfig.CONSTELLATION);
        httpUtils.post("/new_packet/constellation_user_file_list.php", params, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String result, int code) {
                // The dialog is closed before any check, so it is dismissed on every outcome,
                // including a failed or empty reply, which returns without touching the views.
                ProgressDialogUtils.closeProgressDialog();
                if (!isSuccess || result.equals("")) {
                    return;
                }
                Type type = new TypeToken<BaseResult<ConstellationUserFileBean>>() {
                }.getType();
                BaseResult<ConstellationUserFileBean> baseResult = new Gson().fromJson(result, type);
                if (baseResult.data.getList().isEmpty()) {
                    return;
                }

                // Only the first entry of the returned list is shown; an empty list leaves the
                // panel as it was.
                ConstellationUserFileBean.ListBean bean = baseResult.data.getList().get(0);
                onLoadImageGlide(bean.getCover(), nivHead);
                tvName.setText(bean.getNickname());
                tvConstellation.setText(bean.getConstellation());
                // The date shown is the device's current time formatted as yyyy/MM/dd, not a value
                // from the reply.
                tvTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd"));
                tvYi.setText(bean.getGood());
                tvJi.setText(bean.getBad());
                tvFanwei.setText(bean.getParams().getDirection());
                tvNumber.setText(bean.getParams().getLuckly_number());
                onLoadImageGlide(bean.getParams().getLuckly_constellation().getImg(), ivConstellation);
                tvMonthContent.setText(bean.getParams().getInfo());
                // The month picture comes from the first entry of the include list.
                onLoadImageGlide(bean.getInclude().get(0).getImg(), ivMonthConstellation);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initView.
        EventBus.getDefault().unregister(this);
    }
}
