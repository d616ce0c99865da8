// Stand-in for Minecraft: renders a client player: body rotation, the model's pose, then each layer.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.neoforged.fml.loading.Mixins;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model;
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    public PlayerRenderer(boolean slim) {
        model = new PlayerModel<>(LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, slim), 64, 64).bakeRoot(), slim);
    }

    @Override public PlayerModel<AbstractClientPlayer> getModel() { return model; }

    public boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) { return layers.add(layer); }

    public void render(AbstractClientPlayer player, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        float age = player.tickCount + partialTicks;
        // Minecraft turns by the body yaw interpolated with partialTicks, not the player's current
        // yaw.
        setupRotations(player, pose, age, player.getYRot(), partialTicks, player.getScale());
        pose.scale(-1, -1, 1);
        // Minecraft also scales a player by 0.9375 before this shift.
        pose.translate(0, -1.501F, 0);
        model.setupAnim(player, player.tickCount, player.walkAnimationSpeed, age, 0, player.getXRot());
        for (var layer : layers) {
            layer.render(pose, buffers, light, player, player.tickCount, player.walkAnimationSpeed, partialTicks, age, 0, player.getXRot());
        }
        pose.popPose();
    }

    protected void setupRotations(AbstractClientPlayer player, PoseStack pose, float ageInTicks, float bodyYRot, float partialTicks, float scale) {
        pose.mulPose(Axis.YP.rotationDegrees(180.0F - bodyYRot));
        // Minecraft eases this tilt in over the first ticks of flight and turns toward the
        // velocity.
        if (player.isFallFlying()) pose.mulPose(Axis.XP.rotationDegrees(-90.0F - player.getXRot()));
        Mixins.inject(this, PlayerRenderer.class, "setupRotations", "TAIL", new CallbackInfo("setupRotations", false),
                player, pose, ageInTicks, bodyYRot, partialTicks, scale);
    }
}
