/*
 * Helmet-slot armor item whose tooltip adds two gray translated lines: an equip hint and a note
 * about the instruments.
 */
package com.lorvivik.parachutist;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class GogglesItem extends ArmorItem {
	public GogglesItem(Holder<ArmorMaterial> material, Properties properties) {
		super(material, Type.HELMET, properties);
	}

	/**
	 * The lines are appended after whatever the list already holds, the same for every stack and
	 * flag.
	 */
	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context,
			List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.translatable("tooltip.parachutist.goggles.equip")
				.withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.translatable("tooltip.parachutist.instruments")
				.withStyle(ChatFormatting.GRAY));
	}
}
