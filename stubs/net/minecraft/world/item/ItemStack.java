// Stand-in for Minecraft: a count of an item with its data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Components sit in a plain map copied from the item's defaults, not in a patch over them as in
 * Minecraft.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components = new HashMap<>(this.item.components);
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void shrink(int by) { count -= by; }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public <T> void set(DataComponentType<? super T> type, T value) { components.put(type, value); }

    public void remove(DataComponentType<?> type) { components.remove(type); }

    public Component getHoverName() { return getItem().getName(this); }

    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }

    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, damage); }

    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    /** Adds damage unless the holder is in creative; the stack breaks when damage reaches the maximum. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike Minecraft, this runs on either side, ignores the slot and enchantments, and
        // breaks without telling the entity its item broke.
        if (getMaxDamage() <= 0 || entity instanceof Player player && player.getAbilities().instabuild) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    public boolean canElytraFly(LivingEntity entity) { return getItem().canElytraFly(this, entity); }

    public boolean elytraFlightTick(LivingEntity entity, int flightTicks) { return getItem().elytraFlightTick(this, entity, flightTicks); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    /** The name and the item's lines, then whatever ItemTooltipEvent listeners add. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Only the name, the item's lines and listeners' lines appear, while Minecraft also adds
        // enchantment, attribute and advanced lines.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.getCount() == b.getCount() && a.components.equals(b.components);
    }

    @Override public String toString() { return getCount() + " " + getItem().getDescriptionId(); }

    @Override public int hashCode() { return Objects.hash(item, count); }
}
