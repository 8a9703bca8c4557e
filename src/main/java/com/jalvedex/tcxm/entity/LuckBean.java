/*
 * A fortune list. Each entry pairs a title with an int value, and nothing here clamps the value,
 * so out-of-range numbers pass through unchanged.
 */
package com.jalvedex.tcxm.entity;

import java.util.List;

public class LuckBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /** 0-100 的运势百分比 */
        private int param;
        private String title;

        public int getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }
    }
}
