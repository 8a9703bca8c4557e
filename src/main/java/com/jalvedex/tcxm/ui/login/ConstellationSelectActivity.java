/*
 * Shows twelve zodiac signs in a four-column grid, keeps one of them marked as selected, and on
 * submit stores the chosen name and opens the main screen. The index in flag is the single source
 * of the selection. The item click handler moves flag and refreshes the list. convert then shows
 * the check icon only on the flag row and clears the onOff mark on every other row it binds.
 * onClick reads flag to pick the name it saves.
 */
package com.jalvedex.tcxm.ui.login;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.entity.Constellation;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 星座选择
 */
public class ConstellationSelectActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.constellation_list_recycler)
    RecyclerView clRecycler;
    @BindView(R.id.sumbit_btn)
    TextView sumbitBtn;

    private ConstellationAdapter mAdapter;
    /**
     * Index into constellationList of the selected sign; it starts at 0 to match the first entry,
     * which is built with onOff true.
     */
    private int flag=0;

    /**
     * The same list object is handed to the adapter, so mAdapter.getItem and getData read and
     * change these Constellation instances.
     */
    public List<Constellation> constellationList;


    @Override
    protected int initLayout() {
        return R.layout.debug_activity_constellation_select;
    }

    @Override
    protected void initUI() {
        sumbitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Four columns, so the twelve entries fill three rows.
        clRecycler.setLayoutManager(new GridLayoutManager(this,4));

        constellationList=new ArrayList<Constellation>();
        // Each entry holds an icon, a name, a date range and the onOff mark; only this first one
        // starts marked.
        constellationList.add(new Constellation(R.mipmap.debug_ct_1, "白羊座", "（3.21-4.19）", true));
        constellationList.add(new Constellation(R.mipmap.debug_ct_2, "金牛座", "（4.20-5.20）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_3, "双子座", "（5.21-6.21）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_4, "巨蟹座", "（6.22-7.22）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_5, "狮子座", "（7.23-8.22）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_6, "处女座", "（8.23-9.22）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_7, "天秤座", "（9.23-10.23）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_8, "天蝎座", "（10.24-11.22）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_9, "射手座", "（11.23-12.21）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_10, "摩羯座", "（12.22-1.19）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_11, "水瓶座", "（1.20-2.18）", false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_12, "双鱼座", "（2.19-3.20）", false));

        mAdapter=new ConstellationAdapter(constellationList);
        clRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the already marked item does nothing. For example, with 0 selected,
                // tapping 5 sets flag to 5 and marks item 5. The full refresh then lets convert
                // unmark item 0 and hide its icon.
                if (!mAdapter.getItem(position).isOnOff()){//如果未选中
                    flag=position;
                    mAdapter.getItem(position).setOnOff(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Uses whatever flag holds, so with no taps the first entry is saved.
        IndexConfig.CONSTELLATION = mAdapter.getData().get(flag).getName();
        // The preference key is "constellation" with the stored user_uuid appended, so each user
        // has a separate saved sign.
        SharedPreferencesUtil.putData("constellation" + SharedPreferencesUtil.getData("user_uuid",""), mAdapter.getData().get(flag).getName());

        // The saving above runs before this check; initUI registers this listener only on
        // sumbitBtn.
        switch (v.getId()){
            case R.id.sumbit_btn:
                MainActivity.start(ConstellationSelectActivity.this);
                break;
        }
        // Runs after the switch whatever the view id was.
        finish();
    }


    /**
     * Inner, not static, so convert can read the activity's flag and mAdapter.
     */
    class ConstellationAdapter extends BaseQuickAdapter<Constellation,BaseViewHolder> {

        ConstellationAdapter(@Nullable List<Constellation> data) {
            super(R.layout.debug_item_ct_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Constellation item) {
            helper.setImageResource(R.id.icon, item.getIcon())
                    .setText(R.id.name,item.getName())
                    .setText(R.id.date,item.getDate());
            ImageView select=helper.getView(R.id.select_on);

            // Compares the row's adapter position with flag to decide whether this row shows the
            // check icon.
            if (helper.getPosition()==flag){
                select.setVisibility(View.VISIBLE);
            }else {
                // Unmarks every row other than flag, so an earlier selection becomes tappable
                // again after the refresh.
                mAdapter.getItem(helper.getPosition()).setOnOff(false);
                if (select.getVisibility()==View.VISIBLE){
                    select.setVisibility(View.GONE);
                }
            }
        }
    }
}
