// Stand-in for Minecraft: turns key events into held keys, key mapping state and clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        InputConstants.Key mapped = InputConstants.Type.KEYSYM.getOrCreate(key);
        boolean down = action != GLFW.GLFW_RELEASE;
        InputConstants.setHeld(key, down);
        KeyMapping.set(mapped, down);
        if (action == GLFW.GLFW_PRESS) KeyMapping.click(mapped);
    }
}
