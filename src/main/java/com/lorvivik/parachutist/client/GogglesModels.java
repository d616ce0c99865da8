/*
 * Holds the baked goggles geometry for two paths: armor rendering through EXTENSION and the curio
 * renderer through curioHead. Both fields stay null until bake runs, and callers fall back or skip
 * drawing while they are null.
 */
package com.lorvivik.parachutist.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public final class GogglesModels {
    private static GogglesModel armor;
    private static ModelPart curioHead;
    public static final IClientItemExtensions EXTENSION = new IClientItemExtensions() {
        @Override public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                EquipmentSlot equipmentSlot, HumanoidModel<?> original) { return armor == null ? original : armor; }
    };
    public static void bake(EntityModelSet models) {
        armor = new GogglesModel(models.bakeLayer(GogglesModel.LAYER));
        // The curio renderer only draws the head part of the goggles layer.
        curioHead = models.bakeLayer(GogglesModel.LAYER).getChild("head");
    }
    public static ModelPart curioHead() { return curioHead; }
    private GogglesModels() {}
}
