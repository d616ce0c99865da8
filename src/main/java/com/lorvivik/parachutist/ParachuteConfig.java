/*
 * Builds the mod's config spec once in a static block. Each setting is defined with a key, a
 * default and, for numbers, an allowed range, and the value handles are kept for other code to
 * read at runtime. SPEC is only complete after build, so every handle must be assigned in this
 * block before it.
 */
package com.lorvivik.parachutist;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Config values for descent, steering, deployment, wingsuit speed and optional barrel-roll behavior. */
public final class ParachuteConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.DoubleValue WINGSUIT_MAX_SPEED;
    public static final ModConfigSpec.DoubleValue DESCENT_SPEED;
    public static final ModConfigSpec.DoubleValue TUCK_SPEED;
    public static final ModConfigSpec.DoubleValue HORIZONTAL_SPEED;
    public static final ModConfigSpec.DoubleValue STEERING;
    public static final ModConfigSpec.DoubleValue TUCK_HORIZONTAL_SPEED;
    public static final ModConfigSpec.DoubleValue TUCK_STEERING;
    public static final ModConfigSpec.BooleanValue BARREL_ROLL;
    /** Ticks spent opening a parachute before full fall protection starts. */
    public static final ModConfigSpec.IntValue DEPLOYMENT_TICKS;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        // The defineInRange arguments are key, default, minimum and maximum, here 0.18 within 0.05
        // to 1.00 blocks per tick.
        DESCENT_SPEED = b.comment("Normal downward speed, in blocks per tick. 0.18 = 3.6 blocks/second.")
            .defineInRange("descentSpeed", 0.18, 0.05, 1.00);
        TUCK_SPEED = b.comment("Downward speed while holding sneak. It never goes slower than normal descent.")
            .defineInRange("tuckSpeed", 0.65, 0.05, 2.00);
        HORIZONTAL_SPEED = b.comment("Maximum horizontal steering speed, in blocks per tick.")
            .defineInRange("horizontalSpeed", 0.32, 0.05, 1.00);
        // A per-tick acceleration added on top of current motion, kept small relative to the 0.32
        // speed cap.
        STEERING = b.comment("Extra WASD steering acceleration while deployed.")
            .defineInRange("steeringAcceleration", 0.025, 0.001, 0.100);
        TUCK_HORIZONTAL_SPEED = b.comment("Horizontal speed limit while tucked. Never slower than normal steering.")
            .defineInRange("tuckHorizontalSpeed", 0.75, 0.05, 1.50);
        TUCK_STEERING = b.comment("Directional steering acceleration while tucked.")
            .defineInRange("tuckSteeringAcceleration", 0.075, 0.001, 0.200);
        BARREL_ROLL = b.comment("Enable optional Do a Barrel Roll camera, banking, and look-directed dives.")
            .define("barrelRollCompatibility", true);
        // The range 0 to 100 ticks allows up to 5 seconds at 20 ticks per second.
        DEPLOYMENT_TICKS = b.comment(
                "Time to extract, stream, and inflate the canopy, in ticks. 32 = 1.6 seconds; "
                        + "0 restores instant opening. Full fall protection starts when inflation finishes.")
            .defineInRange("deploymentTicks", 32, 0, 100);
        // Defined last although declared first; the upper bound of 12 blocks per tick is 240
        // blocks per second.
        WINGSUIT_MAX_SPEED = b.comment("Wingsuit total speed cap in blocks/tick; 6 = 120 blocks/second. Dives convert altitude to speed.")
            .defineInRange("wingsuitMaxSpeed", 6.0, 1.0, 12.0);
        // build locks in every definition made above; handles defined after this call would not
        // belong to SPEC.
        SPEC = b.build();
    }
    private ParachuteConfig() {}
}
