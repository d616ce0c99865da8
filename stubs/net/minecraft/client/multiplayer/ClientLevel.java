// Stand-in for Minecraft: the client's copy of the level.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;

/**
 * Its players are only the client player copies.
 */
public class ClientLevel extends Level {
    public ClientLevel(int groundY) {
        super(true, groundY);
    }

    @Override public List<AbstractClientPlayer> players() {
        return super.players().stream().filter(AbstractClientPlayer.class::isInstance).map(AbstractClientPlayer.class::cast).toList();
    }
}
