package com.dramerex.lib_coremodel.dialog;

import android.content.Context;

/**
 * Asks a signed-in user who has not yet agreed to the user agreement and privacy policy to read
 * them; either answer closes it, and the caller goes on when it is dismissed.
 */
public class ProtocolDialog extends PrivacyAgreementDialog {

    public ProtocolDialog(Context context) {
        super(context);
        setAgreeListener(v -> { });
        setRefuseListener(v -> { });
    }
}
