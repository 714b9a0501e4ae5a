// Stand-in for the Aliyun player SDK's AliListPlayer (no registry serves it): a player over a list of sources, each
// added under a uid and chosen with moveTo.
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {
    void addUrl(String url, String uid);

    void removeSource(String uid);

    void clear();

    boolean moveTo(String uid);

    void setPreloadCount(int count);

    void setDefinition(String definition);

    void setOnStreamSwitchedListener(OnStreamSwitchedListener listener);
}
