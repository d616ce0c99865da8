package com.lorvivik.parachutist.mixin;

import com.lorvivik.parachutist.WingsuitState;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// While a wingsuit is equipped, vanilla fall-flying updates are replaced:
// updateFallFlying only tracks wear, and travel() drives the glide with the
// wingsuit motion vector.
@Mixin(LivingEntity.class)
public abstract class WingsuitLivingMixin {
    /**
     * This cancels for every wingsuit wearer, flying or not, so the original updateFallFlying
     * never runs for them. Landing is ended in travel() instead.
     */
    @Inject(method = "updateFallFlying", at = @At("HEAD"), cancellable = true)
    private void parachutist$keepFlight(CallbackInfo ci) {
        if (!((Object) this instanceof Player player)) {
            return;
        }
        if (WingsuitState.equipped(player).isEmpty()) {
            return;
        }

        // Record flight duration as wear, or end the flight when the wingsuit can't fly.
        if (player.isFallFlying()) {
            if (WingsuitState.canFly(player)) {
                // Counts ticks so far plus the current one. For example, 19 elapsed ticks records
                // a wear of 20.
                int duration = player.getFallFlyingTicks() + 1;
                WingsuitState.wear(player, duration);
            } else {
                player.stopFallFlying();
            }
        }
        ci.cancel();
    }

    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void parachutist$glide(Vec3 input, CallbackInfo ci) {
        if (!((Object) this instanceof Player player)) {
            return;
        }
        // Only run the custom glide travel when WingsuitState says we're actually flying.
        if (!WingsuitState.flying(player)) {
            return;
        }
        // Movement is only simulated for the locally controlled player. Cancelling still stops the
        // original travel from moving the others.
        if (!player.isControlledByLocalInstance()) {
            // Players not controlled here only get their animation updated.
            player.calculateEntityAnimation(false);
            ci.cancel();
            return;
        }

        // Read before the motion is overwritten, so speedLoss compares the incoming speed with the
        // speed left after move().
        double oldHorizontal = player.getDeltaMovement().horizontalDistance();

        // Like vanilla elytra flight, keep fall distance low while the descent is gentle.
        if (player.getDeltaMovement().y > -0.5D) {
            player.fallDistance = 1.0F;
        }

        // Motion comes entirely from the wingsuit state each tick.
        player.setDeltaMovement(WingsuitState.motion(player));

        player.move(MoverType.SELF, player.getDeltaMovement());

        // Vanilla elytra: ram into a wall and you eat (speedLoss × 10) − 3 damage.
        // We force the velocity each tick, so wall flying would otherwise be free;
        // apply the same penalty when horizontal speed is being shed by a wall.
        if (player.horizontalCollision && !player.level().isClientSide()) {
            // Read after move(), so a wall hit shows up as lower horizontal speed.
            double newHorizontal = player.getDeltaMovement().horizontalDistance();
            double speedLoss = oldHorizontal - newHorizontal;
            // For example, 0.8 before and 0.1 after gives 0.7 × 10 − 3 = 4 damage. A loss of 0.3
            // or less deals nothing.
            float wallDamage = (float)(speedLoss * 10.0D - 3.0D);
            if (wallDamage > 0.0F) {
                player.hurt(player.damageSources().flyIntoWall(), wallDamage);
            }
        }

        // updateFallFlying is cancelled, so end the flight explicitly on landing.
        if (player.onGround()) {
            player.stopFallFlying();
        }

        // The cancelled original travel would have updated the animation, so it is done here.
        player.calculateEntityAnimation(false);
        ci.cancel();
    }
}
