/*
 * Carousel data: a list of entries, each pairing an image address with a link address, both
 * read-only strings.
 */
package com.jalvedex.tcxm.entity;

import java.util.List;

public class Banner {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String img_url;
        private String url;

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
