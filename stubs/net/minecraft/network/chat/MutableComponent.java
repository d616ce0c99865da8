// Stand-in for Minecraft: a component with a style; styles do not change the plain text.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final Supplier<String> text;
    private final String key;
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(Supplier<String> text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        style.add(formatting);
        return this;
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    @Override public String getString() {
        return text.get();
    }

    @Override public String toString() {
        return getString();
    }
}
