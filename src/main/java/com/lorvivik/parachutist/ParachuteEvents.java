/*
 * Server-side handlers keep parachute state in step with the player. Each pre-tick, a deployed
 * canopy is closed when the environment is invalid or no parachute is equipped. Otherwise, a fully
 * open canopy has its fall distance zeroed and catchAir is called. Fall events are cancelled while
 * the canopy is fully open and equipped. A new viewer is sent the target's state. Login, logout,
 * dimension change and death all reset it.
 */
package com.lorvivik.parachutist;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ParachuteEvents {
	@SubscribeEvent
	public static void tick(PlayerTickEvent.Pre event) {
		// Client-side players and players without a deployed canopy are skipped before any state
		// is touched.
		if (!(event.getEntity() instanceof ServerPlayer player) || !ParachuteState.deployed(player)) {
			return;
		}
		// Closing takes priority and also applies while the canopy is still inflating.
		if (ParachuteState.invalidEnvironment(player) || ParachuteState.equipped(player).isEmpty()) {
			ParachuteState.set(player, false);
		} else if (ParachuteState.fullyOpen(player)) {
			/// A partially inflated canopy does not reset fall distance yet;
			/// that only happens once the canopy is fully open.
			player.fallDistance = 0;
			ParachuteState.catchAir(player);
		}
	}

	@SubscribeEvent
	public static void fall(LivingFallEvent event) {
		// A fully open state with no parachute equipped does not cancel the fall.
		if (event.getEntity() instanceof ServerPlayer player
				&& ParachuteState.fullyOpen(player)
				&& !ParachuteState.equipped(player).isEmpty()) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void startTracking(PlayerEvent.StartTracking event) {
		if (event.getEntity() instanceof ServerPlayer viewer
				&& event.getTarget() instanceof ServerPlayer target) {
			// Gives a player who starts tracking another player the current deployed flag, opening
			// age and roll, without waiting for a change.
			PacketDistributor.sendToPlayer(viewer, new ParachuteNetwork.State(target.getId(),
					ParachuteState.deployed(target), ParachuteState.openingAge(target),
					ParachuteState.roll(target)));
		}
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Clearing state on login keeps a saved deployment from carrying over into a new
			// session.
			ParachuteState.reset(player);
		}
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			ParachuteState.reset(player);
		}
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			ParachuteState.reset(player);
		}
	}

	@SubscribeEvent
	public static void death(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			ParachuteState.reset(player);
		}
	}

	private ParachuteEvents() {
	}
}
