package com.pelvador.player;

import java.lang.reflect.Field;

/**
 * Stand-in for the live-video SDK's mute helper (vendor code, not in the tree), one class for its
 * two names: mutes or unmutes the inner player (the mPlayer field) of a player wrapper.
 */
public class PlayerMuteHelper {
    public static void mute(VHPlayer wrapper) {
        VHPlayer inner = inner(wrapper);
        if (inner != null) {
            inner.mute();
        }
    }

    public static void unmute(VHPlayer wrapper) {
        VHPlayer inner = inner(wrapper);
        if (inner != null) {
            inner.unmute();
        }
    }

    private static VHPlayer inner(VHPlayer wrapper) {
        try {
            Field field = wrapper.getClass().getDeclaredField("mPlayer");
            field.setAccessible(true);
            Object value = field.get(wrapper);
            return value instanceof VHPlayer ? (VHPlayer) value : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
