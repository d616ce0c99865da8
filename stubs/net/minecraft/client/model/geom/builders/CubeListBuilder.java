// Stand-in for Minecraft: the boxes of one model part, in model pixels.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    /** A box from its corner and size, grown by the deformation, with its texture offset. */
    public record Cube(float x, float y, float z, float width, float height, float depth, float grow, int u, int v) {}

    private final List<Cube> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    public CubeListBuilder texOffs(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        cubes.add(new Cube(x, y, z, width, height, depth, grow.grow(), u, v));
        return this;
    }

    public List<Cube> getCubes() { return cubes; }
}
