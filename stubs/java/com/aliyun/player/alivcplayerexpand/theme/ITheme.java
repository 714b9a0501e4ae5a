// Stand-in for ITheme of Aliyun's player demo module (no registry serves it): a view that takes a theme.
package com.aliyun.player.alivcplayerexpand.theme;

public interface ITheme {
    void setTheme(Theme theme);
}
