/*
 * Wraps the card requests of one webinar. Static helpers take explicit ids and go straight to
 * WebinarInfoRemote, while instance methods take webinar_id and switch_id from the WebinarInfo
 * fixed at build time. Instances come only from Builder.build. The constructor then registers the
 * optional message callback and files a report. Missing webinar data is reported as
 * callback.onError(-1, message) rather than thrown, except in the builder.
 */
package com.pelvador.business.module.card;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.vhss.data.CardsInfoData;

public class CardServer implements ICard {
    /**
     * Set once in the constructor from the builder; every instance method reads webinar_id from
     * it, and getCardList also reads switch_id.
     */
    private WebinarInfo webinarInfo;
    private Context context;
    private CardMessageCallBack cardMessageCallBack;

    /**
     * Unpacks webinar_id, switch_id and id from cardInfo; when cardInfo is null nothing is sent
     * and callback is never called.
     */
    public static void cardClicked(CardsInfoData.CardInfo cardInfo, RequestDataCallbackV2<String> callback) {
        if (cardInfo != null) {
            cardClicked(cardInfo.webinar_id, cardInfo.switch_id, cardInfo.id, callback);
        }
    }

    /**
     * Only webinar_id is checked; switch_id and card_id are passed through as given. A null
     * webinar_id with a null callback does nothing.
     */
    public static void cardClicked(String webinar_id, String switch_id, String card_id, RequestDataCallbackV2<String> callback) {
        if (webinar_id != null) {
            WebinarInfoRemote.cardClicked(webinar_id, switch_id, card_id, callback);
        } else if (callback != null) {
            callback.onError(-1, "webinar_id can not be null");
        }
    }

    /**
     * Unpacks webinar_id and id from cardInfo; a null cardInfo sends nothing and never calls
     * callback.
     */
    public static void getCardInfo(CardsInfoData.CardInfo cardInfo, RequestDataCallbackV2<CardsInfoData.CardInfo> callback) {
        if (cardInfo != null) {
            getCardInfo(cardInfo.webinar_id, cardInfo.id, callback);
        }
    }

    /**
     * @param card_id    卡片id
     */
    public static void getCardInfo(String webinar_id, String card_id, RequestDataCallbackV2<CardsInfoData.CardInfo> callback) {
        if (webinar_id != null) {
            WebinarInfoRemote.getCardInfo(webinar_id, card_id, callback);
        } else if (callback != null) {
            callback.onError(-1, "webinar_id can not be null");
        }
    }

    @Override
    public void getCardList(int page_num, int page_size, RequestDataCallbackV2<CardsInfoData> callback) {
        if (webinarInfo != null) {
            // Paging is normalised before the request: page_size of 0 or less becomes 10 and
            // page_num below 1 becomes 1, so getCardList(0, -5, cb) asks for page 1 with 10 per
            // page.
            if (page_size <= 0) {
                page_size = 10;
            }
            if (page_num < 1) {
                page_num = 1;
            }
            WebinarInfoRemote.getCardList(webinarInfo.webinar_id, webinarInfo.switch_id, page_num, page_size, callback);
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    @Override
    public void getCardInfo(String card_id, RequestDataCallbackV2<CardsInfoData.CardInfo> callback) {
        if (webinarInfo != null) {
            // Same request as the static getCardInfo, with webinar_id taken from webinarInfo
            // instead of the caller.
            WebinarInfoRemote.getCardInfo(webinarInfo.webinar_id, card_id, callback);
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    private CardServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.cardMessageCallBack = builder.cardMessageCallBack;
        // The callback is handed to the NewH5ImManager singleton under the key "key_card" only
        // when one was supplied.
        if (cardMessageCallBack != null) NewH5ImManager.getInstance().setMessageCallBackMap("key_card", cardMessageCallBack);
        // Files the fixed report code "115044" through LogReportManager on each construction.
        LogReportManager.doReport("115044");
    }

    private CardServer() {
    }

    /**
     * Fluent setters each store a value and return this, so they can be chained before build;
     * context and cardMessageCallBack may stay null.
     */
    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        CardMessageCallBack cardMessageCallBack;

        public Builder() {

        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder webinarInfo(WebinarInfo val) {
            webinarInfo = val;
            return this;
        }

        public Builder cardMessageCallBack(CardMessageCallBack val) {
            cardMessageCallBack = val;
            return this;
        }

        public CardServer build(){
            // Rejects a null webinarInfo, and when is_new_version is 3 also requires
            // getWebinarInfoData() and its interact field; both failures throw
            // IllegalArgumentException with the same message.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            } else if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null)) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            return new CardServer(this);
        }

    }
}
