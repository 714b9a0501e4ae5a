// Stand-in for vivo push's IPushActionListener (no registry serves it).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
