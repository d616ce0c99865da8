// Stand-in for Minecraft: the sixteen dye colours with their text colours.
package net.minecraft.world.item;

import java.util.Locale;

/**
 * Only text colours are kept; Minecraft's dye, firework and map colours are absent.
 */
public enum DyeColor {
    WHITE(0xFFFFFF), ORANGE(0xFF681F), MAGENTA(0xFF00FF), LIGHT_BLUE(0x9AC0CD), YELLOW(0xFFFF00), LIME(0xBFFF00),
    PINK(0xFF69B4), GRAY(0x808080), LIGHT_GRAY(0xD3D3D3), CYAN(0x00FFFF), PURPLE(0xA020F0), BLUE(0x0000FF),
    BROWN(0x8B4513), GREEN(0x00FF00), RED(0xFF0000), BLACK(0x000000);

    private final int textColor;

    DyeColor(int textColor) {
        this.textColor = textColor;
    }

    public String getName() { return name().toLowerCase(Locale.ROOT); }

    public int getTextColor() { return textColor; }
}
