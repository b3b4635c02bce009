package com.sytevio.wq.data;

/**
 * 链接消息的内容
 */
public class LinksData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 图片 */
    private String image;
    /** 图片的网络地址 */
    private String rimage;
    private String title;
    private String content;
    private String url;

    public LinksData() {
    }

    public LinksData(String image, String title, String content, String url) {
        this.image = image;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRimage() {
        return rimage;
    }

    public void setRimage(String rimage) {
        this.rimage = rimage;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
