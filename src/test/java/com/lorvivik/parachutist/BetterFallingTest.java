/*
 * Checks the hand-off between Better Falling's freefall state and the canopy. Deploying clears the
 * freefall lock, the animation flag and the animation tag, and sends one stop-sound packet. The
 * freefall key does nothing while the canopy is deployed, and deploying again after closing
 * repeats the hand-off.
 */
package com.lorvivik.parachutist;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.better_falling.network.BetterFallingModVariables;
import net.mcreator.better_falling.procedures.FreefallOnKeyPressedProcedure;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;

import org.junit.jupiter.api.Test;

/** Better Falling's freefall handing over to the canopy and back. */
class BetterFallingTest {
    /**
     * Packets pile up on the connection for the whole test, so this count is cumulative and counts
     * hand-offs so far.
     */
    private static long stopSounds(TestHost host) {
        return host.player.connection.sent.stream().filter(ClientboundStopSoundPacket.class::isInstance).count();
    }

    @Test
    void deployingClearsFreefallOnceClosingReleasesAndTheKeyIsIgnoredUnderCanopy() {
        TestHost host = new TestHost(TestHost.parachute());
        // Five ticks of falling come first, so the freefall key has a fall to lock.
        host.tick(5);
        FreefallOnKeyPressedProcedure.execute(host.player);
        BetterFallingModVariables.PlayerVariables fall = host.player.getData(BetterFallingModVariables.PLAYER_VARIABLES);
        assertTrue(fall.Freefall_lock);

        host.toggle();
        assertTrue(ParachuteState.deployed(host.player));
        assertFalse(fall.Freefall_lock || fall.falling_animation);
        assertFalse(host.player.getPersistentData().contains("PlayerCurrentAnimation"));
        FreefallOnKeyPressedProcedure.execute(host.player);
        assertFalse(fall.Freefall_lock, "the freefall key is ignored under an open canopy");
        // Plants a freefall animation tag on the client copy to show that client ticks strip it
        // again while the canopy is out.
        host.client.player.getPersistentData().putString("PlayerCurrentAnimation", "better_falling:freefall");
        host.tick(3);
        assertFalse(host.client.player.getPersistentData().contains("PlayerCurrentAnimation"));
        // Still one packet after three ticks under the canopy, so the stop-sound is sent on
        // deploying and not on every tick.
        assertEquals(1, stopSounds(host));

        host.toggle();
        assertFalse(ParachuteState.deployed(host.player));
        host.toggle();
        assertTrue(ParachuteState.deployed(host.player));
        // Closing and redeploying sends a second packet, which makes two in total.
        assertEquals(2, stopSounds(host), "a second deploy after closing hands off again");
    }
}
