/*
 * Stores at most one parachute inside a wingsuit item as a persistent, network-synced container
 * component, and reads, attaches, strips and describes it. Every read goes through parachute(), so
 * a suit whose stored item is missing or is not a parachute counts as unloaded.
 */
package com.lorvivik.parachutist;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class WingsuitRig {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "parachutist");

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemContainerContents>> ATTACHED =
        COMPONENTS.register("attached_parachute", () -> DataComponentType.<ItemContainerContents>builder()
            .persistent(ItemContainerContents.CODEC).networkSynchronized(ItemContainerContents.STREAM_CODEC).build());

    public static ItemStack parachute(ItemStack suit) {
        if (!(suit.getItem() instanceof WingsuitItem)) return ItemStack.EMPTY;
        // copyOne gives the first stored stack or EMPTY for an empty container, and the result is
        // copied again with count 1 before being returned.
        ItemStack chute = suit.getOrDefault(ATTACHED.get(), ItemContainerContents.EMPTY).copyOne();
        return ParachuteItem.isParachute(chute) ? chute.copyWithCount(1) : ItemStack.EMPTY;
    }
    public static boolean loaded(ItemStack suit) { return !parachute(suit).isEmpty(); }
    public static boolean attach(ItemStack suit, ItemStack chute) {
        // Refuses non-suits, non-parachutes and suits already carrying one, so a second attach
        // never overwrites; on success the given suit stack is changed in place and a single
        // parachute is stored whatever the chute's count.
        if (!(suit.getItem() instanceof WingsuitItem) || !ParachuteItem.isParachute(chute) || loaded(suit)) return false;
        suit.set(ATTACHED.get(), ItemContainerContents.fromItems(List.of(chute.copyWithCount(1))));
        return true;
    }
    public static ItemStack withoutParachute(ItemStack suit) {
        ItemStack out = suit.copyWithCount(1); out.remove(ATTACHED.get()); return out;
    }
    public static void tooltip(ItemStack suit, List<Component> lines) {
        ItemStack chute = parachute(suit);
        if (chute.isEmpty()) lines.add(Component.translatable("tooltip.parachutist.rig_attach").withStyle(ChatFormatting.GRAY));
        else {
            lines.add(Component.translatable("tooltip.parachutist.rig_attached", chute.getHoverName()).withStyle(ChatFormatting.GREEN));
            lines.add(Component.translatable("tooltip.parachutist.rig_remove").withStyle(ChatFormatting.DARK_GRAY));
        }
    }
    private WingsuitRig() {}
}
