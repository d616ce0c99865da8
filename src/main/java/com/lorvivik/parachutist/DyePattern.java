/*
 * Turns nine optional 3x3 RGB cells into a 256-entry color table and a 54-character text form. The
 * constructor validates the cells and builds the text. It then classifies the pattern as solid, a
 * straight-line gradient or a corner blend, and fills the table once. parse rebuilds patterns from
 * text through a bounded cache, and color reads the table by tint layer. No field is reassigned
 * after construction, so the cache can hand one object to every caller.
 */
package com.lorvivik.parachutist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Immutable, validated 3x3 pattern, serialized as nine RGB hex cells. */
public final class DyePattern {
    /**
     * The access-ordered LinkedHashMap with removeEldestEntry acts as a least-recently-used cache.
     * When a 513th entry goes in, the text read longest ago is dropped. The synchronized wrapper
     * guards parse's get and put calls.
     */
    private static final Map<String, DyePattern> CACHE =
        Collections.synchronizedMap(new LinkedHashMap<String, DyePattern>(128, 0.75F, true) {
            @Override protected boolean removeEldestEntry(Map.Entry<String, DyePattern> eldest) {
                return size() > 512;
            }
        });

    /**
     * The fallback that parse returns for malformed text: a single white center cell, so it is a
     * solid pattern.
     */
    public static final DyePattern WHITE = solid(0xFFFFFF);
    private final int[] cells;
    /**
     * The 16x16 grid, stored row by row at index y * 16 + x.
     */
    private final int[] pixels = new int[256];
    private final String encoded;
    private final String kind;

    public DyePattern(int[] values) {
        // Each cell must be -1 for empty or 0 to 0xFFFFFF; anything else throws, and parse turns
        // that throw into WHITE.
        if (values.length != 9) throw new IllegalArgumentException("Expected 9 dye cells");
        cells = values.clone();
        StringBuilder text = new StringBuilder(54);
        List<double[]> weightedStops = new ArrayList<>();
        for (int index = 0; index < 9; index++) {
            int cell = cells[index];
            if (cell < -1 || cell > 0xFFFFFF) throw new IllegalArgumentException("Invalid dye color");
            // An empty cell writes six dashes and a color writes six lowercase hex digits, for
            // example 0x00ff00 gives "00ff00", so nine cells always give 54 characters.
            text.append(cell < 0 ? "------" : String.format(Locale.ROOT, "%06x", cell));
            // A stop holds column, row and color; cell index 5 becomes x 2, y 1.
            if (cell >= 0) weightedStops.add(new double[] { index % 3, index / 3, cell });
        }
        // An all-empty pattern falls back to one white center stop, so every later step has at
        // least one stop.
        if (weightedStops.isEmpty()) weightedStops.add(new double[] { 1, 1, 0xFFFFFF });
        encoded = text.toString();
        // Bounding box of the stops. The 16x16 grid is stretched over it, so a pattern that uses
        // only the top row spreads that row across the whole texture.
        double minX = 2, minY = 2, maxX = 0, maxY = 0;
        for (double[] stop : weightedStops) {
            minX = Math.min(minX, stop[0]); minY = Math.min(minY, stop[1]);
            maxX = Math.max(maxX, stop[0]); maxY = Math.max(maxY, stop[1]);
        }
        // Stops are collected in reading order, so the line from the first to the last filled cell
        // serves as the gradient axis.
        double[] first = weightedStops.get(0), last = weightedStops.get(weightedStops.size() - 1);
        double dx = last[0] - first[0], dy = last[1] - first[1];
        double lengthSq = dx * dx + dy * dy;
        boolean collinear = true;
        for (double[] s : weightedStops)
            if (Math.abs((s[0] - first[0]) * dy - (s[1] - first[1]) * dx) > 0.00000001) collinear = false;
        kind = weightedStops.size() == 1 ? "Solid" : collinear
            ? (dx == 0 ? "Vertical gradient" : dy == 0 ? "Horizontal gradient" : "Diagonal gradient")
            : "Corner blend";
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) {
            // Maps pixel 0..15 onto the box, for example stops in columns 0 and 2 give px = 2 at x
            // = 15.
            double px = minX + (maxX - minX) * x / 15.0, py = minY + (maxY - minY) * y / 15.0;
            if (weightedStops.size() == 1) pixels[y * 16 + x] = (int) first[2];
            else if (collinear) {
                // The pixel is projected onto the axis, 0 at the first stop and 1 at the last,
                // then clamped.
                double position = ((px - first[0]) * dx + (py - first[1]) * dy) / lengthSq;
                position = Math.max(0, Math.min(1, position));
                int color = (int) last[2];
                // Walks consecutive stop pairs and blends inside the first segment whose end is at
                // or past the pixel. For example, with stops at 0, 0.5 and 1, a position of 0.75
                // mixes the second and third colors at 0.5.
                for (int i = 1; i < weightedStops.size(); i++) {
                    double[] a = weightedStops.get(i - 1), b = weightedStops.get(i);
                    double aPos = ((a[0] - first[0]) * dx + (a[1] - first[1]) * dy) / lengthSq;
                    double bPos = ((b[0] - first[0]) * dx + (b[1] - first[1]) * dy) / lengthSq;
                    if (position <= bPos) { color = mix((int) a[2], (int) b[2], (position - aPos) / (bPos - aPos)); break; }
                }
                pixels[y * 16 + x] = color;
            } else {
                // Inverse-distance weighting of all dye cells
                double total = 0, red = 0, green = 0, blue = 0; int exact = -1;
                for (double[] s : weightedStops) {
                    double distance = (px - s[0]) * (px - s[0]) + (py - s[1]) * (py - s[1]);
                    // A pixel sitting exactly on a cell takes that cell's color, which also avoids
                    // dividing by a zero distance.
                    if (distance < 0.0000000001) { exact = (int) s[2]; break; }
                    // distance is already squared, so the weight falls off as the fourth power of
                    // the true distance, keeping each cell's color strong near it.
                    double weight = 1 / (distance * distance); int color = (int) s[2];
                    total += weight; red += ((color >> 16) & 255) * weight; green += ((color >> 8) & 255) * weight; blue += (color & 255) * weight;
                }
                pixels[y * 16 + x] = exact >= 0 ? exact
                    : ((int) Math.round(red / total) << 16) | ((int) Math.round(green / total) << 8) | (int) Math.round(blue / total);
            }
        }
    }
    /**
     * Linear blend per channel over the blue, green and red bytes. For example, amount 0.25 from
     * 0x000000 to 0xFFFFFF gives 63.75, which rounds to 64, so the result is 0x404040.
     */
    private static int mix(int left, int right, double amount) {
        amount = Math.max(0, Math.min(1, amount)); int result = 0;
        for (int shift : new int[] { 0, 8, 16 }) {
            int value = (int) Math.round(((left >> shift) & 255) * (1 - amount) + ((right >> shift) & 255) * amount);
            result |= value << shift;
        }
        return result;
    }

    public static DyePattern solid(int color) {
        int[] values = new int[9];
        Arrays.fill(values, -1);
        // Masks away any bits above RGB so the constructor's range check passes.
        values[4] = color & 0xFFFFFF;
        return new DyePattern(values);
    }

    public static DyePattern parse(String text) {
        // Null or wrong-length text returns WHITE without touching the cache; a cache hit skips
        // rebuilding the 256-pixel table.
        if (text == null || text.length() != 54) return WHITE; DyePattern cached = CACHE.get(text); if (cached != null) return cached;
        try {
            int[] values = new int[9];
            for (int i = 0; i < 9; i++) {
                String part = text.substring(i * 6, i * 6 + 6);
                // A bad hex part throws NumberFormatException, which is an
                // IllegalArgumentException, so it reaches the catch and gives WHITE.
                values[i] = part.equals("------") ? -1 : Integer.parseInt(part, 16);
            }
            cached = new DyePattern(values); CACHE.put(text, cached); return cached;
        } catch (IllegalArgumentException exception) { return WHITE; }
    }
    /**
     * floorMod wraps any tint index into 0..255, for example 257 reads pixel 1 and -1 reads pixel
     * 255.
     */
    public int color(int layer) { return pixels[Math.floorMod(layer, 256)]; }
    public String encode() { return encoded; }
    public String kind() { return kind; }
}
