// Stand-in for Minecraft: a flat world (solid ground below groundY, single water or lava cells) holding entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final boolean isClientSide;
    private final int groundY;
    private long gameTime;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, String> fluids = new HashMap<>();

    public Level(boolean clientSide, int groundY) {
        this.isClientSide = clientSide;
        this.groundY = groundY;
    }

    public boolean isClientSide() { return isClientSide; }

    public long getGameTime() { return gameTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    /** Top face of the solid ground. */
    public int groundY() { return groundY; }

    public int getMinBuildHeight() { return -64; }

    public int getMaxBuildHeight() { return 320; }

    public boolean hasChunkAt(BlockPos pos) { return true; }

    /** Puts "water" or "lava" into one block cell. */
    public void setFluid(BlockPos pos, String fluid) { fluids.put(pos, fluid); }

    public String getFluid(BlockPos pos) { return fluids.get(pos); }

    public void addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        entity.setLevel(this);
    }

    public void removeEntity(Entity entity) { entities.remove(entity.getId()); }

    public Entity getEntity(int id) { return entities.get(id); }

    public List<? extends Player> players() {
        return entities.values().stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public boolean noCollision(Entity entity, AABB box) { return box.minY >= groundY; }

    /** There is no audio here; sounds are only heard on a real client. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** Walks the ray in 1/16-block steps and stops at the first solid block, or fluid when asked for. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from(), to = context.to();
        double length = to.add(-from.x, -from.y, -from.z).length();
        int steps = Math.max(1, (int) Math.ceil(length * 16));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add((to.x - from.x) * i / steps, (to.y - from.y) * i / steps, (to.z - from.z) * i / steps);
            BlockPos cell = BlockPos.containing(p.x, p.y, p.z);
            boolean hit = cell.y() < groundY || context.fluid() == ClipContext.Fluid.ANY && fluids.containsKey(cell);
            if (hit) return new BlockHitResult(to.y < from.y ? new Vec3(p.x, cell.y() + 1, p.z) : p, false);
        }
        return new BlockHitResult(to, true);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities.values())) entity.tick();
    }
}
