/*
 * Routes a straight cord around an axis-aligned cube of half-size CLEARANCE centred on the origin.
 * It works in the plane that holds both the cord and the cube's centre, and returns the cube-edge
 * points the cord must wrap over, in order from start to end. Scratch vectors and arrays are
 * reused across calls, so contact results are valid only until the next route call.
 */
package com.lorvivik.parachutist.client;

import org.joml.Vector3f;

final class TautCord {
    static final float CLEARANCE = 5.3f;
    private final Vector3f direction = new Vector3f(), outward = new Vector3f(), normal = new Vector3f();
    /**
     * Two endpoints, plus at most one plane crossing on each of the cube's 12 edges.
     */
    private final Vector3f[] points = new Vector3f[14];
    private final float[] u = new float[14], v = new float[14];
    private final int[] contacts = new int[12];

    TautCord() {
        for (int i = 0; i < points.length; i++) points[i] = new Vector3f();
    }

    /**
     * Returns the internal vector, not a copy.
     */
    Vector3f contact(int index) {
        return points[contacts[index]];
    }

    /// Routes a cord between two points around the helmet box and returns the
    /// number of contact points, readable through {@link #contact(int)}.
    int route(Vector3f from, Vector3f to) {
        if (!crossesHelmet(from, to)) return 0;
        direction.set(to).sub(from).normalize();
        // outward is the line's perpendicular offset from the origin. If the line passes through
        // the origin, an axis not close to direction is made perpendicular instead.
        outward.set(from).fma(-from.dot(direction), direction);
        if (outward.lengthSquared() < 1e-6f) {
            outward.set(Math.abs(direction.x) < .8f ? 1f : 0f, Math.abs(direction.x) < .8f ? 0f : 1f, 0f);
            outward.fma(-outward.dot(direction), direction);
        }
        outward.normalize();
        direction.cross(outward, normal);

        points[0].set(from);
        points[1].set(to);
        int count = 2;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(normal.get(axis)) < 1e-5f) continue;
            int b = (axis + 1) % 3, c = (axis + 2) % 3;
            for (int sb = -1; sb <= 1; sb += 2) for (int sc = -1; sc <= 1; sc += 2) {
                // Solves normal·p = 0 on the edge parallel to axis at b, c = ±CLEARANCE; the
                // crossing is kept only if it lies on the edge.
                float d = -CLEARANCE * (sb * normal.get(b) + sc * normal.get(c)) / normal.get(axis);
                if (Math.abs(d) <= CLEARANCE + 1e-5f)
                    points[count++].setComponent(axis, d).setComponent(b, sb * CLEARANCE).setComponent(c, sc * CLEARANCE);
            }
        }
        // Project all candidate points into the cord's plane and walk the hull from start to end.
        for (int i = 0; i < count; i++) {
            u[i] = points[i].dot(direction);
            v[i] = points[i].dot(outward);
        }
        // Gift-wrapping from the start point: each step picks the candidate with no other point on
        // its counter-clockwise side, preferring the farther of collinear points. The walk stops
        // on reaching the end point (index 1), or after count - 2 contacts.
        int current = 0, emitted = 0;
        while (emitted < count - 2) {
            int next = 1;
            for (int i = 2; i < count; i++) {
                float ax = u[next] - u[current], ay = v[next] - v[current];
                float bx = u[i] - u[current], by = v[i] - v[current];
                float z = ax * by - ay * bx;
                if (z > 1e-5f || Math.abs(z) <= 1e-5f && ax * bx + ay * by > ax * ax + ay * ay + 1e-5f) next = i;
            }
            if (next == 1) break;
            contacts[emitted++] = next;
            current = next;
        }
        return emitted;
    }

    /**
     * Slab test: clips the parameter range [0,1] against each axis's [-CLEARANCE, CLEARANCE] slab.
     * A segment parallel to an axis must lie strictly inside that slab, and merely touching a face
     * gives enter == leave, which counts as not crossing.
     */
    private static boolean crossesHelmet(Vector3f from, Vector3f to) {
        float enter = 0f, leave = 1f;
        for (int axis = 0; axis < 3; axis++) {
            float start = from.get(axis), delta = to.get(axis) - start;
            if (Math.abs(delta) < 1e-5f) {
                if (Math.abs(start) >= CLEARANCE) return false;
                continue;
            }
            float a = (-CLEARANCE - start) / delta, b = (CLEARANCE - start) / delta;
            enter = Math.max(enter, Math.min(a, b));
            leave = Math.min(leave, Math.max(a, b));
            if (enter >= leave) return false;
        }
        return true;
    }
}
