/*
 * Declares the client settings the instrument HUD reads each tick and frame: whether to show it,
 * which optional lines to add, and where and how large to draw it. The static block defines every
 * value on one builder before build() creates SPEC, so each field is set exactly once.
 */
package com.lorvivik.parachutist.client;

import net.neoforged.neoforge.common.ModConfigSpec;

/** HUD presentation settings. */
public final class InstrumentConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue SHOW_HUD;
    public static final ModConfigSpec.BooleanValue SHOW_WORLD_Y;
    public static final ModConfigSpec.BooleanValue SHOW_CANOPY;
    public static final ModConfigSpec.IntValue OFFSET_X;
    public static final ModConfigSpec.IntValue OFFSET_Y;
    public static final ModConfigSpec.DoubleValue SCALE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        SHOW_HUD = b.comment("Show instruments when wearing goggles or holding the altimeter.")
                .define("showInstrumentHud", true);
        SHOW_WORLD_Y = b.comment("Add the player's world Y coordinate to the HUD.")
                .define("showWorldY", false);
        SHOW_CANOPY = b.comment("Add Closed / Opening / Open canopy status to the HUD.")
                .define("showCanopyStatus", false);
        OFFSET_X = b.comment("HUD distance from the left edge, in GUI pixels.")
                .defineInRange("hudOffsetX", 8, 0, 1000);
        OFFSET_Y = b.comment("HUD distance from the top edge, in GUI pixels.")
                .defineInRange("hudOffsetY", 8, 0, 1000);
        // InstrumentHud multiplies the panel's width and height by this when fitting it on screen,
        // so 0.5 draws the panel at half size.
        SCALE = b.comment("HUD text scale.").defineInRange("hudScale", 1.0, 0.5, 3.0);
        SPEC = b.build();
    }

    private InstrumentConfig() {}
}
