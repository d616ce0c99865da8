/*
 * Cancels another mod's freefall-key procedure, found by class name, before any of it runs,
 * whenever a player has a deployed parachute or a flying wingsuit. Pseudo with remap off lets the
 * mixin target a class that may be absent.
 */
package com.lorvivik.parachutist.mixin;

import com.lorvivik.parachutist.ParachuteState;
import com.lorvivik.parachutist.WingsuitState;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Better Falling compat: ignore its freefall key procedure while the parachute
// is deployed or the wingsuit is in flight.
@Pseudo
@Mixin(targets = "net.mcreator.better_falling.procedures.FreefallOnKeyPressedProcedure", remap = false)
public abstract class BetterFallingKeyMixin {
    /**
     * Injecting at HEAD means cancelling skips the whole procedure body.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void parachutist$ignoreFreefallKey(Entity entity, CallbackInfo ci) {
        // Non-player entities always run the procedure, and either state alone is enough to block
        // it.
        if (entity instanceof Player player && (ParachuteState.deployed(player) || WingsuitState.flying(player))) {
            ci.cancel();
        }
    }
}
