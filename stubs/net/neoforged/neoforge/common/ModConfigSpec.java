// Stand-in for NeoForge: a config spec of named values with defaults and ranges, kept in a plain key = value TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** Loads the file; a missing, unreadable or out-of-range entry takes its default. Then writes the file back. */
    public void bind(Path file) {
        this.file = file;
        Map<String, String> read = new LinkedHashMap<>();
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    int eq = line.indexOf('=');
                    // Only lines starting with # are skipped, and each key = value line is read
                    // flat, so a value with a trailing # comment fails to parse and takes its
                    // default, where a TOML reader would strip the comment.
                    if (!line.startsWith("#") && eq > 0) read.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ConfigValue<?> value : values) value.load(read.get(value.name));
        save();
    }

    public void save() {
        if (file == null) return;
        StringBuilder out = new StringBuilder();
        for (ConfigValue<?> value : values) {
            if (value.comment != null) out.append("# ").append(value.comment).append('\n');
            out.append(value.name).append(" = ").append(value.get()).append('\n');
        }
        try {
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean fallback) {
            return add(new BooleanValue(name, fallback));
        }

        public IntValue defineInRange(String name, int fallback, int min, int max) {
            return add(new IntValue(name, fallback, min, max));
        }

        public DoubleValue defineInRange(String name, double fallback, double min, double max) {
            return add(new DoubleValue(name, fallback, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        final String name;
        private final T fallback;
        private final Function<String, T> parse;
        private final Predicate<T> valid;
        private T value;
        String comment;
        ModConfigSpec spec;

        ConfigValue(String name, T fallback, Function<String, T> parse, Predicate<T> valid) {
            this.name = name;
            this.fallback = fallback;
            this.parse = parse;
            this.valid = valid;
            this.value = fallback;
        }

        void load(String text) {
            T parsed = null;
            try {
                if (text != null) parsed = parse.apply(text);
            } catch (RuntimeException ignored) {
            }
            value = parsed != null && valid.test(parsed) ? parsed : fallback;
        }

        /**
         * Returns the fallback until bind runs, whereas NeoForge's get throws while the config is
         * not yet loaded.
         */
        public T get() { return value; }

        public void set(T value) { this.value = value; }

        public T getDefault() { return fallback; }

        public void save() { spec.save(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, boolean fallback) {
            super(name, fallback, text -> switch (text) {
                case "true" -> true;
                case "false" -> false;
                default -> null;
            }, v -> true);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, int fallback, int min, int max) {
            super(name, fallback, Integer::valueOf, v -> v >= min && v <= max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, double fallback, double min, double max) {
            super(name, fallback, Double::valueOf, v -> v >= min && v <= max);
        }
    }
}
