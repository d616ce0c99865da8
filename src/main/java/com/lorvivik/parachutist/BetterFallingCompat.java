/*
 * Clears the better_falling freefall, landing and wind variables on a player, removes any
 * better_falling animation from persistent data, and on the server tells tracking clients to stop
 * that animation and the wind sound. A persistent-data flag marks an active handoff. The flag
 * stays set until release removes it. While it is set, suppress sends packets only when some
 * variable actually changed, so it can be called repeatedly without resending every time.
 */
package com.lorvivik.parachutist;

import net.mcreator.better_falling.network.BetterFallingModVariables;
import net.mcreator.better_falling.network.PlayPlayerAnimationMessage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public final class BetterFallingCompat {
	private static final String HANDOFF = "parachutist.better_falling_handoff";

	public static void suppress(Player player) {
		BetterFallingModVariables.PlayerVariables fall = player.getData(BetterFallingModVariables.PLAYER_VARIABLES);
		// Read before the flag is set on the next line, so first is true only on the first call
		// since release, or when the key was never set.
		boolean first = !player.getPersistentData().getBoolean(HANDOFF);
		player.getPersistentData().putBoolean(HANDOFF, true);
		// Computed before the fields are reset, so sync and packets happen only if something was
		// active; for example, wind_counter of 3 alone makes changed true.
		boolean changed = fall.Freefall_lock || fall.pike_jump || fall.landing
				|| fall.landing_stop || fall.stunned || fall.stand_up_logic
				|| fall.stand_up_tick != 0 || fall.land != 0 || fall.falling_animation
				|| fall.falling_quickly_animation || fall.pike_jump_animation
				|| fall.heroland_animation || fall.landing_animation
				|| fall.wind_counter != 0;
		fall.Freefall_lock = false;
		fall.pike_jump = false;
		fall.landing = false;
		fall.landing_stop = false;
		fall.stunned = false;
		fall.stand_up_logic = false;
		fall.stand_up_tick = 0;
		fall.land = 0;
		fall.falling_animation = false;
		fall.falling_quickly_animation = false;
		fall.pike_jump_animation = false;
		fall.heroland_animation = false;
		fall.landing_animation = false;
		fall.wind_counter = 0;
		if (changed) {
			fall.markSyncDirty();
		}
		clearAnimation(player);
		// A first call always notifies clients, even if nothing changed, so a handoff begun
		// mid-animation is still stopped on clients.
		if ((first || changed) && player instanceof ServerPlayer server) {
			PacketDistributor.sendToPlayersTrackingEntityAndSelf(server,
					new PlayPlayerAnimationMessage(player.getId(), "", false, false));
			server.connection.send(new ClientboundStopSoundPacket(
					ResourceLocation.fromNamespaceAndPath("better_falling", "wind_sounds"),
					SoundSource.WEATHER));
		}
	}

	public static void release(Player player) {
		player.getPersistentData().remove(HANDOFF);
	}

	/**
	 * Does nothing unless the current animation name starts with the better_falling: prefix,
	 * leaving other animations and their progress keys untouched.
	 */
	public static void clearAnimation(Player player) {
		CompoundTag data = player.getPersistentData();
		if (!data.getString("PlayerCurrentAnimation").startsWith("better_falling:"))
			return;
		data.remove("PlayerCurrentAnimation");
		data.remove("PlayerAnimationProgress");
		data.remove("LastAnimationProgress");
		data.remove("PlayedSoundTimes");
		data.putBoolean("ResetPlayerAnimation", true);
		data.putBoolean("FirstPersonAnimation", false);
		player.noCulling = false;
	}

	private BetterFallingCompat() {
	}
}
