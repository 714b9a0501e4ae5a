// Stand-in for the Weibo SDK's TextObject (no registry serves it): the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
