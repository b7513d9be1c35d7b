package com.smart.app.jijia.LookWorldShortVideo.entity;

/**
 * A page of the main screen, e.g. host "smartapp://lookworldshortvideo" and path "/home/info".
 */
public class TabRoute {
    public final String host;
    public final String path;
    /**
     * host and path together, which names the page whatever query its deeplink carries.
     */
    public final String paperPath;

    private String deeplink;
    private String sourceTag;

    public TabRoute(String host, String path) {
        this.host = host;
        this.path = path;
        this.paperPath = host + path;
    }

    /**
     * The deeplink the page was made from, with its query (posId, url...), or else the bare page.
     */
    public String toUrl() {
        return deeplink != null ? deeplink : paperPath;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * The tab type the page belongs to.
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public String toString() {
        return "TabRoute{" +
                "path='" + path + '\'' +
                ", deeplink='" + deeplink + '\'' +
                ", sourceTag='" + sourceTag + '\'' +
                '}';
    }
}
