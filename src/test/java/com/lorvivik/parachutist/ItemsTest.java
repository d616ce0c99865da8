/*
 * Tests the items as a player uses and crafts them. It attaches and detaches a wingsuit's
 * parachute by use and by crafting, and checks that the anvil and grindstone refuse a rigged suit.
 * It paints a parachute with surrounding dyes, puts worn gear into its slot by use, and drinks a
 * Red Bull from each hand.
 */
package com.lorvivik.parachutist;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.GrindstoneEvent;

import org.junit.jupiter.api.Test;

/** The mod's items as a player uses and crafts them. */
class ItemsTest {
    /**
     * Shorthand for an empty crafting cell.
     */
    private static final ItemStack E = ItemStack.EMPTY;

    /**
     * Cells are read row by row, so width times height items must be given.
     */
    private static CraftingInput grid(int width, int height, ItemStack... items) {
        return CraftingInput.of(width, height, Arrays.asList(items));
    }

    /**
     * Returns null when no recipe matches, so assertNull below means the grid crafts nothing.
     */
    private static CraftingRecipe recipe(CraftingInput input, Level level) {
        return ModLoader.recipes().getRecipeFor(input, level).orElse(null);
    }

    @Test
    void usingAParachuteWhileWearingAWingsuitAttachesItOnceAndCraftingDetachesIt() {
        TestHost host = new TestHost(new ItemStack(Parachutist.WINGSUIT.get()));
        Level level = host.server.overworld();
        // A stack of two, so attaching must take exactly one and leave one in the hand.
        ItemStack hand = new ItemStack(Parachutist.PARACHUTE.get(), 2);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, hand);
        assertTrue(hand.use(level, host.player, InteractionHand.MAIN_HAND).getResult().consumesAction());
        ItemStack suit = host.player.getItemBySlot(EquipmentSlot.CHEST);
        assertTrue(WingsuitRig.loaded(suit));
        assertEquals(1, hand.getCount());
        assertEquals("Wingsuit with Parachute", suit.getHoverName().getString());
        // A second use on the loaded suit fails, takes nothing and only sends a message.
        assertFalse(hand.use(level, host.player, InteractionHand.MAIN_HAND).getResult().consumesAction());
        assertEquals(1, hand.getCount());
        assertEquals(List.of("Parachute attached; press H to deploy", "The wingsuit rig already holds a parachute"), host.messages());

        // Detaching puts an empty suit in the output, and the parachute comes back in the
        // remaining items at the suit's cell, index 1.
        CraftingInput detach = grid(2, 1, E, suit);
        CraftingRecipe recipe = recipe(detach, level);
        assertFalse(WingsuitRig.loaded(recipe.assemble(detach, null)));
        assertTrue(ParachuteItem.isParachute(recipe.getRemainingItems(detach).get(1)));
        assertNull(recipe(grid(1, 1, new ItemStack(Parachutist.WINGSUIT.get())), level), "an empty suit alone crafts nothing");

        CraftingInput attach = grid(2, 1, new ItemStack(Parachutist.WINGSUIT.get()), TestHost.parachute());
        ItemStack rigged = recipe(attach, level).assemble(attach, null);
        assertTrue(WingsuitRig.loaded(rigged));
        // Attaching uses up both inputs, leaving every remaining-item cell empty.
        assertTrue(recipe(attach, level).getRemainingItems(attach).stream().allMatch(ItemStack::isEmpty));
        assertNull(recipe(grid(2, 1, rigged, TestHost.parachute()), level), "a loaded suit takes no second parachute");

        ItemStack plain = new ItemStack(Parachutist.WINGSUIT.get());
        // Events with the rigged suit in either input are cancelled, but two plain suits pass.
        assertTrue(NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(plain, rigged)).isCanceled());
        assertTrue(NeoForge.EVENT_BUS.post(new GrindstoneEvent.OnPlaceItem(rigged, plain)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(plain, plain.copy())).isCanceled());
    }

    @Test
    void dyesAroundAParachutePaintItsPatternNameTooltipAndTint() {
        TestHost host = new TestHost(ItemStack.EMPTY);
        Level level = host.server.overworld();
        CraftingInput input = grid(3, 1, new ItemStack(Items.RED_DYE), TestHost.parachute(), new ItemStack(Items.BLUE_DYE));
        ItemStack painted = recipe(input, level).assemble(input, null);
        // The 3 by 1 row fills the first three of nine six-character cells: red ff0000, the
        // parachute's cell unset as "------", blue 0000ff, and six unset cells after them.
        assertEquals("ff0000------0000ff" + "------".repeat(6), FabricData.encoded(painted));
        assertEquals("Custom Parachute", painted.getHoverName().getString());
        List<String> tooltip = painted.getTooltipLines(Item.TooltipContext.EMPTY, host.player, TooltipFlag.NORMAL)
                .stream().map(c -> c.getString()).toList();
        assertTrue(tooltip.contains("Pattern: Horizontal gradient"), tooltip.toString());
        // Tints carry full alpha: layer 0 is 0xFFFF0000 and layer 15 is 0xFF0000FF.
        assertEquals(0xFF000000 | 0xFF0000, host.client.getItemColors().getColor(painted, 0));
        assertEquals(0xFF000000 | 0x0000FF, host.client.getItemColors().getColor(painted, 15));

        // Two parachutes with a dye, or a dye without a parachute, match no recipe.
        assertNull(recipe(grid(3, 1, new ItemStack(Items.RED_DYE), TestHost.parachute(), TestHost.parachute()), level));
        assertNull(recipe(grid(2, 1, new ItemStack(Items.RED_DYE), new ItemStack(Items.LEATHER)), level));
    }

    @Test
    void usingGearPutsItInItsSlotAndDrinkingARedBullGivesSpeed() {
        TestHost host = new TestHost(ItemStack.EMPTY);
        Level level = host.server.overworld();
        host.player.setItemInHand(InteractionHand.MAIN_HAND, TestHost.parachute());
        // Using a parachute in hand moves it to the chest slot.
        host.player.getItemInHand(InteractionHand.MAIN_HAND).use(level, host.player, InteractionHand.MAIN_HAND);
        assertTrue(ParachuteItem.isParachute(host.player.getItemBySlot(EquipmentSlot.CHEST)));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Parachutist.GOGGLES.get()));
        host.player.getItemInHand(InteractionHand.MAIN_HAND).use(level, host.player, InteractionHand.MAIN_HAND);
        assertTrue(host.player.getItemBySlot(EquipmentSlot.HEAD).is(Parachutist.GOGGLES.get()));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Parachutist.WINGSUIT.get()));
        // Using the wingsuit swaps it into the chest slot, and the use result hands back the
        // parachute that was worn there.
        ItemStack back = host.player.getItemInHand(InteractionHand.MAIN_HAND).use(level, host.player, InteractionHand.MAIN_HAND).getObject();
        assertTrue(host.player.getItemBySlot(EquipmentSlot.CHEST).is(Parachutist.WINGSUIT.get()));
        assertTrue(ParachuteItem.isParachute(back), "the worn parachute comes back to the hand");

        // Each hand gets a fresh host, so effects from the other hand's run cannot carry over.
        for (InteractionHand hand : InteractionHand.values()) {
            TestHost drinker = new TestHost(ItemStack.EMPTY);
            drinker.player.setItemInHand(hand, new ItemStack(Parachutist.RED_BULL.get()));
            drinker.player.getItemInHand(hand).use(drinker.server.overworld(), drinker.player, hand);
            // After 31 ticks the drink is still going; the 32nd tick gives Speed for 900 ticks at
            // amplifier 0 and empties the hand.
            drinker.tick(31);
            assertFalse(drinker.player.hasEffect(MobEffects.MOVEMENT_SPEED), "still drinking");
            drinker.tick(1);
            MobEffectInstance speed = drinker.player.getEffect(MobEffects.MOVEMENT_SPEED);
            assertEquals(900, speed.getDuration());
            assertEquals(0, speed.getAmplifier());
            assertTrue(drinker.player.getItemInHand(hand).isEmpty(), "the can is drunk");
        }
        assertEquals("Red Bull", new ItemStack(Parachutist.RED_BULL.get()).getHoverName().getString());
    }
}
