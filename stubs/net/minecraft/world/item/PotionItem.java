// Stand-in for Minecraft: a drink whose potion contents are applied when it is finished.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }

    @Override public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide()) {
            stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).customEffects()
                    .forEach(effect -> entity.addEffect(effect.copy()));
        }
        stack.shrink(1);
        return stack;
    }
}
