/*
 * Builds the client config spec with a single boolean that selects the LambDynamicLights lighting
 * system instead of Veil; Searchlights registers SPEC as a CLIENT config, and useLamb() reads the
 * current value.
 */
package me.lorvilor.searchlights;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    public static final ModConfigSpec SPEC;
    public static ModConfigSpec.BooleanValue useLamb;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Defaults to false, so Veil is used unless the player turns this on.
        useLamb = builder.translation("config.searchlights.use_lamb")
                .comment("Use LambDynamicLights lighting system instead of Veil.")
            .define("useLamb", false);

        SPEC = builder.build();
    }

    public static boolean useLamb() {
        return useLamb.get();
    }

    public static void onLoad(final ModConfigEvent event)
    {
    }
}
