/*
 * Holds one article as plain fields with pass-through accessors and a nested share-data holder.
 * Nothing is checked here: ints read 0, and Strings or share_arr read null, when unset.
 */
package com.dalvarex.dakabao.models;

/**
 * One article (文章): rows of article/article_list. img is a file name relative to
 * CommonInterface.WENZHANG.
 */
public class WenzhangModel {

    private int id;
    private String title;
    private String content;
    /**
     * Only a file name, so loading it needs CommonInterface.WENZHANG in front of it; used alone it
     * is not a full address.
     */
    private String img;
    /**
     * Date text as supplied; nothing parses it here.
     */
    private String ct_date;
    private int comment;
    /**
     * The like counter changes independently of up_u, so a like made in the UI needs both set,
     * e.g. 7 to 8 and 0 to 1.
     */
    private int up_count;
    /**
     * 1 when the signed-in user has liked this article.
     */
    private int up_u;
    /**
     * Null when no share data came with the article, so check it before copying.
     */
    private ShareArrBean share_arr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCt_date() {
        return ct_date;
    }

    public void setCt_date(String ct_date) {
        this.ct_date = ct_date;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getUp_count() {
        return up_count;
    }

    public void setUp_count(int up_count) {
        this.up_count = up_count;
    }

    public int getUp_u() {
        return up_u;
    }

    public void setUp_u(int up_u) {
        this.up_u = up_u;
    }

    public ShareArrBean getShare_arr() {
        return share_arr;
    }

    public void setShare_arr(ShareArrBean share_arr) {
        this.share_arr = share_arr;
    }

    /**
     * Share data (key share_arr): copied into utils.Share before Y.share.
     */
    public static class ShareArrBean {

        /**
         * Has the same four fields as CircleModel.ShareArrBean but is a separate type, and neither
         * can be passed where the other is expected.
         */
        private String title;
        private String content;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
