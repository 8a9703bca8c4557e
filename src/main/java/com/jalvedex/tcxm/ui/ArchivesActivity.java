/*
 * Shows a paged list of user entries fetched from the server and returns the one the user taps to
 * the calling screen. initUI attaches the adapter to the RecyclerView. initData picks the request
 * type from the current user's sex and loads the first page. After that, the adapter's load-more
 * listener calls getArchiveList for each later page, and each response is appended to the adapter.
 * A tap packs the entry into an ArchiveItem, sets it as the result with code 1, and closes the
 * screen.
 */
package com.jalvedex.tcxm.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.ArchiveDetailsBean;
import com.jalvedex.tcxm.entity.ArchiveItem;
import com.jalvedex.tcxm.utils.GlideLoaderManager;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：档案列表
 */

public class ArchivesActivity extends BaseActivity {

    @BindView(R.id.custom_toolbar)
    CustomToolbar customToolbar;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    private ArchiveSelectAdapter selectAdapter;
    /**
     * Passed to the adapter at construction; each page's entries are added through
     * selectAdapter.addData.
     */
    private List<ArchiveDetailsBean.ListBean> list = new ArrayList<>();
    private String type = "";
    /**
     * Page index sent with each request, starting at 0. It advances only after a non-empty page,
     * so a failed or empty response leaves it where it was.
     */
    private int page = 0;
    /**
     * Number of entries in the latest response; zero means there are no more pages.
     */
    private int Size = 0;
    private Boolean isErr = true;

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_archives;
    }

    @Override
    protected void initUI() {
        selectAdapter = new ArchiveSelectAdapter(list);
        rlList.setLayoutManager(new LinearLayoutManager(this));
        rlList.setAdapter(selectAdapter);
    }

    @Override
    protected void initData() {
        switch (String.valueOf(IndexConfig.baseUserInfo.getSex())) {
            // Only "1" and "2" are mapped, each to the other value, so the list request always
            // asks for the opposite value. Any other sex, or none, leaves type as "".
            case "1":
                type = "2";
                break;
            case "2":
                type = "1";
                break;
        }
        getArchiveList();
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

        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArchiveDetailsBean.ListBean item = selectAdapter.getItem(position);
                Intent intent = new Intent();
                // Only nickname, avatar and star are returned to the caller, under the extra key
                // "archive" and with result code 1.
                intent.putExtra("archive", new ArchiveItem(item.getNickname(), item.getAvatar(), item.getStar()));
                setResult(1, intent);
                finish();
            }
        });

        selectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isErr) {
                    getArchiveList();
                }
            }
        }, rlList);

    }

    private void getArchiveList() {
        // Only the first page shows a blocking dialog. The close check in the callback runs before
        // page++, so it sees the same page value and closes the same dialog.
        if (page == 0) {
            ProgressDialogUtils.showProgressDialog2(this, "加载中");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        httpUtils.post("/new_packet/get_user_list.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String mData, int code) {
                if (page == 0) {
                    ProgressDialogUtils.closeProgressDialog();
                }
                // On failure, mData is shown as a toast and load-more is marked failed. page is
                // not advanced, so the next load-more request asks for the same page again.
                if (!isSuccess || mData.equals("")) {
                    showToast(mData);
                    selectAdapter.loadMoreFail();
                    return;
                }
                // This local Gson Type hides the request-type field of the same name inside the
                // callback.
                Type type = new TypeToken<BaseResult<ArchiveDetailsBean>>() {
                }.getType();
                BaseResult<ArchiveDetailsBean> result = new Gson().fromJson(mData, type);
                Size = result.data.getList().size();
                selectAdapter.addData(result.data.getList());
                // Example: page 0 returns 10 entries, which are appended, and page becomes 1; page
                // 1 then returns 0 entries, and loadMoreEnd stops further load-more requests.
                if (Size == 0) {
                    selectAdapter.loadMoreEnd();
                } else {
                    selectAdapter.loadMoreComplete();
                    isErr = true;
                    page++;
                }
                selectAdapter.notifyDataSetChanged();
            }
        });
    }

    class ArchiveSelectAdapter extends BaseQuickAdapter<ArchiveDetailsBean.ListBean, BaseViewHolder> {
        ArchiveSelectAdapter(@Nullable List<ArchiveDetailsBean.ListBean> data) {
            super(R.layout.debug_item_archive_select_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArchiveDetailsBean.ListBean item) {
            NiceImageView imageView = helper.getView(R.id.item_pic);
            // The image loader is called only for a non-empty avatar string.
            if (!item.getAvatar().isEmpty()) {
                GlideLoaderManager.loadImage(imageView.getContext(), item.getAvatar(), imageView);
            }

            helper.setText(R.id.item_name, item.getNickname());
        }
    }

}
