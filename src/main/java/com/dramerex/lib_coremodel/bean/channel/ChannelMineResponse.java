/*
 * Serializable response holding a list of channels, a count and a custom flag.
 */
package com.dramerex.lib_coremodel.bean.channel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelMineResponse implements Serializable {

    private List<ChannelMineBean> channels;

    /**
     * count is stored on its own and is not derived from the size of the channels list.
     */
    private int                   count;

    private boolean               isCustom;



    /**
     * Returns a fresh ArrayList copy of channels, and throws NullPointerException if setChannels
     * was never called with a list.
     */
    public ArrayList<ChannelMineBean> getChannels() {
        return new ArrayList<>(channels);
    }


    public int  getCount() {
        return count;
    }


    public boolean isCustom() {
        return isCustom;
    }


    public void setChannels(List<ChannelMineBean> channels) {
        this.channels = channels;
    }


    public void setCount(int count) {
        this.count = count;
    }


    public void setCustom(boolean custom) {
        isCustom = custom;
    }
}
