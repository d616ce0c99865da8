// Stand-in for Curios: an item's curio behaviour.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    default boolean canEquip(SlotContext context, ItemStack stack) { return true; }

    default boolean canEquipFromUse(SlotContext context, ItemStack stack) { return false; }
}
