/*
 * Defines a callback whose event contains no fields.
 */
package com.dramerex.lib_coremodel.events;

public interface ShortCutInstallListener {
    void shortCutInstall(ShortCutInstallEvent event);

    class ShortCutInstallEvent {
    }
}
