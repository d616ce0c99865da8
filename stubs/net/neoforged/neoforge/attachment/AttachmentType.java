// Stand-in for NeoForge: a kind of data attached to entities, created on first access.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;

    private AttachmentType(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static <T> AttachmentType<T> of(Supplier<T> defaultValue) {
        return new AttachmentType<>(defaultValue);
    }

    public T create() { return defaultValue.get(); }
}
