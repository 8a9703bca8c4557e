/*
 * A read-only list of profile entries, each holding an id, avatar, nickname, free text, age, city
 * and star sign as strings. There are no setters, so values can only be filled by reflection-based
 * parsing.
 */
package com.jalvedex.tcxm.entity;

import java.util.List;

public class ArchiveDetailsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String userid;
        private String avatar;
        private String nickname;
        private String text;
        /**
         * The age is held as text, so callers must parse it before comparing or doing arithmetic.
         */
        private String age;
        private String city;
        private String star;

        public String getUserid() {
            return userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getText() {
            return text;
        }

        public String getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public String getStar() {
            return star;
        }
    }
}
