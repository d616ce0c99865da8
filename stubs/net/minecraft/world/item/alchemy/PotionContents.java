// Stand-in for Minecraft: a potion's base potion, colour and effects.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<? extends Holder<?>> potion, Optional<Integer> customColor,
                             List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    /** The colour a potion without a custom colour or effects shows. */
    private static final int BASE_COLOR = 0xFF385DC6;

    public int getColor() {
        return customColor.orElse(BASE_COLOR);
    }
}
