// Stand-in for Minecraft's input constants; the keys held down in the (window-less) host are kept here.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);
    private static final Set<Integer> HELD = new HashSet<>();

    public static boolean isKeyDown(long window, int key) {
        return HELD.contains(key);
    }

    /** Called by the host's keyboard handler when a key goes down or up. */
    public static void setHeld(int key, boolean down) {
        if (down) HELD.add(key); else HELD.remove(key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public Type getType() { return type; }

        public int getValue() { return value; }
    }

    private InputConstants() {}
}
