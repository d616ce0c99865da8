package com.lorvivik.parachutist;

/// Surface clearance is the feet coordinate minus the surface directly below.
/// Descent speed is in blocks per second, smoothed, and treats a Y change of
/// more than 8 blocks in one tick as a teleport rather than a fall.
public final class InstrumentMath {
	public static double clearance(double feetY, double surfaceY) {
		// NaN when no finite surface is given; otherwise never negative.
		return Double.isFinite(surfaceY) ? Math.max(0, feetY - surfaceY) : Double.NaN;
	}

	public static double descentSpeed(double previousY, double currentY,
			double previousEstimate, boolean onGround) {
		if (onGround || !Double.isFinite(previousY)
				|| Math.abs(currentY - previousY) > 8) {
			return 0;
		}
		// 20 ticks per second: a drop of 0.18 per tick is 3.6 blocks/second. Rising counts as 0.
		double instant = Math.max(0, previousY - currentY) * 20;
		// Keeps 70% of the old estimate: from 0 with an instant speed of 10, the result is 3.
		return Double.isFinite(previousEstimate)
				? previousEstimate + (instant - previousEstimate) * 0.3 : instant;
	}

	private InstrumentMath() {
	}
}
