/*
 * The details of one article: author cover and nickname, creation time, body, three counters,
 * collected and liked flags, and a list of replies. The article-level fields have getters only.
 * Only the nested reply entries can be changed after parsing.
 */
package com.jalvedex.tcxm.entity;

import java.util.List;

public class ArticleDetailsBean {

    private String user_cover;
    private String nickname;
    private String created_at;
    private String content;
    private int reply_count;
    private int like_num;
    private int view_num;
    /**
     * The collected and liked states are ints rather than booleans, so checks must compare against
     * the numeric values the data carries.
     */
    private int is_collect;
    private int is_like;
    private List<ReplyListBean> reply_list;

    public String getUser_cover() {
        return user_cover;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getView_num() {
        return view_num;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public List<ReplyListBean> getReply_list() {
        return reply_list;
    }

    /**
     * One reply under the article. Unlike the article, it has setters for its like state and like
     * count, so a shown reply can be updated in place after a like without reloading the whole
     * article.
     */
    public static class ReplyListBean {

        private String id;
        private String user_id;
        private String cover;
        private String nickname;
        private String constellation;
        private String content;
        private String time;
        /**
         * The like count is kept as text, so incrementing it means parsing, adding and formatting
         * back; for example, "12" becomes 12, then 13, then "13".
         */
        private String like_num;
        /**
         * The status has no setter and stays whatever parsing put there.
         */
        private int status;
        private int is_like;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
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

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }
    }
}
