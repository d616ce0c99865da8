// Stand-in for Minecraft: stacks stored inside another stack.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    /** Save and network formats; the stand-in keeps components in memory only, so these only name them. */
    public static final Object CODEC = "item_container_contents";
    public static final Object STREAM_CODEC = "item_container_contents";
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        return new ItemContainerContents(items.stream().map(ItemStack::copy).toList());
    }

    public ItemStack copyOne() {
        return items.isEmpty() ? ItemStack.EMPTY : items.get(0).copy();
    }

    @Override public boolean equals(Object o) {
        return o instanceof ItemContainerContents c && c.items.size() == items.size()
                && java.util.stream.IntStream.range(0, items.size()).allMatch(i -> ItemStack.matches(items.get(i), c.items.get(i)));
    }

    @Override public int hashCode() { return items.size(); }
}
