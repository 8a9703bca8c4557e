/*
 * Checks the sign picker: twelve signs with the first already marked, a tap moving the mark, and
 * submit storing the choice before it opens the main screen and finishes. The choice goes both
 * into IndexConfig and into preferences, under a key built from the user id.
 */
package com.jalvedex.tcxm.ui.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConstellationSelectActivityTest extends AppTest {

    /**
     * Returns the visibility of a row's select mark, VISIBLE or GONE, so tests can compare it with
     * View constants. It is package-private so other tests in this package can use it.
     */
    static int marked(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.select_on).getVisibility();
    }

    @Test
    public void choosesSignAndOpensMain() {
        signIn("1001");
        ConstellationSelectActivity a = start(ConstellationSelectActivity.class);
        RecyclerView list = a.findViewById(R.id.constellation_list_recycler);
        assertEquals(12, rows(list, R.id.name).size());
        assertEquals("白羊座", rows(list, R.id.name).get(0));
        assertEquals(View.VISIBLE, marked(list, 0));
        // Row 4 is the fifth sign, and it is the one the submit stores.
        row(list, 4).performClick();
        waitFor("the mark", () -> marked(list, 4) == View.VISIBLE && marked(list, 0) == View.GONE);
        a.findViewById(R.id.sumbit_btn).performClick();
        assertEquals("狮子座", IndexConfig.CONSTELLATION);
        // The preference key is constellation followed by the user id, so user 1001 gives
        // constellation1001.
        assertEquals("狮子座", SharedPreferencesUtil.getData("constellation1001", ""));
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
    }
}
