/*
 * Cancels anvil and grindstone operations whose two inputs are both wingsuits and at least one of
 * them carries a parachute.
 */
package com.lorvivik.parachutist;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.GrindstoneEvent;

public final class WingsuitRigRepairEvents {
  /**
   * Two unloaded wingsuits still pass through, so only merges involving a stored parachute are
   * blocked.
   */
  private static boolean merging(ItemStack a, ItemStack b) {
    return a.getItem() instanceof WingsuitItem && b.getItem() instanceof WingsuitItem
        && (WingsuitRig.loaded(a) || WingsuitRig.loaded(b));
  }
  @SubscribeEvent public static void anvil(AnvilUpdateEvent event) {
    if (merging(event.getLeft(), event.getRight())) event.setCanceled(true);
  }
  @SubscribeEvent public static void grindstone(GrindstoneEvent.OnPlaceItem event) {
    if (merging(event.getTopItem(), event.getBottomItem())) event.setCanceled(true);
  }
  private WingsuitRigRepairEvents() {}
}
