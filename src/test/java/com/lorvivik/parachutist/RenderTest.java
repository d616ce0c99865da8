/*
 * Renders the local client player through the host's player renderer into fresh buffers, then
 * measures vertex counts and the x spread of the drawn geometry. It checks that an open canopy
 * adds geometry and widens the culling box, that sneaking does not change the canopy's shape, and
 * that a gliding wingsuit adds wings on both skin models.
 */
package com.lorvivik.parachutist;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

import java.util.DoubleSummaryStatistics;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The parachute and wingsuit layers drawing the local player, through the host's player renderer. */
class RenderTest {
    private static MultiBufferSource.BufferSource draw(TestHost host, PlayerSkin.Model skin) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Draws at partial tick 0.5 with a fixed packed light value, into buffers that are new on
        // every call.
        ModLoader.playerRenderer(skin).render(host.client.player, 0.5F, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    private static int vertices(TestHost host, PlayerSkin.Model skin) {
        return draw(host, skin).vertexCount();
    }

    private static float width(TestHost host) {
        // Width is the spread between the smallest and largest x over every vertex of a wide-skin
        // draw.
        DoubleSummaryStatistics x = draw(host, PlayerSkin.Model.WIDE).buffers.values().stream().flatMap(b -> b.vertices().stream())
                .mapToDouble(v -> v.x).summaryStatistics();
        return (float) (x.getMax() - x.getMin());
    }

    @Test
    void anOpenCanopyDrawsItsMeshAndWidensTheCullingBox() {
        TestHost host = new TestHost(TestHost.parachute());
        host.tick(5);
        int packed = vertices(host, PlayerSkin.Model.WIDE);
        double closedWidth = host.client.player.getBoundingBoxForCulling().getXsize();
        host.toggle();
        host.tick(ParachuteConfig.DEPLOYMENT_TICKS.get() + 5);
        assertTrue(ParachuteState.fullyOpen(host.client.player));
        // An open canopy adds more than 100 vertices over the packed parachute.
        assertTrue(vertices(host, PlayerSkin.Model.WIDE) > packed + 100, "canopy, cords and pilot chute add geometry");
        // The culling box grows by exactly 6.5 blocks in x once the canopy is open.
        assertEquals(closedWidth + 6.5, host.client.player.getBoundingBoxForCulling().getXsize(), 1e-6);
        host.tick(5);
        float open = width(host);
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        host.tick(1);
        float sneaking = width(host);
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        // One tick of shift must leave the drawn width unchanged to within 1e-4.
        assertEquals(open, sneaking, 1e-4, "sneaking under the canopy keeps its shape");
    }

    @Test
    void aGlidingWingsuitDrawsItsWingsOnEitherSkin() {
        TestHost host = new TestHost(new ItemStack(Parachutist.WINGSUIT.get()));
        host.tick(3);
        int worn = vertices(host, PlayerSkin.Model.SLIM);
        // Tapping space in the air starts the glide; two more ticks are let pass before checking
        // flight.
        host.key(GLFW.GLFW_KEY_SPACE, true);
        host.tick(1);
        host.key(GLFW.GLFW_KEY_SPACE, false);
        host.tick(2);
        assertTrue(WingsuitState.flying(host.client.player));
        // Both skins are compared with the slim count taken on the ground, before flight.
        assertTrue(vertices(host, PlayerSkin.Model.SLIM) > worn);
        assertTrue(vertices(host, PlayerSkin.Model.WIDE) > worn);
    }
}
