// Stand-in for Minecraft: a named key binding that tracks whether it is held and how often it was pressed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name, category;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    public String getName() { return name; }

    public String getCategory() { return category; }

    public InputConstants.Key getKey() { return key; }

    public boolean isDown() { return down; }

    public void setDown(boolean down) { this.down = down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A press of the key counts a click on every mapping bound to it. */
    public static void click(InputConstants.Key key) {
        ALL.stream().filter(m -> m.key.equals(key)).forEach(m -> m.clickCount++);
    }

    public static void set(InputConstants.Key key, boolean down) {
        ALL.stream().filter(m -> m.key.equals(key)).forEach(m -> m.down = down);
    }

    /** Letters and digits show as themselves; other keys by the mapping's own name. */
    public static String displayName(String name) {
        for (KeyMapping mapping : ALL) {
            int value = mapping.key.getValue();
            if (mapping.name.equals(name) && mapping.key.getType() == InputConstants.Type.KEYSYM
                    && (Character.isLetterOrDigit(value))) return String.valueOf((char) value);
        }
        return Language.getOrDefault(name);
    }
}
