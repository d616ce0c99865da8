// Stand-in for Minecraft: an immutable vector.
package net.minecraft.world.phys;

/**
 * Without equals these compare by identity; Minecraft's Vec3 compares coordinates.
 */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }

    public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }

    public double horizontalDistance() { return Math.sqrt(x * x + z * z); }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
