/*
 * Holds one post as plain fields with pass-through getters and setters and no logic of its own,
 * plus nested holders for the author, pictures, video and share data. Nothing is checked or
 * converted here. Int fields read 0, and String or nested fields read null, whenever they were
 * never set, so callers must handle both.
 */
package com.dalvarex.dakabao.models;

/**
 * One circle post (动态): rows of the circle/* list endpoints. type is "text", "image" or
 * "video"; jul is the distance in metres as text, or "未知".
 */
public class CircleModel {

    private int id;
    private String type;
    private String text;
    /**
     * The comment count as a whole number; 0 both for no comments and for unset.
     */
    private int comment;
    /**
     * Kept apart from up_u. A like changes both only if the caller sets both, e.g. up_count 4 to 5
     * and up_u 0 to 1.
     */
    private int up_count;
    /**
     * 1 when the signed-in user has liked this post.
     */
    private int up_u;
    /**
     * Kept as the text supplied; no time parsing happens here.
     */
    private String passtime;
    /**
     * A String rather than a number so it can carry the "未知" placeholder; parse it only after
     * checking for that value.
     */
    private String jul;
    private UserBean user;
    /**
     * Null when no pictures were set, so check it before reading download_url; the same holds for
     * video and share_arr.
     */
    private ImagesBean images;
    private VideoBean video;
    private ShareArrBean share_arr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public String getPasstime() {
        return passtime;
    }

    public void setPasstime(String passtime) {
        this.passtime = passtime;
    }

    public String getJul() {
        return jul;
    }

    public void setJul(String jul) {
        this.jul = jul;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public ImagesBean getImages() {
        return images;
    }

    public void setImages(ImagesBean images) {
        this.images = images;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public ShareArrBean getShare_arr() {
        return share_arr;
    }

    public void setShare_arr(ShareArrBean share_arr) {
        this.share_arr = share_arr;
    }

    /**
     * The post's author.
     */
    public static class UserBean {

        private int id;
        private String nick_name;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * The post's pictures.
     */
    public static class ImagesBean {

        /**
         * Comma-separated picture URLs.
         */
        private String download_url;

        /**
         * Returns the whole list as one String; callers split on commas themselves, so "a,b"
         * yields two URLs.
         */
        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
    }

    /**
     * The post's video and its cover picture.
     */
    public static class VideoBean {

        /**
         * Each of the two fields may be null on its own, e.g. a cover with no video URL.
         */
        private String thumbnail;
        private String video_url;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    /**
     * Share data (key share_arr): copied into utils.Share before Y.share.
     */
    public static class ShareArrBean {

        /**
         * Distinct from WenzhangModel.ShareArrBean despite the same four fields, so code handling
         * share data from both needs one copy step per type.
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
