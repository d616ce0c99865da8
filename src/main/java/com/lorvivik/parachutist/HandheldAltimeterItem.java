/*
 * Defines an item that adds one gray, translated instruments line to its tooltip and otherwise
 * behaves as a plain Item built from the properties it is given.
 */
package com.lorvivik.parachutist;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Held in either hand, it turns on the instrument HUD (see InstrumentEquipment). */
public final class HandheldAltimeterItem extends Item {
	public HandheldAltimeterItem(Properties properties) {
		super(properties);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context,
			List<Component> tooltip, TooltipFlag flag) {
		// The key is resolved through the language files; ModLoadTest fails if any tooltip line is
		// still shown as a raw key of the form word.parachutist.something.
		tooltip.add(Component.translatable("tooltip.parachutist.instruments")
				.withStyle(ChatFormatting.GRAY));
	}
}
