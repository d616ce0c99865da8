package com.lorvivik.parachutist;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/// Whether the player has goggles (head slot or Curios) or a handheld
/// altimeter in either hand.
public final class InstrumentEquipment {
	public static boolean active(Player player) {
		return player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof GogglesItem
				|| player.getMainHandItem().getItem() instanceof HandheldAltimeterItem
				|| player.getOffhandItem().getItem() instanceof HandheldAltimeterItem
				|| ModList.get().isLoaded("curios")
						&& !CuriosCompat.goggles(player).isEmpty();
	}

	private InstrumentEquipment() {
	}
}
