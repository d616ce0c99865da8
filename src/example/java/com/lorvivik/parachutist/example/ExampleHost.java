// Example: does the host's part with the stand-ins in stubs/ (loads the mod, builds a world, plays one client) and
// makes one parachute jump: a player 100 blocks above the ground presses the toggle key and falls until landing.
package com.lorvivik.parachutist.example;

import com.lorvivik.parachutist.ParachuteState;
import com.lorvivik.parachutist.Parachutist;
import com.lorvivik.parachutist.client.ParachutistClient;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

public final class ExampleHost {
    public static void main(String[] args) {
        // Loads the common and client entry classes first, because Parachutist.PARACHUTE.get()
        // below needs the registered item to exist.
        ModLoader.load(List.of(), Parachutist.class, ParachutistClient.class);
        MinecraftServer server = new MinecraftServer(64);
        ServerPlayer player = new ServerPlayer(server.overworld());
        player.setPos(0, 164, 0);
        // The parachute has to sit in the chest slot before the key press, since the chest is one
        // of the places a toggle deploys from.
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Parachutist.PARACHUTE.get()));
        Minecraft client = Minecraft.getInstance();
        client.connect(server, player);

        int tick = 0;
        // tick is declared outside the loops so its count carries on through the fall loop and
        // every report; twenty ticks of free fall come first.
        for (; tick < 20; tick++) server.tick(client);
        report(tick, "free fall, then the toggle key (H) is pressed", player);
        long window = client.getWindow().getWindow();
        // A press and then a release, so the key handler sees one full tap of H.
        client.keyboardHandler.keyPress(window, GLFW.GLFW_KEY_H, 0, GLFW.GLFW_PRESS, 0);
        client.keyboardHandler.keyPress(window, GLFW.GLFW_KEY_H, 0, GLFW.GLFW_RELEASE, 0);
        // wasOpen holds the last reported canopy state, so a line prints only when fullyOpen
        // changes and not on every tick.
        boolean wasOpen = false;
        // Landing is judged on the client copy; the 2000-tick cap ends the loop even if the player
        // never lands.
        while (!client.player.onGround() && tick < 2000) {
            server.tick(client);
            tick++;
            if (ParachuteState.fullyOpen(player) != wasOpen) {
                wasOpen = !wasOpen;
                report(tick, wasOpen ? "canopy fully open" : "canopy closed", player);
            }
        }
        report(tick, "landed", player);
        // Prints the system chat messages the server queued for this player, such as the deploy
        // and canopy-open notices.
        for (var packet : player.connection.sent) {
            if (packet instanceof ClientboundSystemChatPacket chat) System.out.println("message: " + chat.content().getString());
        }
        System.out.printf(Locale.ROOT, "health after landing: %.1f of 20%n", player.getHealth());
    }

    private static void report(int tick, String what, ServerPlayer player) {
        // The y velocity is negated so the printed falling speed is positive while the player
        // descends.
        System.out.printf(Locale.ROOT, "tick %4d  y %6.2f  falling %.3f blocks/tick  deployed %b  - %s%n", tick,
                player.getY(), -Minecraft.getInstance().player.getDeltaMovement().y, ParachuteState.deployed(player), what);
    }

    private ExampleHost() {}
}
