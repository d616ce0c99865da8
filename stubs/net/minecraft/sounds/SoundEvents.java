// Stand-in for Minecraft: the vanilla sounds this mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Sounds here are built directly, not registered as in Minecraft.
 */
public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = Holder.direct(sound("item.armor.equip_leather"));
    public static final SoundEvent WOOL_PLACE = sound("block.wool.place");

    private static SoundEvent sound(String name) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }

    private SoundEvents() {}
}
