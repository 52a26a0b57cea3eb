/*
 * Client screen for editing a headlight's brightness, beam angle and range, plus its occlusion
 * flag when Config.useLamb() is false. The constructor takes the starting values from the
 * HeadlightBlockEntity at pos, and init builds centred widgets from them. Each slider change and
 * each occlusion toggle calls sendSettings, which reads all three sliders and the occlusion field
 * and sends the whole set to the server in one SetLightSettingsPacket.
 */
package me.lorvilor.searchlights.guis;

import me.lorvilor.searchlights.Config;
import me.lorvilor.searchlights.blocks.HeadlightBlockEntity;
import me.lorvilor.searchlights.networking.packets.SetLightSettingsPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.widget.ExtendedSlider;
import net.neoforged.neoforge.network.PacketDistributor;

public class HeadLightSettingsScreen extends Screen {
    private BlockPos pos;
    private HeadlightBlockEntity be;
    private ExtendedSlider brightnessSlider;
    private ExtendedSlider angleSlider;
    private ExtendedSlider distanceSlider;
    private ExtendedSlider yawSlider;
    private ExtendedSlider pitchSlider;
    /**
     * Held on the screen rather than on the button, so it keeps its value when init runs again and
     * labels the rebuilt toggle.
     */
    Boolean occlusion;


    /**
     * Precondition: the client level must hold a HeadlightBlockEntity at pos. be is only assigned
     * in that case, and is read right after.
     */
    public HeadLightSettingsScreen(BlockPos pos) {
        super(Component.empty());
        this.pos = pos;
        if(Minecraft.getInstance().level.getBlockEntity(pos) instanceof HeadlightBlockEntity headlight) {
            be = headlight;
        }
        occlusion = be.isOcclusionEnabled();
    }

    /**
     * Sends every setting even when only one control changed, so all three sliders must exist
     * before any callback fires. The angle goes back to radians, e.g. 30 becomes about 0.5236, and
     * the last two values are 0 where the searchlight screen sends yaw and pitch.
     */
    private void sendSettings() {
        PacketDistributor.sendToServer(new SetLightSettingsPacket(
                pos, (float)brightnessSlider.getValue(),
                (float)Math.toRadians(angleSlider.getValue()),
                (float)distanceSlider.getValue(),
                occlusion, 0, 0
        ));
    }

    @Override
    protected void init() {
        super.init();

        int width = 100;
        int height = 20;
        int buttonX = ((this.width - width) / 2);
        int buttonY = (int) (this.height * 0.8);

        // Controls are centred: a 200-wide slider on a 400-wide screen gets buttonX = (400 - 200)
        // / 2 = 100. The sliders sit at 30%, 40% and 50% of the screen height.
        width = 200;
        height = 20;
        buttonX = (this.width - width) / 2;
        buttonY = (int)(this.height * 0.3);
        float cur_brightness = be.getMaxBrightness();
        // Brightness runs from 0 to 10 in steps of 0.1, with one decimal shown, and starts at the
        // block's maximum brightness.
        brightnessSlider = new ExtendedSlider(buttonX, buttonY, width, height,
                Component.translatable("gui.searchlights.brightnessslider"),
                Component.empty(), 0f, 10f, cur_brightness,0.1,1,true) {
            @Override
            public void applyValue() {
                sendSettings();
            }
        };
        this.addRenderableWidget(brightnessSlider);

        buttonX = (this.width - width) / 2;
        buttonY = (int)(this.height * 0.4);
        // Stored in radians and shown in degrees, so 0.5236 becomes 30, within a range of 1 to
        // 120.
        float cur_angle = (float)Math.toDegrees(be.getAngle());
        angleSlider = new ExtendedSlider(buttonX, buttonY, width, height,
                Component.translatable("gui.searchlights.angleslider"),
                Component.literal("°"), 1f, 120f, cur_angle,0.5f,1,true) {
            @Override
            public void applyValue() {
                sendSettings();
            }
        };
        this.addRenderableWidget(angleSlider);

        buttonX = (this.width - width) / 2;
        buttonY = (int)(this.height * 0.5);
        float cur_distance = be.getDistance();
        // Range runs from 10 to 100 in whole steps. It is added as a widget only after the Done
        // button.
        distanceSlider = new ExtendedSlider(buttonX, buttonY, width, height,
                Component.translatable("gui.searchlights.rangeslider"),
                Component.translatable("gui.searchlights.Rangepostfix"), 10f, 100f, cur_distance,1f,1,true) {
            @Override
            public void applyValue() {
                sendSettings();
            }
        };

        // When Config.useLamb() is true there is no toggle, and sendSettings keeps sending the
        // value read in the constructor.
        if(!Config.useLamb()) {
            width = 200;
            buttonX = ((this.width - width) / 2);
            buttonY = (int)(this.height * 0.6);
            addRenderableWidget(
                    Button.builder(Component.translatable(occlusion ? "gui.searchlights.occlusionbutton_on" : "gui.searchlights.occlusionbutton_off"), button -> {
                                // The flag is flipped before relabelling and sending, so both use
                                // the new value.
                                occlusion = !occlusion;
                                button.setMessage(Component.translatable(occlusion ? "gui.searchlights.occlusionbutton_on" : "gui.searchlights.occlusionbutton_off"));
                                sendSettings();
                            }).bounds(buttonX, buttonY, width, height)
                            .build()
            );
        }

        width = 100;
        height = 20;
        buttonX = ((this.width - width) / 2);
        buttonY = (int) (this.height * 0.7);
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), (btn) -> {
            onClose();
        }).bounds(buttonX, buttonY, width, height).build());


        this.addRenderableWidget(distanceSlider);


    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render the title
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 20, 0xFFFFFF);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;  // Game does not pause while this screen is open
    }
}
