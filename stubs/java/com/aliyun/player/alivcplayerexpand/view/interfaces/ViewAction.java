// Stand-in for ViewAction of Aliyun's player demo module (no registry serves it): a player overlay that can be shown,
// hidden, reset and told the screen mode.
package com.aliyun.player.alivcplayerexpand.view.interfaces;

import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;

public interface ViewAction {
    enum HideType { Normal, End }

    void reset();

    void show();

    void hide(HideType hideType);

    void setScreenModeStatus(AliyunScreenMode screenMode);
}
