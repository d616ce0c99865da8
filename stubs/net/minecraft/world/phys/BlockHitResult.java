// Stand-in for Minecraft: a ray that hit a block, or missed.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final boolean miss;

    public BlockHitResult(Vec3 location, boolean miss) {
        super(location);
        this.miss = miss;
    }

    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
