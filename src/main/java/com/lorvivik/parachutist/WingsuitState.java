/*
 * Decides whether a player's wingsuit is worn and able to glide, computes the next velocity
 * through WingsuitMath.step, and takes durability during flight ticks. equipped() is the lookup
 * the other methods use, checking the chest slot before a curios slot.
 */
package com.lorvivik.parachutist;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

public final class WingsuitState {
    public static ItemStack equipped(Player player) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (chest.getItem() instanceof WingsuitItem) return chest;
        return ModList.get().isLoaded("curios")
            ? CuriosCompat.wingsuit(player) : ItemStack.EMPTY;
    }

    public static boolean usable(Player player) {
        ItemStack s = equipped(player);
        // A suit with one point of durability left already counts as unusable.
        return !s.isEmpty() && s.getDamageValue() < s.getMaxDamage() - 1;
    }

    public static boolean canFly(Player player) {
        return usable(player) && player.isAlive() && !player.isSpectator() && !player.onGround()
            && !player.isInWaterOrBubble() && !player.isInLava() && !player.isPassenger()
            && !player.getAbilities().flying && !player.hasEffect(MobEffects.LEVITATION)
            && !ParachuteState.deployed(player);
    }

    public static boolean flying(Player player) { return player.isFallFlying() && canFly(player); }

    public static Vec3 motion(Player player) {
        Vec3 v = player.getDeltaMovement(), look = player.getLookAngle();
        double gravity = player.getGravity();
        // Slow falling caps gravity at 0.01 only while not rising, so upward motion keeps its
        // normal deceleration.
        if (v.y <= 0 && player.hasEffect(MobEffects.SLOW_FALLING))
            gravity = Math.min(gravity, 0.01);
        // Roll feeds in only with the barrel-roll option on; brake is sneaking, or on the client
        // the stored brake flag, since && binds before ||.
        WingsuitMath.Motion m = WingsuitMath.step(v.x, v.y, v.z, look.x, look.y, look.z,
            ParachuteConfig.BARREL_ROLL.get() ? ParachuteState.roll(player) : 0F,
            player.isShiftKeyDown() || player.level().isClientSide
                && player.getPersistentData().getBoolean("parachutist.wingsuit_brake"),
            ParachuteConfig.WINGSUIT_MAX_SPEED.get(), gravity);
        return new Vec3(m.x(), m.y(), m.z());
    }

    public static void wear(Player player, int ticks) {
        // Runs on the server only, once every 20 ticks, and never for players with instant build;
        // each run takes one durability point from the equipped suit.
        if (player.level().isClientSide || ticks % 20 != 0 || player.getAbilities().instabuild) return;
        ItemStack s = equipped(player);
        if (!s.isEmpty()) {
            s.hurtAndBreak(1, player, EquipmentSlot.CHEST);
            player.gameEvent(GameEvent.ELYTRA_GLIDE);
        }
    }

    private WingsuitState() {}
}
