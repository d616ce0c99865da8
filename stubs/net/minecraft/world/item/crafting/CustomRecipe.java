// Stand-in for Minecraft: a crafting recipe whose rules live in code.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements CraftingRecipe {
    private final CraftingBookCategory category;

    public CustomRecipe(CraftingBookCategory category) {
        this.category = category;
    }

    @Override public CraftingBookCategory category() { return category; }
}
