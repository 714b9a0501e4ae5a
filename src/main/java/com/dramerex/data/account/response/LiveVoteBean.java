/*
 * Holds seven SignUpContent entries in the fields A through G. Each field has a plain getter and
 * setter with no checks, so any slot stays null until it is set. SignUpContent is Serializable as
 * well, so the nested entries travel with this object when it is serialized.
 */
package com.dramerex.data.account.response;

import java.io.Serializable;

public class LiveVoteBean implements Serializable {
    /**
     * Each pair from getA/setA through getG/setG reads or writes only the field with the same
     * letter. Nothing in the code ties the letters to a meaning or an order.
     */
    private SignUpContent A;
    private SignUpContent B;
    private SignUpContent C;
    private SignUpContent D;
    private SignUpContent E;
    private SignUpContent F;
    private SignUpContent G;

    public SignUpContent getA() {
        return A;
    }

    public SignUpContent getB() {
        return B;
    }

    public SignUpContent getC() {
        return C;
    }

    public SignUpContent getD() {
        return D;
    }

    public SignUpContent getE() {
        return E;
    }

    public SignUpContent getF() {
        return F;
    }

    public SignUpContent getG() {
        return G;
    }

    public void setA(SignUpContent a) {
        A = a;
    }

    public void setB(SignUpContent b) {
        B = b;
    }

    public void setC(SignUpContent c) {
        C = c;
    }

    public void setD(SignUpContent d) {
        D = d;
    }

    public void setE(SignUpContent e) {
        E = e;
    }

    public void setF(SignUpContent f) {
        F = f;
    }

    public void setG(SignUpContent g) {
        G = g;
    }
}
