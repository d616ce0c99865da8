// Stand-in for Minecraft: the server's player. The server runs its travel each tick; a client that plays it reports the
// position that stands, and only its reported movement counts toward the fall.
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

    /** A client-played player goes back to its client's last reported position and ground contact after its own tick. */
    @Override public void tick() {
        double x = getX(), y = getY(), z = getZ();
        boolean ground = onGround();
        super.tick();
        if (connection.client == null) return;
        setPos(x, y, z);
        setOnGround(ground);
    }

    /** A client-played player's own moves count no fall; its client's reports do. */
    @Override public void checkFallDamage(double dy, boolean onGround) {
        if (connection.client == null) super.checkFallDamage(dy, onGround);
    }

    /** Takes the position and state the player's client reports after its own move, and counts the fall from the last report. */
    public void moveFromClient(double x, double y, double z, boolean onGround, boolean shift, float xRot, float yRot) {
        double dy = y - getY();
        setPos(x, y, z);
        setOnGround(onGround);
        setShiftKeyDown(shift);
        setXRot(xRot);
        setYRot(yRot);
        super.checkFallDamage(dy, onGround);
    }
}
