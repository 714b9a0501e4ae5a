/*
 * Pairs two ObserverBean references as one unit. The accessors hand the same objects in and out
 * without copying, so changes made to an observer through one holder show through every other
 * holder of it.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

public class IndexObserverListInfo implements Serializable {

    /**
     * Each slot stays null until set, so a pair with only the first observer is possible.
     */
    private IndexInformationResponse.ObserverBean observerBeanOne;
    private IndexInformationResponse.ObserverBean observerBeanTwo;

    public IndexInformationResponse.ObserverBean getObserverBeanOne() {
        return observerBeanOne;
    }

    public IndexInformationResponse.ObserverBean getObserverBeanTwo() {
        return observerBeanTwo;
    }

    public void setObserverBeanOne(IndexInformationResponse.ObserverBean observerBeanOne) {
        this.observerBeanOne = observerBeanOne;
    }

    public void setObserverBeanTwo(IndexInformationResponse.ObserverBean observerBeanTwo) {
        this.observerBeanTwo = observerBeanTwo;
    }
}
