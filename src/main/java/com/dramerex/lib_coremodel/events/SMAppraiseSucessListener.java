/*
 * Defines a callback whose event has no payload at all.
 */
package com.dramerex.lib_coremodel.events;

public interface SMAppraiseSucessListener {
    void appraiseSucess(SMAppraiseSuccessEvent event);

    class SMAppraiseSuccessEvent {

    }
}
