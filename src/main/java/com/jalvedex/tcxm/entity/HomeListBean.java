/*
 * A home feed list. Each entry holds an id, two cover addresses (user_cover and cover), the
 * author's nickname and sign, a title and date as strings, and like and view counts as ints.
 */
package com.jalvedex.tcxm.entity;

import java.util.List;

public class HomeListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String user_cover;
        private String cover;
        private String nickname;
        private String constellation;
        private String title;
        private String date;
        /**
         * The like count is the only field with a setter, so a shown entry's count can be patched
         * in place after a like without refetching the list.
         */
        private int like_num;
        private int view_num;

        public String getId() {
            return id;
        }

        public String getUser_cover() {
            return user_cover;
        }

        public String getCover() {
            return cover;
        }

        public String getNickname() {
            return nickname;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getView_num() {
            return view_num;
        }
    }
}
