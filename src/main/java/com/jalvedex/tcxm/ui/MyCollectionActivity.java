/*
 * Shows the user's collected articles as a paged list and lets them remove entries. Each onResume
 * empties the adapter, resets page to 0 and requests the first page. The adapter's load-more
 * callback then asks for the following pages, and page advances only when a page comes back
 * non-empty. The toolbar's right title toggles delete buttons on the rows. A delete tap posts a
 * cancel request and, on a zero status, removes that row locally. Tapping a row opens
 * ArticleDetailsActivity with its relation id.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.adapter.MyCollectionAdapter;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.CollectionListBean;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.widget.CustomToolbar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    private MyCollectionAdapter adapter;
    /**
     * The adapter holds this list as its data, so clearing or adding through the adapter changes
     * it.
     */
    private List<CollectionListBean.ListBean> list = new ArrayList<>();
    /**
     * Zero-based index of the next page to request; it moves forward only after a non-empty page.
     */
    private int page = 0;
    /**
     * Item count of the last page received; zero marks the end of the list.
     */
    private int Size = 0;
    /**
     * Guards load-more requests and is set to true after every non-empty page.
     */
    private Boolean isErr = true;

    @Override
    protected void initUI() {
        rlList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        adapter = new MyCollectionAdapter(list);
        rlList.setAdapter(adapter);

        // Shown by the adapter while the list holds no items.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.debug_empty_collection_view, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the old rows and resets the page, so each return to this screen reloads from the
        // first page instead of appending to stale rows.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        page = 0;
        getCollectList();
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_my_collection;
    }

    @Override
    protected void initClick() {
        // The adapter listeners below need adapter to be created already in initData; otherwise
        // these calls throw NullPointerException.
        super.initClick();

        customToolbar.setOnLeftIvClickListener(new CustomToolbar.OnLeftIvClickListener() {
            @Override
            public void OnSingleClick(View v) {
                finish();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isErr) {
                    getCollectList();
            }
            }
        }, rlList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapterq, View view, int position) {
                ArticleDetailsActivity.start(MyCollectionActivity.this,
                        adapter.getItem(position).getRelation_id()
                );
            }
        });
        customToolbar.setOnRightTitleClickListener(new CustomToolbar.OnRightTitleClickListener() {
            @Override
            public void OnSingleClick(View v) {
                // Flips the adapter's delete mode, and the full refresh redraws every row with or
                // without its delete button.
                adapter.setShowDel(!adapter.isShowDel());
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapterq, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_del:
                        // The relation id is read from the row at the clicked position, and that
                        // same position is passed on for local removal.
                        constellationCollect(position,adapter.getItem(position).getRelation_id());
                        break;
                }
            }
        });
    }

    /**
     * 分页获取收藏列表
     */
    private void getCollectList() {
        String type = "constellation";
        // Only the first page shows a blocking progress dialog; later pages rely on the adapter's
        // load-more footer.
        if (page == 0) {
            ProgressDialogUtils.showProgressDialog2(this, "加载中");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        httpUtils.post("/new_packet/constellation_collect_list.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String content, int status) {
                if (page == 0) {
                    ProgressDialogUtils.closeProgressDialog();
                }
                // A failed or empty response leaves the list and page unchanged, and the adapter
                // may ask for the page again.
                if (!success||content.isEmpty()){
                    adapter.loadMoreFail();
                    return;
                    }
                Type type = new TypeToken<BaseResult<CollectionListBean>>() {
                }.getType();
                // Takes data.getList() from the parsed wrapper; the new rows are appended after
                // the ones already shown.
                List<CollectionListBean.ListBean> arr_data = new Gson().<BaseResult<CollectionListBean>>fromJson(content, type).data.getList();
                Size = arr_data.size();

                adapter.addData(arr_data);

                // Example: page 0 returns 10 items, so page becomes 1; a later empty reply calls
                // loadMoreEnd and leaves page at 1, stopping further requests.
                if (Size == 0) {
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                    isErr = true;
                    page++;
                }


                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * 取消收藏
     * @param relation_id 收藏id
     */
    private void constellationCollect(int position,String relation_id) {
        showDialog("取消收藏中...");
        Map<String, Object> map = new HashMap<>();
        map.put("id", relation_id);
        // Sends con as 0 with the id and type, the form used here to cancel a collection.
        map.put("con", 0);
        map.put("type", "constellation_article_collect");
        httpUtils.post("/new_packet/constellation_collect.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String responseString, int status) {
                dismissDialog();
                // An empty reply closes the dialog and changes nothing, with no message shown.
                if (responseString.equals("")){

                    return;
                    }
                if (status != 0){
                    // On a non-zero status, the raw reply text is shown as the toast.
                    showToast(responseString);
                    return;
                }
                // The row is removed locally only after the server reports success, with no reload
                // of the list.
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();

            }

        });
    }

}
