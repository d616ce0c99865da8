/*
 * Drives the canopy through the toggle key, Toggle payloads and server events, checking the server
 * player and its client copy. It covers the debounce, the places a parachute deploys from,
 * refusals, inflation timing and fall-damage rules. It also covers closing on removal, on
 * dimension change, on death and on logout, and how state syncs to a player who starts tracking
 * later.
 */
package com.lorvivik.parachutist;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.CuriosApi;

/** Deploying, refusing, closing, inflating and resetting through the toggle key and the server's events. */
class ParachuteStateTest {
    @Test
    void toggleKeyDeploysFromChestAndASecondToggleClosesAfterTheDebounce() {
        TestHost host = new TestHost(TestHost.parachute());
        host.toggle();
        assertTrue(ParachuteState.deployed(host.player));
        assertTrue(ParachuteState.deployed(host.client.player));
        assertEquals(List.of("Deploying parachute"), host.messages());
        // A second tap right after deploying, sent through the key handler.
        host.key(org.lwjgl.glfw.GLFW.GLFW_KEY_H, true);
        host.key(org.lwjgl.glfw.GLFW.GLFW_KEY_H, false);
        host.tick(1);
        // Still deployed, since this press came within five ticks of the first.
        assertTrue(ParachuteState.deployed(host.player), "a second press within 5 ticks is ignored");
        host.tick(5);
        // Six ticks after the first toggle, a payload sent straight to the server closes the
        // canopy on both copies.
        PacketDistributor.sendToServer(new ParachuteNetwork.Toggle());
        assertFalse(ParachuteState.deployed(host.player));
        assertFalse(ParachuteState.deployed(host.client.player));
        assertEquals("Parachute closed", host.messages().get(1));
    }

    @Test
    void deploysFromAWingsuitRigOrACuriosBackSlot() {
        ItemStack suit = new ItemStack(Parachutist.WINGSUIT.get());
        // The parachute is attached to the suit before the host is built wearing it.
        WingsuitRig.attach(suit, TestHost.parachute());
        TestHost rigged = new TestHost(suit);
        rigged.toggle();
        assertTrue(ParachuteState.deployed(rigged.player));

        TestHost curios = new TestHost(ItemStack.EMPTY);
        // An empty chest with a parachute in the Curios back slot also deploys.
        assertTrue(CuriosApi.getCuriosInventory(curios.player).orElseThrow().setEquippedCurio("back", false, TestHost.parachute()));
        curios.toggle();
        assertTrue(ParachuteState.deployed(curios.player));
    }

    @Test
    void refusesInWaterOnTheGroundAndWithoutAParachute() {
        TestHost water = new TestHost(TestHost.parachute());
        water.tick(5);
        // Five ticks of falling, then water at the player's block, and the toggle is refused.
        water.server.overworld().setFluid(water.player.blockPosition(), "water");
        PacketDistributor.sendToServer(new ParachuteNetwork.Toggle());
        assertFalse(ParachuteState.deployed(water.player));

        TestHost ground = new TestHost(TestHost.parachute());
        // Both copies are moved to y 64 so the server and client agree the player is on the
        // ground.
        ground.player.setPos(0, 64, 0);
        ground.client.player.setPos(0, 64, 0);
        ground.tick(2);
        PacketDistributor.sendToServer(new ParachuteNetwork.Toggle());
        assertFalse(ParachuteState.deployed(ground.player));

        TestHost none = new TestHost(ItemStack.EMPTY);
        none.tick(5);
        PacketDistributor.sendToServer(new ParachuteNetwork.Toggle());
        assertFalse(ParachuteState.deployed(none.player));
        // Without a parachute the toggle is refused silently, with no message.
        assertTrue(none.messages().isEmpty());
    }

    @Test
    void inflatesOverTheDeploymentTicksCatchesAirOnceAndCancelsFallDamage() {
        TestHost host = new TestHost(TestHost.parachute());
        host.toggle();
        assertEquals(0.0F, ParachuteState.inflation(host.player));
        host.tick(16);
        assertFalse(ParachuteState.fullyOpen(host.player));
        // Halfway through the 32 deployment ticks inflation is still under 0.2, so it grows slower
        // than linearly at first.
        assertTrue(ParachuteState.inflation(host.player) < 0.2F);
        host.tick(20);
        // 36 ticks in, past the 32, the canopy is fully open at exactly 1.0.
        assertTrue(ParachuteState.fullyOpen(host.player));
        assertEquals(1.0F, ParachuteState.inflation(host.player));
        host.tick(20);
        // The "Canopy open" message is sent once, not again on later ticks.
        assertEquals(1, host.messages().stream().filter("Canopy open"::equals).count());
        while (!host.client.player.onGround()) host.tick(1);
        // Landing under the canopy leaves full health and closes it; the same 100-block fall with
        // no deploy kills.
        assertEquals(20.0F, host.player.getHealth());
        assertFalse(ParachuteState.deployed(host.player), "landing closes the canopy");

        TestHost unprotected = new TestHost(TestHost.parachute());
        while (!unprotected.player.onGround()) unprotected.tick(1);
        assertFalse(unprotected.player.isAlive());
    }

    @Test
    void closingTheCanopyLowCostsOnlyTheFallFromTheClientsReportedHeight() {
        TestHost host = new TestHost(TestHost.parachute());
        host.toggle();
        while (host.client.player.getY() > 77) {
            host.tick(1);
            // Each tick the server's y equals the client's, so the server takes the height the
            // client reports.
            assertEquals(host.client.player.getY(), host.player.getY());
        }
        host.key(GLFW.GLFW_KEY_H, true);
        host.key(GLFW.GLFW_KEY_H, false);
        while (!host.client.player.onGround()) host.tick(1);
        // Closed at y 77, 13 blocks above ground; fall damage is distance less 3, so 13 minus 3
        // leaves 20 minus 10, which is 10 health.
        assertEquals(10.0F, host.player.getHealth(), "a fall of 13 blocks");
    }

    @Test
    void takingTheParachuteOffClosesIt() {
        TestHost host = new TestHost(TestHost.parachute());
        host.toggle();
        host.player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // Emptying the chest slot closes the canopy on both copies by the next tick.
        host.tick(1);
        assertFalse(ParachuteState.deployed(host.player));
        assertFalse(ParachuteState.deployed(host.client.player));
    }

    @Test
    void resetsOnDimensionChangeDeathAndLogout() {
        TestHost host = new TestHost(TestHost.parachute());
        host.toggle();
        // A dimension change resets both copies at once.
        host.server.changeDimension(host.player);
        assertFalse(ParachuteState.deployed(host.player));
        assertFalse(ParachuteState.deployed(host.client.player));

        // Five ticks pass before redeploying, then 100 fall damage kills the player and clears the
        // state.
        host.tick(5);
        PacketDistributor.sendToServer(new ParachuteNetwork.Toggle());
        assertTrue(ParachuteState.deployed(host.player));
        host.player.hurt(host.player.damageSources().fall(), 100);
        assertFalse(ParachuteState.deployed(host.player));

        TestHost again = new TestHost(TestHost.parachute());
        again.toggle();
        ServerPlayer player = again.player;
        again.client.disconnect();
        assertFalse(ParachuteState.deployed(player));
        // Disconnecting clears the deployed state and removes the last-toggle key from persistent
        // data.
        assertFalse(player.getPersistentData().contains("parachutist.last_toggle"));
    }

    @Test
    void aPlayerWhoStartsTrackingSeesTheCurrentState() {
        TestHost host = new TestHost(TestHost.parachute());
        ServerPlayer jumper = host.deployingJumper();
        // Ten ticks after the second player deploys, this client's copy of that player shows it
        // deployed.
        host.tick(10);
        assertTrue(ParachuteState.deployed(host.client.level.getEntity(jumper.getId()) instanceof net.minecraft.world.entity.player.Player p ? p : null));

        TestHost late = new TestHost(TestHost.parachute());
        // The jumper is added to a new server and a fresh viewer connects afterwards, so tracking
        // starts after the deploy and must be sent in full.
        late.server.overworld().addFreshEntity(jumper);
        late.client.disconnect();
        ServerPlayer viewer = new ServerPlayer(late.server.overworld());
        viewer.setPos(0, 164, 0);
        late.client.connect(late.server, viewer);
        var copy = (net.minecraft.world.entity.player.Player) late.client.level.getEntity(jumper.getId());
        assertTrue(ParachuteState.deployed(copy));
        // Opening age matches on both sides, so the late viewer's inflation lines up with the
        // server's.
        assertEquals(ParachuteState.openingAge(jumper), ParachuteState.openingAge(copy));
    }
}
