/*
 * Converts a share model into the object each platform SDK takes: a Bundle for QQ, a
 * WeiboMultiMessage for Weibo, and a SendMessageToWX.Req for WeChat images, audio, webpages and
 * mini-programs. buildMessage dispatches on the model's runtime class and returns the result
 * through an unchecked generic cast, so the type the caller assigns to must match the branch taken
 * or a ClassCastException occurs at the call site. A model that matches no branch yields null.
 * WeChat requests get a transaction id made from a prefix plus the current time in milliseconds.
 */
package com.dramerex.lib_coremodel.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.dramerex.utils.ImageUtils;
import com.dramerex.lib_coremodel.AppConfig;
import com.dramerex.lib_coremodel.share.model.QqShareContent;
import com.dramerex.lib_coremodel.share.model.ShareBase;
import com.dramerex.lib_coremodel.share.model.ShareWithBitmap;
import com.dramerex.lib_coremodel.share.model.ShareWithBitmapExtra;
import com.dramerex.lib_coremodel.share.model.ShareWithTargets;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShareMessageBuilder {

    //生成带时间戳的事务id
    private static String buildUniqueId(String head) {
        // For example, head "music" at millisecond 12345 gives "music12345", and a null head gives
        // "12345". Two calls with the same prefix in the same millisecond give equal ids.
        return head == null ? String.valueOf(System.currentTimeMillis()) : head + System.currentTimeMillis();
    }

    /**
     * The instanceof checks run in order and the first match wins, so a model that passes two
     * checks only ever takes the earlier branch.
     */
    public static <T> T buildMessage(ShareBase sharebase){
        Object message=null;

       if(sharebase instanceof QqShareContent){
           QqShareContent share=(QqShareContent) sharebase;
            Bundle bundle = new Bundle();
            // Every field is copied from the model without a null check. The app name is a fixed
            // string.
            bundle.putInt("req_type", 1);
            bundle.putString("title", share.getTitle());
            bundle.putString("summary", share.getSummary());
            bundle.putString("targetUrl", share.getDetailUrl());
            bundle.putString("imageUrl", share.getImageUrl());
            bundle.putString("appName", "示例应用");
            message=bundle;
        }else if(sharebase instanceof ShareWithBitmap){
           ShareWithBitmap shareWbContent = (ShareWithBitmap) sharebase;

           WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
           weiboMessage.mediaObject = createWebpageObject(shareWbContent.getBitmap(), shareWbContent.getTitle(), shareWbContent.getContent(), shareWbContent.getDetailUrl(), shareWbContent.getPlayUrl());
           // Java string concatenation turns a null title into the text "null" followed by the
           // attribution suffix.
           weiboMessage.textObject = createTextObject(shareWbContent.getTitle() + "(来自@示例企业)");
           message=weiboMessage;
       }else if(sharebase instanceof ShareWithTargets){
           message=buildWxRequest((ShareWithTargets)sharebase);
       }else if(sharebase instanceof ShareWithBitmapExtra){
           ShareWithBitmapExtra miniProgramContent = (ShareWithBitmapExtra) sharebase;
           WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
           miniProgramObject.webpageUrl = miniProgramContent.getDetailUrl();
           //2 为体验版，0 为正式版
           miniProgramObject.miniprogramType = AppConfig.isDebug ? 2 : 0;
           String userName = miniProgramContent.getUserName();
           // With no explicit userName, the path selects the mini-program id: a path containing
           // "yukeDetails" gets the details id and any other path gets the default id. A null path
           // throws NullPointerException here.
           if (TextUtils.isEmpty(userName)) {
               miniProgramObject.userName = miniProgramContent.getPath().contains("yukeDetails") ? "YOUR_DETAILS_MINI_PROGRAM_ID" : "YOUR_MINI_PROGRAM_ID";
           } else {
               miniProgramObject.userName = userName;
           }
           miniProgramObject.path = miniProgramContent.getPath();
           WXMediaMessage miniProgramMessage = new WXMediaMessage(miniProgramObject);
           miniProgramMessage.title = miniProgramContent.getTitle();
           miniProgramMessage.description = miniProgramContent.getSummary();
           miniProgramMessage.thumbData = ImageUtils.bitmapToBytes(miniProgramContent.getBitmap());
           SendMessageToWX.Req request = new SendMessageToWX.Req();
           request.transaction = buildUniqueId("mini_program");
           request.message = miniProgramMessage;
           // Mini-program cards are always sent to a chat session and never to the timeline,
           // whatever channel the model names.
           request.scene = SendMessageToWX.Req.WXSceneSession;
           message=request;
       }



        return (T) message;
    }

    //微信对象构建
    private static SendMessageToWX.Req buildWxRequest(ShareWithTargets sharebase) {
        // Chooses the WeChat object from getShareTarget: PIC builds an image, VIDEO builds a music
        // object, and every other target builds a webpage. A null target or null channel throws
        // NullPointerException on the equals calls.
        Object mediaObject;
        WXMediaMessage mediaMessage;
        SendMessageToWX.Req request;
        String transaction;
        if (sharebase.getShareTarget().equals(MediaType.PIC)) {
            // The image branch sets no title, description or thumbnail; the whole bitmap is the
            // payload.
            mediaObject = new WXImageObject(sharebase.getBitmap());
            mediaMessage = new WXMediaMessage();
            transaction = buildUniqueId("imgshare");
            mediaMessage.mediaObject = (WXMediaMessage.IMediaObject) mediaObject;
            request = new SendMessageToWX.Req();
            request.transaction = transaction;
            request.message = mediaMessage;
            // In all three branches WECHATFRIEND selects the timeline, and every other channel
            // selects a one-to-one session.
            if (sharebase.getShareOptions().equals(ShareChannel.WECHATFRIEND)) {
                request.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                request.scene = SendMessageToWX.Req.WXSceneSession;
            }

        } else if (sharebase.getShareTarget().equals(MediaType.VIDEO)) {
            // Video is sent as a music card: musicUrl holds the detail page and musicDataUrl holds
            // the playable stream.
            mediaObject = new WXMusicObject();
            ((WXMusicObject) mediaObject).musicUrl = sharebase.getDetailUrl();
            ((WXMusicObject) mediaObject).musicDataUrl = sharebase.getPlayUrl();
            mediaMessage = new WXMediaMessage();
            request = new SendMessageToWX.Req();
            mediaMessage.mediaObject = (WXMediaMessage.IMediaObject) mediaObject;
            mediaMessage.title = sharebase.getTitle();
            mediaMessage.description = sharebase.getSummary();
            mediaMessage.setThumbImage(sharebase.getBitmap());
            transaction = buildUniqueId("music");
            request.transaction = transaction;
            request.message = mediaMessage;
            if (sharebase.getShareOptions().equals(ShareChannel.WECHATFRIEND)) {
                request.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                request.scene = SendMessageToWX.Req.WXSceneSession;
            }
        } else {
            String description = sharebase.getSummary();
            if (!TextUtils.isEmpty(description)) {
                // Spaces are removed first, then the text is cut to 100 characters; a
                // 130-character summary keeps its first 100. Only a truncated value is written
                // back to the model, so a shorter summary stays in the model with its spaces.
                description = description.replace(" ", "");
            }
            if (description != null && description.length() > 100) {
                description = description.substring(0, 100);

                sharebase.setSummary(description);
            }

            mediaObject = new WXWebpageObject();
            ((WXWebpageObject) mediaObject).webpageUrl = sharebase.getDetailUrl();
            mediaMessage = new WXMediaMessage((WXMediaMessage.IMediaObject) mediaObject);
            mediaMessage.title = sharebase.getTitle();
            mediaMessage.description = description;
            mediaMessage.setThumbImage(sharebase.getBitmap());
            transaction = buildUniqueId("webpage");
            request = new SendMessageToWX.Req();
            request.transaction = transaction;
            request.message = mediaMessage;
            Map<String, String> wxTipsArgs = new HashMap<>();
            if (sharebase.getShareOptions().equals(ShareChannel.WECHATFRIEND)) {
                request.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                request.scene = SendMessageToWX.Req.WXSceneSession;
            }
        }
        return request;
    }


    //微博util
    private static TextObject createTextObject(String shareTextInfo) {
        TextObject textObject = new TextObject();
        textObject.text = shareTextInfo;
        return textObject;
    }

    //微博util
    private static WebpageObject createWebpageObject(Bitmap thumbBitmap, String shareWbTitle, String shareWbContent, String detailUrl, String playUrl) {
        WebpageObject mediaObject = new WebpageObject();
        // A random UUID gives each Weibo object its own identify value.
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = shareWbTitle;
        mediaObject.description = shareWbContent;
        if (thumbBitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // Compresses to JPEG at quality 85 in memory. If this throws, thumbData stays
                // unset and the message is still built without a thumbnail.
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                mediaObject.thumbData = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A non-empty play URL wins. For example, playUrl "" or null makes the card open detailUrl
        // instead.
        if (TextUtils.isEmpty(playUrl)) {
            mediaObject.actionUrl = detailUrl;
        } else {
            mediaObject.actionUrl = playUrl;
        }
        mediaObject.defaultText = "示例应用";
        return mediaObject;
    }


}
