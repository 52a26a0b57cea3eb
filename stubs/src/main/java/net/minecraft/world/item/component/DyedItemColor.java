// Stand-in for Minecraft's DyedItemColor, with its codec: {rgb, show_in_tooltip} or a bare rgb number.
package net.minecraft.world.item.component;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public record DyedItemColor(int rgb, boolean showInTooltip) {
    public static final Codec<DyedItemColor> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DyedItemColor input) {
            Map<String, T> entries = new LinkedHashMap<>();
            entries.put("rgb", ops.createInt(input.rgb()));
            // Always written here; Minecraft leaves show_in_tooltip out when it is true, its
            // default.
            entries.put("show_in_tooltip", ops.createBoolean(input.showInTooltip()));
            return DataResult.success(ops.createMap(entries));
        }

        @Override
        public <T> DataResult<DyedItemColor> parse(DynamicOps<T> ops, T input) {
            if (input == null) return DataResult.error(() -> "No colour");
            DataResult<Number> bare = ops.getNumberValue(input);
            if (bare.result().isPresent()) return DataResult.success(new DyedItemColor(bare.getOrThrow().intValue(), true));
            boolean shown = ops.get(input, "show_in_tooltip").flatMap(ops::getBooleanValue).result().orElse(true);
            return ops.get(input, "rgb").flatMap(ops::getNumberValue).flatMap(rgb -> DataResult.success(new DyedItemColor(rgb.intValue(), shown)));
        }
    };
}
