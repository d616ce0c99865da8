/*
 * Samples the local player's height above ground and sink rate each client tick and draws them as
 * a small panel over the GUI. tick and draw share the fields of one instance: tick resets or
 * updates the descent estimate and, every five ticks, casts a ray straight down for the ground,
 * while draw only reads active, groundY and descent. Both handlers must be registered on the same
 * instance, as tick is the only writer of the state draw shows.
 */
package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.InstrumentEquipment;
import com.lorvivik.parachutist.InstrumentMath;
import com.lorvivik.parachutist.ParachuteState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/** Client-only presentation. It never mutates movement, input or entity rotation. */
public final class InstrumentHud {
    /**
     * lastLevel and lastY detect dimension changes and jumps; groundY is NaN whenever no ground
     * was found; nextSample is the tick count at which the next ground ray is cast.
     */
    private ClientLevel lastLevel;
    private double lastY = Double.NaN, groundY = Double.NaN, descent;
    private int nextSample;
    private boolean active;

    @SubscribeEvent
    public void tick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        // Failing any precondition clears all state, so coming back later starts from a reset
        // instead of stale values.
        if (player == null || !player.isAlive() || player.isSpectator()
                || !InstrumentConfig.SHOW_HUD.get() || !InstrumentEquipment.active(player)) {
            active = false;
            groundY = Double.NaN;
            lastY = Double.NaN;
            lastLevel = null;
            descent = 0;
            return;
        }
        // Paused ticks keep the state unchanged, so the pause is not counted as a sample.
        if (client.isPaused()) return;
        // A jump of more than 8 blocks between ticks, such as a teleport, counts as a reset so it
        // is not read as a huge descent speed.
        boolean reset = !active || lastLevel != client.level || !Double.isFinite(lastY)
                || Math.abs(player.getY() - lastY) > 8;
        active = true;
        if (reset) {
            nextSample = 0;
            descent = 0;
            // A NaN lastY is passed to descentSpeed on a reset tick, so that call has no previous
            // height for the first sample.
            lastY = Double.NaN;
        }
        descent = InstrumentMath.descentSpeed(lastY, player.getY(), descent, player.onGround());
        lastY = player.getY();
        lastLevel = client.level;
        // After a reset nextSample is 0, so the ray runs at once; at tickCount 100 it next runs at
        // 105, so the ground height is at most five ticks old.
        if (player.tickCount >= nextSample || reset) {
            nextSample = player.tickCount + 5;
            // Cleared first so a skipped or missed cast shows a dash instead of an old ground
            // height.
            groundY = Double.NaN;
            if (lastLevel != null && lastLevel.hasChunkAt(player.blockPosition())
                    && player.getY() >= lastLevel.getMinBuildHeight()) {
                // Starts 0.01 above the feet, but no higher than 0.01 above the build limit, and
                // casts down to the world's minimum height.
                double firstY = Math.min(player.getY() + 0.01,
                        lastLevel.getMaxBuildHeight() + 0.01);
                Vec3 start = new Vec3(player.getX(), firstY, player.getZ());
                Vec3 end = new Vec3(player.getX(), lastLevel.getMinBuildHeight(), player.getZ());
                BlockHitResult hit = lastLevel.clip(new ClipContext(start, end,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
                if (hit.getType() == HitResult.Type.BLOCK) groundY = hit.getLocation().y;
            }
        }
    }

    @SubscribeEvent
    public void draw(RenderGuiEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (!active || player == null || client.options.hideGui || client.screen != null
                || client.gui.getDebugOverlay().showDebugScreen()) return;

        // groundY may be NaN here; a non-finite result is shown as a dash below.
        double above = InstrumentMath.clearance(player.getY(), groundY);
        // Standing on the ground reads 0 even though the cached ray can lag by up to five ticks.
        if (player.onGround() && Double.isFinite(above)) above = 0;
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("hud.parachutist.height", Double.isFinite(above)
                ? String.format(Locale.ROOT, "%.1f m", above) : "—"));
        lines.add(Component.translatable("hud.parachutist.descent",
                String.format(Locale.ROOT, "%.1f m/s", descent)));
        if (InstrumentConfig.SHOW_WORLD_Y.get()) {
            lines.add(Component.translatable("hud.parachutist.world_y",
                    String.format(Locale.ROOT, "%.1f", player.getY())));
        }
        if (InstrumentConfig.SHOW_CANOPY.get()) {
            // Closed when not deployed; otherwise open or opening depending on fullyOpen.
            String key = !ParachuteState.deployed(player) ? "closed"
                    : ParachuteState.fullyOpen(player) ? "open" : "opening";
            lines.add(Component.translatable("hud.parachutist.canopy",
                    Component.translatable("hud.parachutist." + key)));
        }

        GuiGraphics g = event.getGuiGraphics();
        Font font = client.font;
        int innerWidth = lines.stream().mapToInt(font::width).max().orElse(0);
        // Each line takes 11 pixels, with 4 pixels of padding top and bottom and 6 on each side;
        // two lines with the widest at 80 give a 92 by 30 panel.
        int width = innerWidth + 12, height = lines.size() * 11 + 8;
        float scale = InstrumentConfig.SCALE.get().floatValue();
        // Clamps against the scaled panel size; on a 320-wide GUI a 92-wide panel at scale 2 caps
        // x at 136.
        int x = Math.max(0, Math.min(InstrumentConfig.OFFSET_X.get(),
                (int) (g.guiWidth() - width * scale)));
        int y = Math.max(0, Math.min(InstrumentConfig.OFFSET_Y.get(),
                (int) (g.guiHeight() - height * scale)));
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(scale, scale, 1);
        // Translucent dark background first, then a 2-pixel accent strip along the left edge.
        g.fill(0, 0, width, height, 0xB0191714);
        g.fill(0, 0, 2, height, 0xFFC9AB66);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(font, lines.get(i), 6, 5 + i * 11, 0xFFE8DFC5, true);
        }
        g.pose().popPose();
    }
}
