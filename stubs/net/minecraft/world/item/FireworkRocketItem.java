// Stand-in for Minecraft: a rocket; used while fall flying it pushes the player along the look direction.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Mixins;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class FireworkRocketItem extends Item {
    public FireworkRocketItem(Properties properties) {
        super(properties);
    }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir = new CallbackInfoReturnable<>("use", true);
        if (Mixins.inject(this, FireworkRocketItem.class, "use", "HEAD", cir, level, player, hand)) return cir.getReturnValue();
        ItemStack stack = player.getItemInHand(hand);
        if (!player.isFallFlying()) return InteractionResultHolder.pass(stack);
        // Minecraft spawns a rocket entity that keeps boosting the player during its flight; this
        // stub gives one instant push of 1.5 times the look vector instead.
        player.setDeltaMovement(player.getDeltaMovement().add(player.getLookAngle().scale(1.5)));
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
