/*
 * Defines a one-constant armor material whose stats are all zero: durability, defense,
 * enchantability, toughness and knockback resistance. It also has an empty repair ingredient and
 * only borrows the leather equip sound and the "parachutist:goggles" name.
 */
package com.lorvivik.parachutist;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum GogglesMaterial implements ArmorMaterial {
	/**
	 * As an enum constant, this is the single shared instance that armor items refer to.
	 */
	INSTANCE;

	@Override public int getDurabilityForType(ArmorItem.Type type) {
		return 0;
	}

	@Override public int getDefenseForType(ArmorItem.Type type) {
		return 0;
	}

	@Override public int getEnchantmentValue() { return 0; }
	@Override public SoundEvent getEquipSound() { return SoundEvents.ARMOR_EQUIP_LEATHER; }
	@Override public Ingredient getRepairIngredient() { return Ingredient.EMPTY; }
	@Override public String getName() { return "parachutist:goggles"; }
	@Override public float getToughness() { return 0f; }
	@Override public float getKnockbackResistance() { return 0f; }
}
