/*
 * Drives the home tab: a banner carousel, a today/week fortune panel for the constellation in
 * IndexConfig.CONSTELLATION, and a paged two-column grid of users filtered by gender. initView
 * builds the constellation table and the grid adapter, looks up the header views, issues the
 * banner, fortune, week-card and first user-page requests, and then registers on EventBus.
 * initClick attaches the tab, gender, load-more and item listeners to views and the adapter that
 * initView created, so it needs initView to have run first. Each httpUtils callback parses its
 * JSON with Gson into a BaseResult wrapper and updates only its own views. The fields page and
 * gender together decide which user page is asked for and which replies are kept.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.adapter.HomeAdapter;
import com.jalvedex.tcxm.adapter.ProgressListAdapter;
import com.jalvedex.tcxm.base.BaseFragment;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.ArchiveDetailsBean;
import com.jalvedex.tcxm.entity.Banner;
import com.jalvedex.tcxm.entity.Constellation;
import com.jalvedex.tcxm.entity.LuckBean;
import com.jalvedex.tcxm.entity.Progress;
import com.jalvedex.tcxm.ui.DebugWebActivity;
import com.jalvedex.tcxm.ui.PersonalHomepageActivity;
import com.jalvedex.tcxm.ui.XPZBActivity;
import com.jalvedex.tcxm.ui.YFCSActivity;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.utils.TimeUtils;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.MZbanner.MZBannerView;
import com.jalvedex.tcxm.widget.MZbanner.holder.MZHolderCreator;
import com.jalvedex.tcxm.widget.MZbanner.holder.MZViewHolder;
import com.jalvedex.tcxm.widget.RoundImage;
import com.jalvedex.tcxm.widget.pop.HomePagePopup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment {
    @Override
    protected int rootLayout() {
        return R.layout.debug_fragment_home;
    }


    //标题
    @BindView(R.id.custom_toolbar) CustomToolbar customToolbar;
    //头部控件
    MZBannerView mMZBanner;//banner轮播图
    LinearLayout llXpzb;//性瞪瞪
    LinearLayout llYfcs;//缘分测试
    RelativeLayout rlToday;//星座今天运势
    View tvTodayBg;
    TextView tvToday;
    RelativeLayout rlWeek;//本周的运势
    View tvWeekBg;
    TextView tvWeek;
    RelativeLayout rlLuck;//幸运指数
    ImageView ivLuck;
    RelativeLayout rlConstellation;//属于那个星座
    TextView tvConstellation;
    TextView tvYear;
    TextView tvDate;
    ImageView ivConstellation;//星座图片
    RecyclerView rvLuck;//运势

    RelativeLayout rlGirl;//女
    View tvGirlBg;
    TextView tvGirl;
    RelativeLayout rlBoy;//男
    View tvBoyBg;
    TextView tvBoy;
    @BindView(R.id.rl_list)RecyclerView rlList;//列表

    /**
     * Twelve constellations in calendar order starting at 3.21; initWeekData finds an entry here
     * by exact name to fill the week card.
     */
    public List<Constellation> constellationList;
    /**
     * One bar style per row position: row i in getForTune and getWeekForTune takes colors[i], six
     * in all.
     */
    Integer[] colors = {R.drawable.debug_progress1_color_style,R.drawable.debug_progress2_color_style,R.drawable.debug_progress3_color_style,
            R.drawable.debug_progress4_color_style,R.drawable.debug_progress5_color_style,R.drawable.debug_progress6_color_style};
    private List<Progress> progressList;
    /**
     * Backs homeAdapter: a page-0 reply replaces its contents through setNewData, and later pages
     * are appended.
     */
    List<ArchiveDetailsBean.ListBean> dataList = new ArrayList<>();
    private HomeAdapter homeAdapter;
    /**
     * Index of the next page to request; starts at 0, advances only after a non-empty reply, and
     * returns to 0 on a gender switch.
     */
    private int page = 0;//人脉列表页数
    /**
     * Holds "girl" or "boy"; it is sent as type, and a reply whose request carried another value
     * is dropped.
     */
    private String gender = "girl";
    /**
     * Item count of the last accepted page; zero means the adapter was told there is no more.
     */
    private int Size = 0;
    /**
     * A load-more request goes out only while this is true.
     */
    private Boolean isErr = true;
    /**
     * Set when a gender switch opens the loading dialog, so that the list reply following the
     * switch closes it and clears the flag.
     */
    private Boolean isShow = false;
    /**
     * Created on the first tap on the luck row and reused afterwards.
     */
    private HomePagePopup homePagePopup;


    /**
     * Sticky, on the main thread: a tag posted before register() is still delivered at
     * registration. Only HomeMeFragment.SETTING_SAVED acts; it retitles the toolbar and reloads
     * today's fortune and the week card for the newly saved IndexConfig.CONSTELLATION.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void setTitleName(String tag){
        if (HomeMeFragment.SETTING_SAVED.equals(tag)){
            customToolbar.getTextTitle().setText("探寻"+ IndexConfig.CONSTELLATION+"的秘密");
            getForTune(IndexConfig.CONSTELLATION);
            initWeekData(IndexConfig.CONSTELLATION);
        }
    }
    @Override
    protected void initView(View view) {
        customToolbar.getTextTitle().setText("探寻"+IndexConfig.CONSTELLATION+"的秘密");
        //数据源
        constellationList = new ArrayList<>();
        constellationList.add(new Constellation(R.mipmap.debug_ct_1,"白羊座","3.21-4.19",true));
        constellationList.add(new Constellation(R.mipmap.debug_ct_2,"金牛座","4.20-5.20",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_3,"双子座","5.21-6.21",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_4,"巨蟹座","6.22-7.22",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_5,"狮子座","7.23-8.22",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_6,"处女座","8.23-9.22",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_7,"天秤座","9.23-10.23",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_8,"天蝎座","10.24-11.22",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_9,"射手座","11.23-12.21",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_10,"摩羯座","12.22-1.19",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_11,"水瓶座","1.20-2.18",false));
        constellationList.add(new Constellation(R.mipmap.debug_ct_12,"双鱼座","2.19-3.20",false));

        // The adapter holds dataList itself, shown in two columns.
        homeAdapter = new HomeAdapter(dataList);
        rlList.setLayoutManager(new GridLayoutManager(getContext(),2));
        rlList.setAdapter(homeAdapter);
        //初始化头部
        initHeadView(view);
        // These four requests go out one after another without waiting, and each callback touches
        // only its own part of the screen.
        getBanner();
        getForTune(IndexConfig.CONSTELLATION);
        initWeekData(IndexConfig.CONSTELLATION);
        onLoadArchiveList();
        // Registered last: a sticky tag already on the bus is delivered here, and needs the list
        // and the header views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * Only the toolbar and rlList are bound by HomePageFragment_ViewBinding; every other header
     * view is found here by id in the root view. This must run before initWeekData, initClick or
     * any fortune callback uses them.
     */
    private void initHeadView(View view){
        mMZBanner = view.findViewById(R.id.banner);
        llXpzb = view.findViewById(R.id.ll_xpzb);
        llYfcs = view.findViewById(R.id.ll_yfcs);
        rlToday = view.findViewById(R.id.rl_today);
        tvTodayBg = view.findViewById(R.id.tv_today_bg);
        tvToday = view.findViewById(R.id.tv_today);
        rlWeek = view.findViewById(R.id.rl_week);
        tvWeekBg = view.findViewById(R.id.tv_week_bg);
        tvWeek = view.findViewById(R.id.tv_week);
        rlLuck = view.findViewById(R.id.rl_luck);
        ivLuck = view.findViewById(R.id.iv_luck);
        rlConstellation = view.findViewById(R.id.rl_constellation);
        tvConstellation = view.findViewById(R.id.tv_constellation);
        tvYear = view.findViewById(R.id.tv_year);
        tvDate = view.findViewById(R.id.tv_date);
        ivConstellation = view.findViewById(R.id.iv_constellation);
        rvLuck = view.findViewById(R.id.rv_luck);

        rlGirl = view.findViewById(R.id.rl_girl);
        tvGirlBg = view.findViewById(R.id.tv_girl_bg);
        tvGirl = view.findViewById(R.id.tv_girl);
        rlBoy = view.findViewById(R.id.rl_boy);
        tvBoyBg = view.findViewById(R.id.tv_boy_bg);
        tvBoy = view.findViewById(R.id.tv_boy);


        //性瞪瞪
        llXpzb.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                startActivity(new Intent(getActivity(),XPZBActivity.class));
            }
        });
        //缘分测试
        llYfcs.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                startActivity(new Intent(getActivity(),YFCSActivity.class));
            }
        });
        rlLuck.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                //运势解释
                showPop();
            }
        });
    }

    /**
     * Builds the popup once and shows the same instance on later taps.
     */
    private void showPop(){
        if (homePagePopup == null){
            homePagePopup = new HomePagePopup(getContext());
        }
        homePagePopup.showPopupWindow();
    }

    @Override
    public void initClick() {
        super.initClick();
        //今日运势
        rlToday.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Today tab: selected style on today and muted style on week, the underline moves,
                // the luck row shows and the constellation card hides, then today's bars are
                // fetched again.
                rlToday.setBackgroundResource(R.drawable.debug_solid_ffffff_13);
                rlWeek.setBackgroundResource(R.drawable.debug_solid_f1f2f4_13);
                tvToday.setTextColor(getResources().getColor(R.color.black));
                tvWeek.setTextColor(getResources().getColor(R.color.debug_color_A7A7A7));
                tvTodayBg.setVisibility(View.VISIBLE);
                tvWeekBg.setVisibility(View.GONE);

                rlConstellation.setVisibility(View.GONE);
                rlLuck.setVisibility(View.VISIBLE);
                ivLuck.setVisibility(View.VISIBLE);
                getForTune(IndexConfig.CONSTELLATION);
            }
        });
        //本周运势
        rlWeek.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Week tab mirrors the today tab with the _two drawables: it shows the
                // constellation card, hides the luck row and fills the same rvLuck with week data.
                rlToday.setBackgroundResource(R.drawable.debug_solid_f1f2f4_13_two);
                rlWeek.setBackgroundResource(R.drawable.debug_solid_ffffff_13_two);
                tvToday.setTextColor(getResources().getColor(R.color.debug_color_A7A7A7));
                tvWeek.setTextColor(getResources().getColor(R.color.black));
                tvTodayBg.setVisibility(View.GONE);
                tvWeekBg.setVisibility(View.VISIBLE);
                rlConstellation.setVisibility(View.VISIBLE);
                rlLuck.setVisibility(View.GONE);
                ivLuck.setVisibility(View.GONE);
                //本周运势
                getWeekForTune(IndexConfig.CONSTELLATION);
            }
        });

        //女生
        rlGirl.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                tvGirl.setTextColor(getResources().getColor(R.color.black));
                tvGirl.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);

                tvBoy.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                tvBoy.setTextColor(getResources().getColor(R.color.debug_color_525252));
                tvGirlBg.setVisibility(View.VISIBLE);
                tvBoyBg.setVisibility(View.GONE);
                // Restyling happens on every tap, but a reload happens only when the gender
                // actually changes. Resetting page to 0 makes the reply replace the list instead
                // of appending to it, and isShow lets that reply close the dialog.
                if (!gender.equals("girl")){
                    gender = "girl";
                    page = 0;
                    ProgressDialogUtils.showProgressDialog2(getContext(),"加载中");
                    isShow = true;
                    onLoadArchiveList();
                }
            }
        });
        //男生
        rlBoy.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                tvGirl.setTextColor(getResources().getColor(R.color.debug_color_525252));
                tvGirl.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

                tvBoy.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
                tvBoy.setTextColor(getResources().getColor(R.color.black));
                tvGirlBg.setVisibility(View.GONE);
                tvBoyBg.setVisibility(View.VISIBLE);
                // Same as the girl tab with the roles swapped.
                if (!gender.equals("boy")){
                    gender = "boy";
                    page = 0;
                    ProgressDialogUtils.showProgressDialog2(getContext(),"加载中");
                    isShow = true;
                    onLoadArchiveList();
                }
            }
        });
        //列表加载更多
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current page and gender; onLoadArchiveList advances page only when the
                // reply has items.
                if (isErr){
                    onLoadArchiveList();
                }


            }
        },rlList);
        //条目点击
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //自定义数据类对象获取数据
                ArchiveDetailsBean.ListBean listBean = (ArchiveDetailsBean.ListBean) adapter.getData().get(position);
                //跳转到别人的详情
                PersonalHomepageActivity.start(getActivity(),listBean.getUserid(),listBean.getAvatar(),
                        listBean.getNickname(),listBean.getText(),listBean.getAge(),listBean.getCity());
            }
        });
    }

    //获取轮播图
    private void getBanner(){
        // A failed or empty reply leaves the banner as it was.
        Map<String, Object> map = new HashMap<>();
        map.put("type","banner");
        httpUtils.post("/new_packet/banner_list.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String result, int code) {
                if (isSuccess&&!result.equals("")){
                    Type type1 = new TypeToken<BaseResult<Banner>>() {}.getType();
                    BaseResult<Banner> baseResult = new Gson().fromJson(result,type1);
                    List<Banner.ListBean> bannerList = baseResult.getData().getList();
                    initBanner(bannerList);
                }
            }
        });
    }
    //今日运势
    private void getForTune(String constellation){
        // The dialog opened here is closed at the start of the callback, whether or not the call
        // succeeded.
        ProgressDialogUtils.showProgressDialog2(getContext(),"加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("type","today");
        map.put("constellation",constellation);
        httpUtils.post("/new_packet/constellation_get_fortune.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String result, int code) {
                ProgressDialogUtils.closeProgressDialog();
                if (isSuccess&&!result.equals("")) {
                    LogUtils.e("今日运势："+result);
                    Type type1 = new TypeToken<BaseResult<LuckBean>>() {}.getType();
                    BaseResult<LuckBean> baseResult = new Gson().fromJson(result, type1);
                    // A non-zero errno draws nothing, so the previous bars stay on screen.
                    if (baseResult.errno != 0) {
                        return;
                    }
                    List<LuckBean.ListBean> list = baseResult.getData().getList();
                    // One Progress per entry, coloured by its index; for example, three entries
                    // use colors[0..2] and a span count of 3, so all the bars sit in one row.
                    progressList = new ArrayList<Progress>();
                    for (int i = 0; i < list.size(); i++) {
                        LuckBean.ListBean result1 = list.get(i);
                        progressList.add(new Progress(result1.getParam(), result1.getTitle(),colors[i]));
                    }
                    //设置进度条
                    ProgressListAdapter progressListAdapter = new ProgressListAdapter(progressList);
                    rvLuck.setLayoutManager(new GridLayoutManager(mContext, list.size()));
                    rvLuck.setAdapter(progressListAdapter);
                }
            }
        });
    }
    //本周运势
    private void getWeekForTune(String constellation){
        // Same endpoint as getForTune with type week; the reply replaces progressList and the bars
        // in rvLuck.
        ProgressDialogUtils.showProgressDialog2(getContext(),"加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("type","week");
        map.put("constellation",constellation);
        httpUtils.post("/new_packet/constellation_get_fortune.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String result, int code) {
                ProgressDialogUtils.closeProgressDialog();
                LogUtils.e("星座运势："+result);
                if (isSuccess&&!result.equals("")){
                    Type type1 = new TypeToken<BaseResult<LuckBean>>() {}.getType();
                    BaseResult<LuckBean> baseResult = new Gson().fromJson(result, type1);
                    List<LuckBean.ListBean> list = baseResult.getData().getList();
                    progressList = new ArrayList<Progress>();
                    for (int i = 0; i < list.size(); i++) {
                        LuckBean.ListBean result1 = list.get(i);
                        progressList.add(new Progress(result1.getParam(), result1.getTitle(),colors[i]));
                    }
                    //设置进度条
                    ProgressListAdapter progressListAdapter = new ProgressListAdapter(progressList);
                    rvLuck.setLayoutManager(new GridLayoutManager(mContext, list.size()));
                    rvLuck.setAdapter(progressListAdapter);
                }
            }
        });
    }

    /**
     * The callback keeps map, so it can compare the reply's requested page and type against the
     * current ones.
     */
    private void onLoadArchiveList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("type",gender);
        httpUtils.post("/new_packet/get_user_list.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String result, int code) {
                // An answer asked for another gender or page than the current one came before a
                // switch and is dropped.
                if (!gender.equals(map.get("type")) || !map.get("page").equals(page)) {
                    return;
                }
                // This runs only after the staleness check, so only the reply that belongs to the
                // switch closes the dialog.
                if (isShow){
                    ProgressDialogUtils.closeProgressDialog();
                    isShow = false;
                }
                if (isSuccess&&!result.equals("")){
                    LogUtils.e("列表：gender---"+ gender+"----"+result);
                    Type type1 = new TypeToken<BaseResult<ArchiveDetailsBean>>() {}.getType();
                    BaseResult<ArchiveDetailsBean> archiveDetailsBean = new Gson().fromJson(result,type1);
                    // Page 0 means a first load or a load after a gender switch, so the data is
                    // swapped; later pages append to the adapter's list.
                    if (page == 0) {
                        homeAdapter.setNewData(archiveDetailsBean.getData().getList());
                        Size = 0;
                    } else {
                        homeAdapter.getData().addAll(archiveDetailsBean.getData().getList());
                    }
                    homeAdapter.notifyDataSetChanged();
                    Size = archiveDetailsBean.getData().getList().size();
                    // An empty page ends load-more and leaves page as it is. For example, 10 items
                    // on page 0 call loadMoreComplete and page becomes 1 for the next scroll.
                    if (Size == 0) {
                        homeAdapter.loadMoreEnd();
                    } else {
                        homeAdapter.loadMoreComplete();
                        isErr = true;
                        page++;
                    }
                } else {
                    // After a failed or empty reply page is unchanged, so a retry asks for the
                    // same page again.
                    homeAdapter.loadMoreFail();
                }

            }
        });
    }

    /**
     * Linear search by exact name; when no name matches, the card shows the fields of a no-arg
     * Constellation.
     */
    private void initWeekData(String constellation){
        Constellation constellation1 = new Constellation();
        for (int i = 0; i < constellationList.size(); i++) {
            if (constellation.equals(constellationList.get(i).getName())){
                constellation1 = constellationList.get(i);
                break;
            }
        }
        tvConstellation.setText(constellation1.getName());
        ivConstellation.setImageResource(constellation1.getIcon());
        // Year from TimeUtils with pattern "yyyy", then a slash and a tab, followed in tvDate by
        // the entry's date range.
        tvYear.setText(TimeUtils.getNowTimeString("yyyy") + "/\t");
        tvDate.setText(constellation1.getDate());
    }

    /**
     * The cast holds because Gson fills List fields with ArrayList; each page gets a fresh
     * BannerViewHolder.
     */
    private void initBanner(List<Banner.ListBean> bannerList) {
        mMZBanner.setPages((ArrayList<Banner.ListBean>) bannerList,
                new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
    }


    /**
     * Builds one banner page: createView inflates the item layout and keeps its RoundImage, and
     * onBind loads that page's image into it and sets its tap target.
     */
    public static class BannerViewHolder implements MZViewHolder<Banner.ListBean> {
        private RoundImage mImageView;
        private Context context;

        @Override
        public View createView(Context context) {
            this.context = context;
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.debug_banner_item, null);
            mImageView = (RoundImage) view.findViewById(R.id.banner_img);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Banner.ListBean data) {
            // 数据绑定
            Glide.with(context).load(data.getImg_url()).thumbnail(0.2F)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires the carousel's context to be an Activity; the tap opens
                    // the banner's url.
                    DebugWebActivity.start((Activity) context,data.getUrl());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears every sticky event on the default bus, not just this fragment's, so an old tag is
        // not replayed to the next registration; then it unregisters.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
