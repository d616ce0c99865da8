// Stand-in for Minecraft: a recipe over some input.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Leftovers default to all empty, while Minecraft keeps each item's crafting remainder.
 */
public interface Recipe<I extends CraftingInput> {
    boolean matches(I input, Level level);

    ItemStack assemble(I input, HolderLookup.Provider lookup);

    boolean canCraftInDimensions(int width, int height);

    RecipeSerializer<?> getSerializer();

    default NonNullList<ItemStack> getRemainingItems(I input) {
        return NonNullList.withSize(input.size(), ItemStack.EMPTY);
    }
}
