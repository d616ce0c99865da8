/*
 * Pure functions that turn ticks since opening into a deployment state and a canopy pose. elapsed
 * yields the age. ready and inflation compare it with the configured deployment ticks. shape
 * blends several smoothstep-eased phases (extraction, emergence, inflation, seating) with a sway
 * that fades as the canopy fills and a brief overshoot once deployment completes. A non-positive
 * tick count means an instant, fully open canopy.
 */
package com.lorvivik.parachutist;

public final class DeploymentMath {
    public record Shape(
            float x, float y, float z,
            float width, float height, float depth, float pilotScale
    ) {}

    public static int elapsed(long gameTime, long openedAt) {
        // A negative difference becomes 0, and a huge one saturates at Integer.MAX_VALUE.
        return (int) Math.clamp(gameTime - openedAt, 0L, Integer.MAX_VALUE);
    }

    public static boolean ready(float openingAge, int deploymentTicks) {
        return deploymentTicks <= 0 || openingAge >= deploymentTicks;
    }

    /**
     * Inflation begins at 60% of the deployment time and eases to full over
     * the remaining 40%.
     */
    public static float inflation(float openingAge, int deploymentTicks) {
        if (deploymentTicks <= 0) return 1.0F;
        float progress = openingAge / deploymentTicks;
        // For example, 20 ticks and age 16 give progress 0.8. That maps to (0.2/0.4) = 0.5, which
        // smooths to 0.5.
        return smooth((progress - 0.6F) / 0.4F);
    }

    public static Shape shape(float openingAge, int deploymentTicks, boolean wingsuit) {
        float inflation = inflation(openingAge, deploymentTicks);
        // Extraction completes after min(6, 0.22 × ticks) ticks, for example 4.4 ticks for a
        // 20-tick deployment.
        float extraction = deploymentTicks <= 0
                ? 1.0F : openingAge / Math.min(6.0F, deploymentTicks * 0.22F);
        float emergence = smooth(extraction);
        float oscillation = (float) Math.sin(openingAge * 0.8F) * 0.85F * emergence;
        oscillation *= 1.0F - inflation;
        float settled = openingAge - deploymentTicks;
        // For 6 ticks after full deployment, a sine bump scales width and depth by up to 6%,
        // peaking at settled = 3.
        float snap = deploymentTicks > 0 && settled >= 0.0F && settled < 6.0F
                ? (float) Math.sin(settled / 6.0F * Math.PI) * 0.06F : 0.0F;
        // A wingsuit canopy that is fully deployed uses smaller targets and a higher y.
        boolean locked = wingsuit && ready(openingAge, deploymentTicks);

        float width = mix(0.075F, locked ? 0.8F : 1.0F, inflation) * (1.0F + snap);
        float depth = mix(0.1F, locked ? 0.8F : 1.0F, inflation) * (1.0F + snap);
        float height = mix(0.5F, 2.4F, emergence);
        height = mix(height, locked ? 0.85F : 1.0F, inflation);
        float y = mix(wingsuit ? 11.7F : 9.6F, locked ? -29.0F : -32.0F,
                smooth((extraction - 0.25F) / 0.75F));
        float z = mix(wingsuit ? 9.1F : 5.6F, 14.2F, smooth(extraction / 0.375F))
                + oscillation;
        // At full inflation the forward offset collapses to zero.
        z *= 1.0F - inflation;

        float seated = deploymentTicks <= 0
                ? 1.0F : smooth(openingAge / Math.min(4.0F, deploymentTicks * 0.13F));
        return new Shape(oscillation, y, z, width, height, depth, seated);
    }

    private static float smooth(float value) {
        value = Math.clamp(value, 0.0F, 1.0F);
        // Smoothstep 3v² − 2v³ on the clamped input, so 0 stays 0, 1 stays 1 and 0.5 stays 0.5.
        return value * value * (3.0F - 2.0F * value);
    }

    private static float mix(float start, float end, float factor) {
        return start + (end - start) * factor;
    }

    private DeploymentMath() {}
}
