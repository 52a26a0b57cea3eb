// Stand-in for NeoForge's ModConfigSpec: typed config values with defaults, comments and translation keys.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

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
        private String[] comment = new String[0];

        public Builder translation(String translationKey) {
            this.translation = translationKey;
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue, translation, comment);
            values.add(value);
            translation = null;
            comment = new String[0];
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final String translationKey;
        private final String[] comment;
        private T value;

        ConfigValue(String path, T defaultValue, String translationKey, String[] comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.translationKey = translationKey;
            this.comment = comment;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        public T getDefault() {
            return defaultValue;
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
        BooleanValue(String path, boolean defaultValue, String translationKey, String[] comment) {
            super(path, defaultValue, translationKey, comment);
        }
    }
}
