// Stand-in for Minecraft's game window: there is none, only a handle.
package com.mojang.blaze3d.platform;

public class Window {
    public long getWindow() {
        return 1L;
    }

    public int getGuiScaledWidth() { return 320; }

    public int getGuiScaledHeight() { return 240; }
}
