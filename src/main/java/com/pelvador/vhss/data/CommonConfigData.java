/*
 * Splits one combined configuration response into its sections. Each of announcement, skin,
 * room-tool, like, timer, keywords and menu is taken as text with optString and handed, together
 * with a target class, to ResponseJe, and the result of getData becomes the typed field. The like
 * section is reduced to its total count and the keywords section to a flat list of names, while
 * the other sections are stored as returned. raw keeps the whole response text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonConfigData  implements Serializable{

    public String raw;
    public NoticeListInfoData noticeListInfoData;
    public MenuListInfoData menuListInfoData;
    public SkinData skinData;
    public RoomToolsStatusData roomTool;
    /**
     * Like total; stays 0 when the like section yields no data.
     */
    public int like;
    public TimerInfoData  timerInfoData;
    /**
     * Initialized inline, so it is non-null even after the no-argument constructor or when
     * keywords yield no data; the constructor only appends to it.
     */
    public List<String> keyWord=new ArrayList<>();
    public String  uiRawJson ;

    public CommonConfigData(JSONObject jsonObject) {

        raw=jsonObject.toString();
        ResponseJe<NoticeListInfoData> noticeListInfoDataResponseJe = new ResponseJe<>(jsonObject.optString("announcement"), NoticeListInfoData.class);
        noticeListInfoData=noticeListInfoDataResponseJe.getData();
        ResponseJe<SkinData> skinDataResponseJe = new ResponseJe<>(jsonObject.optString("skin"), SkinData.class);
        skinData= skinDataResponseJe.getData();
        ResponseJe<RoomToolsStatusData> roomToolsStatusDataResponseJe = new ResponseJe<>(jsonObject.optString("room-tool"),RoomToolsStatusData.class);
        roomTool=  roomToolsStatusDataResponseJe.getData();
        ResponseJe<LikeBean> likeBeanResponseJe = new ResponseJe<>(jsonObject.optString("like"),LikeBean.class);
        LikeBean likeBean = likeBeanResponseJe.getData();
        // Guarded against a null result; like then keeps its default 0.
        if (likeBean!=null){
            like=likeBean.total;
        }
        ResponseJe<TimerInfoData> timerInfoDataResponseJe = new ResponseJe<>(jsonObject.optString("timer"),TimerInfoData.class);
        timerInfoData=timerInfoDataResponseJe.getData();

        ResponseJe<KeyListBean> keyListBeanResponseJe = new ResponseJe<>(jsonObject.optString("keywords"),KeyListBean.class);
        KeyListBean keyListBean = keyListBeanResponseJe.getData();
        if (keyListBean!=null){
            // Names are copied in list order and duplicates are kept, so a list
            // [{"name":"123"},{"name":"123"}] adds "123" twice.
            if (keyListBean.list!=null&&keyListBean.list.size()>0){
                for (KeyListBean. ListBean listBean : keyListBean.list) {
                    keyWord.add(listBean.name);
                }
            }
        }
        ResponseJe<MenuListInfoData> menuListInfoDataResponseJe = new ResponseJe<>(jsonObject.optString("menu"),MenuListInfoData.class);
        menuListInfoData=menuListInfoDataResponseJe.getData();

    }

    public CommonConfigData() {
    }

    /**
     * "like": {
     *                 "total": 1
     *             }
     *
     */
    public static class LikeBean implements Serializable {

        /**
         * total is 0 when the key is missing or not numeric.
         */
        public LikeBean(JSONObject jsonObject) {
            total= jsonObject.optInt("total");
        }

        public LikeBean() {
        }

        public int total;
    }
    /**
     * Keywords section: a total plus a list of entries that each hold one name.
     */
    public static class KeyListBean  implements Serializable{
        /**       "keywords": {   //  屏蔽词
         *             "total": 1,
         *             "list": [
         *                 {
         *                     "name": "123"
         *                 }
         *             ]
         *         }
         *
         *
         */


        public KeyListBean(JSONObject jsonObject) {
            // list stays null without a list array, which the outer constructor checks before
            // copying names.
            total=jsonObject.optInt("total");
            JSONArray listJe = jsonObject.optJSONArray("list");
            if (listJe!=null){
                list=new ArrayList<>();
                for (int i = 0; i <listJe.length() ; i++) {
                    list.add(new ListBean(listJe.optJSONObject(i)));
                }
            }
        }

        public KeyListBean() {
        }

        /**
         * total : 1
         * list : [{"name":"123"}]
         */

        public int total;
        public List<ListBean> list;

        public static class ListBean  implements Serializable {
            /**
             * name : 123
             */

            public String name;

            public ListBean(JSONObject jsonObject) {
                name=jsonObject.optString("name");
            }

            public ListBean() {
            }
        }
    }
}
