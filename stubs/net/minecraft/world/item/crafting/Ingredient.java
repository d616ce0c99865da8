// Stand-in for Minecraft: what a recipe slot accepts.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    public static final Ingredient EMPTY = new Ingredient();

    public boolean test(ItemStack stack) { return stack.isEmpty(); }
}
