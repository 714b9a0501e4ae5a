// Stand-in for AliyunShowMoreValue of Aliyun's player demo module (no registry serves it): the speed, volume and
// brightness that the "more" panel starts from.
package com.aliyun.player.alivcplayerexpand.view.more;

public class AliyunShowMoreValue {
    private float speed;
    private int volume;
    private int screenBrightness;

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public int getVolume() { return volume; }

    public void setVolume(int volume) { this.volume = volume; }

    public int getScreenBrightness() { return screenBrightness; }

    public void setScreenBrightness(int screenBrightness) { this.screenBrightness = screenBrightness; }
}
