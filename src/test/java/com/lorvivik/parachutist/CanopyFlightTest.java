/*
 * Exercises flight under an open canopy and the shared roll. A helper deploys the canopy and waits
 * until it is fully open. One test holds keys on the client and compares velocities with config
 * limits. Another feeds roll payloads to the server. A third watches a second player's roll ease
 * in on the client.
 */
package com.lorvivik.parachutist;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Flying under an open canopy on the client, and the roll it shares with other players. */
class CanopyFlightTest {
    /**
     * Waits DEPLOYMENT_TICKS plus a five-tick margin, which is 37 ticks at the default of 32, and
     * asserts the canopy is fully open before any test starts.
     */
    private static TestHost open() {
        TestHost host = new TestHost(TestHost.parachute());
        host.toggle();
        host.tick(ParachuteConfig.DEPLOYMENT_TICKS.get() + 5);
        assertTrue(ParachuteState.fullyOpen(host.client.player));
        return host;
    }

    @Test
    void descendsAtTheConfiguredSpeedSteersTucksAndFlares() {
        TestHost host = open();
        double y = host.client.player.getY();
        host.tick(1);
        // One tick of descent must equal DESCENT_SPEED to within 1e-6, so a fully open canopy
        // falls at a constant rate.
        assertEquals(ParachuteConfig.DESCENT_SPEED.get(), y - host.client.player.getY(), 1e-6);

        host.key(GLFW.GLFW_KEY_W, true);
        host.tick(20);
        host.key(GLFW.GLFW_KEY_W, false);
        double forward = host.client.player.getDeltaMovement().z;
        // After 20 ticks of W the forward z speed must be above 0.2 but never past
        // HORIZONTAL_SPEED; the 1e-9 allows for rounding.
        assertTrue(forward > 0.2 && forward <= ParachuteConfig.HORIZONTAL_SPEED.get() + 1e-9, "forward " + forward);

        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        host.tick(20);
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        double tucked = -host.client.player.getDeltaMovement().y;
        // Holding shift tucks the canopy, so the downward speed must rise above 0.4 but stay
        // within TUCK_SPEED.
        assertTrue(tucked > 0.4 && tucked <= ParachuteConfig.TUCK_SPEED.get() + 1e-9, "tucked " + tucked);

        host.tick(40);
        host.key(GLFW.GLFW_KEY_SPACE, true);
        // Keeps the lowest downward speed over ten ticks of holding space, so one slowed tick is
        // enough to prove the flare.
        double slowest = Double.MAX_VALUE;
        for (int i = 0; i < 10; i++) {
            host.tick(1);
            slowest = Math.min(slowest, -host.client.player.getDeltaMovement().y);
            // Checked on every tick: space held under the canopy never reaches the player's jump
            // input.
            assertFalse(host.client.player.input.jumping, "jump is swallowed into the flare");
        }
        host.key(GLFW.GLFW_KEY_SPACE, false);
        // The slowest tick must be at least 0.02 below the normal descent speed.
        assertTrue(slowest < ParachuteConfig.DESCENT_SPEED.get() - 0.02, "flare slows the descent: " + slowest);
    }

    @Test
    void rollPayloadsAreCheckedRateLimitedAndWrapped() {
        TestHost host = open();
        // A NaN roll is rejected, so the roll stays at 0.
        PacketDistributor.sendToServer(new ParachuteNetwork.Roll(Float.NaN));
        assertEquals(0.0F, ParachuteState.roll(host.player));
        PacketDistributor.sendToServer(new ParachuteNetwork.Roll(30));
        assertEquals(30.0F, ParachuteState.roll(host.player));
        PacketDistributor.sendToServer(new ParachuteNetwork.Roll(60));
        // A second payload within four ticks of the last accepted one is dropped, so 30 stays.
        assertEquals(30.0F, ParachuteState.roll(host.player), "within 4 ticks of the last roll");
        host.tick(4);
        // 540 wraps to 180 and is reported as -180.0, which places the top of the range at -180.
        PacketDistributor.sendToServer(new ParachuteNetwork.Roll(540));
        assertEquals(-180.0F, ParachuteState.roll(host.player));
        host.tick(4);
        // With barrel rolls off the payload is ignored; the finally block turns the option back on
        // for the other tests.
        ParachuteConfig.BARREL_ROLL.set(false);
        try {
            PacketDistributor.sendToServer(new ParachuteNetwork.Roll(10));
        } finally {
            ParachuteConfig.BARREL_ROLL.set(true);
        }
        assertEquals(-180.0F, ParachuteState.roll(host.player));
    }

    @Test
    void otherPlayersSeeTheRollEaseInOverFourTicks() {
        TestHost host = open();
        ServerPlayer jumper = host.deployingJumper();
        host.tick(ParachuteConfig.DEPLOYMENT_TICKS.get());
        ParachuteState.acceptRoll(jumper, 40);
        Player copy = (Player) host.client.level.getEntity(jumper.getId());
        // A roll of 40 eases in over four ticks: 0 at acceptance, 20 after two ticks and 40 after
        // four, still 40 at a half-tick partial step.
        assertEquals(0.0F, ParachuteState.interpolatedRoll(copy, 0), 1e-4);
        host.tick(2);
        assertEquals(20.0F, ParachuteState.interpolatedRoll(copy, 0), 1e-4);
        host.tick(2);
        assertEquals(40.0F, ParachuteState.interpolatedRoll(copy, 0.5F), 1e-4);
    }
}
