package com.pelvador.business.data;

import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.impl.VhssSimpleCallBack;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;
import com.pelvador.vhss.data.WatermarkInfoData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the live-video SDK's data source of the new H5 flow (vendor code, not in the tree):
 * reads the watch info through ActivityNetworkRequest into a WebinarInfo (is_new_version 3, with
 * its WebinarInfoData), and hands card and goods calls to InteractToolsNetworkRequest.
 */
public class WebinarInfoRemote {
    private static final WebinarInfoRemote INSTANCE = new WebinarInfoRemote();

    public static WebinarInfoRemote getInstance() {
        return INSTANCE;
    }

    public void getWatchWebinarInfo(final String webinarId, String name, String email, String pass, final String joinId,
                                    String recordId, String kId, HashMap<String, String> authConfig,
                                    final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        ActivityNetworkRequest.getWatchInfo(webinarId, recordId, name, email, pass, kId, authConfig, new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData data) {
                if (callback != null) {
                    callback.onWebinarInfoLoaded("", toWebinarInfo(webinarId, data));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /** A WebinarInfo of the new H5 flow (is_new_version 3) over the room answer. */
    public static WebinarInfo toWebinarInfo(String webinarId, WebinarInfoData data) {
        WebinarInfo info = new WebinarInfo();
        info.is_new_version = 3;
        info.webinar_id = data.webinar != null && data.webinar.id != null ? data.webinar.id : webinarId;
        if (data.webinar != null) {
            info.is_director = data.webinar.is_director;
        }
        if (data.join_info != null) {
            info.join_id = data.join_info.join_id;
            info.user_id = data.join_info.third_party_user_id;
            info.nick_name = data.join_info.nickname;
            info.role_name = data.join_info.role_name;
        }
        if (data.interact != null) {
            info.vss_room_id = data.interact.room_id;
            info.vss_token = data.interact.paas_access_token;
        }
        info.watermark = new WebinarInfo.Watermark();
        WatermarkInfoData mark = data.watermarkInfoData;
        if (mark != null) {
            info.watermark.imgUrl = mark.img_url;
            info.watermark.imgAlpha = mark.img_alpha / 100f;
            info.watermark.imgPosition = mark.img_position;
            info.watermark.docEnable = "1".equals(mark.doc_watermark_open);
            if (mark.doc_watermark_type != null) {
                info.watermark.docText = mark.doc_watermark_type.text_value;
            }
            if (mark.doc_font_color != null && !mark.doc_font_color.isEmpty()) {
                info.watermark.docColor = mark.doc_font_color;
            }
        }
        if (data.filters != null) {
            info.filters = data.filters;
        }
        info.setWebinarInfoData(data);
        return info;
    }

    public static void cardClicked(String webinarId, String switchId, String cardId, RequestDataCallbackV2<String> callback) {
        InteractToolsNetworkRequest.cardClicked(webinarId, switchId, cardId, new VhssSimpleCallBack<String>(callback));
    }

    public static void getCardInfo(String webinarId, String cardId, RequestDataCallbackV2<CardsInfoData.CardInfo> callback) {
        InteractToolsNetworkRequest.getCardInfo(webinarId, cardId, new VhssSimpleCallBack<CardsInfoData.CardInfo>(callback));
    }

    public static void getCardList(String webinarId, String switchId, int page, int pageSize, RequestDataCallbackV2<CardsInfoData> callback) {
        InteractToolsNetworkRequest.getCardList(webinarId, switchId, page, pageSize, new VhssSimpleCallBack<CardsInfoData>(callback));
    }

    public static void getGoodsInfo(String goodsId, RequestDataCallbackV2<GoodsInfoData.GoodsInfo> callback) {
        InteractToolsNetworkRequest.getGoodsInfo(goodsId, new VhssSimpleCallBack<GoodsInfoData.GoodsInfo>(callback));
    }

    public static void getGoodsOrderSetting(String webinarId, RequestDataCallbackV2<GoodsOrderSetting> callback) {
        InteractToolsNetworkRequest.getGoodsOrderSetting(webinarId, new VhssSimpleCallBack<GoodsOrderSetting>(callback));
    }

    public static void getGoodsPartnerList(String webinarId, RequestDataCallbackV2<String> callback) {
        InteractToolsNetworkRequest.getGoodsPartnerList(webinarId, new VhssSimpleCallBack<String>(callback));
    }

    /** The online goods of the webinar (status 1), gathered into one GoodsInfoData. */
    public static void getGoodsList(String webinarId, int status, final RequestDataCallbackV2<GoodsInfoData> callback) {
        InteractToolsNetworkRequest.getGoodsList(webinarId, status, new CallBack<ArrayList<GoodsInfoData.GoodsInfo>>() {
            @Override
            public void onSuccess(ArrayList<GoodsInfoData.GoodsInfo> list) {
                GoodsInfoData data = new GoodsInfoData();
                data.setList(list);
                data.total = list == null ? 0 : list.size();
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }
}
