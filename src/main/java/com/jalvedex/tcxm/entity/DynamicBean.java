/*
 * A feed of posts. Each post has an id, content, a list of source strings, a parse_num/is_parse
 * pair and a view count. Only the parse_num/is_parse pair has setters, so a shown post can be
 * updated in place while view_num stays read-only.
 */
package com.jalvedex.tcxm.entity;

import java.util.List;

public class DynamicBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String content;
        private List<String> source_list;
        /**
         * The count is held as a string, so updating it means parsing, changing and formatting
         * back; for example, "4" becomes "5".
         */
        private String parse_num;
        private int view_num;
        private int is_parse;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public List<String> getSource_list() {
            return source_list;
        }

        public String getParse_num() {
            return parse_num;
        }

        public void setParse_num(String parse_num) {
            this.parse_num = parse_num;
        }

        public int getView_num() {
            return view_num;
        }

        public int getIs_parse() {
            return is_parse;
        }

        public void setIs_parse(int is_parse) {
            this.is_parse = is_parse;
        }
    }
}
