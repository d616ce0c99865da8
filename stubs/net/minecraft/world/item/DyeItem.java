// Stand-in for Minecraft: a dye.
package net.minecraft.world.item;

/**
 * Unlike Minecraft's dye item, this neither dyes sheep nor registers itself by colour.
 */
public class DyeItem extends Item {
    private final DyeColor color;

    public DyeItem(DyeColor color, Properties properties) {
        super(properties);
        this.color = color;
    }

    public DyeColor getDyeColor() { return color; }
}
