/*
 * Shrinks banner pages vertically as they move away from the centre, so the focused page stands
 * full height and its neighbours look smaller.
 */
package com.jalvedex.tcxm.widget.MZbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYTransformer implements ViewPager.PageTransformer{

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if(position<-1){
            page.setScaleY(MIN_SCALE);
        }else if(position<=1){
            // For example, position 0.05 gives 0.95, and position 0.5 gives 0.5, which the floor
            // raises to 0.9.
            float scaleYFactor = Math.max(MIN_SCALE, 1- Math.abs(position));
            page.setScaleY(scaleYFactor);
        }else {
            page.setScaleY(MIN_SCALE);
        }
    }
}
