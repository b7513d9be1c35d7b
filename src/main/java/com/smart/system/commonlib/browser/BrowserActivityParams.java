package com.smart.system.commonlib.browser;

/**
 * What the in-app browser opens: the URL, the title shown until the page gives its own, and an
 * optional form body ("name=value&...") that is POSTed to the URL instead of a GET.
 */
public class BrowserActivityParams {
    private String url;
    private String title;
    private String postData;

    public static BrowserActivityParams create() {
        return new BrowserActivityParams();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }
}
