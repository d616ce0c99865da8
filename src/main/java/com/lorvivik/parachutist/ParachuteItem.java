/*
 * The item for plain and dyed parachutes, worn in the chest armor slot or loaded into a worn
 * wingsuit. Right-click first looks for a worn wingsuit and tries to attach the parachute as its
 * rig. Only when no suit is worn does it swap into the chest slot. Painted stacks are named as
 * custom parachutes, and the tooltip adds pattern, attach and deploy hints.
 */
package com.lorvivik.parachutist;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** The wearable parachute; {@link #use} attaches it to a worn wingsuit or equips it into the chest slot. */
public final class ParachuteItem extends Item implements Equipable {
    /**
     * The color is null for the plain parachute, and FabricData then uses its fallback color.
     */
    private final DyeColor color;
    public ParachuteItem(Properties properties) {
        this(properties, null);
    }

    public ParachuteItem(Properties properties, DyeColor color) {
        super(properties);
        this.color = color;
    }

    public DyeColor color() { return color; }

    /**
     * True for every color variant, since they all share this class.
     */
    public static boolean isParachute(ItemStack stack) {
        return stack.getItem() instanceof ParachuteItem;
    }

    @Override
    public Component getName(ItemStack stack) {
        // A painted pattern replaces the dye-based name, since the dye no longer describes how the
        // item looks.
        return FabricData.painted(stack)
            ? Component.translatable("item.parachutist.custom_parachute")
            : super.getName(stack);
    }

    @Override
    public EquipmentSlot getEquipmentSlot() { return EquipmentSlot.CHEST; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // A worn wingsuit accepts the parachute as its detachable internal rig.
        ItemStack suit = WingsuitState.equipped(player);
        if (!suit.isEmpty()) {
            ItemStack parachute = player.getItemInHand(hand);
            // A loaded rig fails on both sides; the message is shown only on the server side so it
            // appears once.
            if (WingsuitRig.loaded(suit)) {
                if (!level.isClientSide) player.displayClientMessage(
                    Component.translatable("message.parachutist.rig_full"), true);
                return InteractionResultHolder.fail(parachute);
            }
            // The attach runs only on the server, while the client just reports success for the
            // hand animation.
            if (!level.isClientSide && WingsuitRig.attach(suit, parachute)) {
                // Creative players keep the parachute in hand.
                if (!player.getAbilities().instabuild) parachute.shrink(1);
                player.displayClientMessage(Component.translatable(
                    "message.parachutist.rig_attached",
                    Component.keybind("key.parachutist.toggle")), true);
                level.playSound(null, player.blockPosition(),
                    SoundEvents.ARMOR_EQUIP_LEATHER.value(), SoundSource.PLAYERS, 0.7F, 1.1F);
            }
            // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
            return InteractionResultHolder.sidedSuccess(parachute, level.isClientSide);
        }
        // Equip-on-right-click via the vanilla equipment slot swap.
        return swapWithEquipmentSlot(this, level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Pattern and dye lines come first, then the attach and deploy hints.
        FabricData.tooltip(stack, tooltip);
        tooltip.add(Component.translatable("tooltip.parachutist.chute_attach").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.parachutist.deploy",
            Component.keybind("key.parachutist.toggle")).withStyle(ChatFormatting.GRAY));
    }
}
