/*
 * A saved-item list. Each entry holds a relation id, a title, content and a date, all as read-only
 * strings, so any date parsing or formatting is left to the caller.
 */
package com.jalvedex.tcxm.entity;

import java.util.List;

public class CollectionListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String relation_id;
        private String title;
        private String content;
        private String date;

        public String getRelation_id() {
            return relation_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }
    }
}
