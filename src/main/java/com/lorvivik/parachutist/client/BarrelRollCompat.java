package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.FlightMath;
import com.lorvivik.parachutist.ParachuteConfig;
import com.lorvivik.parachutist.ParachuteState;
import com.lorvivik.parachutist.WingsuitState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;

import nl.enjarai.doabarrelroll.DoABarrelRollClient;
import nl.enjarai.doabarrelroll.api.RollEntity;
import nl.enjarai.doabarrelroll.api.event.ThrustEvents;
import nl.enjarai.doabarrelroll.config.ModConfig;

public final class BarrelRollCompat {
    /** Lets Barrel Roll treat canopy or wingsuit flight as fall flying, without thrust. */
    public static void initialize() {
        // While active() holds, Barrel Roll treats this flight as fall flying.
        DoABarrelRollClient.FALL_FLYING_GROUP.trueIf(BarrelRollCompat::active);
        // Thrust input is forced to zero during this flight and passed through unchanged
        // otherwise.
        ThrustEvents.MODIFY_THRUST_INPUT.register(input -> active() ? 0.0 : input);
    }

    /** Returns true while the local player is in wingsuit or open-canopy flight with Barrel Roll enabled. */
    public static boolean active() {
        LocalPlayer player = Minecraft.getInstance().player;
        // && binds tighter than ||, so the three canopy checks form one branch. The config and
        // mod-enabled checks apply to both branches.
        return player != null && ((WingsuitState.flying(player)
            || ParachuteState.fullyOpen(player) && !ParachuteState.invalidEnvironment(player)
                && !ParachuteState.equipped(player).isEmpty())
            && ParachuteConfig.BARREL_ROLL.get() && ModConfig.INSTANCE.getModEnabled());
    }

    /** Reads the player's current Barrel Roll angle, wrapped. */
    public static float angle(Player player, float partialTick) {
        return player instanceof RollEntity rolling
            ? FlightMath.wrapRoll(rolling.doABarrelRoll$getRoll(partialTick)) : 0F;
    }

    /** Same as {@link #angle}, but zero unless Barrel Roll is currently rolling the player. */
    public static float renderedAngle(Player player, float partialTick) {
        // Zero while not rolling, so modelCorrection then applies the whole expected roll itself.
        return player instanceof RollEntity rolling && rolling.doABarrelRoll$isRolling()
            ? FlightMath.wrapRoll(rolling.doABarrelRoll$getRoll(partialTick)) : 0F;
    }

    private BarrelRollCompat() {}
}
