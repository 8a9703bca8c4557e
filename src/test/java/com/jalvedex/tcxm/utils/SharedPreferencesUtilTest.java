/*
 * Writes one value of each kind into SharedPreferencesUtil: a String, an int, a long, a float, a
 * boolean and a QqUserInfo. It then reads each back with a default of the same type. It also
 * checks that a key never written returns the given default and that cleanByKey removes an entry.
 */
package com.jalvedex.tcxm.utils;

import com.google.gson.Gson;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.entity.QqUserInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SharedPreferencesUtilTest extends AppTest {

    @Test
    public void keepsEachTypeAndStoresOtherObjectsAsJson() {
        SharedPreferencesUtil.putData("s", "a");
        SharedPreferencesUtil.putData("i", 3);
        SharedPreferencesUtil.putData("l", 4L);
        SharedPreferencesUtil.putData("f", 1.5f);
        SharedPreferencesUtil.putData("b", true);
        QqUserInfo qq = new QqUserInfo();
        qq.gender = "男";
        SharedPreferencesUtil.putData("qq_user", qq);
        assertEquals("a", SharedPreferencesUtil.getData("s", ""));
        assertEquals(3, SharedPreferencesUtil.getData("i", 0));
        assertEquals(4L, SharedPreferencesUtil.getData("l", 0L));
        assertEquals(1.5f, SharedPreferencesUtil.getData("f", 0f));
        assertEquals(true, SharedPreferencesUtil.getData("b", false));
        // The object comes back as JSON text, so it is read with a String default and parsed with
        // Gson.
        assertEquals("男", new Gson().fromJson((String) SharedPreferencesUtil.getData("qq_user", ""), QqUserInfo.class).gender);
        assertEquals(7, SharedPreferencesUtil.getData("none", 7));
        SharedPreferencesUtil.cleanByKey("s");
        assertEquals("", SharedPreferencesUtil.getData("s", ""));
    }
}
