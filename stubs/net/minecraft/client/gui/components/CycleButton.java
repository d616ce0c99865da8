// Stand-in for Minecraft: a button that steps through a list of values and reports each change.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Steps an index through a fixed value list and reports each new value to the callback.
 */
public class CycleButton<T> extends AbstractWidget {
    private final Component label;
    private final List<T> values;
    private final Function<T, Component> display;
    private final OnValueChange<T> onChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component label, List<T> values, int index,
                        Function<T, Component> display, OnValueChange<T> onChange) {
        super(x, y, width, height);
        this.label = label;
        this.values = values;
        this.index = index;
        this.display = display;
        this.onChange = onChange;
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<Boolean>(on -> Component.translatable(on ? "options.on" : "options.off"))
                .withValues(true, false).withInitialValue(initial);
    }

    public static <T> Builder<T> builder(Function<T, Component> display) { return new Builder<>(display); }

    public T getValue() { return values.get(index); }

    @Override public Component getMessage() {
        return Component.literal(label.getString() + ": " + display.apply(getValue()).getString());
    }

    /**
     * Always steps forward, wrapping to the first value, whereas Minecraft steps backward while
     * Shift is held.
     */
    @Override public void onPress() {
        index = (index + 1) % values.size();
        onChange.onValueChange(this, getValue());
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static final class Builder<T> {
        private final Function<T, Component> display;
        private List<T> values = List.of();
        private T initial;

        private Builder(Function<T, Component> display) {
            this.display = display;
        }

        @SafeVarargs
        public final Builder<T> withValues(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> withInitialValue(T initial) {
            this.initial = initial;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component label, OnValueChange<T> onChange) {
            int index = Math.max(0, values.indexOf(initial));
            return new CycleButton<>(x, y, width, height, label, values, index, display, onChange);
        }
    }
}
