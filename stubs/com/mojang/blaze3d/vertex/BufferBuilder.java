// Stand-in for Minecraft's vertex buffer: keeps the emitted vertex positions instead of uploading them.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    private final List<Vector3f> vertices = new ArrayList<>();

    public List<Vector3f> vertices() {
        return vertices;
    }

    /**
     * Non-finite positions throw here, unlike the real builder; the attribute setters below
     * discard their values.
     */
    @Override public VertexConsumer addVertex(float x, float y, float z) {
        if (!Float.isFinite(x) || !Float.isFinite(y) || !Float.isFinite(z))
            throw new IllegalStateException("Vertex is not finite");
        vertices.add(new Vector3f(x, y, z));
        return this;
    }

    @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }

    @Override public VertexConsumer setUv(float u, float v) { return this; }

    @Override public VertexConsumer setOverlay(int overlay) { return this; }

    @Override public VertexConsumer setLight(int light) { return this; }

    @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
}
