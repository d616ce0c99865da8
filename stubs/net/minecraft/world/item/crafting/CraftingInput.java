// Stand-in for Minecraft: a crafting grid's contents, row by row.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * The grid stays untrimmed, while Minecraft drops empty outer rows and columns.
 */
public record CraftingInput(int width, int height, List<ItemStack> items) {
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (items.size() != width * height) throw new IllegalArgumentException("Grid size mismatch");
        return new CraftingInput(width, height, items);
    }

    public int size() { return items.size(); }

    public ItemStack getItem(int index) { return items.get(index); }
}
