/*
 * Shows a one-to-one chat screen for the conversation whose id, avatar path and display name
 * arrive as intent extras written by start. initUI reads those extras and fills the header,
 * initData loads the stored messages for that id into list and hands it to a ChatAdapter, and
 * initClick wires the back and send buttons. Sending stores the message, updates the conversation
 * summary or, for the id 官方消息, a SharedPreferences entry, then appends to list, refreshes the
 * adapter and posts HomeChatFragment.NEW on EventBus. The id 官方消息 gets a fixed logo and a welcome
 * message that is never stored.
 */
package com.jalvedex.tcxm.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.adapter.ChatAdapter;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.entity.ChatContentBean;
import com.jalvedex.tcxm.entity.ChatListBean;
import com.jalvedex.tcxm.ui.fragment.HomeChatFragment;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatActivity extends BaseActivity {

    /**
     * Extra keys shared by start and initUI; both sides must use these same constants or the
     * values read back as null.
     */
    private static String HEADPATH = "headPath";
    private static String ID = "ID";
    private static String USERNAME = "userName";

    private String headPath;
    private String id;
    private String userName;

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;

    @BindView(R.id.niv_head)
    NiceImageView nivHead;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.rl_list)
    RecyclerView rlList;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Backing list passed to chatAdapter; initData replaces it with the database result before the
     * adapter is created, and send appends to it before calling notifyDataSetChanged.
     */
    private List<ChatContentBean> list = new ArrayList<>();

    private ChatAdapter chatAdapter;

    public static void start(Activity activity, String id, String headPath, String userName) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(HEADPATH, headPath);
        intent.putExtra(USERNAME, userName);
        activity.startActivity(intent);
    }


    @Override
    protected int initLayout() {
        return R.layout.debug_activity_chat;
    }


    @Override
    protected void initUI() {
        Intent intent = getIntent();
        headPath = intent.getStringExtra(HEADPATH);
        id = intent.getStringExtra(ID);
        userName = intent.getStringExtra(USERNAME);
        // initUI needs the ID extra to be present, since equals is called on it directly.
        if (id.equals("官方消息")) {
            nivHead.setImageResource(R.mipmap.debug_app_logo);
        } else {
            onLoadImageGlide(headPath, nivHead);
        }
        tvName.setText(userName);
        rlList.setLayoutManager(new LinearLayoutManager(ChatActivity.this));
    }


    @Override
    protected void initData() {
        // Loads every stored message whose user id matches this conversation, replacing the empty
        // initial list.
        list = DbController.getInstance().searchByWhere(id);
        // The welcome text is added at index 0 on each load and never inserted into the database,
        // so it always shows first and is never duplicated in storage.
        if (id.equals("官方消息")) {
            ChatContentBean bean = new ChatContentBean();
            bean.setUserId("官方消息");
            bean.setMessage("欢迎来到同城寻觅，我们是一款主打星座话题为聊天突破口的社交软件，如果您有什么需要平台帮助的地方欢迎向我留言，收到消息我们会第一时间回复您~");
            bean.setGravity(ChatContentBean.LEFT);
            list.add(0, bean);
        }
        chatAdapter = new ChatAdapter(list);
        rlList.setAdapter(chatAdapter);
    }


    @Override
    protected void initClick() {
        super.initClick();
        ivTitleLeft.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                finish();
            }
        });
        tvSend.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // The trimmed text goes through TextUtil.isValidate; if that fails a toast is
                // shown and nothing is stored or sent.
                String message = etContent.getText().toString().trim();
                if (!TextUtil.isValidate(message)) {
                    ToastUtils.showShortToast("内容不能为空");
                    return;
                }
                ChatContentBean bean = new ChatContentBean();
                bean.setMessage(message);
                bean.setUserId(id);
                // RIGHT marks the user's own outgoing message, shown with the current user's head
                // photo from IndexConfig.baseUserInfo.
                bean.setGravity(ChatContentBean.RIGHT);
                bean.setUserHeadPortrait(IndexConfig.baseUserInfo.getHeadpho());
                DbController.getInstance().insert(bean);
                // Ordinary conversations update their ChatListBean summary row with the latest
                // message; the official conversation keeps its last message under
                // HomeChatFragment.OFFICIAL instead.
                if (!id.equals("官方消息")) {
                    ChatListBean chatListBean = new ChatListBean();
                    chatListBean.setMessage(message);
                    chatListBean.setUserId(id);
                    chatListBean.setUserName(userName);
                    chatListBean.setHeadPic(headPath);
                    DbController.getInstance().update(chatListBean);
                } else {
                    SharedPreferencesUtil.putData(HomeChatFragment.OFFICIAL, message);
                }
                list.add(bean);
                chatAdapter.notifyDataSetChanged();
                // Tells EventBus subscribers, such as the chat list, that a new message exists so
                // they can refresh.
                EventBus.getDefault().post(HomeChatFragment.NEW);
                // The scroll is posted so it runs after the new row has been laid out; scrolling
                // immediately could stop above the newest message.
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 滚动到底部
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                });
                etContent.setText("");
                // After the input is cleared, focus returns to the box 500 ms later rather than
                // immediately.
                etContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etContent.setFocusable(true);
                        etContent.setFocusableInTouchMode(true);
                        etContent.requestFocus();
                    }
                }, 500);
            }
        });
    }

}
