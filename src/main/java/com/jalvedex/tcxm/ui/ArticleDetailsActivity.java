/*
 * Shows one article, identified by an id passed through start(). It shows the author header, the
 * HTML body in a WebView, the counts, and the reply list. The user can collect the article, like
 * it, post a reply, like a reply, or report a reply's author. getArticleDetails fills the screen
 * and sets isSc and isDz from the server's state. The toolbar and like handlers send those flags
 * as "con" and flip them only when the response code is 0. A posted reply triggers a full reload
 * of the details.
 */
package com.jalvedex.tcxm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.adapter.ArticleDetailsAdapter;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.ArticleDetailsBean;
import com.jalvedex.tcxm.entity.EventMessage;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;
import com.jalvedex.tcxm.widget.ReportDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：文章详情
 */

public class ArticleDetailsActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.niv_head)
    NiceImageView nivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.good_num)
    TextView goodNum;
    @BindView(R.id.view_num)
    TextView viewNum;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    @BindView(R.id.et_send_content)
    EditText etSendContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_dianzhan)
    ImageView ivDianZhan;
    /**
     * Intent extra key, shared by start() and initData so both use the same name.
     */
    private static String ID = "id";
    private String id;
    private ArticleDetailsAdapter articleDetailsAdapter;
    /**
     * isSc and isDz hold the "con" value the next toggle request will send, not the current state.
     * They are 1 when the article is not yet collected or liked, and 0 when it is.
     */
    private int  isSc=0;//1收藏 0取消收藏
    private int  isDz=0;//1点赞 0取消点赞
    private List<ArticleDetailsBean.ReplyListBean> list = new ArrayList<>();

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, ArticleDetailsActivity.class);
        intent.putExtra(ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_article_details;
    }

    @Override
    protected void initUI() {
        articleDetailsAdapter = new ArticleDetailsAdapter(list);
        rlList.setLayoutManager(new LinearLayoutManager(this));
        rlList.setAdapter(articleDetailsAdapter);

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra(ID);
        // If the id fails this check, only a toast is shown and no request is made.
        if(!TextUtil.isValidate(id)){
            ToastUtils.showShortToast("文章id不存在!");return;
        }
        getArticleDetails(id);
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
        customToolbar.setOnRightIvClickListener(new CustomToolbar.OnRightIvClickListener() {
            @Override
            public void OnSingleClick(View view) {
                 constellationCollect();
            }
        });

        articleDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleDetailsBean.ReplyListBean item = articleDetailsAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_jubao:
                        ReportDialog.start(ArticleDetailsActivity.this, item.getUser_id());
                        break;
                    case R.id.iv_good:
                    case R.id.tv_good_num:
                        // Sends the opposite of the reply's current is_like: 0 becomes 1 (like),
                        // and any other value becomes 0 (unlike).
                        dianZanPl(item.getId(), item.getIs_like() == 0 ? 1 : 0, position);
                        break;

                }
            }
        });

        tvSend.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                sendReply();
            }
        });

        ivDianZhan.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dianZan();
            }
        });

    }

    /**
     * Runs on start and after each successful reply. Each run replaces the reply list and resets
     * isSc and isDz from the server.
     */
    private void getArticleDetails(String id) {
        ProgressDialogUtils.showProgressDialog2(ArticleDetailsActivity.this, "加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        httpUtils.post("/new_packet/constellation_article_info.php", map, new ResponseCallBack() {
            @SuppressLint("SetTextI18n")
            @Override
            public void setResponseListener(boolean isSuccess, String mData, int code) {
                ProgressDialogUtils.closeProgressDialog();
                if (!isSuccess || mData.equals("")) {
                    showToast(mData);
                    return;
                }
                LogUtils.e(mData);
                Type type = new TypeToken<BaseResult<ArticleDetailsBean>>() {
                }.getType();
                ArticleDetailsBean bean = new Gson().<BaseResult<ArticleDetailsBean>>fromJson(mData, type).getData();
                onLoadImageGlide(bean.getUser_cover(), nivHead);
                tvName.setText(bean.getNickname());
                // Keeps only the first ten characters of created_at. A value shorter than ten
                // characters throws StringIndexOutOfBoundsException.
                tvTime.setText(bean.getCreated_at().substring(0, 10));
                // The body is wrapped by getHtmlData and loaded with no base URL.
                webView.loadDataWithBaseURL(null, getHtmlData(bean.getContent()), "text/html", "utf-8", null);
                tvComment.setText("评论（" + bean.getReply_count() + "）");
                goodNum.setText(bean.getLike_num() + "");
                viewNum.setText(bean.getView_num() + "");
                //收藏
                if (bean.getIs_collect()==0){

                    // Not collected yet, so the next toolbar tap must send con=1, and the outline
                    // icon is shown.
                    isSc=1;
                    customToolbar.getIvTitleRight().setImageResource(R.mipmap.debug_ic_collection);
                }else{
                    customToolbar.getIvTitleRight().setImageResource(R.mipmap.debug_collection_true);
                    isSc=0;
                }

                //点赞
                if (bean.getIs_like()==0){
                    // Not liked yet, so the next like tap sends con=1 and the icon is unselected.
                    isDz=1;
                    ivDianZhan.setSelected(false);
                }else{
                    isDz=0;
                    ivDianZhan.setSelected(true);
                }

                // setNewData replaces the reply list; it does not append.
                articleDetailsAdapter.setNewData(bean.getReply_list());
                articleDetailsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 评论
     */
    private void sendReply() {
        String content = etSendContent.getText().toString();
        // Only an exactly empty string is rejected; whitespace-only text is still sent.
        if (content.equals("")) {
            showToast("内容不能为空!");
            return;
        }
        showDialog("评论中...");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("content", content);
        httpUtils.post("/new_packet/constellation_article_reply.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String mData, int code) {
                dismissDialog();
                if (!isSuccess || mData.equals("")) {
                    showToast(mData);
                    return;
                }
                // Clearing the input and reloading the details makes the new reply and the updated
                // count appear.
                etSendContent.setText("");
                getArticleDetails(id);
                showToast("评论成功！");
            }
        });
    }

    /**
     * 收藏文章
     */
    private void constellationCollect() {
        showDialog("收藏中...");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("con", isSc);//1 为收藏 0为取消收藏
        map.put("type", "constellation_article_collect");
        httpUtils.post("/new_packet/constellation_collect.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String mData, int code) {
                dismissDialog();
                // Success is judged by code == 0 rather than isSuccess. An empty body returns
                // silently, with no toast.
                if (mData.equals("")) {return;}
                if (code==0) {
                    // Example: isSc is 1, so the request collected the article. The filled icon is
                    // shown and isSc becomes 0, so the next tap uncollects.
                    if (isSc==1){
                        customToolbar.getIvTitleRight().setImageResource(R.mipmap.debug_collection_true);
                        showToast("已收藏！");
                        isSc=0;
                    }else {
                        customToolbar.getIvTitleRight().setImageResource(R.mipmap.debug_ic_collection);
                        showToast("已取消收藏！");
                        isSc=1;
                    }

                }else{
                    showToast(mData);
                }
            }
        });
    }
    /**
     * 文章点赞
     */
    private void dianZan() {
        showDialog("点赞中...");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("con", isDz);//1 点赞 0取消点赞
        map.put("type", "constellation_article_like");
        httpUtils.post("/new_packet/constellation_like.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String mData, int code) {
                dismissDialog();
                if (mData.isEmpty())return;
                if (code == 0) {
                    if (isDz==1){
                        showToast("已点赞");
                        ivDianZhan.setSelected(true);
                        // The new count comes from the text currently shown, not from the server.
                        // Example: "5" becomes 6 after a like, and "6" is posted on the default
                        // EventBus.
                        int gNum=Integer.parseInt(goodNum.getText().toString())+1;
                        goodNum.setText(String.valueOf(gNum));
                        EventBus.getDefault().post(new EventMessage(gNum+""));
                        isDz=0;
                    }else{
                        showToast("已取消点赞");
                        ivDianZhan.setSelected(false);
                        int gNum=Integer.parseInt(goodNum.getText().toString())-1;
                        goodNum.setText(String.valueOf(gNum));
                        EventBus.getDefault().post(new EventMessage(gNum+""));
                        isDz=1;
                    }

                }else {
                    showToast(mData);
                }
            }
        });
    }

    /**
     * 评论点赞
     */
    private void dianZanPl(String id, int typeNum, int position) {
        // The id parameter is the reply id and hides the article id field here. position locates
        // the adapter item to update once the response arrives.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);//评论id
        map.put("con", typeNum);//1 点赞 0取消点赞
        map.put("type", "constellation_article_reply_like");
        httpUtils.post("/new_packet/constellation_like.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String mData, int code) {
                if (!isSuccess || mData.isEmpty()) return;
                LogUtils.e("点赞文章："+mData);
                if (code == 0) {
                    // like_num is stored as a string and parsed here. Example: "3" with typeNum 1
                    // becomes "4", and is_like is set to 1 so the next tap sends 0.
                    int goodCount = Integer.parseInt(articleDetailsAdapter.getItem(position).getLike_num());
                    if (typeNum == 1) {
                        goodCount++;
                        showToast("已点赞");
                    } else {
                        goodCount--;
                        showToast("已取消点赞");
                    }
                    articleDetailsAdapter.getItem(position).setIs_like(typeNum);
                    articleDetailsAdapter.getItem(position).setLike_num("" + goodCount);
                    // The view id is passed as the payload, and only this item is rebound.
                    articleDetailsAdapter.notifyItemChanged(position, R.id.tv_good_num);
                } else {
                    showToast(mData);
                }
            }
        });
    }

    /**
     * Wraps the article body in a page with a device-width viewport and CSS that caps images at
     * 100% of the width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown.
        webView.destroy();
    }
}
