/*
 * Builds the parachute canopy once, during class initialisation, as a fixed list of shaded quads
 * and draws it on request. surface places a lateral point at a chord station in model pixels, and
 * vertex adds atlas coordinates to it. bake walks each cell's two strips to emit the upper and
 * lower shells, the walls at station one and at the trailing station, and the side ribs, passing
 * every quad through face to get its normal. render replays the 184 baked quads through emit.
 */
package com.lorvivik.parachutist.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * The parachute canopy: a ram-air wing of seven cells, built once from an upper
 * and a lower shell sampled at six chordwise stations, closed by end ribs and
 * textured from one 64x32 atlas tile per cell.
 */
final class CanopyMesh {
    /**
     * Seven cells give fifteen lateral points, 0 to 14, and point 7 is mid-span.
     */
    private static final int CELLS = 7;

    // Chordwise stations and, per station, the upper shell, lower shell and
    // crown offsets (in model pixels).
    private static final float[] CHORD = {0.00f, 0.14f, 0.34f, 0.62f, 0.83f, 1.00f};
    private static final float[] UPPER = {-0.95f, -2.25f, -2.60f, -1.74f, -0.68f, 0.36f};
    private static final float[] LOWER = { 1.02f,  0.78f,  0.61f,  0.55f,  0.59f, 0.55f};
    private static final float[] CROWN = { 0.58f,  0.68f,  0.66f,  0.48f,  0.28f, 0.04f};
    record Point(float x, float y, float z) {}
    private record Vertex(Point point, float u, float v) {}
    private record Face(Vertex a, Vertex b, Vertex c, Vertex d, int shade,
                        float nx, float ny, float nz) {}

    /**
     * Static fields initialise in textual order, so the arrays above are set before bake runs.
     */
    private static final List<Face> FACES = bake();

    /**
     * Surface sample.  {@code cell} is the lateral point across the span
     * (0..14, odd points are cell crowns), {@code station} indexes {@link #CHORD},
     * and {@code upper} selects the fabric shell.
     */
    static Point surface(int cell, int station, boolean upper) {
        // arc goes from -1 at point 0 through 0 at point 7 to 1 at point 14. Its square moves the
        // tips 5.45 in y, narrows the gap between the shells there (span 0.64) and shortens the
        // chord.
        float arc = (cell - CELLS) / (float) CELLS;
        float arc2 = arc * arc;
        float chord = CHORD[station];
        float span = 1.0f - 0.36f * arc2;
        // Only odd points, the middle of each cell, get the crown; it shifts the upper shell by
        // crown and the lower shell by 0.26 of it, in opposite directions.
        float crown = CROWN[station] * (cell & 1);
        float vertical = upper ? UPPER[station] - crown
                               : LOWER[station] + 0.26f * crown;
        float depth = 9.5f - 2.1f * arc2;
        float z = -10.0f + 3.7f * arc2;
        // z blends by chord fraction from the leading edge (-10 at mid-span, -6.3 at the tips) to
        // the trailing edge (9.5 and 7.4).
        z += chord * (depth - z);
        // The lower lip at the first station is set back slightly.
        if (!upper && station == 0) z += 0.75f;
        // For example, point 0, station 2, lower shell gives x -22, y -0.80 + 5.45 + 0.64 * 0.61 =
        // 5.04 and z -6.3 + 0.34 * 13.7 = -1.64.
        return new Point(arc * 22.0f, -0.80f + 5.45f * arc2 + span * vertical,
                         z);
    }

    private static Vertex vertex(int cell, int point, int station, boolean upper) {
        // Each cell maps to its own 64x32 tile in the lower half of the atlas.
        int column = cell % 4;
        // The three points of a cell give U at 20.01, 23.00 and 25.99 pixels into its tile, inside
        // the band FabricTextures tints across the cell.
        float u = 64 * column + 20.01f + 2.99f * (point - cell * 2);
        // Cells 0 to 3 use the tile row at 128 and cells 4 to 6 the row at 160, where
        // FabricTextures writes them. V covers the first 20 rows as chord goes from 0 to 1.
        int tileV = 128 + 32 * (cell / 4);
        return new Vertex(surface(point, station, upper),
                          u / 256.0f,
                          (tileV + 0.01f + CHORD[station] * 19.98f) / 256.0f);
    }

    private static List<Face> bake() {
        ArrayList<Face> faces = new ArrayList<>();
        int last = CHORD.length - 1;
        for (int cell = 0; cell < CELLS; cell++) {
            // A cell owns points cell * 2 and cell * 2 + 1, and each of them starts a strip to the
            // next point.
            for (int point = cell * 2; point < cell * 2 + 2; point++) {
                for (int station = 0; station < last; station++) {
                    face(faces, vertex(cell, point, station, true), vertex(cell, point + 1, station, true),
                         vertex(cell, point + 1, station + 1, true),
                         vertex(cell, point, station + 1, true), 255);
                    // Lower shell with reversed winding.
                    face(faces, vertex(cell, point, station + 1, false),
                         vertex(cell, point + 1, station + 1, false),
                         vertex(cell, point + 1, station, false),
                         vertex(cell, point, station, false), 224);
                }
                // Wall joining both shells at station one.
                face(faces, vertex(cell, point, 1, false), vertex(cell, point + 1, 1, false),
                     vertex(cell, point + 1, 1, true), vertex(cell, point, 1, true), 96);

                // Wall joining both shells at the last station.
                face(faces, vertex(cell, point, last, true), vertex(cell, point + 1, last, true),
                     vertex(cell, point + 1, last, false), vertex(cell, point, last, false), 204);
            }
            // Rib at the start of each cell; the first one spans the whole chord,
            // and the far end of the last cell gets a closing rib of opposite winding.
            rib(faces, cell, cell * 2, cell == 0 ? last : 1, false);
            if (cell == CELLS - 1) rib(faces, cell, 2 * CELLS, last, true);
        }
        return List.copyOf(faces);
    }

    /**
     * Adds points quads at one lateral point, from station step to step + 1, each joining the
     * upper shell to the lower; flip swaps the two stations to reverse the winding.
     */
    private static void rib(List<Face> faces, int cell, int point, int points, boolean flip) {
        for (int step = 0; step < points; step++) {
            int left = flip ? step + 1 : step;
            int right = flip ? step : step + 1;
            face(faces, vertex(cell, point, left, true), vertex(cell, point, right, true),
                 vertex(cell, point, right, false), vertex(cell, point, left, false),
                 205);
        }
    }

    /**
     * The normal is the normalised cross product of edges a-b and a-d. Corner c is not used, and
     * the corner order sets which way the normal faces.
     */
    private static void face(List<Face> faces, Vertex a, Vertex b, Vertex c, Vertex d, int shade) {
        Point pa = a.point;
        Point pb = b.point;
        Point pd = d.point;
        float ux = pb.x - pa.x;
        float uy = pb.y - pa.y;
        float uz = pb.z - pa.z;
        float vx = pd.x - pa.x;
        float vy = pd.y - pa.y;
        float vz = pd.z - pa.z;
        float nx = uy * vz - uz * vy;
        float ny = uz * vx - ux * vz;
        float nz = ux * vy - uy * vx;
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        faces.add(new Face(a, b, c, d, shade, nx / length, ny / length, nz / length));
    }

    /**
     * Four vertices per face, in stored order, so the consumer must take quads.
     */
    static void render(final PoseStack.Pose pose, final VertexConsumer vc, final int light) {
        for (Face face : FACES) {
            emit(pose, vc, light, face, face.a);
            emit(pose, vc, light, face, face.b);
            emit(pose, vc, light, face, face.c);
            emit(pose, vc, light, face, face.d);
        }
    }

    private static void emit(final PoseStack.Pose pose, final VertexConsumer vc,
                             final int light, final Face face, final Vertex vertex) {
        // Points are in model pixels.
        Point point = vertex.point;
        // Dividing by 16 turns model pixels into block units, and the grey shade darkens the
        // texture per face.
        vc.addVertex(pose.pose(), point.x / 16.0f, point.y / 16.0f, point.z / 16.0f)
          .setColor(face.shade, face.shade, face.shade, 255)
          .setUv(vertex.u, vertex.v)
          .setOverlay(OverlayTexture.NO_OVERLAY)
          .setLight(light)
          .setNormal(pose, face.nx, face.ny, face.nz);
    }

    private CanopyMesh() {}
}
