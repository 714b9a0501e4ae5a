package com.dramerex.lib_coremodel.events;

/**
 * desc   : 首页弹窗通知列表
 */
public interface HomePopwindowListener {
    /**
     * Popup type codes passed in HomePopwindowEvent and dismiss(). Each value must stay unique.
     */
    int MAIN_GUIDE = 0x00;//主页启动引导引导
    int PERMISSION = 0x01;//权限提醒
    int LIVE_TOKEN = 0x02;//直播TOKEN

    int WELFARE_NEWUSER = 0x03;//新用户福利领取

    int VERSION_UPDATE = 0x04;//版本更新弹窗
    int PHP_ADV = 0x05;//PHP广告弹窗

    int DISCOVERY_BANNER = 0x06;//发现频道banner弹窗服务

    int AGREEMENT_TOAST = 0x07;//协议弹窗

    /**
     * Means no popup. It sits outside the 0x00–0x07 range.
     */
    int NO_POP = -1;

    /**
     * Popwindw notify.
     *
     * @param popwindowEvent the popwindow event
     */
    void popwindwNotify(HomePopwindowEvent popwindowEvent);

    /**
     * Dismiss.
     *
     * @param popType the pop type
     */
    void dismiss(int popType);

    /**
     * popType is public and mutable, so any holder of the event can change it.
     */
    class HomePopwindowEvent {
        public int popType;

        /**
         * Instantiates a new Home popwindow event.
         *
         * @param popType the pop type
         */
        public HomePopwindowEvent(int popType) {
            this.popType = popType;
        }
    }


}
