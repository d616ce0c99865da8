/*
 * Chooses the roll angle used for a player's model during canopy or wingsuit flight, taking it
 * from Barrel Roll for the local player when that mod is handling the flight.
 */
package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.FlightMath;
import com.lorvivik.parachutist.ParachuteConfig;
import com.lorvivik.parachutist.ParachuteState;
import com.lorvivik.parachutist.WingsuitState;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public final class ClientRoll {
  /** True only while Barrel Roll is loaded and handling this Parachutist flight. */
  public static boolean active() {
    return ModList.get().isLoaded("do_a_barrel_roll") && BarrelRollCompat.active();
  }

  public static float angle(Player player, float partialTick) {
    // Reads as (not deployed and not flying) or option off, so either flight mode with the option
    // on continues.
    if (!ParachuteState.deployed(player) && !WingsuitState.flying(player)
        || !ParachuteConfig.BARREL_ROLL.get()) return 0F;
    if (player == Minecraft.getInstance().player)
      return active() ? BarrelRollCompat.angle(player, partialTick) : WingsuitState.flying(player)
          ? ParachuteState.interpolatedRoll(player, partialTick) : 0F;
    return ParachuteState.interpolatedRoll(player, partialTick);
  }

  /** Roll still to apply to the model beyond what Barrel Roll already renders. */
  public static float modelCorrection(Player player,
      float partialTick) {
    float expected = angle(player, partialTick);
    if (!ModList.get().isLoaded("do_a_barrel_roll")) return expected;
    // Subtracting Barrel Roll's own rendered angle avoids rolling the model twice; without that
    // mod the full angle is applied.
    return FlightMath.wrapRoll(expected - BarrelRollCompat.renderedAngle(player, partialTick));
  }

  private ClientRoll() {}
}
