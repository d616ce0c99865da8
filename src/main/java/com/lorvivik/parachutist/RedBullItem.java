/*
 * Declares a drinkable potion-style item whose contents are fixed to one speed effect with a
 * custom colour and no base potion.
 */
package com.lorvivik.parachutist;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionContents;

/** Drinkable Red Bull that gives Speed I for 45 seconds. */
public final class RedBullItem extends PotionItem {
    public RedBullItem(Properties properties) {
        // The duration of 900 ticks at 20 ticks per second gives 45 seconds, and amplifier 0 is
        // level I.
        super(properties.component(DataComponents.POTION_CONTENTS, new PotionContents(
                Optional.empty(), Optional.of(0xE8B745),
                List.of(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 900, 0)))));
    }

    /**
     * Uses the item's own translation key for every stack, whatever its potion contents.
     */
    @Override public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }

    @Override public ItemStack getDefaultInstance() { return new ItemStack(this); }
}
