package com.lorvivik.parachutist;

/// Pure flight kinematics in blocks per tick; angles are in degrees.
public final class FlightMath {
	public record Motion(double x, double y, double z) {}

	/// While the canopy inflates, blends the current motion toward untucked
	/// controlled motion by the square of the inflation.
	public static Motion openingStep(
			double x, double y, double z,
			float strafe, float forward, float yawDegrees,
			boolean tucked, double diveInfluence,
			double standardFallSpeed, double tuckFallSpeed,
			double standardHorizontalSpeed, double standardSteering,
			double tuckHorizontalSpeed, double tuckSteering,
			float inflation) {
		// Before inflation starts, motion is returned unchanged.
		if (inflation <= 0)
			return new Motion(x, y, z);
		if (inflation >= 1) {
			return step(x, y, z, strafe, forward, yawDegrees, tucked, diveInfluence,
					standardFallSpeed, tuckFallSpeed, standardHorizontalSpeed, standardSteering,
					tuckHorizontalSpeed, tuckSteering);
		}

		// The blend target ignores tuck and dive, so sneaking or diving cannot speed up the fall
		// while the canopy is still opening.
		Motion controlled = step(x, y, z, strafe, forward, yawDegrees, false, 0,
				standardFallSpeed, tuckFallSpeed,
				standardHorizontalSpeed, standardSteering,
				tuckHorizontalSpeed, tuckSteering);
		// Squared control: inflation 0.5 gives 25% of the controlled motion.
		double control = inflation * inflation;
		return new Motion(
				mix(x, controlled.x(), control),
				mix(y, controlled.y(), control),
				mix(z, controlled.z(), control));
	}

	/// Steering adds acceleration to the current velocity; the horizontal
	/// speed limit is applied afterwards.
	public static Motion step(
			double x, double y, double z,
			float strafe, float forward, float yawDegrees,
			boolean tucked, double diveInfluence,
			double standardFallSpeed, double tuckFallSpeed,
			double standardHorizontalSpeed, double standardSteering,
			double tuckHorizontalSpeed, double tuckSteering) {
		// Tucking forces full tuck; otherwise the dive amount is clamped to [0, 1].
		double tuck = tucked ? 1 : Math.clamp(diveInfluence, 0, 1);
		double horizontalLimit = mix(standardHorizontalSpeed,
				Math.max(standardHorizontalSpeed, tuckHorizontalSpeed), tuck);
		double steering = mix(standardSteering,
				Math.max(standardSteering, tuckSteering), tuck);

		/// Normalize input that is longer than 1.
		double inputLength = Math.hypot(strafe, forward);
		if (inputLength > 1) {
			strafe /= (float) inputLength;
			forward /= (float) inputLength;
		}

		double yaw = Math.toRadians(yawDegrees);
		// Rotates the input by yaw: at yaw 0, forward adds to +Z, and at yaw 90 it adds to -X.
		x += (strafe * Math.cos(yaw) - forward * Math.sin(yaw)) * steering;
		z += (forward * Math.cos(yaw) + strafe * Math.sin(yaw)) * steering;
		double horizontal = Math.hypot(x, z);
		// Scaling both components keeps the direction while capping the speed.
		if (horizontal > horizontalLimit) {
			x *= horizontalLimit / horizontal;
			z *= horizontalLimit / horizontal;
		}
		double verticalLimit = mix(standardFallSpeed,
				Math.max(standardFallSpeed, tuckFallSpeed), tuck);
		// Only downward speed is capped; upward motion and slower falls pass unchanged.
		return new Motion(x, Math.max(y, -verticalLimit), z);
	}

	/// Dive amount from look pitch: 0 when level or looking up, up to 1 when
	/// looking straight down. Positive Minecraft pitch means looking downward.
	public static double dive(float lookPitchDegrees) {
		// Negative pitch is clamped to 0; a pitch of 30 gives 0.5.
		return Math.max(0, Math.sin(Math.toRadians(lookPitchDegrees)));
	}

	/// Normalize an arbitrary roll difference to the shortest signed angle in
	/// [-180, 180).
	public static float wrapRoll(float degrees) {
		if (!Float.isFinite(degrees))
			return 0;
		// Java % keeps the sign: 190 gives -170, -190 gives 170, and 540 gives 180, which becomes
		// -180.
		float wrapped = degrees % 360f;
		if (wrapped >= 180f)
			wrapped -= 360f;
		if (wrapped < -180f)
			wrapped += 360f;
		return wrapped;
	}

	/// Interpolate roll through the shortest arc.
	public static float interpolateRoll(float from, float to, float alpha) {
		// Going from 170 to -170 moves through +20, not -340.
		return from + wrapRoll(to - from) * Math.clamp(alpha, 0, 1);
	}

	private static double mix(double a, double b, double alpha) {
		return a + (b - a) * alpha;
	}

	private FlightMath() {
	}
}
