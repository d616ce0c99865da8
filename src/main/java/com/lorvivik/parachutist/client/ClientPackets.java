/*
 * Applies parachute packets on the client to the player they name: state packets set the open
 * flag, opening age and roll; roll packets set only the roll.
 */
package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.ParachuteNetwork;
import com.lorvivik.parachutist.ParachuteState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public final class ClientPackets {
    public static void state(ParachuteNetwork.State packet) {
        ClientLevel level = Minecraft.getInstance().level;
        // Ignored when no level is loaded or the id names no player entity.
        if (level == null || !(level.getEntity(packet.entityId()) instanceof Player player)) {
            return;
        }

        ParachuteState.applyClientState(player, packet.open(), packet.openingAge());
        // Roll follows the open state; the flag is true here and false in roll-only updates.
        ParachuteState.applyClientRoll(player, packet.roll(), true);
    }

    public static void roll(ParachuteNetwork.RollState packet) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null || !(level.getEntity(packet.entityId()) instanceof Player player)) {
            return;
        }

        ParachuteState.applyClientRoll(player, packet.angle(), false);
    }

    private ClientPackets() {}
}
