// Stand-in for Minecraft: a drink that is drunk over 32 ticks from its use; its potion contents apply when it is finished.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/**
 * Drinking applies only the stack's custom effects, none from its base potion, and leaves no glass
 * bottle behind, unlike Minecraft.
 */
public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 32; }

    @Override public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide()) {
            stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).customEffects()
                    .forEach(effect -> entity.addEffect(effect.copy()));
        }
        stack.shrink(1);
        return stack;
    }
}
