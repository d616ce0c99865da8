/*
 * Holds parachute state in the player's persistent NBT and keeps the server and clients in step.
 * On the server, toggle, set, catchAir, acceptRoll and reset write these keys and send packets. On
 * clients, applyClientState and applyClientRoll write the same keys from received values. Opening
 * age is derived from the stored open tick against game time rather than counted. Roll keeps the
 * target, the previous value and the tick it changed, so it can be blended over 4 ticks.
 */
package com.lorvivik.parachutist;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ParachuteState {
    private static final String OPEN = "parachutist.open";
    private static final String LAST_TOGGLE = "parachutist.last_toggle";
    private static final String ROLL = "parachutist.roll";
    private static final String PREVIOUS_ROLL = "parachutist.previous_roll";
    private static final String ROLL_TICK = "parachutist.roll_tick";
    private static final String OPEN_TICK = "parachutist.open_tick";
    private static final String CAUGHT = "parachutist.caught";

    /**
     * A missing key reads as false, so untouched players count as closed.
     */
    public static boolean deployed(Player player) {
        return player.getPersistentData().getBoolean(OPEN);
    }

    /**
     * A closed parachute reports age 0. The config's deployment ticks then decide readiness and
     * inflation from this age.
     */
    public static int openingAge(Player player) {
        if (!deployed(player)) return 0;
        return DeploymentMath.elapsed(player.level().getGameTime(),
                player.getPersistentData().getLong(OPEN_TICK));
    }

    public static boolean fullyOpen(Player player) {
        return deployed(player) && DeploymentMath.ready(
                openingAge(player), ParachuteConfig.DEPLOYMENT_TICKS.get());
    }

    public static float inflation(Player player) {
        return deployed(player)
                ? DeploymentMath.inflation(openingAge(player), ParachuteConfig.DEPLOYMENT_TICKS.get()) : 0.0F;
    }

    /**
     * Lookup order is the chest slot, then a parachute rigged on the equipped wingsuit, then
     * Curios slots when that mod is loaded. An empty stack means none was found.
     */
    public static ItemStack equipped(Player player) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (ParachuteItem.isParachute(chest)) return chest;
        ItemStack rigged = WingsuitRig.parachute(WingsuitState.equipped(player));
        if (!rigged.isEmpty()) return rigged;
        if (!ModList.get().isLoaded("curios")) return ItemStack.EMPTY;
        return CuriosCompat.equipped(player);
    }

    public static boolean invalidEnvironment(Player player) {
        return !player.isAlive() || player.isSpectator() || landed(player)
                || player.isInWaterOrBubble() || player.isInLava()
                || player.isPassenger() || player.getAbilities().flying
                || player.isFallFlying();
    }

    /**
     * On the client, ground contact alone counts as landed. The server also requires a collision
     * in a box shifted 0.001 down.
     */
    private static boolean landed(Player player) {
        if (!player.onGround()) return false;
        return !(player instanceof ServerPlayer)
                || !player.level().noCollision(player, player.getBoundingBox()
                        .move(0.0, -0.001, 0.0));
    }

    /**
     * Back-dates the open tick by the reported age so openingAge reproduces it locally. For
     * example, game time 1000 and age 5 store 995, and negative ages count as 0.
     */
    public static void applyClientState(Player player, boolean deployed, int openingAge) {
        if (deployed && player.isFallFlying()) player.stopFallFlying();
        player.getPersistentData().putBoolean(OPEN, deployed);
        if (deployed) {
            player.getPersistentData().putLong(OPEN_TICK,
                    player.level().getGameTime() - Math.max(0, openingAge));
        } else {
            player.getPersistentData().remove(OPEN_TICK);
            clearRoll(player);
        }
        if (deployed && ModList.get().isLoaded("better_falling")) {
            BetterFallingCompat.suppress(player);
        } else if (!deployed) {
            BetterFallingCompat.release(player);
        }
    }

    public static float roll(Player player) {
        return player.getPersistentData().getFloat(ROLL);
    }

    public static float interpolatedRoll(Player player, float partialTick) {
        CompoundTag data = player.getPersistentData();
        // Progress runs from 0 at the roll tick to 1 four ticks later. partialTick smooths frames
        // between ticks.
        float age = player.tickCount - data.getInt(ROLL_TICK) + partialTick;
        float progress = age / 4.0F;
        return FlightMath.interpolateRoll(data.getFloat(PREVIOUS_ROLL), roll(player), progress);
    }

    public static void applyClientRoll(Player player, float target, boolean immediateTeleport) {
        CompoundTag data = player.getPersistentData();
        // A teleport snaps the starting point to the target so no blend shows. Otherwise the blend
        // starts from the currently displayed roll to avoid a visible jump.
        data.putFloat(PREVIOUS_ROLL, immediateTeleport ? FlightMath.wrapRoll(target)
                : interpolatedRoll(player, 0.0F));
        data.putFloat(ROLL, FlightMath.wrapRoll(target));
        data.putInt(ROLL_TICK, player.tickCount);
    }

    public static void acceptRoll(ServerPlayer player, float raw) {
        // Non-finite input and a disabled barrel roll are dropped. Beyond that, a roll needs
        // either a fully open canopy or wingsuit flight. The canopy case also needs a valid
        // environment and an equipped parachute.
        if (!Float.isFinite(raw) || !ParachuteConfig.BARREL_ROLL.get()) return;
        if (!fullyOpen(player) && !WingsuitState.flying(player)) return;
        if (!WingsuitState.flying(player)
                && (invalidEnvironment(player) || equipped(player).isEmpty())) return;

        CompoundTag data = player.getPersistentData();
        // Accepted rolls are at least 4 ticks apart, matching the client's 4-tick blend.
        if (data.contains(ROLL_TICK) && player.tickCount - data.getInt(ROLL_TICK) < 4) return;
        data.putInt(ROLL_TICK, player.tickCount);
        data.putFloat(ROLL, FlightMath.wrapRoll(raw));
        // Only trackers are sent the roll, not the player, whose own value came from input.
        PacketDistributor.sendToPlayersTrackingEntity(player,
                new ParachuteNetwork.RollState(player.getId(), roll(player)));
    }

    private static void clearRoll(Player player) {
        CompoundTag data = player.getPersistentData();
        data.remove(ROLL);
        data.remove(PREVIOUS_ROLL);
        data.remove(ROLL_TICK);
    }

    public static void set(ServerPlayer player, boolean deployed) {
        // Returning early on an unchanged state means the packet and sound fire only on real
        // transitions. Every transition also clears roll and the caught flag.
        if (deployed(player) == deployed) return;
        player.getPersistentData().putBoolean(OPEN, deployed);
        clearRoll(player);
        player.getPersistentData().remove(CAUGHT);
        if (deployed) {
            player.getPersistentData().putLong(OPEN_TICK, player.level().getGameTime());
        } else {
            player.getPersistentData().remove(OPEN_TICK);
        }
        if (deployed && ModList.get().isLoaded("better_falling")) {
            BetterFallingCompat.suppress(player);
        } else if (!deployed) {
            BetterFallingCompat.release(player);
        }
        // The age is sent as 0, which matches the freshly stored open tick.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new ParachuteNetwork.State(player.getId(), deployed, 0, 0.0F));
        player.level().playSound(null, player.blockPosition(), SoundEvents.ARMOR_EQUIP_LEATHER.value(),
                SoundSource.PLAYERS, 0.65F, deployed ? 0.7F : 1.2F);
    }

    public static void catchAir(ServerPlayer player) {
        // CAUGHT limits this to once per deployment, and set clears it on each transition.
        if (!fullyOpen(player) || player.getPersistentData().getBoolean(CAUGHT)) return;
        player.getPersistentData().putBoolean(CAUGHT, true);
        player.level().playSound(null, player.blockPosition(), SoundEvents.WOOL_PLACE,
                SoundSource.PLAYERS, 1.0F, 0.6F);
        player.displayClientMessage(Component.translatable("message.parachutist.open"), true);
    }

    public static void toggle(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // A 5-tick debounce absorbs repeated key presses.
        if (data.contains(LAST_TOGGLE) && player.tickCount - data.getInt(LAST_TOGGLE) < 5) return;
        data.putInt(LAST_TOGGLE, player.tickCount);
        if (deployed(player)) {
            set(player, false);
            player.displayClientMessage(Component.translatable("message.parachutist.closed"), true);
        } else if (!equipped(player).isEmpty()
                && ((!invalidEnvironment(player) && player.fallDistance > 0.05F)
                || WingsuitState.flying(player))) {
            if (player.isFallFlying()) player.stopFallFlying();
            set(player, true);
            player.displayClientMessage(Component.translatable("message.parachutist.deploying"), true);
        }
    }

    public static void reset(ServerPlayer player) {
        set(player, false);
        player.getPersistentData().remove(OPEN);
        player.getPersistentData().remove(LAST_TOGGLE);
        player.getPersistentData().remove(OPEN_TICK);
        player.getPersistentData().remove(CAUGHT);
        clearRoll(player);
    }

    private ParachuteState() {}
}
