// Stand-in for AliyunScreenMode of Aliyun's player demo module (no registry serves it): small (in the page) or full
// screen.
package com.aliyun.player.aliyunplayerbase.util;

public enum AliyunScreenMode { Small, Full }
