/*
 * Nested profile data for star signs, as a list of entries. Each entry holds a cover, nickname,
 * sign name, and good and bad text as strings, plus one params object of extra fields and a list
 * of image holders. Every level exposes getters only, so the whole tree is read-only after
 * parsing.
 */
package com.jalvedex.tcxm.entity;

import java.util.List;

public class ConstellationUserFileBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String cover;
        private String nickname;
        private String constellation;
        private String good;
        private String bad;
        /**
         * This is a single nested object, not a list. It stays null when the source omits it, so
         * callers must check it before reading direction or info.
         */
        private ParamsBean params;
        private List<IncludeBean> include;

        public String getCover() {
            return cover;
        }

        public String getNickname() {
            return nickname;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getGood() {
            return good;
        }

        public String getBad() {
            return bad;
        }

        public ParamsBean getParams() {
            return params;
        }

        public List<IncludeBean> getInclude() {
            return include;
        }

        public static class ParamsBean {

            private String direction;
            /**
             * The lucky number is kept as text, not as a numeric type.
             */
            private String luckly_number;
            /**
             * This nested object holds only an image address and no name.
             */
            private LucklyConstellationBean luckly_constellation;
            private String info;

            public String getDirection() {
                return direction;
            }

            public String getLuckly_number() {
                return luckly_number;
            }

            public LucklyConstellationBean getLuckly_constellation() {
                return luckly_constellation;
            }

            public String getInfo() {
                return info;
            }

            public static class LucklyConstellationBean {

                private String img;

                public String getImg() {
                    return img;
                }
            }
        }

        /**
         * Each include item carries one image address; the list keeps the order given by the
         * source data.
         */
        public static class IncludeBean {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
