/*
 * Keeps a brake-travel counter and a flare reserve across ticks and uses them to scale the inputs
 * passed to FlightMath.openingStep. Each tick, advance must run before motion: it moves travel
 * toward 24 while braking or toward 0 otherwise, drains the reserve while any travel remains, and
 * refills it otherwise. motion turns travel into a 0..1 progress that damps dive, fall speeds,
 * horizontal speeds and steering. reset clears everything, so the next advance reseeds the reserve.
 */
package com.lorvivik.parachutist;

/**
 * Tracks brake travel and the flare reserve it consumes, scaling the opening
 * step's motion inputs accordingly.
 */
public final class CanopyFlare {
    private static final int FULL_TRAVEL = 24;
    private static final double FULL_PULL_BUDGET = 28.0;
    private static final double RECOVERY_TICKS = 36.0;

    private int travel;
    private double reserve;
    private boolean initialized;

    public void advance(
            boolean braking, double horizontalSpeed, double verticalSpeed,
            double maxHorizontalSpeed, double maxVerticalSpeed
    ) {
        // Horizontal speed weighs 70% and descent 30%, each clamped to 0..1. For example, full
        // horizontal speed with no descent gives 0.7.
        double attitudeBias = 0.7 * fraction(horizontalSpeed, maxHorizontalSpeed)
                + 0.3 * fraction(-verticalSpeed, maxVerticalSpeed);
        if (!initialized) {
            reserve = attitudeBias;
            initialized = true;
        }
        // Braking reaches full travel in 8 ticks (24/3), and releasing takes 6 ticks.
        travel = braking
                ? Math.min(FULL_TRAVEL, travel + 3)
                : Math.max(0, travel - 4);
        double progress = travel / (double) FULL_TRAVEL;
        if (travel > 0) {
            // At full travel the reserve loses 1/28 per tick.
            reserve = Math.max(0, reserve - progress / FULL_PULL_BUDGET);
        } else {
            // The reserve refills 1/36 per tick, capped at the current bias. A lower bias also
            // pulls an existing reserve down.
            reserve = Math.min(attitudeBias, reserve + 1.0 / RECOVERY_TICKS);
        }
    }

    public FlightMath.Motion motion(
            double vX, double vY, double vZ, float strafe, float forward, float yawDegrees, boolean tucked,
            double diveInfluence, double standardFallSpeed, double tuckFallSpeed,
            double standardHorizontalSpeed, double standardSteering, double tuckHorizontalSpeed, double tuckSteering,
            float inflation
    ) {
        double progress = travel / (double) FULL_TRAVEL;
        double unopened = 1.0 - progress;
        double horizontal = 1.0 - 0.92 * progress;
        // Descent is cut only while reserve remains. For example, progress 1 and reserve 0.5 give
        // 0.575.
        double descent = 1.0 - 0.85 * progress * reserve;
        return FlightMath.openingStep(
                vX, vY, vZ, strafe, forward, yawDegrees, tucked && progress == 0.0,
                (tucked ? 1 : diveInfluence) * unopened, standardFallSpeed * descent, tuckFallSpeed * descent,
                standardHorizontalSpeed * horizontal, standardSteering * unopened, tuckHorizontalSpeed * horizontal,
                tuckSteering * unopened, inflation
        );
    }

    public void reset() {
        travel = 0;
        reserve = 0;
        initialized = false;
    }

    private static double fraction(double value, double maximum) {
        return Math.max(0, Math.min(1, value / maximum));
    }
}
