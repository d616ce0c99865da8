// Stand-in for Minecraft: the server's player. The server runs its travel each tick; a client that plays it reports the
// position that stands.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();

    public ServerPlayer(Level level) {
        super(level);
    }

    @Override public void displayClientMessage(Component message, boolean actionBar) {
        connection.send(new ClientboundSystemChatPacket(message, actionBar));
    }

    /** Takes the position and state the player's client reports after its own move, and counts the fall. */
    public void moveFromClient(double x, double y, double z, boolean onGround, boolean shift, float xRot, float yRot) {
        double dy = y - getY();
        setPos(x, y, z);
        setOnGround(onGround);
        setShiftKeyDown(shift);
        setXRot(xRot);
        setYRot(yRot);
        checkFallDamage(dy, onGround);
    }
}
