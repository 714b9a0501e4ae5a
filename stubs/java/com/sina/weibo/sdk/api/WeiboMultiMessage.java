// Stand-in for the Weibo SDK's WeiboMultiMessage (no registry serves it): what a Weibo share sends.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
}
