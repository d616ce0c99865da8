// Stand-in for Minecraft: the F3 overlay.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    private boolean shown;

    public boolean showDebugScreen() { return shown; }

    public void toggleOverlay() { shown = !shown; }
}
