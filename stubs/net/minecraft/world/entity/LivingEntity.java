// Stand-in for Minecraft: a living entity with health, effects, equipment, walking, falling and fall flying.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Mixins;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Health starts at a fixed 20 rather than coming from a max-health attribute, and movement uses
 * fixed speed, drag and gravity values with no block friction.
 */
public abstract class LivingEntity extends Entity {
    private float health = 20;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean fallFlying;
    private int fallFlyTicks;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    /** Strafe and forward input for the next travel. */
    public float xxa, zza;
    public float walkAnimationSpeed;

    protected LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = health; }

    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    /**
     * Unlike Minecraft, which can refuse an effect or merge it with a running one, this always
     * replaces any existing effect and returns true.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    /** Starts using the stack in that hand for its use duration; the ticks count it down. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || !useItem.isEmpty()) return;
        useItem = stack;
        usedItemHand = hand;
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
    }

    /** A use ends when the stack leaves the hand; run out, the item is finished and its result replaces the stack. */
    private void updateUsingItem() {
        if (useItem.isEmpty()) return;
        if (getItemInHand(usedItemHand) != useItem) useItem = ItemStack.EMPTY;
        else if (--useItemRemaining <= 0) {
            ItemStack used = useItem;
            useItem = ItemStack.EMPTY;
            setItemInHand(usedItemHand, used.finishUsingItem(level(), this));
        }
    }

    public boolean isFallFlying() { return fallFlying; }

    public void setFallFlying(boolean flying) { fallFlying = flying; }

    public int getFallFlyingTicks() { return fallFlyTicks; }

    public float getScale() { return 1.0F; }

    public double getGravity() { return 0.08; }

    @Override public void tick() {
        super.tick();
        aiStep();
        fallFlyTicks = fallFlying ? fallFlyTicks + 1 : 0;
        effects.values().removeIf(effect -> !effect.tick());
        updateUsingItem();
    }

    public void aiStep() {
        if (isControlledByLocalInstance()) travel(new Vec3(xxa, 0, zza));
        updateFallFlying();
    }

    /** Input accelerates along the facing, then gravity pulls and air drag slows. */
    public void travel(Vec3 input) {
        if (Mixins.inject(this, LivingEntity.class, "travel", "HEAD", new CallbackInfo("travel", true), input)) return;
        // Fall flying changes nothing here; Minecraft's travel steers a gliding entity along its
        // look, which this stub lacks.
        double speed = onGround() ? 0.1 : 0.02, yaw = Math.toRadians(getYRot());
        Vec3 v = getDeltaMovement().add((input.x * Math.cos(yaw) - input.z * Math.sin(yaw)) * speed, 0,
                (input.z * Math.cos(yaw) + input.x * Math.sin(yaw)) * speed);
        move(MoverType.SELF, v);
        v = getDeltaMovement();
        double gravity = hasEffect(MobEffects.SLOW_FALLING) && v.y <= 0 ? Math.min(getGravity(), 0.01) : getGravity();
        setDeltaMovement(v.x * 0.91, (v.y - gravity) * 0.98, v.z * 0.91);
        calculateEntityAnimation(false);
    }

    /** Fall flying goes on only in the air with a chest item that can still glide; the server decides. */
    protected void updateFallFlying() {
        if (Mixins.inject(this, LivingEntity.class, "updateFallFlying", "HEAD", new CallbackInfo("updateFallFlying", true))) return;
        boolean flying = fallFlying && !onGround() && !isPassenger() && !hasEffect(MobEffects.LEVITATION);
        if (flying) {
            ItemStack chest = getItemBySlot(EquipmentSlot.CHEST);
            flying = chest.canElytraFly(this) && chest.elytraFlightTick(this, fallFlyTicks + 1);
        }
        if (!level().isClientSide()) fallFlying = flying;
    }

    public AABB getBoundingBoxForCulling() {
        CallbackInfoReturnable<AABB> cir = new CallbackInfoReturnable<>("getBoundingBoxForCulling", true, getBoundingBox());
        Mixins.inject(this, LivingEntity.class, "getBoundingBoxForCulling", "RETURN", cir);
        return cir.getReturnValue();
    }

    public void calculateEntityAnimation(boolean includeHeight) {
        walkAnimationSpeed = (float) Math.min(1.0, Math.hypot(getX() - xo, getZ() - zo) * 4.0);
    }

    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        if (event.isCanceled()) return false;
        // The safe distance is a fixed 3 blocks; Minecraft reads it from an attribute and lowers
        // the damage for jump boost.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    /** Only the server applies damage; at zero health the entity dies. */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || !isAlive()) return false;
        // Damage is subtracted directly, with no armor, no resistance and no invulnerability ticks
        // between hits as in Minecraft.
        health = Math.max(0, health - amount);
        if (health <= 0) NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }
}
