/*
 * Tests the partner match. YFCSActivity refuses to go on without a partner, picks one through
 * ArchivesActivity started for a result, and then opens CombinedPlateActivity. The test reads the
 * match scores from its views, and through the reflective field helper from private fields of the
 * progress bars and the radar view. The archive screen's result is passed back by hand with
 * receiveResult, because Robolectric does not deliver it between the two activities.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YFCSActivityTest extends AppTest {

    @Test
    public void picksAPartnerAndShowsTheMatch() throws Exception {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        tab(main, 0);
        main.findViewById(R.id.ll_yfcs).performClick();
        YFCSActivity test = next(main, YFCSActivity.class);
        // The user's own sign comes from user 1001's profile, the same as on the home tab.
        assertEquals("白羊座", text(test.getWindow().getDecorView(), R.id.tv_xz));
        test.ivButton.performClick();
        assertEquals("请选择合盘对象", toast());

        test.ivAdd.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(test).getNextStartedActivityForResult();
        // Request code 0 is the code the result is delivered under below.
        assertEquals(0, pick.requestCode);
        ArchivesActivity archives = start(ArchivesActivity.class, pick.intent);
        RecyclerView list = archives.rlList;
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 11);
        for (int i = 0; i < 11; i++) {
            // Each of the eleven archives offered belongs to a user whose sex on the server is 1.
            assertEquals("1", server.user(((ArchivesActivity.ArchiveSelectAdapter) list.getAdapter()).getItem(i).getUserid()).get("sex").getAsString());
        }
        row(list, 0).performClick();
        assertTrue(archives.isFinishing());
        // Picking a row finishes the archive screen with result code 1, which is passed on
        // unchanged.
        assertEquals(1, shadowOf(archives).getResultCode());
        shadowOf(test).receiveResult(pick.intent, 1, shadowOf(archives).getResultIntent());
        assertEquals("阿杰", test.tv_add.getText().toString());
        assertEquals(View.GONE, test.ivAdd.getVisibility());
        assertEquals(View.VISIBLE, test.ivAdd2.getVisibility());
        // The partner's picture is set later than the name, so the test waits until ivAdd2 has a
        // drawable.
        waitFor("his picture", () -> test.ivAdd2.getDrawable() != null);

        pause();
        test.ivButton.performClick();
        // The match is stored as a local message as soon as the button is pressed, before
        // CombinedPlateActivity is read.
        assertEquals("刚刚进行了缘分测试", DbController.getInstance().searchMessageAll().get(0).getMessage());
        CombinedPlateActivity plate = next(test, CombinedPlateActivity.class);
        assertEquals("阿杰", plate.selectText2.getText().toString());
        // 白羊座 (fire) and 双鱼座 (water), one sign apart, as the server scores them
        waitFor("the match", () -> plate.info.getText().length() > 0);
        assertEquals("50", plate.number.getText().toString());
        // progress is read from the progress bars' private fields through the helper below.
        assertEquals(50, field(plate.progressBar1, "progress"));
        assertEquals(47, field(plate.progressBar2, "progress"));
        assertEquals("52%", plate.tvQrNumber.getText().toString());
        // The layout weights split the bar 52 to 48, matching the 52% shown.
        assertEquals(52f, ((LinearLayout.LayoutParams) plate.trueBf1.getLayoutParams()).weight, 0);
        assertEquals(48f, ((LinearLayout.LayoutParams) plate.falseBf1.getLayoutParams()).weight, 0);
        assertEquals("47%", plate.tvHbNumber.getText().toString());
        // The radar data is compared as a double array with zero tolerance, so every value must
        // match exactly.
        assertArrayEquals(new double[]{60, 40, 0, 40, 50, 50, 0, 50}, (double[]) field(plate.radarView, "data"), 0);
        assertTrue(plate.info.getText().toString().startsWith("白羊座（火象）与双鱼座（水象）："));
        // Opened without an archive, it asks for one.
        start(CombinedPlateActivity.class);
        assertEquals("请选择档案", toast());
    }

    /**
     * getDeclaredField sees only the fields declared by the object's runtime class, not those of
     * its superclasses; setAccessible allows a private field to be read.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
