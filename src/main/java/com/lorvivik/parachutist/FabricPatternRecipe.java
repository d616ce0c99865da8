/*
 * A crafting recipe that paints one parachute or wingsuit from dyes laid out around it in the
 * grid. matches and assemble both go through result, so any grid that gives no output also fails
 * to match. Each dye's row and column set the pattern cell at the same position.
 */
package com.lorvivik.parachutist;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** Positional recipe: dyes placed around a parachute or wingsuit paint its pattern. */
public final class FabricPatternRecipe extends CustomRecipe {
    public FabricPatternRecipe(CraftingBookCategory category) { super(category); }
    /**
     * At least two slots are needed, one for the gear and one for a dye.
     */
    @Override public boolean canCraftInDimensions(int width, int height) { return width * height >= 2; }
    @Override public RecipeSerializer<?> getSerializer() { return FabricRecipes.PATTERN.get(); }

    @Override public boolean matches(CraftingInput input, Level level) {
        return !result(input).isEmpty();
    }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider lookup) { return result(input); }

    /** Reads one piece of source gear and at least one dye; any other item yields no result. */
    private ItemStack result(CraftingInput input) {
        int width = input.width(), height = input.height();
        // Pattern cells are laid out on a 3x3 basis, so larger inputs are refused.
        if (width > 3 || height > 3) return ItemStack.EMPTY;
        ItemStack source = ItemStack.EMPTY; int dyes = 0; int[] cells = new int[9];
        Arrays.fill(cells, -1);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
            ItemStack s = input.getItem(y * width + x);
            if (s.isEmpty()) continue;
            // A second dyeable item voids the whole recipe.
            if (FabricData.dyeable(s)) { if (!source.isEmpty()) return ItemStack.EMPTY; source = s; }
            else if (s.getItem() instanceof DyeItem dye) { cells[y * 3 + x] = dye.getDyeColor().getTextColor(); dyes++; }
            else return ItemStack.EMPTY;
        }
        if (source.isEmpty() || dyes == 0) return ItemStack.EMPTY;
        // Copies the source so the stack in the grid is not changed, keeps its other data, and
        // limits the output to one item.
        ItemStack out = source.copy(); out.setCount(1); FabricData.pattern(out, new DyePattern(cells));
        return out;
    }
}
