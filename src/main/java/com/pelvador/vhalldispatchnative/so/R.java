package com.pelvador.vhalldispatchnative.so;

public final class R {
    private R() {}
}
