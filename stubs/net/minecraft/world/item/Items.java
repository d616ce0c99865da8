// Stand-in for Minecraft: the vanilla items this mod and its tests use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only these five items, each registered under the minecraft namespace when the class first
 * loads.
 */
public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item FIREWORK_ROCKET = register("firework_rocket", new FireworkRocketItem(new Item.Properties()));
    public static final Item RED_DYE = register("red_dye", new DyeItem(DyeColor.RED, new Item.Properties()));
    public static final Item BLUE_DYE = register("blue_dye", new DyeItem(DyeColor.BLUE, new Item.Properties()));

    private static Item register(String name, Item item) {
        Registry.lookup(Registries.ITEM).register(ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
        return item;
    }

    private Items() {}
}
