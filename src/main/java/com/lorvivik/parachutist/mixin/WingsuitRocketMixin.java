/*
 * Makes a firework fail for a fall-flying player with a wingsuit equipped. The result carries the
 * stack from the used hand unchanged.
 */
package com.lorvivik.parachutist.mixin;

import com.lorvivik.parachutist.WingsuitState;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Wingsuits don't take rocket boosts: using a rocket while fall flying with a
// wingsuit equipped fails.
@Mixin(FireworkRocketItem.class)
public abstract class WingsuitRocketMixin {
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void parachutist$noBoost(Level level, Player player, InteractionHand hand,
                                     CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        // Rockets used while not fall flying go through normally, whatever is equipped.
        if (!player.isFallFlying()) {
            return;
        }
        // Fall-flying players without a wingsuit, such as elytra users, keep the normal boost.
        if (WingsuitState.equipped(player).isEmpty()) {
            return;
        }
        // Setting the result at HEAD cancels the vanilla body, so no boost is applied.
        cir.setReturnValue(InteractionResultHolder.fail(player.getItemInHand(hand)));
    }
}
