/*
 * Gson bean for one page of article comments. code signals success, data.sum counts all comments,
 * and data.comment holds only the requested page, so sum can exceed the list size when paging.
 */
package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 文章评论 (api/Discover_comment.htm): code 1 on success, data.sum is the total number of comments
 * and data.comment the requested page of them.
 */
public class FindArticleCommentBean {
    /**
     * code is an int here, so compare it with 1 and not with a string code.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Use sum rather than comment.size() when a total across pages is needed.
         */
        private int sum;
        private List<CommentBean> comment;

        public int getSum() {
            return sum;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * One comment row. FindCommentReplyGetBean extends it for replies, so renaming a field
         * here changes both parsers.
         */
        public static class CommentBean {
            private int id;
            private String member_name;
            private String member_picture;
            private String content;
            private String create_date;//yyyy-MM-dd HH:mm:ss
            private int reply;//回复数

            public int getId() {
                return id;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getMember_picture() {
                return member_picture;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_date() {
                return create_date;
            }

            public int getReply() {
                return reply;
            }
        }
    }
}
