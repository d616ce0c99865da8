// Stand-in for Better Falling: the per-player fall state it keeps as an attachment.
package net.mcreator.better_falling.network;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;

public final class BetterFallingModVariables {
    private static final AttachmentType<PlayerVariables> TYPE = AttachmentType.of(PlayerVariables::new);
    public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = () -> TYPE;

    public static class PlayerVariables {
        public boolean Freefall_lock, pike_jump, landing, landing_stop, stunned, stand_up_logic;
        public double stand_up_tick, land, wind_counter;
        public boolean falling_animation, falling_quickly_animation, pike_jump_animation, heroland_animation, landing_animation;
        /** Set when the variables must be sent to the client at the end of the tick. */
        public boolean syncDirty;

        public void markSyncDirty() { syncDirty = true; }
    }

    private BetterFallingModVariables() {}
}
