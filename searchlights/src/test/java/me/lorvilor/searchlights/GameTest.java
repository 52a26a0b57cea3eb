package me.lorvilor.searchlights;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.light.data.AreaLightData;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;

/**
 * Loads the mod into the stand-in game once for the test class and plays it from its console.
 */
abstract class GameTest {
    static Main game;

    @BeforeAll
    static void startGame() throws Exception {
        game = Main.start(Searchlights.class);
    }

    /** Runs the commands in turn and returns what the last one printed; none may fail with an exception. */
    static String run(String... commands) {
        String output = "";
        for (String command : commands) {
            output = game.run(command);
            assertFalse(output.startsWith("error: java"), command + " -> " + output);
        }
        return output;
    }

    static String line(String output, String prefix) {
        return output.lines().filter(line -> line.startsWith(prefix)).findFirst()
                .orElseThrow(() -> new AssertionError("no " + prefix + " in " + output));
    }

    /** A number printed after key, as in "key=1.5f" or "key x 1.5". */
    static double number(String text, String key) {
        Matcher matcher = Pattern.compile(Pattern.quote(key) + "[= ]?(-?[0-9.E-]+)").matcher(text);
        if (!matcher.find()) throw new AssertionError("no " + key + " in " + text);
        return Double.parseDouble(matcher.group(1));
    }

    static double dynamicLight(int x, int y, int z) {
        return number(run("dynlight " + x + " " + y + " " + z), ": ");
    }

    /** The Veil lights within two blocks of that block's centre. */
    static List<AreaLightData> lightsAt(int x, int y, int z) {
        return VeilRenderSystem.renderer().getLightRenderer().getLights().stream()
                .map(AreaLightData.class::cast)
                .filter(light -> light.getPosition().distance(x + 0.5, y + 0.5, z + 0.5) < 2)
                .toList();
    }

    static void useLamb(boolean on) {
        if (run("config").contains("LambDynamicLights: " + (on ? "OFF" : "ON"))) run("press 0");
        run("press 1");
    }
}
