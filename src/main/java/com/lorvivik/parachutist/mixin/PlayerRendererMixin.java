package com.lorvivik.parachutist.mixin;

import com.lorvivik.parachutist.ParachuteState;
import com.lorvivik.parachutist.WingsuitState;
import com.lorvivik.parachutist.client.ClientRoll;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Applies the wingsuit model correction, or the Z-roll of a fully open parachute,
// to the rendered player model.
@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin {
    /**
     * Runs at TAIL so these rotations stack on top of the body rotations already applied.
     */
    @Inject(method = "setupRotations(Lnet/minecraft/client/player/AbstractClientPlayer;Lcom/mojang/blaze3d/vertex/PoseStack;FFFF)V",
            at = @At("TAIL"))
    private void parachutist$bank(AbstractClientPlayer player, PoseStack pose, float ageInTicks,
            float bodyYRot, float partialTicks, float scale, CallbackInfo ci) {
        // The early return means a flying wingsuit never also gets the parachute roll.
        if (WingsuitState.flying(player)) {
            pose.mulPose(Axis.YP.rotationDegrees(ClientRoll.modelCorrection(player, partialTicks)));
            return;
        }

        if (!ParachuteState.fullyOpen(player)) {
            return;
        }

        // Skip without a parachute or while fall flying, where the roll would clash with that pose.
        if (ParachuteState.equipped(player).isEmpty() || player.isFallFlying()) {
            return;
        }

        float roll = ClientRoll.angle(player, partialTicks);
        // A near-zero roll, in degrees, leaves the pose untouched.
        if (Math.abs(roll) < 0.001F) {
            return;
        }

        // Pivot at the torso/shoulder so the body tilts rather than swiveling at the feet.
        pose.translate(0.0, 0.9, 0.0);
        // This must stay between the two translates. Outside them, the pivot falls back to the
        // model origin.
        pose.mulPose(Axis.ZP.rotationDegrees(-roll));
        pose.translate(0.0, -0.9, 0.0);
    }
}
