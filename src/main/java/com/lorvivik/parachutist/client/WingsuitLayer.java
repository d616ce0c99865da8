/*
 * Draws a wingsuit over a client player: a fabric shell on the torso, arms and legs and, while
 * flying, three flat quads stretched between limbs as two side wings and a tail. Every piece takes
 * its transform from the parent player model's limbs, so it follows the current animation. Each
 * quad is built by four anchor calls, which turn pixel offsets on a limb into pose-space points in
 * the shared corners array. A panel call then reads those points and emits one textured quad, so
 * each panel call must come straight after its four anchors.
 */
package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.WingsuitState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public final class WingsuitLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Key under which createModel's layer has to be registered so the constructor's bakeLayer call
     * finds it.
     */
    public static final ModelLayerLocation MODEL =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("parachutist", "wingsuit"), "main");

    /**
     * Grows every box by 0.375 pixels on each side so the shell sits just outside the player's own
     * limbs.
     */
    private static final CubeDeformation FABRIC = new CubeDeformation(0.375f);

    private final ModelPart torso;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart slimLeftArm;
    private final ModelPart slimRightArm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;
    /**
     * Scratch vectors reused on every frame rather than allocated per panel: anchor fills corners
     * and panel derives normal and edge from them, so their contents only mean something between
     * those calls.
     */
    private final Vector3f[] corners = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};
    private final Vector3f normal = new Vector3f();
    private final Vector3f edge = new Vector3f();

    public WingsuitLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, EntityModelSet models) {
        super(parent);
        // The child names looked up here must match the names given in createModel.
        ModelPart root = models.bakeLayer(MODEL);
        this.torso = root.getChild("torso");
        this.leftArm = root.getChild("left_arm");
        this.rightArm = root.getChild("right_arm");
        this.slimLeftArm = root.getChild("slim_left_arm");
        this.slimRightArm = root.getChild("slim_right_arm");
        this.leftLeg = root.getChild("left_leg");
        this.rightLeg = root.getChild("right_leg");
    }

    /**
     * All parts are zero-posed because render supplies each pose from the player model; the 128 by
     * 128 texture also holds the panel region from u pixel 96.
     */
    public static LayerDefinition createModel() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("torso", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4, 0, -2, 8, 12, 4, FABRIC), PartPose.ZERO);
        // Both arm variants share texture offset 40,0; the standard arm is four pixels wide and
        // the slim one three, with the right box shifted so it ends at x 1 (-3 to 1, or -2 to 1
        // slim).
        for (boolean left : new boolean[]{true, false}) {
            String side = left ? "left" : "right";
            root.addOrReplaceChild(side + "_arm", CubeListBuilder.create().texOffs(40, 0)
                    .addBox(left ? -1 : -3, -2, -2, 4, 12, 4, FABRIC), PartPose.ZERO);
            root.addOrReplaceChild("slim_" + side + "_arm", CubeListBuilder.create().texOffs(40, 0)
                    .addBox(left ? -1 : -2, -2, -2, 3, 12, 4, FABRIC), PartPose.ZERO);
            root.addOrReplaceChild(side + "_leg", CubeListBuilder.create().texOffs(64, 0)
                    .addBox(-2, 0, -2, 4, 12, 4, FABRIC), PartPose.ZERO);
        }
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer entity, float limb, float swing,
                       float partialTick, float age, float yaw, float pitch) {
        // Without an equipped wingsuit, or for an invisible player, neither the shell nor the
        // panels are drawn.
        ItemStack wingsuit = WingsuitState.equipped(entity);
        if (wingsuit.isEmpty() || entity.isInvisible()) return;
        // The no-cull cutout type keeps the one-sided panels visible from behind as well.
        VertexConsumer fabric = buffers.getBuffer(RenderType.entityCutoutNoCull(FabricTextures.get(wingsuit, false)));
        PlayerModel<AbstractClientPlayer> model = getParentModel();
        boolean slim = entity.getSkin().model() == PlayerSkin.Model.SLIM;

        // Each part call applies the parent limb's current transform first, so the shell inherits
        // its rotation and position.
        part(pose, fabric, light, torso, model.body);
        part(pose, fabric, light, slim ? slimLeftArm : leftArm, model.leftArm);
        part(pose, fabric, light, slim ? slimRightArm : rightArm, model.rightArm);
        part(pose, fabric, light, leftLeg, model.leftLeg);
        part(pose, fabric, light, rightLeg, model.rightLeg);

        // Wings and tail appear only in flight; otherwise the shell alone is drawn.
        if (!WingsuitState.flying(entity)) return;
        armWing(pose, fabric, light, model.body, model.leftArm, model.leftLeg, 1);
        armWing(pose, fabric, light, model.body, model.rightArm, model.rightLeg, -1);
        // Tail panel stretched between the legs.
        anchor(pose, model.rightLeg, 1.7f, .6f, 1, corners[0]);
        anchor(pose, model.leftLeg, -1.7f, .6f, 1, corners[1]);
        anchor(pose, model.leftLeg, -1.7f, 10.8f, 1, corners[2]);
        anchor(pose, model.rightLeg, 1.7f, 10.8f, 1, corners[3]);
        // The tail samples u .3 to .7 and v .5 to 1 of the panel region, with its normal left
        // unflipped.
        panel(fabric, light, .3f, .7f, .5f, 1f, false);
    }

    /**
     * Push and pop keep the limb transform from leaking into the next part or into later anchors.
     */
    private static void part(PoseStack pose, VertexConsumer fabric, int light, ModelPart mine, ModelPart source) {
        pose.pushPose();
        source.translateAndRotate(pose);
        mine.render(pose, fabric, light, OverlayTexture.NO_OVERLAY);
        pose.popPose();
    }

    /**
     * Corners run shoulder, a point near the hand, top of the leg and lower torso edge, with x
     * offsets multiplied by side so one set serves both wings. The right wing (side -1) takes the
     * left half of the panel texture and a flipped normal, because mirroring reverses the corners'
     * winding.
     */
    private void armWing(PoseStack pose, VertexConsumer fabric, int light, ModelPart body, ModelPart arm, ModelPart leg, int side) {
        anchor(pose, body, side * 3.9f, 2.2f, 1, corners[0]);
        anchor(pose, arm, -side * .85f, 9.4f, 1, corners[1]);
        anchor(pose, leg, side * 1.9f, 1.9f, 1, corners[2]);
        anchor(pose, body, side * 3.9f, 10.6f, 1, corners[3]);
        panel(fabric, light, side < 0 ? 0f : .5f, side < 0 ? .5f : 1f, 0f, .65f, side < 0);
    }

    /**
     * Offsets are in model pixels, divided by 16 and then passed through the limb's transform on
     * top of the current pose, so x 3.9 becomes 0.24375 before rotation. The parameter edge is the
     * z offset.
     */
    private static void anchor(PoseStack pose, ModelPart part, float x, float y, float edge, Vector3f target) {
        pose.pushPose();
        part.translateAndRotate(pose);
        pose.last().pose().transformPosition(x / 16f, y / 16f, edge / 16f, target);
        pose.popPose();
    }

    private void panel(VertexConsumer target, int light, float u1, float u2, float v1, float v2, boolean flip) {
        // The face normal is (c1 - c0) × (c3 - c0), from the two edges meeting at corner 0.
        corners[1].sub(corners[0], normal); corners[3].sub(corners[0], edge);
        normal.cross(edge);
        // A near-zero cross product means the corners collapsed onto a line or point, where
        // normalize would yield NaN, so that panel is skipped.
        if (normal.lengthSquared() < 1.0e-12f) return;
        normal.normalize();
        if (flip) normal.negate();
        // Corners 1 and 2 take u2 and corners 0 and 3 take u1, while 0 and 1 take v1 and 2 and 3
        // take v2. These fractions scale a 15-pixel square starting at u pixel 96, so u .5 gives
        // (96 + 7.5) / 128 ≈ 0.809 and v .65 gives 9.75 / 128 ≈ 0.076. Positions are already in
        // pose space, and color -1 is opaque white.
        for (int i = 0; i < 4; i++) {
            Vector3f p = corners[i];
            target.addVertex(p.x, p.y, p.z).setColor(-1)
                    .setUv((96 + (i == 1 || i == 2 ? u2 : u1) * 15f) / 128f, (i < 2 ? v1 : v2) * 15f / 128f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                    .setNormal(normal.x, normal.y, normal.z);
        }
    }
}
