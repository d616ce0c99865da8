/*
 * Client-side handling of parachute and wingsuit flight. The constructor hooks one-time
 * registration handlers onto the mod bus and registers this instance on the game bus, where the
 * tick, input, camera and tooltip handlers share a few fields: a flare state machine, jump and
 * mouse latches, a locally eased wingsuit roll, and the last roll sent to the server. Each client
 * tick reads keys, updates roll and throttles Roll packets to the server. Each local player tick
 * rewrites velocity twice: once before movement, with steering and a flare step, and once after,
 * with neither. Logging out resets the flight fields.
 */
package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.CanopyFlare;
import com.lorvivik.parachutist.FabricData;
import com.lorvivik.parachutist.FlightMath;
import com.lorvivik.parachutist.ParachuteConfig;
import com.lorvivik.parachutist.ParachuteItem;
import com.lorvivik.parachutist.ParachuteNetwork;
import com.lorvivik.parachutist.ParachuteState;
import com.lorvivik.parachutist.Parachutist;
import com.lorvivik.parachutist.WingsuitItem;
import com.lorvivik.parachutist.WingsuitRig;
import com.lorvivik.parachutist.WingsuitState;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.FastColor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

@Mod(value = "parachutist", dist = Dist.CLIENT)
public final class ParachutistClient {
    private static final KeyMapping TOGGLE = new KeyMapping("key.parachutist.toggle", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, "key.categories.parachutist");
    private static final KeyMapping ROLL_LEFT = new KeyMapping("key.parachutist.roll_left", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, "key.categories.parachutist");
    private static final KeyMapping ROLL_RIGHT = new KeyMapping("key.parachutist.roll_right", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X, "key.categories.parachutist");
    /**
     * Advanced only on the pre-movement pass, and reset when the canopy is not fully open, when
     * the player leaves canopy flight, or on logout.
     */
    private final CanopyFlare flare = new CanopyFlare();
    /**
     * Set once a fully open canopy swallows jump, and kept until jump is released, so the jump
     * stays suppressed even if the canopy stops being fully open during the press.
     */
    private boolean flareJumpHeld;
    /**
     * Wingsuit roll in degrees, computed locally when ClientRoll is not active; the roll keys spin
     * it or the strafe keys ease it.
     */
    private float nativeRoll;
    /**
     * Latch so a held right-click toggles at most once; clientTick clears it when the use key is
     * up.
     */
    private boolean mouseToggleHeld;
    private float lastSentRoll;
    /**
     * Tick of the last Roll packet; -4 lets the first packet go out at tickCount 0, since 0 - (-4)
     * meets the four-tick gap.
     */
    private int lastRollTick = -4;

    public ParachutistClient(IEventBus modBus, ModContainer container) {
        modBus.addListener(this::keys);
        modBus.addListener(this::layers);
        modBus.addListener(this::models);
        modBus.addListener(this::setup);
        modBus.addListener(this::extensions);
        modBus.addListener(this::colors);
        modBus.addListener(this::reload);
        NeoForge.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.register(new InstrumentHud());
        container.registerConfig(ModConfig.Type.CLIENT, InstrumentConfig.SPEC);
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    private void keys(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE);
        event.register(ROLL_LEFT);
        event.register(ROLL_RIGHT);
    }

    /**
     * Each compat hook runs only when the named mod is loaded, and enqueueWork defers it to the
     * main thread.
     */
    private void setup(FMLClientSetupEvent event) {
        if (ModList.get().isLoaded("do_a_barrel_roll")) event.enqueueWork(BarrelRollCompat::initialize);
        if (ModList.get().isLoaded("curios")) event.enqueueWork(GogglesCurioRenderer::register);
        if (ModList.get().isLoaded("better_falling"))
            event.enqueueWork(() -> NeoForge.EVENT_BUS.addListener(BetterFallingClientCompat::tick));
    }

    private void reload(RegisterClientReloadListenersEvent event) {
        // Cached fabric textures are dropped on every resource reload; logout drops them as well.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> FabricTextures.clear());
    }

    private void colors(RegisterColorHandlersEvent.Item event) {
        ArrayList<ItemLike> items = new ArrayList<>();
        items.add(Parachutist.PARACHUTE.get());
        items.add(Parachutist.WINGSUIT.get());
        // The plain and every dyed parachute and wingsuit share one tint handler,
        // FabricData::itemColor.
        Parachutist.DYED_PARACHUTES.values().forEach(item -> items.add(item.get()));
        Parachutist.DYED_WINGSUITS.values().forEach(item -> items.add(item.get()));
        event.register(FabricData::itemColor, items.toArray(Item[]::new));
        // Only tint layer 0 takes the potion colour, forced opaque; other layers return -1 and
        // stay untinted. A stack with no potion contents falls back to PotionContents.EMPTY.
        event.register((stack, tint) -> tint == 0 ? FastColor.ARGB32.opaque(stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).getColor()) : -1, Parachutist.RED_BULL.get());
    }

    private void extensions(RegisterClientExtensionsEvent event) {
        event.registerItem(GogglesModels.EXTENSION, Parachutist.GOGGLES.get());
    }

    private void models(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ParachuteLayer.MODEL, ParachuteLayer::createModel);
        event.registerLayerDefinition(WingsuitLayer.MODEL, WingsuitLayer::createModel);
        event.registerLayerDefinition(GogglesModel.LAYER, GogglesModel::createLayer);
    }

    private void layers(EntityRenderersEvent.AddLayers event) {
        GogglesModels.bake(event.getEntityModels());
        // Both layers go on the renderer of every player skin model; a skin with no renderer is
        // skipped.
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) {
                renderer.addLayer(new ParachuteLayer(renderer, event.getEntityModels()));
                renderer.addLayer(new WingsuitLayer(renderer, event.getEntityModels()));
            }
        }
    }

    @SubscribeEvent
    public void tooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        boolean isParachute = ParachuteItem.isParachute(stack);
        // With Shift held, the flare hint shows for any parachute, and for a wingsuit only when
        // WingsuitRig.loaded accepts it; the remaining lines are for parachutes only.
        if (Screen.hasShiftDown() && (isParachute || stack.getItem() instanceof WingsuitItem && WingsuitRig.loaded(stack))) {
            event.getToolTip().add(Component.translatable("tooltip.parachutist.flare", Component.keybind("key.jump")).withStyle(ChatFormatting.GRAY));
        }
        if (!isParachute) return;
        List<Component> tip = event.getToolTip();
        // Without Shift a parachute gets only the "more" hint; with Shift it gets four usage lines
        // after the flare line.
        if (!Screen.hasShiftDown()) {
            tip.add(Component.translatable("tooltip.parachutist.more").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        tip.add(Component.translatable("tooltip.parachutist.equip").withStyle(ChatFormatting.GRAY));
        tip.add(Component.translatable("tooltip.parachutist.use").withStyle(ChatFormatting.GRAY));
        tip.add(Component.translatable("tooltip.parachutist.steer").withStyle(ChatFormatting.GRAY));
        tip.add(Component.translatable("tooltip.parachutist.opening").withStyle(ChatFormatting.GRAY));
    }

    @SubscribeEvent
    public void clientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Releasing use re-arms the shift+right-click toggle handled in mouse.
        if (!minecraft.options.keyUse.isDown()) mouseToggleHeld = false;
        // Every queued press is drained each tick, but a toggle is requested only with no screen
        // open, a live connection and an equipped parachute, so other presses are discarded.
        while (TOGGLE.consumeClick()) {
            if (minecraft.screen == null && minecraft.player != null && minecraft.getConnection() != null && !ParachuteState.equipped(minecraft.player).isEmpty())
                requestToggle();
        }
        var player = minecraft.player;
        // Local roll runs only in wingsuit flight, with the barrel-roll option on and ClientRoll
        // not active; in any other case nativeRoll drops to 0.
        if (player != null && WingsuitState.flying(player) && !ClientRoll.active() && ParachuteConfig.BARREL_ROLL.get()) {
            // Z gives +1, X gives -1 and both give 0; a held roll key spins 18 degrees per tick,
            // wrapped by FlightMath.wrapRoll.
            float rollInput = down(ROLL_LEFT) - down(ROLL_RIGHT);
            if (rollInput != 0.0f)
                nativeRoll = FlightMath.wrapRoll(nativeRoll + rollInput * 18.0f);
            else {
                // Without roll keys the strafe keys set a target of ±32 degrees, and roll closes
                // 22% of the gap each tick: from 0 with right held it goes to 7.04, then 12.53,
                // toward 32. On release it eases back to 0. With no screen open the same keys also
                // yaw the player 2.2 degrees per tick.
                float turnTarget = (down(minecraft.options.keyRight) - down(minecraft.options.keyLeft)) * 32.0f;
                nativeRoll += (turnTarget - nativeRoll) * 0.22f;
                if (minecraft.screen == null)
                    player.setYRot(player.getYRot() + (down(minecraft.options.keyRight) - down(minecraft.options.keyLeft)) * 2.2f);
            }
            // Snaps the easing tail to exactly 0 instead of letting it approach 0 forever.
            if (Math.abs(nativeRoll) < 0.1f) nativeRoll = 0.0f;
            ParachuteState.applyClientRoll(player, nativeRoll, true);
        } else nativeRoll = 0.0f;
        // Outside canopy and wingsuit flight, the applied roll is cleared and the send state
        // resets, so the next flight sends its first Roll at once.
        if (player == null || !ParachuteState.deployed(player) && !WingsuitState.flying(player)) {
            if (player != null) ParachuteState.applyClientRoll(player, 0.0f, true);
            lastSentRoll = 0.0f;
            lastRollTick = -4;
            return;
        }
        // At most one Roll packet every 4 ticks, and none without a connection.
        if (minecraft.getConnection() == null || player.tickCount - lastRollTick < 4) return;
        float roll = ClientRoll.angle(player, 1.0f);
        if (WingsuitState.flying(player)) ParachuteState.applyClientRoll(player, roll, true);
        // In wingsuit flight a packet goes out every 4 ticks. Under a canopy it goes out only when
        // roll has moved more than 1 degree from the last sent value, measured through wrapRoll,
        // or has just returned to exactly 0.
        if (WingsuitState.flying(player)
                || Math.abs(FlightMath.wrapRoll(roll - lastSentRoll)) > 1.0f
                || roll == 0.0f && lastSentRoll != 0.0f) {
            PacketDistributor.sendToServer(new ParachuteNetwork.Roll(roll));
            lastSentRoll = roll;
            lastRollTick = player.tickCount;
        }
    }

    @SubscribeEvent
    public void mouse(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Only a use-item press in the air, while sneaking, with a parachute equipped and no
        // screen open, is taken over; other clicks pass through.
        if (!event.isUseItem() || minecraft.screen != null || minecraft.player == null || !minecraft.player.isShiftKeyDown() || minecraft.player.onGround() || ParachuteState.equipped(minecraft.player).isEmpty())
            return;
        // The click is cancelled for both hands so neither hand uses its item, but only the
        // main-hand event toggles, once per hold.
        event.setCanceled(true);
        event.setSwingHand(false);
        if (event.getHand() != InteractionHand.MAIN_HAND || mouseToggleHeld) return;
        mouseToggleHeld = true;
        requestToggle();
    }

    @SubscribeEvent
    public void camera(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.getInstance();
        var player = minecraft.player;
        // Extra roll applies only in first-person view of the local player, interpolated with the
        // frame's partial tick, and only when ClientRoll is not active.
        if (player != null && WingsuitState.flying(player) && !ClientRoll.active() && minecraft.options.getCameraType().isFirstPerson() && event.getCamera().getEntity() == player)
            event.setRoll(event.getRoll() + ClientRoll.angle(player, (float) event.getPartialTick()));
    }

    private static void requestToggle() {
        PacketDistributor.sendToServer(new ParachuteNetwork.Toggle());
    }

    @SubscribeEvent
    public void movementInput(MovementInputUpdateEvent event) {
        Player player = event.getEntity();
        Input input = event.getInput();
        // Jump is swallowed when the canopy is fully open or while a swallowed press is still
        // held; a jump press that starts before the canopy is fully open goes through and clears
        // the latch.
        if (!input.jumping) flareJumpHeld = false;
        else if (flareJumpHeld || ParachuteState.fullyOpen(player)) {
            // While the canopy is open, a held jump key flares instead of jumping.
            flareJumpHeld = true;
            input.jumping = false;
        } else flareJumpHeld = false;
    }

    @SubscribeEvent
    public void beforeMovement(PlayerTickEvent.Pre event) {
        // Runs before movement on each local player tick and replaces the player's velocity with
        // the canopy model's result.
        if (!(event.getEntity() instanceof LocalPlayer player)) return;
        // Wingsuit flight takes priority over a deployed canopy: the flare resets, and the sneak
        // key is stored as a brake flag in persistent data.
        if (!ParachuteState.deployed(player) || WingsuitState.flying(player)) {
            flare.reset();
            if (WingsuitState.flying(player))
                player.getPersistentData().putBoolean("parachutist.wingsuit_brake", down(Minecraft.getInstance().options.keyShift) > 0.0f);
            return;
        }
        // A deployed canopy in an invalid environment, or with nothing equipped, is closed locally
        // with applyClientState(false, 0).
        if (ParachuteState.invalidEnvironment(player) || ParachuteState.equipped(player).isEmpty()) {
            flare.reset();
            ParachuteState.applyClientState(player, false, 0);
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Each axis is -1, 0 or 1: strafe is left minus right, and forward is up minus down.
        float strafe = down(minecraft.options.keyLeft) - down(minecraft.options.keyRight);
        float forward = down(minecraft.options.keyUp) - down(minecraft.options.keyDown);
        boolean tucked = down(minecraft.options.keyShift) > 0.0f || player.isShiftKeyDown();
        // Dive from pitch applies only when ClientRoll is active; with no movement keys held, a
        // positive dive becomes the forward input.
        double dive = ClientRoll.active() ? FlightMath.dive(player.getXRot()) : 0.0;
        if (forward == 0.0f && strafe == 0.0f && dive > 0.0) forward = (float) dive;
        FlightMath.Motion motion = motion(player, strafe, forward, tucked, dive, true);
        player.setDeltaMovement(motion.x(), motion.y(), motion.z());
        // Only a fully open canopy zeroes fallDistance here.
        if (ParachuteState.fullyOpen(player)) player.fallDistance = 0;
    }

    @SubscribeEvent
    public void afterMovement(PlayerTickEvent.Post event) {
        // Reapplies the canopy model to the velocity left after movement, with no movement keys,
        // no steering and no flare step, so the flare advances once per tick.
        if (!(event.getEntity() instanceof LocalPlayer player) || !ParachuteState.deployed(player)) return;
        Minecraft minecraft = Minecraft.getInstance();
        FlightMath.Motion motion = motion(player, 0.0f, 0.0f, down(minecraft.options.keyShift) > 0.0f || player.isShiftKeyDown(), ClientRoll.active() ? FlightMath.dive(player.getXRot()) : 0.0, false);
        player.setDeltaMovement(motion.x(), motion.y(), motion.z());
        if (ParachuteState.fullyOpen(player)) player.fallDistance = 0;
    }

    @SubscribeEvent
    public void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        // mouseToggleHeld is not reset here; clientTick clears it once use is released.
        FabricTextures.clear();
        flareJumpHeld = false;
        flare.reset();
        nativeRoll = 0.0f;
        if (event.getPlayer() != null) ParachuteState.applyClientState(event.getPlayer(), false, 0);
        lastSentRoll = 0.0f;
        lastRollTick = -4;
    }

    private FlightMath.Motion motion(LocalPlayer player, float strafe, float forward, boolean tucked, double dive, boolean stepFlare) {
        Vec3 velocity = player.getDeltaMovement();
        double fall = ParachuteConfig.DESCENT_SPEED.get();
        double speed = ParachuteConfig.HORIZONTAL_SPEED.get();
        // The flare resets whenever the canopy is not fully open. It advances only on the
        // stepFlare pass, and jump counts as held only when the window has focus and no screen is
        // open.
        if (!ParachuteState.fullyOpen(player)) flare.reset();
        else if (stepFlare) {
            Minecraft minecraft = Minecraft.getInstance();
            boolean held = minecraft.screen == null && minecraft.isWindowActive() && minecraft.options.keyJump.isDown();
            // The flare step takes the current horizontal speed and vertical velocity together
            // with the configured horizontal and descent speeds.
            flare.advance(held, velocity.horizontalDistance(), velocity.y, speed, fall);
        }
        // Steering and tuck steering are passed as 0 on the after-movement pass; the open fraction
        // comes from ParachuteState.inflation.
        return flare.motion(
                velocity.x, velocity.y, velocity.z, strafe, forward, player.getYRot(), tucked, dive,
                fall,
                ParachuteConfig.TUCK_SPEED.get(),
                speed,
                stepFlare ? ParachuteConfig.STEERING.get() : 0.0,
                ParachuteConfig.TUCK_HORIZONTAL_SPEED.get(),
                stepFlare ? ParachuteConfig.TUCK_STEERING.get() : 0.0,
                ParachuteState.inflation(player));
    }

    /**
     * Reads the physical key or mouse button straight from GLFW rather than the mapping's tracked
     * state, and returns 1 or 0. With any screen open it returns 0, an unbound keysym (UNKNOWN)
     * reads as up, and scancode keys fall back to mapping.isDown().
     */
    private static float down(KeyMapping mapping) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen != null) return 0.0f;
        InputConstants.Key key = mapping.getKey();
        long handle = minecraft.getWindow().getWindow();
        boolean down = switch (key.getType()) {
            case KEYSYM ->
                    key.getValue() != InputConstants.UNKNOWN.getValue() && InputConstants.isKeyDown(handle, key.getValue());
            case MOUSE -> GLFW.glfwGetMouseButton(handle, key.getValue()) == GLFW.GLFW_PRESS;
            case SCANCODE -> mapping.isDown();
        };
        return down ? 1.0f : 0.0f;
    }
}
