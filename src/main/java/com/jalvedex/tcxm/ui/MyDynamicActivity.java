/*
 * Shows the logged-in user's own posts in a list that loads one page at a time. initUI creates the
 * adapter over the `list` field and sets an empty view. initData asks for the first page, and each
 * load-more request from the adapter asks for the next one. Each response is parsed with Gson and
 * appended to the adapter; an empty page ends paging and a failed request marks the footer as
 * failed. initClick attaches its listener to `adapter`, so initUI must have run before it.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.adapter.PersonalHomepageAdapter;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.DynamicBean;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.widget.CustomToolbar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDynamicActivity extends BaseActivity {
    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    private PersonalHomepageAdapter adapter;
    /**
     * Zero-based page index sent to the server. It advances only after a non-empty page, so after
     * two full pages it is 2, and a failed request retries the same index.
     */
    private int page = 0;
    /**
     * Item count of the last page received; 0 means the server has nothing more.
     */
    private int Size = 0;
    /**
     * Gates load-more requests; it is set to true again after each non-empty page.
     */
    private Boolean isErr = true;
    /**
     * Backing list handed to the adapter in initUI; new pages are appended through
     * adapter.addData.
     */
    private List<DynamicBean.ListBean> list = new ArrayList<>();

    @Override
    protected void initUI() {
        adapter = new PersonalHomepageAdapter(list);
        rlList.setLayoutManager(new LinearLayoutManager(this));
        rlList.setAdapter(adapter);
        // Inflated with no parent so the adapter can give it layout parameters; it shows while the
        // list has no items.
        View view = getLayoutInflater().inflate(R.layout.debug_empty_view, null);
        adapter.setEmptyView(view);
    }

    @Override
    protected void initData() {
        getDynamicList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Passing rlList lets the adapter fire this callback when the user scrolls to the end of
        // the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isErr) {
                    getDynamicList();
                }
            }
        }, rlList);

        customToolbar.setOnLeftIvClickListener(new CustomToolbar.OnLeftIvClickListener() {
            @Override
            public void OnSingleClick(View v) {
                finish();
            }
        });
    }

    private void getDynamicList() {
        Map<String, Object> map = new HashMap<>();
        // Posts are requested for the current user, taken from the global user info.
        map.put("user_id", IndexConfig.baseUserInfo.getUserid());
        map.put("page", page);

        httpUtils.post("/new_packet/get_dynamic_list.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String response, int code) {
                // Only the page-0 response closes the progress dialog; later pages load under the
                // adapter's load-more footer.
                if (page == 0) {
                    ProgressDialogUtils.closeProgressDialog();
                }
                // An empty body is treated as a failure, the same as an unsuccessful request.
                if (success && !response.equals("")) {
                    LogUtils.e(response);
                    Type type = new TypeToken<BaseResult<DynamicBean>>() {
                    }.getType();
                    BaseResult<DynamicBean> result = new Gson().fromJson(response, type);
                    // This local list shadows the field and holds only the newly received page.
                    List<DynamicBean.ListBean> list = result.data.getList();
                    Size = result.data.getList().size();
                    adapter.addData(list);
                    // An empty page calls loadMoreEnd and leaves page unchanged. Otherwise page
                    // advances: for example, 10 items on page 0 moves it to 1.
                    if (Size == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                        isErr = true;
                        page++;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // loadMoreFail lets the footer be tapped to retry, still with the same page
                    // value.
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_my_dynamic;
    }
}
