/*
 * Draws the goggles' head part over the wearer's head when the goggles sit in a curio slot, using
 * the part baked by GogglesModels. register binds the renderer to the goggles item, and render
 * follows the parent humanoid model's head pose so the goggles turn with the head.
 */
package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.Parachutist;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/** Draws the goggles' head part when they are worn in a curio slot. */
public final class GogglesCurioRenderer implements ICurioRenderer {
    /**
     * Binds the goggles item to this renderer through a constructor reference, so the registry can
     * build instances as it needs them.
     */
    public static void register() {
        CuriosRendererRegistry.register(Parachutist.GOGGLES.get(), GogglesCurioRenderer::new);
    }

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack s, SlotContext slot, PoseStack ps,
            RenderLayerParent<T, M> parent, MultiBufferSource buffers, int light, float limbs, float swing,
            float partial, float age, float yaw, float pitch) {
        ModelPart head = GogglesModels.curioHead();
        // Draws nothing until the curio head has been baked, when the wearer is invisible, or when
        // the parent model is not humanoid and so has no head part to follow.
        if (head == null || slot.entity().isInvisible() || !(parent.getModel() instanceof HumanoidModel<?> model)) return;
        // The push/pop pair keeps the head transform and scale from leaking into later layers
        // drawn with the same pose stack.
        ps.pushPose();
        model.head.translateAndRotate(ps);
        // Widen the goggles so they sit over a worn helmet.
        if (slot.entity().getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof ArmorItem) {
            // Widens by 10% on X and Z only and keeps the height; a head-slot item that is not
            // armor leaves the size unchanged.
            ps.scale(1.1F, 1F, 1.1F);
        }
        head.render(ps, buffers.getBuffer(RenderType.entityCutoutNoCull(GogglesModel.TEXTURE)),
                light, OverlayTexture.NO_OVERLAY);
        ps.popPose();
    }
}
