/*
 * Shows a paged banner. setPages keeps the list and holder creator and installs a fresh adapter,
 * which builds a new holder and view for each page it shows. A self-posting runnable advances one
 * page every three seconds and wraps after the last. It runs only while the view is attached:
 * attaching or setPages restarts it, and detaching removes it.
 */
package com.jalvedex.tcxm.widget.MZbanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvedex.tcxm.widget.MZbanner.holder.MZHolderCreator;
import com.jalvedex.tcxm.widget.MZbanner.holder.MZViewHolder;
import com.jalvedex.tcxm.widget.MZbanner.transformer.ScaleYTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: one page per item, built by the holder the creator gives; while attached it
 * turns to the next page every few seconds.
 */
public class MZBannerView<T> extends RelativeLayout {

    /**
     * This delay applies both before the first turn and between later turns.
     */
    private static final int DELAY_MILLIS = 3000;
    private final ViewPager viewPager;
    /**
     * A Handler made with no arguments uses the looper of the thread that constructs the view.
     */
    private final Handler handler = new Handler();
    private List<T> pages = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<T>> creator;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing turns, but the loop keeps rescheduling itself.
            int count = pages.size();
            if (count > 1) {
                // For 3 pages, page 2 gives (2 + 1) % 3 = 0, so it goes back to the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // The runnable reposts itself, so the loop lasts until removeCallbacks runs.
            handler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The true flag makes ViewPager draw its pages in reverse order while the transformer
        // runs.
        viewPager.setPageTransformer(true, new ScaleYTransformer());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> pages, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        // A null list becomes empty, and any other list is held by reference, not copied.
        this.pages = pages == null ? new ArrayList<T>() : pages;
        this.creator = creator;
        // A new adapter makes the pager rebuild all its pages from the new list.
        viewPager.setAdapter(new BannerAdapter());
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the runnable stops the handler from holding this view after it leaves the
        // window.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void restart() {
        // Removing first means repeated calls never leave two loops running.
        handler.removeCallbacks(turnPage);
        // Pages set before attaching do not start the timer; onAttachedToWindow starts it later.
        if (ViewCompat.isAttachedToWindow(this)) {
            handler.postDelayed(turnPage, DELAY_MILLIS);
        }
    }

    /**
     * The holders get the activity (pages open links with it), unwrapped from any theme wrapper.
     */
    private Context pageContext() {
        Context context = getContext();
        // A ContextThemeWrapper around an activity is unwrapped, e.g. wrapper → activity. A chain
        // that ends without an activity falls back to the view's own context.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? context : getContext();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is itself the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Holders are not reused, so every instantiation creates and binds a new view.
            MZViewHolder<T> holder = creator.createViewHolder();
            Context context = pageContext();
            View view = holder.createView(context);
            holder.onBind(context, position, pages.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; its holder is dropped with it.
            container.removeView((View) object);
        }
    }
}
