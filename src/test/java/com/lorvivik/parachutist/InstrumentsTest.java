/*
 * Tests the instrument HUD by ticking once and then posting a GUI render event that records every
 * drawn line of text. A held altimeter must show height and a nonzero descent. The config can add
 * a world Y line or hide the HUD. Goggles count only in a functional Curios head slot.
 */
package com.lorvivik.parachutist;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.parachutist.client.InstrumentConfig;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

/** The instrument HUD and the gear that turns it on. */
class InstrumentsTest {
    /**
     * One tick first, so the client copy is current before drawing onto a 320 by 240 surface.
     */
    private static List<String> hud(TestHost host) {
        host.tick(1);
        GuiGraphics graphics = new GuiGraphics(320, 240);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics.drawnText;
    }

    @Test
    void aHeldAltimeterShowsHeightAndDescentAndTheConfigAddsWorldY() {
        TestHost host = new TestHost(TestHost.parachute());
        // A parachute alone turns on no instruments, so nothing is drawn.
        assertEquals(List.of(), hud(host));
        host.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Parachutist.ALTIMETER.get()));
        host.tick(10);
        List<String> lines = hud(host);
        // Height is y less 64, shown to one decimal with Locale.ROOT; at y 150.0 the line reads
        // "Height: 86.0 m".
        double height = host.client.player.getY() - 64;
        assertEquals(String.format(java.util.Locale.ROOT, "Height: %.1f m", height), lines.get(0));
        // Ten ticks of falling give a nonzero descent line, and nothing else is drawn after the
        // two lines.
        assertTrue(lines.get(1).startsWith("Descent: ") && !lines.get(1).equals("Descent: 0.0 m/s"), lines.toString());
        assertEquals(2, lines.size());

        InstrumentConfig.SHOW_WORLD_Y.set(true);
        try {
            assertTrue(hud(host).contains(String.format(java.util.Locale.ROOT, "Y: %.1f", host.client.player.getY())));
        } finally {
            InstrumentConfig.SHOW_WORLD_Y.set(false);
        }
        InstrumentConfig.SHOW_HUD.set(false);
        try {
            assertEquals(List.of(), hud(host));
        } finally {
            InstrumentConfig.SHOW_HUD.set(true);
        }
    }

    @Test
    void gogglesCountInAFunctionalCuriosHeadSlotOnly() {
        TestHost host = new TestHost(ItemStack.EMPTY);
        CuriosApi.Inventory curios = CuriosApi.getCuriosInventory(host.player).orElseThrow();
        ItemStack goggles = new ItemStack(Parachutist.GOGGLES.get());
        // The back slot refuses goggles; the head call passing true equips them but leaves the HUD
        // off, while the call passing false turns it on.
        assertFalse(curios.setEquippedCurio("back", false, goggles));
        assertTrue(curios.setEquippedCurio("head", true, goggles));
        assertFalse(InstrumentEquipment.active(host.player));
        assertTrue(curios.setEquippedCurio("head", false, goggles));
        assertTrue(InstrumentEquipment.active(host.player));
        // The HUD runs on the client copy, so a nonempty draw shows both sides see the same slot.
        assertFalse(hud(host).isEmpty(), "the client copy of the player sees the same slot");
        // The head slot refuses a parachute.
        assertFalse(curios.setEquippedCurio("head", false, TestHost.parachute()));
    }
}
