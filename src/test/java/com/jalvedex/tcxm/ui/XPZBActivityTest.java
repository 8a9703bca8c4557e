/*
 * Steps through the six chart tabs of XPZBActivity with its left and right buttons. Each step must
 * select the expected tab and show that tab's image. The arrays line up by index: steps[i] is the
 * button pressed, and tabs[i] is the tab expected after it, which also picks the image resource.
 */
package com.jalvedex.tcxm.ui;

import android.widget.ImageView;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class XPZBActivityTest extends AppTest {

    @Test
    public void leftAndRightStepThroughTheSixCharts() {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        tab(main, 0);
        main.findViewById(R.id.ll_xpzb).performClick();
        XPZBActivity charts = next(main, XPZBActivity.class);
        assertEquals(6, charts.ctTabLayout.getTabCount());
        assertEquals("法达", charts.ctTabLayout.getTabAt(3).getText().toString());
        int[] images = {R.mipmap.debug_ct_imgae1, R.mipmap.debug_ct_imgae2, R.mipmap.debug_ct_imgae3,
                R.mipmap.debug_ct_imgae4, R.mipmap.debug_ct_imgae5, R.mipmap.debug_ct_imgae6};
        // Left at tab 0 and right at tab 5 leave the tab where it is, which is why tabs holds 0
        // first and 5 twice; the final left goes back to 4.
        int[] steps = {R.id.left_btn, R.id.right_btn, R.id.right_btn, R.id.right_btn, R.id.right_btn,
                R.id.right_btn, R.id.right_btn, R.id.left_btn};
        int[] tabs = {0, 1, 2, 3, 4, 5, 5, 4};
        for (int i = 0; i < steps.length; i++) {
            charts.findViewById(steps[i]).performClick();
            assertEquals(tabs[i], charts.ctTabLayout.getSelectedTabPosition());
            // Robolectric's ViewAnimator keeps the switcher's own index at 0, so it always fills this child.
            ImageView shown = (ImageView) charts.xpImage.getNextView();
            // getCreatedFromResId links the shown drawable to that tab's mipmap resource.
            assertEquals(images[tabs[i]], shadowOf(shown.getDrawable()).getCreatedFromResId());
        }
    }
}
