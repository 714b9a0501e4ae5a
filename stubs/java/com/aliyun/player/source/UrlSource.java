// Stand-in for the Aliyun player SDK's UrlSource (no registry serves it): a video given by its address.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() { return uri; }

    public void setUri(String uri) { this.uri = uri; }
}
