// Stand-in for Minecraft: the vanilla item components this mod uses.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    /**
     * Unlike Minecraft, none of these types is network-synchronized, and no value range is
     * checked.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = DataComponentType.<Integer>builder().persistent("int").build();
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.<Integer>builder().persistent("int").build();
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().persistent("int").build();
    public static final DataComponentType<CustomData> CUSTOM_DATA = DataComponentType.<CustomData>builder().persistent("nbt").build();
    public static final DataComponentType<PotionContents> POTION_CONTENTS = DataComponentType.<PotionContents>builder().persistent("potion").build();

    private DataComponents() {}
}
