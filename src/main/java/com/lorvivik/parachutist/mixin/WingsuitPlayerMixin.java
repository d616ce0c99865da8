/*
 * Replaces the start of fall flying for players wearing a wingsuit. It reports failure if they are
 * already flying or the wingsuit cannot fly, and otherwise starts the flight itself.
 */
package com.lorvivik.parachutist.mixin;

import com.lorvivik.parachutist.WingsuitState;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// With a wingsuit equipped, fall flying only starts when the wingsuit can fly.
@Mixin(Player.class)
public abstract class WingsuitPlayerMixin {
    @Inject(method = "tryToStartFallFlying", at = @At("HEAD"), cancellable = true)
    private void parachutist$start(CallbackInfoReturnable<Boolean> cir) {
        Player player = (Player) (Object) this;
        // Without a wingsuit, returning here leaves the game's own start check to run.
        if (WingsuitState.equipped(player).isEmpty()) {
            return;
        }
        if (player.isFallFlying() || !WingsuitState.canFly(player)) {
            cir.setReturnValue(false);
            return;
        }
        // Setting the return value at HEAD also skips the vanilla body, so its elytra checks never
        // apply.
        player.startFallFlying();
        cir.setReturnValue(true);
    }
}
