// Stand-in for Minecraft: the in-game overlay; keeps the messages shown on it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.network.chat.Component;

public class Gui {
    public final List<Component> messages = new ArrayList<>();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();

    public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }
}
