package com.lorvivik.parachutist;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * One shared constant serves every goggles item; all numeric values are zero whatever the armor
 * slot type.
 */
public enum GogglesMaterial implements ArmorMaterial {
	INSTANCE;

	@Override public int m_266425_(ArmorItem.Type type) {
		return 0;
	}

	@Override public int m_7366_(ArmorItem.Type type) {
		return 0;
	}

	@Override public int m_6646_() { return 0; }
	@Override public SoundEvent m_7344_() { return SoundEvents.f_11678_; }
	@Override public Ingredient m_6230_() { return Ingredient.f_43901_; }
	/**
	 * The name keeps the parachutist namespace.
	 */
	@Override public String m_6082_() { return "parachutist:goggles"; }
	@Override public float m_6651_() { return 0f; }
	@Override public float m_6649_() { return 0f; }
}
