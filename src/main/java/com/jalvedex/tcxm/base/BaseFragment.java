/*
 * Gives fragments lazy loading and a view that is built once. onCreateView inflates rootLayout()
 * only on the first call and caches it in mView, binding ButterKnife and running initView and
 * initClick just that once. lazyFetchData() runs when the view has been created and the fragment
 * is visible to the user, whichever of onViewCreated or setUserVisibleHint(true) comes last.
 * hasFetchData stops repeats until onDestroyView resets it. The context saved in onAttach backs
 * the HTTP helper, toasts, colours and Glide.
 */
package com.jalvedex.tcxm.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Objects;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mView;
    Unbinder mUnbinder;
    /**
     * Fragment视图是否已初始化完毕
     */
    private boolean isViewPrepared;

    /**
     * 第一次初始化数据 懒加载
     */
    private boolean hasFetchData;

    /**
     * Only ever cleared in this class, on the first lazy fetch; onDestroyView does not set it
     * back, so subclasses can use it to tell the very first load apart.
     */
    protected boolean lazyIsFlag = true;
    public OkHttpUtils httpUtils;

    protected boolean isLogin;

    /**
     * IOC注册
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is destroyed and rebuilt, as in a ViewPager, the cached view is returned.
        // Binding, httpUtils creation and the two init hooks therefore run once per fragment
        // instance.
        if (null == mView) {
            mView = inflater.inflate(rootLayout(), null);
            mUnbinder = ButterKnife.bind(this, mView);
            // Relies on mContext, which onAttach sets before onCreateView is called.
            httpUtils = new OkHttpUtils(mContext);
            initView(mView);
            initClick();
        }
        return mView;
    }

    protected abstract int rootLayout();

    protected abstract void initView(View view);

    /**
     * Only the flag is stored, in isLogin, for subclasses to read.
     */
    protected void isUserLogin(boolean is, String msg) {
        this.isLogin = is;
    }

    /**
     * 设置点击事件
     */
    public void initClick() {

    }

    /**
     * fragment懒加载
     * isViewPrepared 标识fragment视图已经初始化完毕
     * isVisibleToUser 标识fragment当前状态是否可见
     * hasFetchData 是否已加载过数据
     */
    private void lazyFetchDataIfPrepared() {
        // All three conditions are needed: for example, a fragment that becomes visible before its
        // view exists waits, and onViewCreated later triggers the fetch.
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            // Marked before lazyFetchData runs, so a visibility change during the fetch cannot
            // start a second one.
            hasFetchData = true;
            if (lazyIsFlag) {
                lazyIsFlag = false;
            }
            lazyFetchData();
        }
    }

    /**
     * setUserVisibleHint()在fragment创建时会先被调用一次，传入isVisibleToUser = false
     * 如果当前Fragment可见，那么setUserVisibleHint()会被再次调用一次，传入isVisibleToUser = true
     * 如果Fragment从可见->不可见，那么setUserVisibleHint()也会被调用，传入isVisibleToUser = false
     * 这种问题在使用ViewPager时很常见
     * 所以这时候就需要在这个函数进行一些操作了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint never starts or cancels anything; only becoming visible can trigger the
        // fetch.
        if (isVisibleToUser){
            lazyFetchDataIfPrepared();
        }
    }

    public int getColorRes(@ColorRes int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }


    /**
     * Static and separate from BaseActivity's toast, so one Toast is shared by all fragments.
     */
    private static Toast toast;

    @SuppressLint("ShowToast")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showToast(final String str) {
        try {
            if (toast == null) {
                toast = Toast.makeText(mContext.getApplicationContext(), str, Toast.LENGTH_SHORT);
            } else {
                toast.setText(str);
            }
            // requireNonNull throws when the fragment has no activity. The catch below then shows
            // the message through the main looper with mContext instead.
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback toast is shown on the main thread, whichever thread called this.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    protected abstract void lazyFetchData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags means that when the view is rebuilt and shown again, lazyFetchData
        // runs once more for the new view.
        hasFetchData = false;
        isViewPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This marks the view as ready and retries the fetch, which covers the case where the
        // visible hint arrived before the view existed.
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    /**
     * @param url       请求图片地址
     * @param imageView 要显示图片位置
     */
    public void onLoadImageGlide(String url, ImageView imageView) {
        //加入了thumbnail（）会有动画
        Glide.with(mContext)
                .load(url)
                .thumbnail(0.2f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
