package com.lorvivik.parachutist;

import com.lorvivik.parachutist.client.ParachutistClient;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.mcreator.better_falling.BetterFallingMod;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

/**
 * Loads the mod once per test run the way ExampleHost does, with Curios, Do a Barrel Roll and Better Falling
 * installed, and gives each test a fresh server whose player stands in the air at y 164, played by the client.
 */
final class TestHost {
    static final Path CONFIG = Path.of("target/test-config");

    static {
        try {
            if (Files.exists(CONFIG)) try (Stream<Path> old = Files.walk(CONFIG)) {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
            Files.createDirectories(CONFIG);
            Files.writeString(CONFIG.resolve("simpleparachute-server.toml"), "wingsuitMaxSpeed = 5.0\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("config.dir", CONFIG.toString());
        ModLoader.load(List.of("curios", "do_a_barrel_roll"), Parachutist.class, ParachutistClient.class, BetterFallingMod.class);
    }

    final MinecraftServer server = new MinecraftServer(64);
    final Minecraft client = Minecraft.getInstance();
    final ServerPlayer player;

    TestHost(ItemStack chest) {
        if (client.getConnection() != null) client.disconnect();
        player = new ServerPlayer(server.overworld());
        player.setPos(0, 164, 0);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        client.connect(server, player);
    }

    /** A second player, placed on this server 200 high with a parachute, who falls 5 ticks and toggles it. */
    ServerPlayer deployingJumper() {
        ServerPlayer jumper = new ServerPlayer(server.overworld());
        jumper.setPos(5, 200, 0);
        jumper.setItemSlot(EquipmentSlot.CHEST, parachute());
        server.placeNewPlayer(jumper);
        tick(5);
        ParachuteState.toggle(jumper);
        return jumper;
    }

    static ItemStack parachute() {
        return new ItemStack(Parachutist.PARACHUTE.get());
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick(client);
    }

    void key(int key, boolean down) {
        client.keyboardHandler.keyPress(1L, key, 0, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
    }

    /** Falls for a few ticks, then presses the toggle key (H) once. */
    void toggle() {
        tick(5);
        key(GLFW.GLFW_KEY_H, true);
        key(GLFW.GLFW_KEY_H, false);
        tick(1);
    }

    List<String> messages() {
        return player.connection.sent.stream().filter(ClientboundSystemChatPacket.class::isInstance)
                .map(p -> ((ClientboundSystemChatPacket) p).content().getString()).toList();
    }
}
