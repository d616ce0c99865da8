/*
 * Defines the goggles geometry as a humanoid model layer whose head part holds every cube, drawn
 * from a 128 by 32 texture. GogglesModels bakes this layer both as a full armor model and as a
 * lone head part for the curio renderer, and both draw with TEXTURE.
 */
package com.lorvivik.parachutist.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class GogglesModel extends HumanoidModel<LivingEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("parachutist", "goggles"), "main");
    /**
     * The curio renderer binds this texture directly when drawing the baked head part.
     */
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "parachutist", "textures/models/armor/goggles_layer_1.png");

    public GogglesModel(ModelPart root) { super(root); }

    /**
     * Offsets are in model pixels from the head pivot; the strap boxes at x -4.7 and 4.05, each
     * .65 wide, wrap just outside the ±4 extent of a standard humanoid head, and the back strap at
     * z 4.05 closes the loop.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Frames, bridge, lenses and strap around the head; other humanoid parts stay empty.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.3f, -5f, -5.25f, 4, 3, .8f)
                .texOffs(0, 0).addBox(.3f, -5f, -5.25f, 4, 3, .8f)
                .texOffs(0, 0).addBox(-.35f, -4.2f, -5.25f, .7f, 1, .8f)
                .texOffs(32, 0).addBox(-3.65f, -4.45f, -5.5f, 2.7f, 1.9f, .25f)
                .texOffs(32, 0).addBox(.95f, -4.45f, -5.5f, 2.7f, 1.9f, .25f)
                .texOffs(64, 0).addBox(-4.7f, -4.2f, -4.6f, .65f, 1.2f, 9.2f)
                .texOffs(64, 0).addBox(4.05f, -4.2f, -4.6f, .65f, 1.2f, 9.2f)
                .texOffs(64, 0).addBox(-4.7f, -4.2f, 4.05f, 9.4f, 1.2f, .65f), PartPose.ZERO);
        // Glints are a child of head, so they inherit its pose and are drawn by the curio
        // renderer's head.render along with the frames; at z -5.52 they sit .02 in front of the
        // lenses' front face at -5.5.
        head.addOrReplaceChild("glints", CubeListBuilder.create()
                .texOffs(96, 0).addBox(-3.4f, -4.2f, -5.52f, .7f, .3f, .04f)
                .texOffs(96, 0).addBox(1.2f, -4.2f, -5.52f, .7f, .3f, .04f), PartPose.ZERO);
        // HumanoidModel's constructor looks these children up by name, so each one must exist even
        // though it holds no cubes.
        for (String n : new String[]{"hat","body","right_arm","left_arm","right_leg","left_leg"})
            root.addOrReplaceChild(n, CubeListBuilder.create(), PartPose.ZERO);
        // The 128 by 32 size matches the texOffs columns 0, 32, 64 and 96 used above.
        return LayerDefinition.create(mesh, 128, 32);
    }
}
