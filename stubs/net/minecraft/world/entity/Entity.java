// Stand-in for Minecraft: an entity in the flat stand-in world that moves, lands and counts its fall.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * Entities live in a flat world here: motion stops only at the level's ground height, never at
 * blocks, and every entity has a fixed 0.6 by 1.8 box rather than Minecraft's per-type dimensions.
 */
public abstract class Entity {
    private static int nextId = 1;
    private int id = nextId++;
    private Level level;
    private double x, y, z;
    protected double xo, zo;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, shiftKeyDown, invisible, removed;
    private float xRot, yRot;
    private Entity vehicle;
    public boolean horizontalCollision;
    public boolean noCulling;
    public float fallDistance;
    public int tickCount;
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level) {
        this.level = level;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /** Moves by the motion, stopping on the ground; landing stops the vertical motion and ends the fall. */
    public void move(MoverType type, Vec3 motion) {
        double dy = motion.y;
        boolean landed = dy <= 0 && y + dy <= level.groundY();
        if (landed) dy = level.groundY() - y;
        setPos(x + motion.x, y + dy, z + motion.z);
        // Always cleared, since walls are never hit here; Minecraft sets it from block collisions.
        horizontalCollision = false;
        onGround = landed;
        if (landed) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
        checkFallDamage(dy, landed);
    }

    /** Adds downward movement to the fall distance; on the ground the fall is resolved and reset. */
    public void checkFallDamage(double dy, boolean onGround) {
        if (isInWaterOrBubble()) fallDistance = 0;
        else if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0;
        } else if (dy < 0) fallDistance -= (float) dy;
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    public boolean isInWaterOrBubble() { return "water".equals(level.getFluid(blockPosition())); }

    public boolean isInLava() { return "lava".equals(level.getFluid(blockPosition())); }

    public boolean isPassenger() { return vehicle != null; }

    public void startRiding(Entity vehicle) { this.vehicle = vehicle; }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public CompoundTag getPersistentData() { return persistentData; }

    /** On the server side an entity is its own effective AI. */
    public boolean isControlledByLocalInstance() { return !level.isClientSide(); }

    /** Nothing listens for vibrations in the stand-in world. */
    public void gameEvent(Holder<GameEvent> event) {}

    public boolean isAlive() { return !removed; }

    public void discard() { removed = true; }

    public boolean isSpectator() { return false; }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), AttachmentType::create);
    }

    /**
     * A new set of damage sources is made on each call, rather than being taken from the level as
     * in Minecraft.
     */
    public DamageSources damageSources() { return new DamageSources(); }

    public void tick() {
        xo = x;
        zo = z;
        tickCount++;
    }
}
