// Stand-in for Minecraft: a baked model part; rendering emits each box's six faces through the pose.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.client.model.geom.builders.CubeListBuilder;

import org.joml.Matrix4f;

/**
 * Holds a part's pose, boxes and children, and emits every box as six quads under its pose, then
 * its children.
 */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1, yScale = 1, zScale = 1;
    public boolean visible = true;
    private final List<CubeListBuilder.Cube> cubes;
    private final Map<String, ModelPart> children;
    private final int textureWidth, textureHeight;

    public ModelPart(List<CubeListBuilder.Cube> cubes, Map<String, ModelPart> children, int textureWidth, int textureHeight) {
        this.cubes = cubes;
        this.children = children;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    /** Pivot in pixels, then rotations Z, Y, X, then scale. */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(Axis.ZP.rotation(zRot).rotateY(yRot).rotateX(xRot));
        if (xScale != 1 || yScale != 1 || zScale != 1) pose.scale(xScale, yScale, zScale);
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay) {
        if (!visible) return;
        pose.pushPose();
        translateAndRotate(pose);
        Matrix4f matrix = pose.last().pose();
        for (CubeListBuilder.Cube c : cubes) {
            float x0 = (c.x() - c.grow()) / 16, y0 = (c.y() - c.grow()) / 16, z0 = (c.z() - c.grow()) / 16;
            float x1 = (c.x() + c.width() + c.grow()) / 16, y1 = (c.y() + c.height() + c.grow()) / 16, z1 = (c.z() + c.depth() + c.grow()) / 16;
            float[][] faces = {
                {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, 0, -1, 0}, {x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, 0, 1, 0},
                {x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0, 0, 0, -1}, {x1, y0, z1, x1, y1, z1, x0, y1, z1, x0, y0, z1, 0, 0, 1},
                {x0, y0, z1, x0, y1, z1, x0, y1, z0, x0, y0, z0, -1, 0, 0}, {x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1, 1, 0, 0}};
            for (float[] f : faces) {
                for (int i = 0; i < 4; i++) {
                    // Each vertex gets the same UV, the box's texture offset over the texture
                    // size; Minecraft maps each face to its own area of the texture.
                    buffer.addVertex(matrix, f[i * 3], f[i * 3 + 1], f[i * 3 + 2]).setColor(-1)
                            .setUv((float) c.u() / textureWidth, (float) c.v() / textureHeight)
                            .setOverlay(overlay).setLight(light).setNormal(pose.last(), f[12], f[13], f[14]);
                }
            }
        }
        for (ModelPart child : children.values()) child.render(pose, buffer, light, overlay);
        pose.popPose();
    }
}
