/*
 * Crafting recipe that attaches a parachute to a wingsuit or detaches it: result() decides the
 * output from the grid, and matches, assemble and getRemainingItems all call it, so they agree on
 * what the grid means.
 */
package com.lorvivik.parachutist;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class WingsuitRigRecipe extends CustomRecipe {
    public WingsuitRigRecipe(CraftingBookCategory category) { super(category); }
    @Override public boolean canCraftInDimensions(int width, int height) { return width > 0 && height > 0; }
    @Override public RecipeSerializer<?> getSerializer() { return FabricRecipes.RIG.get(); }
    @Override public boolean matches(CraftingInput input, Level level) { return !result(input).isEmpty(); }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider lookup) {
        return result(input);
    }

    private ItemStack result(CraftingInput input) {
        ItemStack suit = ItemStack.EMPTY, chute = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            // Empty slots are skipped; a second suit, a second parachute or any other item makes
            // the whole grid invalid.
            if (stack.isEmpty()) continue;
            else if (stack.getItem() instanceof WingsuitItem && suit.isEmpty()) suit = stack;
            else if (ParachuteItem.isParachute(stack) && chute.isEmpty()) chute = stack;
            else return ItemStack.EMPTY;
        }
        if (suit.isEmpty()) return ItemStack.EMPTY;
        // A lone suit matches only if loaded and yields a stripped copy; an unloaded lone suit is
        // no recipe.
        if (chute.isEmpty()) return WingsuitRig.loaded(suit) ? WingsuitRig.withoutParachute(suit) : ItemStack.EMPTY;
        ItemStack out = suit.copyWithCount(1);
        return WingsuitRig.attach(out, chute) ? out : ItemStack.EMPTY;
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        NonNullList<ItemStack> remaining = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        ItemStack out = result(input);
        // An unloaded output means the detach case, so the parachute taken off the input suit is
        // handed back in that suit's slot; when attaching, every slot is left empty and the
        // parachute is consumed into the result.
        if (!out.isEmpty() && !WingsuitRig.loaded(out)) {
            for (int i = 0; i < input.size(); i++) if (WingsuitRig.loaded(input.getItem(i))) {
                remaining.set(i, WingsuitRig.parachute(input.getItem(i))); break;
            }
            return remaining;
        }
        return remaining;
    }
}
