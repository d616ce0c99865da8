// Stand-in for Minecraft: the client. It joins a stand-in server as one of its players and ticks that player locally.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    private final Window window = new Window();
    private final TextureManager textureManager = new TextureManager();
    private final ItemColors itemColors = new ItemColors();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private ClientPacketListener connection;
    private boolean paused;

    public static Minecraft getInstance() { return INSTANCE; }

    public ClientPacketListener getConnection() { return connection; }

    public Window getWindow() { return window; }

    public ResourceManager getResourceManager() { return ResourceManager.CLASSPATH; }

    public TextureManager getTextureManager() { return textureManager; }

    public ItemColors getItemColors() { return itemColors; }

    /**
     * Always true here, whereas Minecraft reports whether its window has focus.
     */
    public boolean isWindowActive() { return true; }

    public boolean isPaused() { return paused; }

    public void setPaused(boolean paused) { this.paused = paused; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void addReloadListener(PreparableReloadListener listener) { reloadListeners.add(listener); }

    /**
     * Runs only the listeners that are ResourceManagerReloadListener, at once on this thread;
     * Minecraft reloads every listener asynchronously.
     */
    public void reloadResourcePacks() {
        for (PreparableReloadListener listener : reloadListeners) {
            if (listener instanceof ResourceManagerReloadListener simple) simple.onResourceManagerReload(getResourceManager());
        }
    }

    /** Joins the server playing the given player: a client level with a local copy of it and of everyone else. */
    public void connect(MinecraftServer server, ServerPlayer serverPlayer) {
        level = new ClientLevel(server.overworld().groundY());
        connection = new ClientPacketListener(server, serverPlayer);
        serverPlayer.connection.client = this;
        player = new LocalPlayer(level);
        copyFromServer(player, serverPlayer);
        level.addFreshEntity(player);
        for (Player other : server.overworld().players()) if (other != serverPlayer) addRemote(other);
        server.placeNewPlayer(serverPlayer);
    }

    /** The server tells the client about another player. */
    public void addRemote(Player other) {
        RemotePlayer remote = new RemotePlayer(level);
        copyFromServer(remote, other);
        level.addFreshEntity(remote);
    }

    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        connection.server().logout(connection.serverPlayer());
        connection.serverPlayer().connection.client = null;
        player = null;
        level = null;
        connection = null;
    }

    private static void copyFromServer(AbstractClientPlayer copy, Player source) {
        copy.setId(source.getId());
        copy.setPos(source.getX(), source.getY(), source.getZ());
        copy.setDeltaMovement(source.getDeltaMovement());
    }

    /** One client tick: server entity data and equipment in, the local player's tick, its position out, then ClientTickEvent.Post. */
    public void tick() {
        if (level != null && !paused) {
            level.setGameTime(connection.server().overworld().getGameTime());
            for (AbstractClientPlayer copy : level.players()) {
                Entity source = connection.server().overworld().getEntity(copy.getId());
                if (!(source instanceof Player serverSide)) continue;
                copy.setFallFlying(serverSide.isFallFlying());
                for (EquipmentSlot slot : EquipmentSlot.values()) copy.setItemSlot(slot, serverSide.getItemBySlot(slot).copy());
                if (copy == player) continue;
                copy.setPos(serverSide.getX(), serverSide.getY(), serverSide.getZ());
                copy.setDeltaMovement(serverSide.getDeltaMovement());
                copy.setShiftKeyDown(serverSide.isShiftKeyDown());
                copy.setXRot(serverSide.getXRot());
                copy.setYRot(serverSide.getYRot());
                copy.tick();
            }
            player.tick();
            connection.serverPlayer().moveFromClient(player.getX(), player.getY(), player.getZ(), player.onGround(),
                    player.isShiftKeyDown(), player.getXRot(), player.getYRot());
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
