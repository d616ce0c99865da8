/*
 * Advances a wingsuit velocity by one step: gravity is applied, the velocity is turned part of the
 * way toward the look direction, and its length is then set from a drag-reduced speed capped at
 * the maximum. It is pure arithmetic on doubles with no shared state.
 */
package com.lorvivik.parachutist;

public final class WingsuitMath {
    public record Motion(double x, double y, double z) {}

    public static Motion step(double vx, double vy, double vz, double lx, double ly, double lz,
        float rollDegrees, boolean brake, double maxSpeed, double gravity) {
        // Any non-finite input, a non-positive speed cap or negative gravity yields a fixed slow
        // fall instead of letting NaN spread into the result.
        if (!finite(vx, vy, vz, lx, ly, lz, maxSpeed, gravity) || maxSpeed <= 0 || gravity < 0) return new Motion(0, -0.08, 0);
        vy -= gravity;
        double speed = Math.sqrt(vx * vx + vy * vy + vz * vz);
        double len = Math.sqrt(lx * lx + ly * ly + lz * lz);
        if (len < 1.0e-8 || speed < 1.0e-8) return new Motion(vx, vy, vz);
        lx /= len; ly /= len; lz /= len;
        double authority = clamp((speed - 0.18) / 0.65, 0.0, 1.0);
        double stability = Double.isFinite(rollDegrees) ? Math.cos(Math.toRadians(rollDegrees)) : 1.0;
        // Example at speed 0.5 and zero roll: the ramp gives 0.32/0.65≈0.49, times
        // 0.12/1.06≈0.113, so about 0.056 of the velocity turns toward the look; rolled past 90
        // degrees the roll factor bottoms out at 0.35.
        authority *= 0.12 / (1.0 + speed * 0.12) * (0.35 + 0.65 * Math.max(0.0, stability));
        if (brake) {
            ly = clamp(ly + 0.25, -1.0, 1.0);
            len = Math.sqrt(lx * lx + ly * ly + lz * lz);
            lx /= len; ly /= len; lz /= len;
        }
        double align = clamp((vx * lx + vy * ly + vz * lz) / speed, -1.0, 1.0);
        double nx = vx * (1.0 - authority) + lx * speed * authority;
        double ny = vy * (1.0 - authority) + ly * speed * authority;
        double nz = vz * (1.0 - authority) + lz * speed * authority;
        double nlen = Math.sqrt(nx * nx + ny * ny + nz * nz);
        double drag = 0.006 + speed * 0.0008 + (1.0 - align) * 0.024 + (brake ? 0.045 : 0.0);
        double target = Math.min(maxSpeed, speed * Math.max(0.0, 1.0 - drag));
        if (nlen < 1.0e-8) return new Motion(0, -Math.min(target, gravity), 0);
        return new Motion(nx / nlen * target, ny / nlen * target, nz / nlen * target);
    }

    private static double clamp(double n, double min, double max) { return Math.max(min, Math.min(max, n)); }
    private static boolean finite(double... ns) { for (double n : ns) if (!Double.isFinite(n)) return false; return true; }
    private WingsuitMath() {}
}
