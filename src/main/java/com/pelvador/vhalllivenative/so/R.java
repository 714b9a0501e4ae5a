package com.pelvador.vhalllivenative.so;

public final class R {
    private R() {}
}
