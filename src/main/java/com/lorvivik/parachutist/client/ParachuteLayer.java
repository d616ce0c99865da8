/*
 * Draws the equipped parachute as a player render layer. Pack and harness follow the body; once
 * deployed, the canopy mesh, suspension cords, bridle and pilot chute are placed from the
 * DeploymentMath shape for the current opening progress. Pack, harness, cords and chute come from
 * the model createModel defines, and every part, canopy included, uses the one texture
 * FabricTextures gives for the stack. Canopy anchors, cord ends and part positions all share the
 * layer's root pose in model pixels. renderLines builds body and head transforms in that space,
 * routes each cord through TautCord in helmet space and maps its contact points back before
 * drawing.
 */
package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.DeploymentMath;
import com.lorvivik.parachutist.ParachuteConfig;
import com.lorvivik.parachutist.ParachuteItem;
import com.lorvivik.parachutist.ParachuteState;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Renders the equipped parachute pack and harness on the player and, once
 * deployed, the canopy, its suspension cords and the pilot chute with its bridle.
 *
 * <p>Each cord is a stretched model part aimed from the pack corner to a canopy
 * anchor, routed taut around the helmet.
 */
public final class ParachuteLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * The constructor bakes this layer and looks up six children by name, so it must be registered
     * with the definition createModel returns.
     */
    public static final ModelLayerLocation MODEL = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("parachutist", "parachute"), "main");

    private final ModelPart pack, packDetails, harness, cord;
    /**
     * Both scratch stacks start from identity, so after a body or head transform their top matrix
     * is that transform alone. It is relative to the layer's root pose, the space the cords and
     * the canopy are placed in.
     */
    private final PoseStack harnessPose = new PoseStack();
    private final PoseStack headPose = new PoseStack();
    /**
     * Reused every frame: packCorner and anchor hold model-pixel points, and localStart and localEnd
     * hold their helmet-space images.
     */
    private final Vector3f packCorner = new Vector3f();
    private final Matrix4f toHelmet = new Matrix4f();
    private final Vector3f anchor = new Vector3f();
    private final Vector3f localStart = new Vector3f();
    private final Vector3f localEnd = new Vector3f();
    /**
     * route returns how many contact points a cord takes, and contact reads each one by index.
     */
    private final TautCord path = new TautCord();
    // Lower-shell points the cords attach to, for the left and the right side.
    private static final CanopyMesh.Point[][] ANCHORS = {
        { CanopyMesh.surface(0, 2, false), CanopyMesh.surface(2, 4, false) },
        { CanopyMesh.surface(14, 2, false), CanopyMesh.surface(12, 4, false) },
    };
    // Upper-shell point at the middle of the span where the bridle attaches.
    private static final CanopyMesh.Point BRIDLE_ANCHOR = CanopyMesh.surface(7, 3, true);
    private final ModelPart pilot, bridle;

    public ParachuteLayer(final RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
                          final EntityModelSet models) {
        super(parent);
        ModelPart root = models.bakeLayer(MODEL);
        pack = root.getChild("pack");
        packDetails = root.getChild("pack_details");
        harness = root.getChild("harness");
        cord = root.getChild("cord");
        pilot = root.getChild("pilot");
        bridle = root.getChild("bridle");
    }

    public static LayerDefinition createModel() {
        MeshDefinition m = new MeshDefinition();
        PartDefinition r = m.getRoot();
        // The details box overlays the pack with a 0.02 inflation, and both render at half scale.
        r.addOrReplaceChild("pack", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-7, 4.0f, 4.2f, 14, 16, 6), PartPose.ZERO);
        r.addOrReplaceChild("pack_details", CubeListBuilder.create()
                .texOffs(48, 0).addBox(-7, 4.0f, 4.2f, 14, 16, 6,
                        new CubeDeformation(0.02f)), PartPose.ZERO);
        r.addOrReplaceChild("harness", CubeListBuilder.create()
                .texOffs(96, 0).addBox(-3, 0, -2.56f, 1, 11, 1)
                .texOffs(96, 0).addBox(2, 0, -2.56f, 1, 11, 1)
                .texOffs(96, 14).addBox(-3, -0.55f, -2.56f, 1, 0.75f, 5.28f)
                .texOffs(96, 14).addBox(2, -0.55f, -2.56f, 1, 0.75f, 5.28f)
                .texOffs(96, 0).addBox(-3, 0, 2.42f, 1, 2, .5f)
                .texOffs(96, 0).addBox(2, 0, 2.42f, 1, 2, .5f)
                .texOffs(96, 0).addBox(-4.45f, 2.15f, 4.82f, 1.25f, 8.7f, 1.12f)
                .texOffs(96, 0).addBox(3.2f, 2.15f, 4.82f, 1.25f, 8.7f, 1.12f),
                PartPose.ZERO);
        // The cord and the bridle each extend one pixel along -y from the pivot, so pointLine can
        // aim and stretch them.
        r.addOrReplaceChild("cord", CubeListBuilder.create().texOffs(112, 0)
                .addBox(-.105f, -1, -.105f, .21f, 1, .21f), PartPose.ZERO);
        r.addOrReplaceChild("pilot", CubeListBuilder.create().texOffs(0, 48)
                .addBox(-2, -1, -2, 4, 1, 4).texOffs(0, 48)
                .addBox(-1.5f, -2, -1.5f, 3, 1, 3), PartPose.ZERO);
        r.addOrReplaceChild("bridle", CubeListBuilder.create().texOffs(112, 0)
                .addBox(-.15f, -1, -.15f, .3f, 1, .3f), PartPose.ZERO);
        // The texture size matches the parachute texture that all these parts are drawn with.
        return LayerDefinition.create(m, 256, 256);
    }

    @Override
    public void render(final PoseStack pose, final MultiBufferSource bs, final int light,
                       final AbstractClientPlayer player, final float limb, final float swing,
                       final float partialTick, final float age, final float yaw, final float pitch) {
        ItemStack item = ParachuteState.equipped(player);
        // The ParachuteItem check also guards the cast that FabricTextures.get makes.
        if (player.isInvisible() || item.isEmpty() || !(item.getItem() instanceof ParachuteItem))
            return;

        // entityCutoutNoCull draws both faces, so the shells and ribs show from either side.
        VertexConsumer fabric = bs.getBuffer(RenderType.entityCutoutNoCull(FabricTextures.get(item, true)));
        pose.pushPose();
        getParentModel().body.translateAndRotate(pose);
        // The pack is modelled at double size.
        pose.pushPose();
        pose.scale(0.5f, 0.5f, 0.5f);
        pack.render(pose, fabric, light, OverlayTexture.NO_OVERLAY);
        packDetails.render(pose, fabric, light, OverlayTexture.NO_OVERLAY);
        pose.popPose();
        harness.render(pose, fabric, light, OverlayTexture.NO_OVERLAY);
        pose.popPose();

        // Pack and harness show whenever the parachute is equipped; everything below shows only
        // after deployment.
        if (!ParachuteState.deployed(player)) return;
        // Adding the partial tick smooths the opening between ticks.
        float progress = ParachuteState.openingAge(player) + partialTick;
        int durationTicks = ParachuteConfig.DEPLOYMENT_TICKS.get();
        boolean fallFlying = player.isFallFlying();
        DeploymentMath.Shape shape = DeploymentMath.shape(progress, durationTicks, fallFlying);
        pose.pushPose();
        // Shape offsets are in model pixels, hence the division by 16. After the scale, a mesh
        // point p lands at shape.x + p.x * width pixels, the formula the anchors below reuse.
        pose.translate(shape.x() / 16f, shape.y() / 16f, shape.z() / 16f);
        pose.scale(shape.width(), shape.height(), shape.depth());
        CanopyMesh.render(pose.last(), fabric, light);
        pose.popPose();

        renderLines(pose, fabric, light, shape);

        // The pilot chute and its bridle shrink away as the canopy inflates.
        float inflation = DeploymentMath.inflation(progress, durationTicks);
        // For example, pilotScale 1 and inflation 0.5 give pilotLife 0.75. Returning below 0.01
        // also skips the bridle.
        float pilotLife = shape.pilotScale() * (1f - inflation * inflation);
        if (pilotLife <= .01f) return;
        float anchorX = shape.x() + BRIDLE_ANCHOR.x() * shape.width();
        float anchorY = shape.y() + BRIDLE_ANCHOR.y() * shape.height();
        float anchorZ = shape.z() + BRIDLE_ANCHOR.z() * shape.depth();
        // In the same example the size is 0.555, and the chute sits 3.94 pixels from the anchor in
        // y and 7.5 pixels in z.
        float pilotSize = pilotLife * (1f - 0.52f * inflation);
        float pilotY = anchorY - 7.0f * pilotLife * pilotLife;
        float pilotZ = anchorZ + (9f + 2f * inflation) * pilotLife;

        // The bridle is placed in root-pose pixels at the canopy anchor and aimed at the chute,
        // with no x offset.
        bridle.setPos(anchorX, anchorY, anchorZ);
        pointLine(bridle, 0f, pilotY - anchorY, pilotZ - anchorZ);
        bridle.render(pose, fabric, light, OverlayTexture.NO_OVERLAY);

        pose.pushPose();
        // translate takes blocks, hence the division by 16; depth scales by pilotLife, not
        // pilotSize.
        pose.translate(anchorX / 16f, pilotY / 16f, pilotZ / 16f);
        pose.scale(pilotSize, pilotSize, pilotLife);
        pilot.render(pose, fabric, light, OverlayTexture.NO_OVERLAY);
        pose.popPose();
    }

    private void renderLines(final PoseStack pose, final VertexConsumer fabric, final int light,
                             final DeploymentMath.Shape shape) {
        // Both stacks are popped at the end, which discards the transforms and the in-place
        // head-matrix edits each frame.
        harnessPose.pushPose();
        getParentModel().body.translateAndRotate(harnessPose);
        headPose.pushPose();
        getParentModel().head.translateAndRotate(headPose);
        // This is the stack's own matrix, and it is edited in place below.
        Matrix4f helmetToPlayer = headPose.last().pose();
        // Head transform with its translation in model pixels, moved up to the
        // helmet centre; its inverse maps model points into helmet space.
        helmetToPlayer.m30(helmetToPlayer.m30() * 16f)
            .m31(helmetToPlayer.m31() * 16f)
            .m32(helmetToPlayer.m32() * 16f);
        // Once the translation is in pixels, this -4 pixel offset runs along the head's own y
        // axis, because translate post-multiplies.
        helmetToPlayer.translate(0f, -4f, 0f);
        helmetToPlayer.invert(toHelmet);
        // Height below the helmet centre that the cords start from.
        float baseHeight = Math.abs(helmetToPlayer.m01()) + Math.abs(helmetToPlayer.m11()) + Math.abs(helmetToPlayer.m21());
        float cordLift = helmetToPlayer.m31() + TautCord.CLEARANCE * baseHeight;

        // The body transform is in blocks; its column 1 (m10, m11, m12) is the body's y axis.
        Matrix4f mat = harnessPose.last().pose();
        for (int side = 0; side < ANCHORS.length; side++) {
            int sign = side == 0 ? -1 : 1;
            // The pack's rear outside corner on this side, in model pixels.
            mat.transformPosition(4.33f * sign / 16f, 0.159375f, 0.36875f, packCorner);
            // Converts back to model pixels; the local point was (±4.33, 2.55, 5.9) pixels.
            packCorner.mul(16f);
            // Skipped when the body's y axis has little or negative y component, where dividing by
            // m11 would blow up or flip the sign.
            if (mat.m11() > .01f) {
                // Slide the start down the body's vertical axis to the cord
                // start height, by at most 8.25 pixels.
                float slide = (cordLift + 0.08f - packCorner.y) / mat.m11();
                packCorner.add(
                    Math.max(0f, Math.min(8.25f, slide)) * mat.m10(),
                    Math.max(0f, Math.min(8.25f, slide)) * mat.m11(),
                    Math.max(0f, Math.min(8.25f, slide)) * mat.m12());
            }
            // Route each cord in helmet space, then map its contact points back.
            toHelmet.transformPosition(packCorner, localStart);
            for (CanopyMesh.Point point : ANCHORS[side]) {
                // The anchor goes through the same shape as the mesh, giving its position in model
                // pixels.
                anchor.set(shape.x() + point.x() * shape.width(),
                        shape.y() + point.y() * shape.height(),
                        shape.z() + point.z() * shape.depth());
                toHelmet.transformPosition(anchor, localEnd);
                // The cord chains the corner, each contact in order, then the anchor; with no
                // contacts it is one straight segment.
                int contacts = path.route(localStart, localEnd);
                Vector3f previous = packCorner;
                for (int index = 0; index < contacts; index++) {
                    Vector3f contact = path.contact(index);
                    // Maps the contact from helmet space back to model pixels, in place.
                    helmetToPlayer.transformPosition(contact);
                    drawCord(pose, fabric, light, previous, contact);
                    previous = contact;
                }
                drawCord(pose, fabric, light, previous, anchor);
            }
        }
        headPose.popPose();
        harnessPose.popPose();
    }

    /** Draws one cord segment between two model-space points, skipping degenerate ones. */
    private void drawCord(final PoseStack pose, final VertexConsumer fabric,
                          final int light, final Vector3f from, final Vector3f to) {
        // Segments shorter than 0.001 pixels are dropped.
        if (from.distanceSquared(to) < 1.0E-6f) return;
        cord.setPos(from.x, from.y, from.z);
        pointLine(cord, to.x - from.x, to.y - from.y, to.z - from.z);
        cord.render(pose, fabric, light, OverlayTexture.NO_OVERLAY);
    }

    /** Aims a unit-length part along the given delta and stretches it to its length. */
    private static void pointLine(final ModelPart part, final float x, final float y, final float z) {
        // The part runs from its pivot to -1 in y, so zRot and xRot turn -y onto the delta and
        // yScale stretches it. A delta of (0, -10, 0) gives no rotation and scale 10, and (10, 0,
        // 0) gives zRot pi/2, pointing along +x.
        part.zRot = (float) Math.atan2(x, -y);
        part.xRot = (float) Math.atan2(-z, Math.hypot(x, y));
        part.yScale = (float) Math.sqrt(x * x + y * y + z * z);
    }
}
