// The stand-in game: does FML's and the game's part for the mod whose @Mod class it is given, runs an
// integrated server level and client level, and takes one player action a line from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.ObjectArguments;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IDynamicPeripheral;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;
import dev.lambdaurora.lambdynlights.api.DynamicLightsContext;
import dev.lambdaurora.lambdynlights.api.DynamicLightsInitializer;
import dev.lambdaurora.lambdynlights.api.behavior.DynamicLightBehavior;
import dev.lambdaurora.lambdynlights.api.behavior.DynamicLightBehaviorManager;
import dev.lambdaurora.lambdynlights.api.item.ItemLightSourceManager;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.math.Pose3d;
import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.light.data.AreaLightData;
import foundry.veil.api.client.render.light.data.LightData;
import foundry.veil.api.client.render.light.renderer.LightRenderHandle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.widget.ExtendedSlider;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.joml.Quaterniond;
import org.joml.Quaternionf;
import org.joml.Vector3d;
import org.joml.Vector3f;

public class Main {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final int NO_OVERLAY = 0xA0000;

    private final String modId;
    private final ModContainer container;
    private final Map<ResourceKey<?>, Map<ResourceLocation, Object>> registries = new HashMap<>();
    private final Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> rendererProviders = new LinkedHashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final Map<BlockPos, FrameBuffer> frames = new HashMap<>();
    private final DynamicLightBehaviorManager dynamicLights = new DynamicLightBehaviorManager();
    private final ClientLevel client = new ClientLevel();
    private final ServerLevel server = new ServerLevel(client);
    private final ServerPlayer serverPlayer = new ServerPlayer(server);
    private final Minecraft minecraft = Minecraft.getInstance();

    public static void main(String[] args) throws Exception {
        Main game = start(Class.forName(args[0]));
        System.out.println("Loaded " + game.modId + ". Type one action a line.");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) System.out.println(game.run(line.trim()));
        }
    }

    /** Loads the mod as FML and the game would, then starts the integrated server. */
    public static Main start(Class<?> modClass) throws Exception {
        return new Main(modClass);
    }

    private Main(Class<?> modClass) throws Exception {
        modId = modClass.getAnnotation(Mod.class).value();
        List<Config> modsFiles = modsFiles();
        if (modsFiles.stream().noneMatch(file -> declaresMod(file, modId)))
            throw new IllegalStateException("Mod " + modId + " is not declared in " + MODS_TOML);
        ModList.get().getModIds().add(modId);
        registry(Registries.BLOCK).put(ResourceLocation.fromNamespaceAndPath("minecraft", "air"), Blocks.AIR);
        registry(Registries.BLOCK).put(ResourceLocation.fromNamespaceAndPath("minecraft", "stone"), Blocks.STONE);
        minecraft.level = client;
        minecraft.player = new LocalPlayer(client);
        PacketDistributor.serverPlayer = serverPlayer;

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        container = new ModContainer(modId, modBus);
        ModLoadingContext.get().setActiveContainer(container);
        try {
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
        for (Class<?> subscriber : classesOf(modClass)) subscribe(subscriber, modBus);

        // RegisterEvent is posted only for these four registries, in this order, while NeoForge
        // posts one for every registry.
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB))
            modBus.post(new RegisterEvent(key, registry(key)));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(rendererProviders));
        // Both setup events are posted in turn on this thread, while FML dispatches setup events
        // to the mods in parallel on its worker threads.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(new EntityModelSet(layers));
        // Each block entity renderer is built once here and kept for the whole run, while the game
        // builds them again on every resource reload.
        rendererProviders.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        initializeDynamicLights(modsFiles);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    private Map<ResourceLocation, Object> registry(ResourceKey<?> key) {
        return registries.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    private ResourceLocation idOf(ResourceKey<?> registry, Object value) {
        for (Map.Entry<ResourceLocation, Object> entry : registry(registry).entrySet()) if (entry.getValue() == value) return entry.getKey();
        throw new IllegalArgumentException("Not registered: " + value);
    }

    // region <Loading>

    private static List<Config> modsFiles() throws IOException {
        List<Config> files = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources(MODS_TOML))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                files.add(new TomlParser().parse(reader));
            }
        }
        return files;
    }

    private static boolean declaresMod(Config modsFile, String modId) {
        List<Config> mods = modsFile.getOrElse("mods", List.of());
        return mods.stream().anyMatch(mod -> modId.equals(mod.get("modId")));
    }

    /** Calls each class that a mods file declares for "lambdynlights:initializer" under its mod's properties. */
    private void initializeDynamicLights(List<Config> modsFiles) throws ReflectiveOperationException {
        DynamicLightsContext context = new DynamicLightsContext() {
            private final ItemLightSourceManager items = new ItemLightSourceManager() {
            };

            @Override
            public ItemLightSourceManager itemLightSourceManager() {
                return items;
            }

            @Override
            public DynamicLightBehaviorManager dynamicLightBehaviorManager() {
                return dynamicLights;
            }
        };
        for (Config modsFile : modsFiles) {
            Config properties = modsFile.get(List.of("modproperties", modId));
            Object declared = properties == null ? null : properties.get(List.of(DynamicLightsInitializer.ENTRYPOINT_KEY));
            List<?> names = declared instanceof List<?> list ? list : declared == null ? List.of() : List.of(declared);
            for (Object name : names) {
                DynamicLightsInitializer initializer = (DynamicLightsInitializer) Class.forName(name.toString()).getConstructor().newInstance();
                initializer.onInitializeDynamicLights(context);
            }
        }
    }

    /** Every class beside the mod class, in its folder or jar, as FML's scan finds them. */
    private static List<Class<?>> classesOf(Class<?> modClass) throws Exception {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                files.map(root::relativize).map(Path::toString).forEach(names::add);
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                jar.stream().map(JarEntry::getName).forEach(names::add);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            // Each class file found is loaded without being initialized, so that its annotations
            // can be read. FML's scan reads annotation data from the class files without loading
            // the classes.
            if (name.endsWith(".class") && !name.endsWith("module-info.class"))
                classes.add(Class.forName(name.replace('\\', '/').replace('/', '.').replace(".class", ""), false, modClass.getClassLoader()));
        }
        return classes;
    }

    /** Registers the static @SubscribeEvent methods of an @EventBusSubscriber: mod-bus events on the mod bus, the rest on the game bus. */
    private void subscribe(Class<?> subscriber, IEventBus modBus) {
        EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
        if (annotation == null || !(annotation.modid().isEmpty() || annotation.modid().equals(modId)) || !Arrays.asList(annotation.value()).contains(Dist.CLIENT))
            return;
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent subscribeEvent = method.getAnnotation(SubscribeEvent.class);
            if (subscribeEvent == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            Class<? extends Event> type = method.getParameterTypes()[0].asSubclass(Event.class);
            listen(IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS, subscribeEvent, type, method);
        }
    }

    private static <T extends Event> void listen(IEventBus bus, SubscribeEvent subscribeEvent, Class<T> type, Method method) {
        method.setAccessible(true);
        bus.addListener(subscribeEvent.priority(), subscribeEvent.receiveCanceled(), type, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // endregion

    /** Carries out one console command and tells what happened. */
    public String run(String line) {
        String[] words = line.split("\\s+");
        try {
            return switch (words[0]) {
                case "place" -> place(words);
                case "solid" -> {
                    server.setBlock(pos(words, 1), Blocks.STONE.defaultBlockState(), 3);
                    yield "stone at " + pos(words, 1);
                }
                case "power" -> {
                    server.setSignal(pos(words, 1), Integer.parseInt(words[4]));
                    yield "signal " + words[4] + " at " + pos(words, 1);
                }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "use" -> use(pos(words, 1));
                case "screen" -> screen();
                case "slider" -> slider(Integer.parseInt(words[1]), Double.parseDouble(words[2]));
                case "press" -> press(Integer.parseInt(words[1]));
                case "config" -> {
                    minecraft.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null));
                    yield screen();
                }
                case "computer" -> computer(pos(words, 1), words[4], Arrays.copyOfRange(words, 5, words.length));
                case "show" -> show(pos(words, 1));
                case "lights" -> lights();
                case "dynlight" -> String.format("dynamic light at %s: %.3f", pos(words, 1), dynamicLights.lightLevelAt(pos(words, 1)));
                case "break" -> breakBlock(pos(words, 1));
                case "reload" -> reload();
                case "tab" -> tab();
                case "sublevel" -> subLevel(pos(words, 1), pos(words, 4), Double.parseDouble(words[7]));
                default -> "unknown command: " + words[0];
            };
        } catch (RuntimeException e) {
            return "error: " + e;
        }
    }

    private static BlockPos pos(String[] words, int first) {
        return new BlockPos(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }

    private String place(String[] words) {
        String name = words[1].contains(":") ? words[1] : modId + ":" + words[1];
        Item item = (Item) registry(Registries.ITEM).get(ResourceLocation.parse(name));
        if (!(item instanceof BlockItem blockItem)) return "no block item " + name;
        ItemStack stack = item.getDefaultInstance();
        if (words.length > 6) stack.set(DataComponents.DYED_COLOR, new DyedItemColor(Integer.parseInt(words[6], 16), true));
        BlockPos pos = pos(words, 2);
        Direction face = Direction.byName(words[5]);
        var result = blockItem.place(new BlockPlaceContext(server, serverPlayer, stack, new BlockHitResult(pos.getCenter(), face, pos.relative(face.getOpposite()), false)));
        BlockEntity placed = server.getBlockEntity(pos);
        BlockEntity copy = client.getBlockEntity(pos);
        // The server block entity's update tag is handed straight to the client copy, while the
        // game sends it to the client in a network packet.
        if (placed != null && copy != null) copy.handleUpdateTag(placed.getUpdateTag(server.registryAccess()), client.registryAccess());
        return result + ": " + describe(server, pos);
    }

    private String describe(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return idOf(Registries.BLOCK, state.getBlock()) + "" + state + " at " + pos;
    }

    private String tick(int count) {
        // Server and client block entities tick in turn on this one thread, as many times as asked
        // and with no pacing. In the game, the integrated server and the client run on separate
        // threads.
        for (int i = 0; i < count; i++) {
            server.tickBlockEntities();
            client.tickBlockEntities();
        }
        frame();
        return "ticked " + count;
    }

    /** One rendered frame: each client block entity's renderer draws it, then the open screen is drawn. */
    @SuppressWarnings("unchecked")
    private void frame() {
        frames.clear();
        for (BlockEntity blockEntity : client.blockEntities()) {
            BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) renderers.get(blockEntity.getType());
            if (renderer == null) continue;
            FrameBuffer buffer = new FrameBuffer();
            // Every renderer gets a fixed full-bright light, no overlay and a partial tick of 1.
            // The game passes the light at the block's position and the partial tick of the real
            // frame.
            renderer.render(blockEntity, 1.0f, new PoseStack(), buffer, FULL_BRIGHT, NO_OVERLAY);
            frames.put(blockEntity.getBlockPos(), buffer);
        }
        if (minecraft.screen != null) minecraft.screen.render(new GuiGraphics(), 0, 0, 1.0f);
    }

    /** The player walks up onto the block, within reach, and right-clicks it. */
    private String use(BlockPos pos) {
        // The player is moved onto the top of the block, and useWithoutItem is called on the
        // server state directly. This skips the game's client-to-server packet, its reach check
        // and its step that first tries the held item.
        serverPlayer.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        server.getBlockState(pos).useWithoutItem(server, serverPlayer, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
        return minecraft.screen == null ? "no screen open" : screen();
    }

    private String screen() {
        if (minecraft.screen == null) return "no screen open";
        StringBuilder text = new StringBuilder(minecraft.screen.getClass().getSimpleName());
        List<AbstractWidget> widgets = minecraft.screen.children();
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget widget = widgets.get(i);
            text.append(String.format("%n%d: %s \"%s\"", i, widget instanceof ExtendedSlider ? "slider" : "button", widget.getMessage().getString()));
        }
        return text.toString();
    }

    private AbstractWidget widget(int index) {
        if (minecraft.screen == null) throw new IllegalStateException("no screen open");
        return minecraft.screen.children().get(index);
    }

    /** Drags the slider's handle to where that value sits along it. */
    private String slider(int index, double value) {
        if (!(widget(index) instanceof ExtendedSlider slider)) return "widget " + index + " is not a slider";
        double along = (value - slider.getMinValue()) / (slider.getMaxValue() - slider.getMinValue());
        slider.onClick(slider.getX() + 4 + along * (slider.getWidth() - 8), slider.getY() + 1);
        return index + ": \"" + slider.getMessage().getString() + "\"";
    }

    private String press(int index) {
        AbstractWidget widget = widget(index);
        // onClick is called directly, one pixel inside the widget's corner. This skips the active,
        // visible and mouse-button checks and the click sound that Minecraft's mouseClicked
        // handles before it reaches onClick.
        widget.onClick(widget.getX() + 1, widget.getY() + 1);
        return "pressed \"" + widget.getMessage().getString() + "\"; " + screen();
    }

    private String computer(BlockPos pos, String method, String[] arguments) {
        IPeripheral peripheral = server.getCapability(PeripheralCapability.get(), pos, Direction.NORTH);
        if (!(peripheral instanceof IDynamicPeripheral dynamic)) return "no peripheral at " + pos;
        int index = Arrays.asList(dynamic.getMethodNames()).indexOf(method);
        if (index < 0) return "error: No such method " + method;
        List<Object> values = new ArrayList<>();
        for (String argument : arguments) values.add(luaValue(argument));
        try {
            // The method is called on this thread with empty computer and Lua context objects, not
            // by a running ComputerCraft computer.
            Object[] result = dynamic.callMethod(new IComputerAccess() {
            }, new ILuaContext() {
            }, index, new ObjectArguments(values)).getResult();
            return dynamic.getType() + "." + method + " -> " + Arrays.toString(result);
        } catch (LuaException e) {
            return "error: " + e.getMessage();
        }
    }

    private static Object luaValue(String word) {
        return switch (word) {
            case "nil" -> null;
            case "true", "false" -> Boolean.parseBoolean(word);
            case "nan", "-nan" -> Double.NaN;
            case "inf" -> Double.POSITIVE_INFINITY;
            case "-inf" -> Double.NEGATIVE_INFINITY;
            default -> {
                try {
                    yield Double.parseDouble(word);
                } catch (NumberFormatException e) {
                    yield word;
                }
            }
        };
    }

    private String show(BlockPos pos) {
        StringBuilder text = new StringBuilder(describe(server, pos));
        BlockEntity blockEntity = server.getBlockEntity(pos);
        BlockEntity copy = client.getBlockEntity(pos);
        if (blockEntity != null) text.append("\nserver: ").append(blockEntity.saveWithoutMetadata(server.registryAccess()));
        if (copy != null) {
            text.append("\nclient: ").append(copy.saveWithoutMetadata(client.registryAccess()));
            Object backend = field(copy, "backend", Object.class);
            text.append("\nbackend: ").append(backend == null ? "none" : backend.getClass().getSimpleName() + (started(backend) ? " started" : " stopped"));
        }
        if (frames.containsKey(pos)) text.append("\nframe: ").append(frames.get(pos));
        return text.toString();
    }

    /** A backend is started while its behaviour is in LambDynamicLights' manager or it holds an open Veil light. */
    private boolean started(Object backend) {
        if (backend instanceof DynamicLightBehavior behavior && dynamicLights.behaviors().contains(behavior)) return true;
        LightRenderHandle<?> handle = field(backend, null, LightRenderHandle.class);
        return handle != null && handle.isValid();
    }

    /** The first field of that name (any name when null) and type, in the class or its superclasses. */
    private static <T> T field(Object owner, String name, Class<T> type) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((name == null || field.getName().equals(name)) && type.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        return type.cast(field.get(owner));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }

    private String lights() {
        List<LightData> lights = VeilRenderSystem.renderer().getLightRenderer().getLights();
        StringBuilder text = new StringBuilder(lights.size() + " light(s)");
        for (LightData light : lights) {
            text.append(String.format("%n%s brightness %.3f colour %06x", light.getClass().getSimpleName(), light.getBrightness(), light.getColor()));
            if (light instanceof AreaLightData area) {
                Vec3 aim = new Vec3(0, 0, 1);
                Vector3f direction = new Quaternionf(area.getOrientation()).conjugate().transform(aim.toVector3f());
                text.append(String.format(" angle %.4f distance %.1f occlusion %s at (%.3f, %.3f, %.3f) aim (%.3f, %.3f, %.3f)", area.getAngle(), area.getDistance(),
                        area.isOcclusionEnabled(), area.getPosition().x, area.getPosition().y, area.getPosition().z, direction.x, direction.y, direction.z));
            }
        }
        return text.toString();
    }

    private String breakBlock(BlockPos pos) {
        BlockState state = server.getBlockState(pos);
        if (state.isAir()) return "nothing at " + pos;
        ResourceLocation id = idOf(Registries.BLOCK, state.getBlock());
        List<ItemStack> drops = drops(id, state, server.getBlockEntity(pos));
        server.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        StringBuilder text = new StringBuilder("broke " + id + "; dropped");
        if (drops.isEmpty()) text.append(" nothing");
        for (ItemStack drop : drops) {
            DyedItemColor color = drop.get(DataComponents.DYED_COLOR);
            text.append(" ").append(idOf(Registries.ITEM, drop.getItem())).append(color == null ? "" : String.format(" colour %06x", color.rgb()));
        }
        return text.toString();
    }

    /** What the block's loot table drops when mined with a pickaxe, the tool the player holds. */
    private List<ItemStack> drops(ResourceLocation id, BlockState state, BlockEntity blockEntity) {
        List<ItemStack> drops = new ArrayList<>();
        // The player is taken to hold a pickaxe. A block that needs the correct tool drops only if
        // the mineable/pickaxe tag file on the classpath lists its id, and nested tags are not
        // followed, while the game tests the tool actually held.
        if (state.requiresCorrectToolForDrops() && !blockTag("mineable/pickaxe").contains(id.toString())) return drops;
        JsonObject table = json("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        if (table == null) return drops;
        // Each minecraft:item entry of every pool drops exactly once, with conditions and rolls
        // passed over, while the game evaluates the whole loot table.
        for (JsonElement pool : table.getAsJsonArray("pools")) {
            for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject item = entry.getAsJsonObject();
                if (!item.get("type").getAsString().equals("minecraft:item")) continue;
                ItemStack stack = new ItemStack((Item) registry(Registries.ITEM).get(ResourceLocation.parse(item.get("name").getAsString())));
                if (item.has("functions")) {
                    for (JsonElement function : item.getAsJsonArray("functions")) copyComponents(function.getAsJsonObject(), stack, blockEntity);
                }
                drops.add(stack);
            }
        }
        return drops;
    }

    private static void copyComponents(JsonObject function, ItemStack stack, BlockEntity blockEntity) {
        // copy_components taken from the block entity is the only loot function applied, so any
        // other function in a table changes nothing here.
        if (!function.get("function").getAsString().equals("minecraft:copy_components") || blockEntity == null) return;
        if (!function.get("source").getAsString().equals("block_entity")) return;
        DataComponentMap components = blockEntity.collectComponents();
        Set<String> included = new HashSet<>();
        function.getAsJsonArray("include").forEach(type -> included.add(type.getAsString()));
        for (DataComponentType<?> type : components.keySet()) {
            if (included.contains(type.toString())) copy(type, components, stack);
        }
    }

    private static <T> void copy(DataComponentType<T> type, DataComponentMap components, ItemStack stack) {
        stack.set(type, components.<T>get(type));
    }

    private static Set<String> blockTag(String path) {
        Set<String> values = new HashSet<>();
        JsonObject tag = json("data/minecraft/tags/block/" + path + ".json");
        if (tag != null) tag.getAsJsonArray("values").forEach(value -> values.add(value.getAsString()));
        return values;
    }

    private static JsonObject json(String resource) {
        try (InputStream stream = Main.class.getClassLoader().getResourceAsStream(resource)) {
            return stream == null ? null : JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves every block entity and loads it back, as leaving and rejoining the world does. */
    private String reload() {
        List<BlockEntity> saved = server.blockEntities();
        // Each block entity is rebuilt in place from its saved tag, with no chunk unloading or
        // world restart, and the client copy gets the update tag directly instead of by packet.
        for (BlockEntity old : saved) {
            BlockPos pos = old.getBlockPos();
            CompoundTag tag = old.saveWithoutMetadata(server.registryAccess());
            old.setRemoved();
            BlockEntity loaded = old.getType().create(pos, server.getBlockState(pos));
            server.addBlockEntity(loaded);
            loaded.loadWithComponents(tag, server.registryAccess());
            BlockEntity oldCopy = client.getBlockEntity(pos);
            if (oldCopy != null) oldCopy.setRemoved();
            BlockEntity copy = old.getType().create(pos, client.getBlockState(pos));
            client.addBlockEntity(copy);
            copy.handleUpdateTag(loaded.getUpdateTag(server.registryAccess()), client.registryAccess());
            loaded.onLoad();
            copy.onLoad();
        }
        return "reloaded " + saved.size() + " block entities";
    }

    private String tab() {
        StringBuilder text = new StringBuilder();
        for (Object value : registry(Registries.CREATIVE_MODE_TAB).values()) {
            CreativeModeTab tab = (CreativeModeTab) value;
            text.append(tab.getDisplayName().getString()).append(" (icon ").append(idOf(Registries.ITEM, tab.getIconItem().getItem()))
                    .append(", after ").append(tab.tabsBefore()).append("):");
            for (ItemStack stack : tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true, server.registryAccess()))) {
                DyedItemColor color = stack.get(DataComponents.DYED_COLOR);
                text.append(" ").append(idOf(Registries.ITEM, stack.getItem())).append(color == null ? "" : String.format(" (colour %06x)", color.rgb()));
            }
        }
        return text.toString();
    }

    private String subLevel(BlockPos from, BlockPos to, double yawDegrees) {
        BlockPos min = new BlockPos(Math.min(from.getX(), to.getX()), Math.min(from.getY(), to.getY()), Math.min(from.getZ(), to.getZ()));
        BlockPos max = new BlockPos(Math.max(from.getX(), to.getX()), Math.max(from.getY(), to.getY()), Math.max(from.getZ(), to.getZ()));
        Vector3d centre = new Vector3d(min.getX() + max.getX() + 1, min.getY() + max.getY() + 1, min.getZ() + max.getZ() + 1).mul(0.5);
        ((SableCompanion.SubLevels) SableCompanion.INSTANCE).add(min, max, new Pose3d(centre, new Quaterniond().rotationY(Math.toRadians(yawDegrees)), centre));
        return "sub-level " + min + " to " + max + " turned " + yawDegrees + " degrees";
    }
}
