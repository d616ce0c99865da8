package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.BetterFallingCompat;
import com.lorvivik.parachutist.ParachuteState;
import com.lorvivik.parachutist.WingsuitState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** Client side of BetterFallingCompat: keeps Better Falling's animation off players under a canopy or in wingsuit flight. */
public final class BetterFallingClientCompat {
    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return;
        // The level's players include the local one and every other player this client renders.
        for (AbstractClientPlayer player : minecraft.level.players()) {
            if (ParachuteState.deployed(player) || WingsuitState.flying(player)) BetterFallingCompat.clearAnimation(player);
        }
    }

    private BetterFallingClientCompat() {}
}
