// Stand-in for Minecraft: GUI drawing; keeps the text drawn and counts the fills instead of drawing them.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Records drawn text and counts fills without drawing, unlike Minecraft's GuiGraphics, which
 * renders both.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final int width, height;
    public final List<String> drawnText = new ArrayList<>();
    public int fills;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PoseStack pose() { return pose; }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public void fill(int x1, int y1, int x2, int y2, int color) { fills++; }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawnText.add(text.getString());
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }
}
