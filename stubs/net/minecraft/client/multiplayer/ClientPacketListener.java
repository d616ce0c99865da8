// Stand-in for Minecraft: the client's connection to the stand-in server, playing one server player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(MinecraftServer server, ServerPlayer serverPlayer) {
    /** The client asks the server to start fall flying; the server checks for itself. */
    public void startFallFlying() {
        if (!serverPlayer.tryToStartFallFlying()) serverPlayer.stopFallFlying();
    }
}
