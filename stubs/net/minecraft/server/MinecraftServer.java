// Stand-in for Minecraft: the game server, one flat level and the player list's login, logout and dimension events.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Level overworld;

    public MinecraftServer(int groundY) {
        overworld = new Level(false, groundY);
    }

    public Level overworld() { return overworld; }

    /** Adds the player; every other player's client is told about it, then tracking starts both ways. */
    public void placeNewPlayer(ServerPlayer player) {
        for (Player other : overworld.players()) {
            if (other instanceof ServerPlayer viewer && viewer.connection.client != null && other != player)
                viewer.connection.client.addRemote(player);
        }
        overworld.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        for (Player other : overworld.players()) {
            if (other == player) continue;
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
        }
    }

    public void logout(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        overworld.removeEntity(player);
    }

    /** The stand-in has one level; the player is moved through a dimension change and back into it. */
    public void changeDimension(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    public void tick() { overworld.tick(); }

    /** The attached client's tick, then the server's. */
    public void tick(Minecraft client) {
        client.tick();
        tick();
    }
}
