/*
 * Widens a client player's culling box after LivingEntity.getBoundingBoxForCulling returns, so
 * gear drawn beyond the body stays visible.
 */
package com.lorvivik.parachutist.mixin;

import com.lorvivik.parachutist.ParachuteState;
import com.lorvivik.parachutist.WingsuitState;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class FlightBoundsMixin {
    @Inject(method = "getBoundingBoxForCulling", at = @At("RETURN"), cancellable = true)
    private void parachutist$includeFlightGear(CallbackInfoReturnable<AABB> response) {
        // Any other living entity keeps the unchanged box.
        if (!((Object) this instanceof AbstractClientPlayer player)) return;
        if (ParachuteState.deployed(player)) {
            // A deployed parachute wins and adds 3.25 blocks per side times the player's scale.
            // Fall flying with a wingsuit adds 1.1 times scale.
            response.setReturnValue(response.getReturnValue().inflate(3.25 * player.getScale()));
        } else if (player.isFallFlying() && !WingsuitState.equipped(player).isEmpty()) {
            response.setReturnValue(response.getReturnValue().inflate(1.1 * player.getScale()));
        }
    }
}
