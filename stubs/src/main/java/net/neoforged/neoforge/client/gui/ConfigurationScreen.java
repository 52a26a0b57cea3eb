// Stand-in for NeoForge's generated ConfigurationScreen: an on/off button for each boolean value of the
// mod's registered configs, labelled by its translation key, then Done.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId() + " configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    @Override
    protected void init() {
        int row = 0;
        for (IConfigSpec spec : mod.getConfigs().values()) {
            if (!(spec instanceof ModConfigSpec modSpec)) continue;
            for (ModConfigSpec.ConfigValue<?> value : modSpec.getValues()) {
                // Only boolean values get a button here; NeoForge's screen also offers editors for
                // numbers, enums, strings and lists.
                if (value instanceof ModConfigSpec.BooleanValue toggle) {
                    addRenderableWidget(Button.builder(label(toggle), button -> {
                        toggle.set(!toggle.get());
                        button.setMessage(label(toggle));
                    }).bounds(width / 2 - 100, 40 + 24 * row++, 200, 20).build());
                }
            }
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose()).bounds(width / 2 - 50, height - 30, 100, 20).build());
    }

    private static Component label(ModConfigSpec.BooleanValue value) {
        return Component.translatable(value.getTranslationKey()).append(": ").append(value.get() ? "ON" : "OFF");
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
