/*
 * Checks the mod's pure maths helpers with fixed inputs and exact expected results: roll wrapping,
 * canopy and wingsuit motion steps, deployment timing and canopy shape, instrument readings, the
 * flare reserve, dye pattern encoding and the two crafting recipes. Most tests call static helpers
 * or a CanopyFlare instance directly. The recipe test calls TestHost.parachute, which runs
 * TestHost's static setup and loads the mod, so it is the only one here that needs game objects.
 * Where no tolerance is passed, float and double results must match exactly, so any change in
 * rounding inside the helpers breaks these checks.
 */
package com.lorvivik.parachutist;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;

import org.junit.jupiter.api.Test;

/** The pure rules the jobs rest on: flight, deployment, wingsuit and instrument maths, flare, dye patterns and recipes. */
class RulesTest {
    @Test
    void rollsWrapToTheShortestSignedAngle() {
        // 190 is 360 too far and wraps to -170, and -190 wraps to 170.
        assertEquals(-170F, FlightMath.wrapRoll(190F));
        assertEquals(170F, FlightMath.wrapRoll(-190F));
        // 540 lands on -180, not 180, so an odd half turn maps to the negative end; NaN and
        // infinity give 0 rather than a non-finite roll.
        assertEquals(-180F, FlightMath.wrapRoll(540F));
        assertEquals(0F, FlightMath.wrapRoll(Float.NaN));
        assertEquals(0F, FlightMath.wrapRoll(Float.POSITIVE_INFINITY));
        // Interpolation takes the short way across ±180: 170 to -170 is a 20-degree step, so
        // halfway is 180, not 0.
        assertEquals(180F, FlightMath.interpolateRoll(170F, -170F, 0.5F));
        // A factor of 2 still yields the end roll 90, so the factor is held at 1 instead of
        // extrapolating to 180.
        assertEquals(90F, FlightMath.interpolateRoll(0F, 90F, 2F));
    }

    @Test
    void canopyStepsCapSpeedKeepDirectionAndOnlyLimitTheFall() {
        // Horizontal (0.3, 0.4) has length 0.5, over the 0.25 cap, so it is scaled to 0.25 while
        // keeping the 0.3:0.4 ratio; the fall of 1 is cut to the 0.1 limit.
        FlightMath.Motion capped = FlightMath.step(0.3, -1, 0.4, 0, 0, 0, false, 0, 0.1, 0.5, 0.25, 0.05, 0.6, 0.1);
        assertEquals(0.25, Math.hypot(capped.x(), capped.z()), 1e-9);
        assertEquals(0.75, capped.x() / capped.z(), 1e-9);
        assertEquals(-0.1, capped.y(), 1e-9);
        // An upward 0.5 passes unchanged, because only falling is limited.
        assertEquals(0.5, FlightMath.step(0, 0.5, 0, 0, 0, 0, false, 0, 0.1, 0.5, 0.25, 0.05, 0.6, 0.1).y());
        // Input (1, 1) has length √2; it is normalised to 1 before the 0.1 scale, giving 0.1
        // rather than about 0.141.
        FlightMath.Motion diagonal = FlightMath.step(0, 0, 0, 1, 1, 0, false, 0, 0.1, 0.5, 1, 0.1, 1, 0.1);
        assertEquals(0.1, Math.hypot(diagonal.x(), diagonal.z()), 1e-6, "input longer than 1 is normalised");
        // Input 1 in the second slot at yaw 90 moves toward negative x, which is west at that yaw
        // in Minecraft.
        FlightMath.Motion west = FlightMath.step(0, 0, 0, 0, 1, 90, false, 0, 0.1, 0.5, 1, 0.1, 1, 0.1);
        assertEquals(-0.1, west.x(), 1e-9);
        // Tucking swaps the 0.1 fall limit for the 0.5 one.
        assertEquals(-0.5, FlightMath.step(0, -1, 0, 0, 0, 0, true, 0, 0.1, 0.5, 0.25, 0.05, 0.6, 0.1).y());
        // A dive of 0.5 lands halfway between the two limits, -0.1 + 0.5 × (-0.4) = -0.3, and a
        // dive of 7 is held to the full -0.5.
        assertEquals(-0.3, FlightMath.step(0, -1, 0, 0, 0, 0, false, 0.5, 0.1, 0.5, 0.25, 0.05, 0.6, 0.1).y(), 1e-9);
        assertEquals(-0.5, FlightMath.step(0, -1, 0, 0, 0, 0, false, 7, 0.1, 0.5, 0.25, 0.05, 0.6, 0.1).y(), 1e-9);
        // Pitching up gives no dive; 30 degrees down gives 0.5.
        assertEquals(0, FlightMath.dive(-30F));
        assertEquals(0.5, FlightMath.dive(30F), 1e-9);
    }

    @Test
    void anOpeningCanopyBlendsByTheSquareOfInflationIgnoringTuck() {
        // At zero inflation the incoming motion comes back unchanged despite input and tuck.
        assertEquals(new FlightMath.Motion(0.5, -1, 0), FlightMath.openingStep(0.5, -1, 0, 1, 1, 0, true, 1, 0.1, 0.5, 0.25, 0.05, 0.6, 0.1, 0F));
        FlightMath.Motion half = FlightMath.openingStep(0, -1, 0, 0, 0, 0, true, 1, 0.1, 0.5, 0.25, 0.05, 0.6, 0.1, 0.5F);
        // At inflation 0.5 the blend weight is 0.5² = 0.25, so the fall moves a quarter of the way
        // from -1 toward the untucked -0.1 target: -0.775. Tuck is not applied to the target here.
        assertEquals(-1 + (1 - 0.1) * 0.25, half.y(), 1e-9);
        // At full inflation the tucked result equals a tucked step, -0.5.
        assertEquals(-0.5, FlightMath.openingStep(0, -1, 0, 0, 0, 0, true, 1, 0.1, 0.5, 0.25, 0.05, 0.6, 0.1, 1F).y());
    }

    @Test
    void deploymentTimesAndInflation() {
        // A second argument later than the first gives 0. A gap beyond the int range clamps to
        // Integer.MAX_VALUE instead of overflowing.
        assertEquals(0, DeploymentMath.elapsed(5, 10));
        assertEquals(Integer.MAX_VALUE, DeploymentMath.elapsed(Long.MAX_VALUE, 0));
        // A zero requirement is ready at once; 19.9 of 20 is not yet ready.
        assertTrue(DeploymentMath.ready(0, 0));
        assertFalse(DeploymentMath.ready(19.9F, 20));
        // A zero duration counts as fully inflated. With 20 there is no inflation at 12, half at
        // 16, and beyond 20 it stays at 1.
        assertEquals(1F, DeploymentMath.inflation(0, 0));
        assertEquals(0F, DeploymentMath.inflation(12, 20));
        assertEquals(0.5F, DeploymentMath.inflation(16, 20), 1e-6);
        assertEquals(1F, DeploymentMath.inflation(40, 20));
        // Packed, the canopy is 0.075 wide and has no pilot chute; fully open, it has width 1 and
        // z 0.
        DeploymentMath.Shape packed = DeploymentMath.shape(0, 20, false);
        assertEquals(0.075F, packed.width(), 1e-6);
        assertEquals(0F, packed.pilotScale());
        DeploymentMath.Shape open = DeploymentMath.shape(30, 20, false);
        assertEquals(1F, open.width(), 1e-6);
        assertEquals(0F, open.z(), 1e-6);
        assertEquals(0.8F, DeploymentMath.shape(30, 20, true).width(), 1e-6, "a wingsuit's canopy locks smaller");
        // At 23 of 20 the width overshoots past 1.05 before settling.
        assertTrue(DeploymentMath.shape(23, 20, false).width() > 1.05F, "the canopy snaps past full just after opening");
    }

    @Test
    void wingsuitStepsFallBackOnBadInputCapSpeedAndBrake() {
        // The fallback is plain gravity: no horizontal motion, and y is minus the last argument.
        WingsuitMath.Motion fallback = new WingsuitMath.Motion(0, -0.08, 0);
        // A NaN component, a zero ninth argument or a negative gravity each produce the fallback.
        assertEquals(fallback, WingsuitMath.step(Double.NaN, 0, 0, 1, 0, 0, 0, false, 1, 0.08));
        assertEquals(fallback, WingsuitMath.step(1, 0, 0, 1, 0, 0, 0, false, 0, 0.08));
        assertEquals(fallback, WingsuitMath.step(1, 0, 0, 1, 0, 0, 0, false, 1, -0.08));
        // With a zero direction vector, horizontal 0.5 is kept and y becomes the -0.08 gravity.
        assertEquals(new WingsuitMath.Motion(0.5, -0.08, 0), WingsuitMath.step(0.5, 0, 0, 0, 0, 0, 0, false, 1, 0.08));
        // A speed of 3 along x is scaled to the 1.5 cap, measured as full 3D length.
        WingsuitMath.Motion fast = WingsuitMath.step(3, 0, 0, 1, 0, 0, 0, false, 1.5, 0.08);
        assertEquals(1.5, Math.sqrt(fast.x() * fast.x() + fast.y() * fast.y() + fast.z() * fast.z()), 1e-9);
        // Same motion and direction, with and without the brake: the braked result keeps less
        // speed in the x-y plane and has a higher y.
        WingsuitMath.Motion free = WingsuitMath.step(0.8, -0.2, 0, 1, -0.3, 0, 0, false, 3, 0.08);
        WingsuitMath.Motion braked = WingsuitMath.step(0.8, -0.2, 0, 1, -0.3, 0, 0, true, 3, 0.08);
        assertTrue(Math.hypot(braked.x(), braked.y()) < Math.hypot(free.x(), free.y()));
        assertTrue(braked.y() > free.y(), "braking pitches the glide up");
        // With a z direction, bank 90 gains less z than bank 0.
        WingsuitMath.Motion banked = WingsuitMath.step(0.8, -0.2, 0, 0, 0, 1, 90, false, 3, 0.08);
        WingsuitMath.Motion level = WingsuitMath.step(0.8, -0.2, 0, 0, 0, 1, 0, false, 3, 0.08);
        assertTrue(banked.z() < level.z(), "banked wings turn less");
    }

    @Test
    void instrumentsReadClearanceAndASmoothedDescent() {
        // Clearance is height above the ground level, 0 when below it, and NaN passes through.
        assertEquals(6, InstrumentMath.clearance(70, 64));
        assertEquals(0, InstrumentMath.clearance(60, 64));
        assertTrue(Double.isNaN(InstrumentMath.clearance(70, Double.NaN)));
        // The true flag gives 0, NaN gives 0, and a 10-block drop in one tick exceeds the 8 limit
        // and reads 0.
        assertEquals(0, InstrumentMath.descentSpeed(70, 69, 5, true));
        assertEquals(0, InstrumentMath.descentSpeed(Double.NaN, 69, 5, false));
        assertEquals(0, InstrumentMath.descentSpeed(80, 70, 5, false), "a drop of more than 8 in one tick is a teleport");
        // The expected numbers fit this reading: drop per tick times 20, with a climb counted as
        // 0, blended 30% into the previous value. That gives 0.3 × 10 = 3 and 0.7 × 10 + 0.3 × 0 =
        // 7. With a NaN previous value, the fresh 10 is taken whole.
        assertEquals(3, InstrumentMath.descentSpeed(70, 69.5, 0, false), 1e-9);
        assertEquals(7, InstrumentMath.descentSpeed(70, 71, 10, false), 1e-9);
        assertEquals(10, InstrumentMath.descentSpeed(70, 69.5, Double.NaN, false), 1e-9);
    }

    /** Vertical motion of a fully inflated canopy falling at 0.5 with a 0.2 fall limit. */
    private static double fall(CanopyFlare flare) {
        return flare.motion(0, -0.5, 0, 0, 0, 0, false, 0, 0.2, 0.5, 0.3, 0.05, 0.5, 0.1, 1F).y();
    }

    @Test
    void theFlareCutsTheFallWhileItsReserveLastsAndRecovers() {
        CanopyFlare flare = new CanopyFlare();
        // Without a flare, the fall is held at the 0.2 limit.
        flare.advance(false, 0.3, -0.2, 0.3, 0.2);
        assertEquals(-0.2, fall(flare), 1e-9);
        // After eight held ticks, the expected value is the limit cut by 0.85 × (1 - 4.5/28) ≈
        // 0.713, leaving a fall of about -0.057.
        for (int i = 0; i < 8; i++) flare.advance(true, 0.3, -0.2, 0.3, 0.2);
        double flared = fall(flare);
        assertEquals(-0.2 * (1 - 0.85 * (1 - 4.5 / 28)), flared, 1e-9);
        // Forty more held ticks leave no effect, and the fall returns to -0.2.
        for (int i = 0; i < 40; i++) flare.advance(true, 0.3, -0.2, 0.3, 0.2);
        assertEquals(-0.2, fall(flare), 1e-9, "spent reserve");
        // 24 released ticks are enough that holding again slows the fall once more.
        for (int i = 0; i < 6 + 18; i++) flare.advance(false, 0.3, -0.2, 0.3, 0.2);
        for (int i = 0; i < 8; i++) flare.advance(true, 0.3, -0.2, 0.3, 0.2);
        assertTrue(fall(flare) > -0.2, "recovered after release");
        // After reset, zero second and third advance arguments give nothing to flare, even while
        // held.
        flare.reset();
        flare.advance(false, 0, 0, 0.3, 0.2);
        for (int i = 0; i < 8; i++) flare.advance(true, 0, 0, 0.3, 0.2);
        assertEquals(-0.2, fall(flare), 1e-9, "a still canopy has nothing to flare");
    }

    @Test
    void dyePatternsEncodeParseAndNameTheirKind() {
        // Nine cells form a 3x3 grid in row order. -1 marks an empty cell, encoded as six dashes,
        // so the string is 9 × 6 = 54 characters.
        int[] cells = { 0xFF0000, -1, 0x0000FF, -1, -1, -1, -1, -1, -1 };
        DyePattern pattern = new DyePattern(cells);
        assertEquals("ff0000------0000ff" + "------".repeat(6), pattern.encode());
        // Parsing the same string twice returns one cached instance, not just equal ones.
        assertSame(DyePattern.parse(pattern.encode()), DyePattern.parse(pattern.encode()));
        assertEquals(pattern.encode(), DyePattern.parse(pattern.encode()).encode());
        // Colours at cells 0 and 2, the ends of the top row, count as a horizontal gradient.
        assertEquals("Horizontal gradient", pattern.kind());
        // color takes a sample index: 0 reads cell 0 and 15 reads cell 2. Indices wrap modulo 256,
        // so 257 matches 1 and -1 matches 255.
        assertEquals(0xFF0000, pattern.color(0));
        assertEquals(0x0000FF, pattern.color(15));
        assertEquals(pattern.color(1), pattern.color(257));
        assertEquals(pattern.color(255), pattern.color(-1));
        // A string that is too short, or that has non-hex digits, parses to the shared WHITE.
        assertSame(DyePattern.WHITE, DyePattern.parse("ff0000"));
        assertSame(DyePattern.WHITE, DyePattern.parse("zz0000" + "------".repeat(8)));
        // The constructor rejects fewer than nine cells and any value above 0xFFFFFF.
        assertThrows(IllegalArgumentException.class, () -> new DyePattern(new int[8]));
        assertThrows(IllegalArgumentException.class, () -> new DyePattern(new int[] { 0x1000000, -1, -1, -1, -1, -1, -1, -1, -1 }));
        // solid drops the top byte, so 0x12345678 becomes 0x345678.
        assertEquals("Solid", DyePattern.solid(0x12345678).kind());
        assertEquals(0x345678, DyePattern.solid(0x12345678).color(0));
        // Cells 0 and 3 (down the left) count as vertical, 0 and 4 (the centre) as diagonal, and
        // 0, 1 and 3 as a corner blend.
        assertEquals("Vertical gradient", new DyePattern(new int[] { 1, -1, -1, 2, -1, -1, -1, -1, -1 }).kind());
        assertEquals("Diagonal gradient", new DyePattern(new int[] { 1, -1, -1, -1, 2, -1, -1, -1, -1 }).kind());
        assertEquals("Corner blend", new DyePattern(new int[] { 0xFF0000, 0x00FF00, -1, 0x0000FF, -1, -1, -1, -1, -1 }).kind());
        // A grid with every cell empty reads as white.
        assertEquals(0xFFFFFF, new DyePattern(new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1 }).color(0));
    }

    @Test
    void recipesReadTheGridByItsOwnRules() {
        ItemStack red = new ItemStack(Items.RED_DYE), none = ItemStack.EMPTY;
        // An unpainted parachute reads 0xC63B42 and a wingsuit reads white; itemColor returns -1
        // for an unpainted parachute given -1.
        assertEquals(0xC63B42, FabricData.pattern(TestHost.parachute()).color(0));
        assertEquals(0xFFFFFF, FabricData.pattern(new ItemStack(Parachutist.WINGSUIT.get())).color(0));
        assertEquals(-1, FabricData.itemColor(TestHost.parachute(), -1));

        FabricPatternRecipe pattern = new FabricPatternRecipe(CraftingBookCategory.MISC);
        // The 2x2 grid maps onto the top-left of the 3x3. Dye at row 1, column 1 lands in cell 1 ×
        // 3 + 1 = 4, and the parachute's own cell stays empty.
        ItemStack painted = pattern.assemble(CraftingInput.of(2, 2, Arrays.asList(TestHost.parachute(), none, none, red)), null);
        assertEquals("------" + "------".repeat(3) + "ff0000" + "------".repeat(4), FabricData.encoded(painted), "a 2x2 grid paints the top-left cells");
        // A grid with no dye, or one wider than 3, does not match.
        assertFalse(pattern.matches(CraftingInput.of(2, 1, Arrays.asList(TestHost.parachute(), none)), null), "no dye");
        assertFalse(pattern.matches(CraftingInput.of(4, 1, Arrays.asList(TestHost.parachute(), red, none, none)), null), "wider than 3");
        // Repainting replaces the old pattern: the red centre is gone and only cell 1 holds blue.
        ItemStack repainted = pattern.assemble(CraftingInput.of(2, 1, Arrays.asList(painted, new ItemStack(Items.BLUE_DYE))), null);
        assertEquals("------0000ff" + "------".repeat(7), FabricData.encoded(repainted));

        WingsuitRigRecipe rig = new WingsuitRigRecipe(CraftingBookCategory.EQUIPMENT);
        ItemStack suit = new ItemStack(Parachutist.WINGSUIT.get());
        // Two suits, a suit with two parachutes, or a suit with dye each fail to match.
        assertFalse(rig.matches(CraftingInput.of(2, 1, Arrays.asList(suit, suit.copy())), null));
        assertFalse(rig.matches(CraftingInput.of(3, 1, Arrays.asList(suit, TestHost.parachute(), TestHost.parachute())), null));
        assertFalse(rig.matches(CraftingInput.of(2, 1, Arrays.asList(suit, red)), null));
    }
}
