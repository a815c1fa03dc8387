package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 评论的回复 (api/Discover_commentReply.htm); only DataBean is parsed, from the reply's data. A reply
 * row has the fields of an article comment plus the comment it belongs to (comment_id), its
 * author's id (user_id) and the name of the one it answers (reply_total_name).
 */
public class FindCommentReplyGetBean {

    public static class DataBean {
        private List<CommentBean> comment;

        public List<CommentBean> getComment() {
            return comment;
        }

        public static class CommentBean extends FindArticleCommentBean.DataBean.CommentBean {
            private int comment_id;
            private int user_id;
            private String reply_total_name;

            public int getComment_id() {
                return comment_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getReply_total_name() {
                return reply_total_name;
            }
        }
    }
}
