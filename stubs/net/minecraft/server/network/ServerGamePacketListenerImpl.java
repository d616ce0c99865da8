// Stand-in for Minecraft: a player's connection; vanilla packets sent on it are kept in order.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final List<Packet> sent = new ArrayList<>();
    /** The client playing this player, or null when none is attached. */
    public Minecraft client;

    public void send(Packet packet) { sent.add(packet); }
}
