/*
 * Shows a paged list of articles and loads more pages as the user scrolls. initView registers on
 * the default event bus, attaches the adapter and fetches page 0. Each non-empty reply appends its
 * items and advances page, and an empty reply ends loading. Tapping an item stores its position in
 * index and opens the article details. A later EventMessage writes a new like count into that
 * stored row, and onResume redraws only that row. Bus registration lasts from initView to
 * onDestroy.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.adapter.HomeFindAdapter;
import com.jalvedex.tcxm.base.BaseFragment;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.EventMessage;
import com.jalvedex.tcxm.entity.HomeListBean;
import com.jalvedex.tcxm.ui.ArticleDetailsActivity;
import com.jalvedex.tcxm.ui.ReleaseDynamicActivity;
import com.jalvedex.tcxm.utils.CustomClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFindFragment extends BaseFragment {

    @BindView(R.id.ll_release)
    LinearLayout llRelease;
    @BindView(R.id.rl_list)
    RecyclerView rlList;

    private HomeFindAdapter homeFindAdapter;
    /**
     * Next page number to request. It starts at 0 and advances by one only after a reply that has
     * at least one item.
     */
    private int page = 0;
    /**
     * Item count of the latest successful reply; zero means the list has ended.
     */
    private int Size = 0;
    /**
     * Load-more requests fetch only while this is true; it starts true.
     */
    private Boolean isErr=true;
    private List<HomeListBean.ListBean> list=new ArrayList<>();
    /**
     * Adapter position of the last tapped item, or -1 before any tap; onEvent and onResume both
     * act on this row.
     */
    private int index=-1;

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected int rootLayout() {
        return R.layout.debug_fragment_home_find;
    }

    @Override
    protected void initView(View view) {
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        homeFindAdapter=new HomeFindAdapter(list);
        rlList.setLayoutManager(new LinearLayoutManager(getContext()));
        rlList.setAdapter(homeFindAdapter);
        // The first fetch uses page 0; later pages come through the load-more listener set in
        // initClick.
        getArticleList();

    }

    @Override
    public void initClick() {
        super.initClick();
        llRelease.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getActivity(), ReleaseDynamicActivity.class));
            }
        });

        // Passing rlList lets the adapter follow this RecyclerView's scrolling to decide when to
        // request more.
        homeFindAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(isErr){
                    getArticleList();
                }
            }
        },rlList);

        homeFindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so the like count reported afterwards can be written into this row.
                index=position;
                ArticleDetailsActivity.start(getActivity(),homeFindAdapter.getItem(position).getId());
            }
        });
    }


    private void getArticleList(){

        // Only the page number is sent. For example, after pages 0 and 1 come back non-empty, the
        // next request posts page 2.
        Map<String ,Object> map=new HashMap<>();
        map.put("page",page);
        httpUtils.post("/new_packet/constellation_article_list.php", map,new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String result, int code) {
                // A failed or empty response leaves the list and page as they are and tells the
                // adapter the page failed, so the next load-more request asks for that page again.
                if(isSuccess && !result.equals("")){
                    Type type = new TypeToken<BaseResult<HomeListBean>>() {}.getType();
                    BaseResult<HomeListBean> baseResult = new Gson().fromJson(result, type);
                    // This local list shadows the field and is only handed to the adapter.
                    List<HomeListBean.ListBean> list=baseResult.getData().getList();
                    Size=baseResult.getData().getList().size();
                    homeFindAdapter.addData(list);
                    // For example, a reply with 10 items sets Size to 10, keeps load-more open and
                    // moves page from 2 to 3. A reply with 0 items stops load-more and leaves page
                    // unchanged.
                    if(Size==0){
                        //没有更多了
                        homeFindAdapter.loadMoreEnd();
                    }else {
                        homeFindAdapter.loadMoreComplete();
                        isErr=true;
                        page++;
                    }
                    homeFindAdapter.notifyDataSetChanged();
                } else {
                    homeFindAdapter.loadMoreFail();
                }
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        String msg = event.getMessage();
        // parseInt throws NumberFormatException if the message is not a plain integer.
        int num=Integer.parseInt(msg);
        // Only the data item changes here; the row is redrawn in onResume.
        homeFindAdapter.getData().get(index).setLike_num(num);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the last tapped row is refreshed. For example, index 4 redraws position 4 with any
        // like count that onEvent set.
        if(index!=-1){
            homeFindAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
