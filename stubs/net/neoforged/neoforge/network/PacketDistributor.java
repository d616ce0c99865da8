// Stand-in for NeoForge: sends payloads between the stand-in server and the attached client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Not connected to a server");
        PayloadRegistrar.deliver(true, payload, connection.serverPlayer());
    }

    /** Reaches the player only when a client plays it. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = player.connection.client;
        if (client != null && client.player != null) PayloadRegistrar.deliver(false, payload, client.player);
    }

    /** Every other player in the entity's level tracks it; the stand-in has no view distance. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        for (Player player : entity.level().players()) {
            if (player != entity && player instanceof ServerPlayer viewer) sendToPlayer(viewer, payload);
        }
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        sendToPlayersTrackingEntity(entity, payload);
        if (entity instanceof ServerPlayer self) sendToPlayer(self, payload);
    }

    private PacketDistributor() {}
}
