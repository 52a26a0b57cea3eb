package me.lorvilor.searchlights;

import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import me.lorvilor.searchlights.blocks.HeadlightBlock;
import me.lorvilor.searchlights.blocks.HeadlightBlockEntity;
import me.lorvilor.searchlights.blocks.SearchlightBlock;
import me.lorvilor.searchlights.blocks.SearchlightBlockEntity;
import me.lorvilor.searchlights.networking.ClientHandler;
import me.lorvilor.searchlights.networking.ServerHandler;
import me.lorvilor.searchlights.networking.packets.OpenLightScreenPacket;
import me.lorvilor.searchlights.networking.packets.SetLightSettingsPacket;
import me.lorvilor.searchlights.networking.packets.SetSearchlightAlternativePacket;
import me.lorvilor.searchlights.rendering.HeadlightRenderer;
import me.lorvilor.searchlights.rendering.SearchlightModel;
import me.lorvilor.searchlights.rendering.SearchlightRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(Searchlights.MODID)
public class Searchlights {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "searchlights";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();
    // Create a Deferred Register to hold Blocks which will all be registered under the "searchlights" namespace
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    // Create a Deferred Register to hold Items which will all be registered under the "searchlights" namespace
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    // Create a Deferred Register to hold CreativeModeTabs which will all be registered under the "searchlights" namespace
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    // Create a Deferred Register to hold BlockEntities which will all be registered under the "searchlights" namespace
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);

    // Creates a new Block with the id "searchlights:searchlight", combining the namespace and path
    public static final DeferredBlock<SearchlightBlock> SEARCHLIGHT_BLOCK = BLOCKS.registerBlock("searchlight", SearchlightBlock::new, BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(3, 6).requiresCorrectToolForDrops().noOcclusion().dynamicShape());
    // Creates a new BlockItem with the id "searchlights:searchlight", combining the namespace and path
    public static final DeferredItem<BlockItem> SEARCHLIGHT_ITEM = ITEMS.registerItem("searchlight",
            properties -> new BlockItem(SEARCHLIGHT_BLOCK.get(), new Item.Properties().component(DataComponents.DYED_COLOR, new DyedItemColor(0xFFFFFF, true))));
    // Creates a new BlockEntity type.
    public static final Supplier<BlockEntityType<SearchlightBlockEntity>> SEARCHLIGHT = BLOCK_ENTITY_TYPES.register("searchlight",
            // The block entity type, created using SearchlightBlockEntity::new.
            () -> BlockEntityType.Builder.of(
                    SearchlightBlockEntity::new,
                    SEARCHLIGHT_BLOCK.get()
            ).build(null)
    );

    /**
     * Same block properties as the searchlight: hardness 3, blast resistance 6, and a tool is
     * needed for drops. noOcclusion keeps neighbouring faces rendered, and dynamicShape allows the
     * shape to vary per state.
     */
    public static final DeferredBlock<HeadlightBlock> HEADLIGHT_BLOCK = BLOCKS.registerBlock("headlight", HeadlightBlock::new, BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(3, 6).requiresCorrectToolForDrops().noOcclusion().dynamicShape());
    /**
     * The item carries a DYED_COLOR component starting at white (0xFFFFFF), with the colour shown
     * in the tooltip.
     */
    public static final DeferredItem<BlockItem> HEADLIGHT_ITEM = ITEMS.registerItem("headlight",
            properties -> new BlockItem(HEADLIGHT_BLOCK.get(), new Item.Properties().component(DataComponents.DYED_COLOR, new DyedItemColor(0xFFFFFF, true))));
    /**
     * This type is valid only on HEADLIGHT_BLOCK. build(null) attaches no data-fixer type.
     */
    public static final Supplier<BlockEntityType<HeadlightBlockEntity>> HEADLIGHT = BLOCK_ENTITY_TYPES.register("headlight",
            () -> BlockEntityType.Builder.of(
                    HeadlightBlockEntity::new,
                    HEADLIGHT_BLOCK.get()
            ).build(null)
    );

    // Creates a new Creative Mode Tab
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SEARCHLIGHTS_TAB = CREATIVE_MODE_TABS.register("searchlights", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.searchlights"))
            .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
            .icon(() -> SEARCHLIGHT_ITEM.get().getDefaultInstance())
            .displayItems((parameters, output) -> {
                // Entries appear in the tab in this order.
                output.accept(SEARCHLIGHT_ITEM.get());
                output.accept(HEADLIGHT_ITEM.get());
            }).build());

    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public Searchlights(IEventBus modEventBus, ModContainer modContainer) {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register the Deferred Register to the mod event bus so blocks get registered
        BLOCKS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so items get registered
        ITEMS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);

        // Register ourselves for server and other game events we are interested in.
        // Note that this is necessary if and only if we want *this* class (Searchlights) to respond directly to events.
        // Do not add this line if there are no @SubscribeEvent-annotated functions in this class, like onServerStarting() below.
        NeoForge.EVENT_BUS.register(this);

        // Without this registration the SEARCHLIGHT and HEADLIGHT suppliers never resolve. The
        // capability and renderer registrations that call get() on them would then fail.
        BLOCK_ENTITY_TYPES.register(modEventBus);

        // CLIENT config, so useLamb is read per client and is not synced from the server.
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @EventBusSubscriber(modid = MODID)
    public static class ModEvents {
        /**
         * Network version "1" must match on both ends for a connection. Change it whenever a
         * packet's codec changes.
         */
        @SubscribeEvent
        public static void register(RegisterPayloadHandlersEvent event) {
            // Sets the current network version
            final PayloadRegistrar registrar = event.registrar("1");

            // Both packets travel client to server only. The server handlers apply the settings
            // sent from the client.
            registrar.playToServer(
                    SetLightSettingsPacket.TYPE,
                    SetLightSettingsPacket.STREAM_CODEC,
                    ServerHandler::handleLightSettings
            );

            registrar.playToServer(
                    SetSearchlightAlternativePacket.TYPE,
                    SetSearchlightAlternativePacket.STREAM_CODEC,
                    ServerHandler::handleAlternative
            );

            // Sent by a used light to that player's client, which opens the light's settings screen.
            registrar.playToClient(
                    OpenLightScreenPacket.TYPE,
                    OpenLightScreenPacket.STREAM_CODEC,
                    ClientHandler::handleOpenScreen
            );
        }

        @SubscribeEvent
        public static void onRegisterCapabilities(RegisterCapabilitiesEvent event)
        {
            // ComputerCraftIntegration imports the ComputerCraft API, so it is only called when
            // that mod is loaded. Calling it unconditionally would fail without ComputerCraft
            // present.
            if(ModList.get().isLoaded("computercraft"))
                ComputerCraftIntegration.register(event);
        }
    }

    /**
     * Dist.CLIENT keeps these handlers off dedicated servers, where client-only classes such as
     * Minecraft do not exist.
     */
    @EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void register(RegisterPayloadHandlersEvent event) {
            // Sets the current network version
            final PayloadRegistrar registrar = event.registrar("1");
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());

            ModContainer modContainer = ModLoadingContext.get().getActiveContainer();
            // Lets the mod list open a generated screen for this mod's registered config.
            modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        }

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Renderers are keyed on the registered block entity types, so those types must
            // already be registered by this point.
            event.registerBlockEntityRenderer(SEARCHLIGHT.get(), SearchlightRenderer::new);
            event.registerBlockEntityRenderer(HEADLIGHT.get(), HeadlightRenderer::new);
        }

        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {

            // SearchlightModel's layer must be registered here before its model can be baked from
            // it.
            event.registerLayerDefinition(SearchlightModel.LAYER_LOCATION, SearchlightModel::createBodyLayer);
        }
    }
}
