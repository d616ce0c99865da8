// Stand-in for NeoForge: a handle to a value that exists once its registry has been filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registry;
    private final ResourceLocation id;

    DeferredHolder(ResourceKey<? extends Registry<R>> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        // The value is looked up in the registry on every call, while NeoForge's holder binds once
        // and keeps it.
        R value = Registry.lookup(registry).get(id);
        if (value == null) throw new NullPointerException("Registry object not present: " + id);
        return (T) value;
    }

    @Override public R value() { return get(); }

    public ResourceLocation getId() { return id; }
}
