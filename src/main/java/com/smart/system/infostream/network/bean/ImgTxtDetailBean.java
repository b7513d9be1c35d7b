/*
 * Gson target for the article detail response. Fields are filled by reflection through their
 * SerializedName keys, and only getters are exposed, so callers can only read the object.
 */
package com.smart.system.infostream.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图文详情接口 feed/detail.do 返回的文章：标题、作者、发布时间、阅读数和按段落分开的 html 正文
 */
public class ImgTxtDetailBean {

    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "author")
    private String author;
    /** 发布时间，毫秒 */
    @SerializedName(value = "publishTime")
    private Long publishTime;
    /** 阅读数 */
    @SerializedName(value = "clickCount")
    private int clickCount;
    /** 正文，按段落依次显示 */
    @SerializedName(value = "content")
    private List<NewsTextBean> content;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * The field is boxed, so this is null when the response has no publishTime; callers must check
     * before unboxing.
     */
    public Long getPublishTime() {
        return publishTime;
    }

    /**
     * Returns 0 when the response has no clickCount.
     */
    public int getClickCount() {
        return clickCount;
    }

    /**
     * Returns null when the response has no content.
     */
    public List<NewsTextBean> getContent() {
        return content;
    }

    @Override
    public String toString() {
        // content is logged as its paragraph count, 0 when null, rather than as every paragraph's
        // html.
        return "ImgTxtDetailBean{" +
                "title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", publishTime=" + publishTime +
                ", clickCount=" + clickCount +
                ", content=" + (content != null ? content.size() : 0) +
                '}';
    }

    /**
     * 一段正文，html，图片为 &lt;img src="http..."&gt;（可带 w、h 参数给出原图宽高）
     */
    public static class NewsTextBean {
        @SerializedName(value = "htmlText")
        private String htmlText;

        public String getHtmlText() {
            return htmlText;
        }
    }
}
