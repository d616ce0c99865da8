/*
 * Provides a chest-slot item that allows elytra-style flight while its durability holds and the
 * wearer's parachute is not deployed. Its name and tooltip depend on stack data read through
 * FabricData and WingsuitRig. Dyed variants store their DyeColor, and the plain wingsuit stores
 * null.
 */
package com.lorvivik.parachutist;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class WingsuitItem extends Item implements Equipable {
    /**
     * This is null for the plain wingsuit and holds the registered colour for the dyed ones.
     */
    private final DyeColor color;

    public WingsuitItem(Properties properties, DyeColor color) {
        super(properties);
        this.color = color;
    }

    @Override
    public Component getName(ItemStack stack) {
        // The painted name replaces the base name first, and the rig then wraps whichever name
        // resulted. For example, a painted, loaded suit shows wingsuit_rig with custom_wingsuit as
        // its argument.
        Component name = FabricData.painted(stack)
                ? Component.translatable("item.parachutist.custom_wingsuit")
                : super.getName(stack);
        return WingsuitRig.loaded(stack)
                ? Component.translatable("item.parachutist.wingsuit_rig", name)
                : name;
    }

    public DyeColor color() {
        return color;
    }

    @Override
    public EquipmentSlot getEquipmentSlot() {
        return EquipmentSlot.CHEST;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Right-clicking swaps the held stack with whatever is in the chest slot.
        return swapWithEquipmentSlot(this, level, player, hand);
    }

    @Override
    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        // Flight stops one point before the item would break. For example, with max 864 and damage
        // 863, the check 863 < 863 is false. For entities that are not players, only durability is
        // checked.
        return stack.getDamageValue() < stack.getMaxDamage() - 1
                && (!(entity instanceof Player p) || !ParachuteState.deployed(p));
    }

    @Override
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int ticks) {
        // Re-checking every tick ends flight mid-air as soon as the parachute deploys or
        // durability reaches its last point.
        return canElytraFly(stack, entity);
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack material) {
        // Only leather counts as repair material.
        return material.is(Items.LEATHER);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.parachutist.wingsuit").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.parachutist.wingsuit_speed").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.parachutist.wingsuit_chute",
                Component.keybind("key.parachutist.toggle")).withStyle(ChatFormatting.DARK_GRAY));
        // The rig lines and fabric lines are added after the three fixed lines, in that order.
        WingsuitRig.tooltip(stack, tooltip);
        FabricData.tooltip(stack, tooltip);
    }
}
