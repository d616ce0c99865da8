/*
 * Drives wingsuit flight end to end through TestHost. Each test builds a host wearing the suit,
 * starts a glide by jumping in mid-air, and ticks server and client together while checking both
 * players. Input goes through host.key into the client's keyboard handler, so gliding, braking and
 * deployment start from key presses, not direct calls.
 */
package com.lorvivik.parachutist;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Wingsuit flight as the mixin handlers drive it through the host's movement. */
class WingsuitTest {
    /**
     * After 3 airborne ticks, space is held for one tick and then released, which leaves the host
     * mid-glide. Every test here except the rigged-suit one starts from this state.
     */
    private static TestHost flying() {
        TestHost host = new TestHost(new ItemStack(Parachutist.WINGSUIT.get()));
        host.tick(3);
        host.key(GLFW.GLFW_KEY_SPACE, true);
        host.tick(1);
        host.key(GLFW.GLFW_KEY_SPACE, false);
        host.tick(1);
        return host;
    }

    @Test
    void jumpingInTheAirStartsAGlideThatKeepsGoingWearsTheSuitAndEndsOnLanding() {
        TestHost host = flying();
        assertTrue(WingsuitState.flying(host.player));
        assertTrue(WingsuitState.flying(host.client.player));
        // Pitching the client player 30 degrees down for 40 ticks must push horizontal speed past
        // 0.5 and add at least 2 damage to the server-side suit.
        host.client.player.setXRot(30);
        host.tick(40);
        assertTrue(WingsuitState.flying(host.player));
        assertTrue(host.client.player.getDeltaMovement().horizontalDistance() > 0.5, "diving turns height into speed");
        assertTrue(host.player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.CHEST).getDamageValue() >= 2);

        // The brake flag is read after the release and before another tick, so one held tick is
        // enough to set it.
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        host.tick(1);
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        assertTrue(host.client.player.getPersistentData().getBoolean("parachutist.wingsuit_brake"));

        // The loop ticks for up to 400 ticks until the client reports ground, then ticks once more
        // so the server sees the landing. Both sides must have stopped fall flying.
        for (int i = 0; i < 400 && !host.client.player.onGround(); i++) host.tick(1);
        host.tick(1);
        assertFalse(host.player.isFallFlying());
        assertFalse(host.client.player.isFallFlying());
    }

    @Test
    void aGentleGlidePlayedByTheClientLandsUnhurtOnTheServer() {
        TestHost host = flying();
        // With the nose up 20 degrees, full health of 20 after landing shows the client-driven
        // glide caused no fall damage.
        host.client.player.setXRot(-20);
        for (int i = 0; i < 1000 && !host.client.player.onGround(); i++) host.tick(1);
        host.tick(1);
        assertEquals(20.0F, host.player.getHealth());
    }

    @Test
    void aSecondStartIsRefusedAndAWornOutSuitStopsTheGlide() {
        TestHost host = flying();
        // A start request while already gliding returns false.
        assertFalse(host.player.tryToStartFallFlying());
        host.player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.CHEST).setDamageValue(863);
        host.tick(1);
        assertFalse(host.player.isFallFlying());
    }

    @Test
    void rocketsGiveNoBoostInWingsuitFlight() {
        TestHost host = flying();
        ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, rocket);
        var before = host.player.getDeltaMovement();
        var result = rocket.use(host.server.overworld(), host.player, InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.FAIL, result.getResult());
        // The motion vector is the same object, so the rocket left it untouched, and a count of 1
        // shows the rocket was not used up.
        assertSame(before, host.player.getDeltaMovement());
        assertEquals(1, rocket.getCount());
    }

    @Test
    void deployingTheRiggedParachuteEndsTheGlide() {
        ItemStack canopy = TestHost.parachute();
        ItemStack suit = new ItemStack(Parachutist.WINGSUIT.get());
        // The parachute is attached before the host exists, so the rigged suit is worn from the
        // start; that is why the jump steps are written out here instead of using flying().
        WingsuitRig.attach(suit, canopy);
        TestHost host = new TestHost(suit);
        host.tick(3);
        host.key(GLFW.GLFW_KEY_SPACE, true);
        host.tick(1);
        host.key(GLFW.GLFW_KEY_SPACE, false);
        assertTrue(WingsuitState.flying(host.player));
        // Pressing H mid-glide and ticking twice deploys the canopy, ends fall flying and makes
        // canFly false.
        host.key(GLFW.GLFW_KEY_H, true);
        host.key(GLFW.GLFW_KEY_H, false);
        host.tick(2);
        assertTrue(ParachuteState.deployed(host.player));
        assertFalse(host.player.isFallFlying());
        assertFalse(WingsuitState.canFly(host.player));
    }
}
