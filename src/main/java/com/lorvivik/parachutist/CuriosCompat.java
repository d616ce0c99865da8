/*
 * Lets parachutes, wingsuits and goggles be worn in Curios slots, and reads back the worn,
 * non-cosmetic piece of each. register ties each item to one slot identifier, and each lookup
 * method scans that same identifier, so renaming a slot in one place means renaming it in the
 * other. Each lookup returns ItemStack.EMPTY when Curios gives no inventory for the player or when
 * no matching functional stack is found.
 */
package com.lorvivik.parachutist;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/** Integrates parachutes, goggles, and wingsuits with Curios back, body and head slots. */
public final class CuriosCompat {
    /** Registers the Curios behavior for every parachute, wingsuit and the goggles. */
    public static void register() {
        // One behavior instance is shared by the plain parachute and every dyed variant, and any
        // slot other than "back" refuses it.
        ICurioItem parachuteBehavior = new ICurioItem() {
            @Override
            public boolean canEquip(SlotContext ctx, ItemStack s) { return "back".equals(ctx.identifier()); }

            @Override
            public boolean canEquipFromUse(SlotContext ctx, ItemStack s) {
                // Right-click equipping skips cosmetic back slots, so a quick-equipped parachute
                // lands where equipped will find it.
                return "back".equals(ctx.identifier()) && !ctx.cosmetic();
            }
        };
        CuriosApi.registerCurio(Parachutist.PARACHUTE.get(), parachuteBehavior);
        // Each dyed parachute gets the same rule, so adding a color to DYED_PARACHUTES needs no
        // change here.
        Parachutist.DYED_PARACHUTES.values().forEach(i -> CuriosApi.registerCurio(i.get(), parachuteBehavior));

        // Same pattern as the parachute rule, bound to the "body" slot instead.
        ICurioItem wingsuitBehavior = new ICurioItem() {
            @Override public boolean canEquip(SlotContext ctx, ItemStack s) { return "body".equals(ctx.identifier()); }
            @Override public boolean canEquipFromUse(SlotContext ctx, ItemStack s) {
                return "body".equals(ctx.identifier()) && !ctx.cosmetic();
            }
        };
        CuriosApi.registerCurio(Parachutist.WINGSUIT.get(), wingsuitBehavior);
        Parachutist.DYED_WINGSUITS.values().forEach(i -> CuriosApi.registerCurio(i.get(), wingsuitBehavior));
        // The goggles get their own inline behavior because they are the only item using the head
        // rule.
        CuriosApi.registerCurio(Parachutist.GOGGLES.get(), new ICurioItem() {
            @Override public boolean canEquip(SlotContext ctx, ItemStack s) { return "head".equals(ctx.identifier()); }
            @Override public boolean canEquipFromUse(SlotContext ctx, ItemStack s) {
                return "head".equals(ctx.identifier()) && !ctx.cosmetic();
            }
        });
    }

    /** Returns the active functional parachute from the Curios back slot. */
    public static ItemStack equipped(Player p) {
        // Takes the first back slot holding a parachute that is not cosmetic, so a parachute shown
        // only in a cosmetic slot counts as not worn.
        return CuriosApi.getCuriosInventory(p).flatMap(inv ->
            inv.findCurios("back").stream()
                .filter(slot -> ParachuteItem.isParachute(slot.stack()))
                .filter(slot -> !slot.slotContext().cosmetic())
                .findFirst()).map(SlotResult::stack).orElse(ItemStack.EMPTY);
    }

    /** Returns functional goggles in the Curios head slot. */
    public static ItemStack goggles(Player player) {
        return CuriosApi.getCuriosInventory(player).flatMap(inventory ->
            inventory.findCurios("head").stream()
                .filter(result -> result.stack().getItem() instanceof GogglesItem)
                .filter(result -> !result.slotContext().cosmetic())
                .findFirst()).map(SlotResult::stack).orElse(ItemStack.EMPTY);
    }

    /** Returns the active functional wingsuit from the Curios body slot. */
    public static ItemStack wingsuit(Player p) {
        // Same search as the goggles, but the item type and cosmetic checks are folded into one
        // predicate over the body slots.
        return CuriosApi.getCuriosInventory(p).flatMap(inv ->
            inv.findCurios("body").stream().filter(slot ->
                slot.stack().getItem() instanceof WingsuitItem && !slot.slotContext().cosmetic()).findFirst())
            .map(SlotResult::stack).orElse(ItemStack.EMPTY);
    }

    private CuriosCompat() {}
}
