// Stand-in for Minecraft's text Component: literal or translated text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static MutableComponent empty() {
        return new MutableComponent(() -> "");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(() -> Language.getInstance().getOrDefault(key));
    }
}
