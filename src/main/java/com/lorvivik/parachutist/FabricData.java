/*
 * Keeps a painted pattern as a text entry in an item's custom data, and derives the pattern, tint
 * and tooltip from it. Unpainted gear falls back to a solid color from its dye, or to a per-type
 * default when it has no dye, so pattern never returns null.
 */
package com.lorvivik.parachutist;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** Paintable custom data on parachutes and wingsuits. */
public final class FabricData {
    private static final String KEY = "ParachutistPattern";

    public static boolean dyeable(ItemStack s) {
        return s.getItem() instanceof ParachuteItem || s.getItem() instanceof WingsuitItem;
    }

    public static String encoded(ItemStack s) {
        // A stack without custom data reads from the empty default, so an unpainted item gives an
        // empty string here.
        return s.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).getUnsafe().getString(KEY);
    }

    public static boolean painted(ItemStack s) {
        String pattern = encoded(s);
        // Only a full 54-character entry counts as painted; anything else uses the dye fallback.
        return pattern.length() == 54;
    }

    public static DyePattern pattern(ItemStack s) {
        if (painted(s)) return DyePattern.parse(encoded(s));
        DyeColor c = s.getItem() instanceof ParachuteItem p ? p.color()
            : s.getItem() instanceof WingsuitItem w ? w.color() : null;
        // An undyed wingsuit defaults to white and an undyed parachute to the fixed fallback
        // color.
        return DyePattern.solid(c == null ? (s.getItem() instanceof WingsuitItem ? 0xFFFFFF : 0xC63B42)
            : c.getTextColor());
    }

    public static void pattern(ItemStack s, DyePattern pattern) {
        // Writes into the given stack's custom data, so callers should pass the copy they mean to
        // change.
        CustomData.update(DataComponents.CUSTOM_DATA, s, tag -> tag.putString(KEY, pattern.encode()));
    }

    /** Client tint callback: fully opaque pattern color, or -1 for negative tint indices. */
    public static int itemColor(ItemStack s, int index) {
        // The pattern holds only RGB, so full alpha is added to keep the tint opaque.
        return index < 0 ? -1 : 0xFF000000 | pattern(s).color(index);
    }

    public static void tooltip(ItemStack s, List<Component> tip) {
        if (painted(s)) tip.add(Component.translatable("tooltip.parachutist.pattern",
            pattern(s).kind()).withStyle(ChatFormatting.GRAY));
        tip.add(Component.translatable("tooltip.parachutist.dye").withStyle(ChatFormatting.DARK_GRAY));
    }
    private FabricData() {}
}
