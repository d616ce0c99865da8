// Stand-in for Minecraft: the type of a value an item stack can carry.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final Object codec, streamCodec;

    private DataComponentType(Object codec, Object streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    /** Whether the component is saved with the stack. */
    public boolean persistent() {
        return codec != null;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        private Object codec, streamCodec;

        public Builder<T> persistent(Object codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(Object streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec, streamCodec);
        }
    }
}
