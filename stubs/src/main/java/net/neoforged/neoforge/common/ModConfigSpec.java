// Stand-in for NeoForge's ModConfigSpec: typed config values with defaults, comments and translation keys.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

/**
 * Keeps typed values in memory only: define ignores its path and comment is dropped, so get
 * returns the default or the last set value, whereas NeoForge's spec reads and saves them in a
 * config file.
 */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String translation;

        public Builder translation(String translationKey) {
            this.translation = translationKey;
            return this;
        }

        /** The stand-in writes no config file, so comments are not kept. */
        public Builder comment(String... comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(defaultValue, translation);
            values.add(value);
            translation = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String translationKey;
        private T value;

        ConfigValue(T defaultValue, String translationKey) {
            this.translationKey = translationKey;
            this.value = defaultValue;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue, String translationKey) {
            super(defaultValue, translationKey);
        }
    }
}
