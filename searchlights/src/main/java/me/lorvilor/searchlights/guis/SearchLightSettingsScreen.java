/*
 * Client screen for editing a searchlight's brightness, beam angle, range, yaw and pitch, and
 * either its alternative mode or its occlusion flag, depending on Config.useLamb(). Starting
 * values come from the SearchlightBlockEntity at pos and are read in the constructor and in init.
 * Each slider change and the occlusion toggle call sendSettings, which sends all five sliders and
 * the occlusion flag in one SetLightSettingsPacket. The alternative toggle sends its own
 * SetSearchlightAlternativePacket instead.
 */
package me.lorvilor.searchlights.guis;

import me.lorvilor.searchlights.Config;
import me.lorvilor.searchlights.blocks.SearchlightBlockEntity;
import me.lorvilor.searchlights.networking.packets.SetLightSettingsPacket;
import me.lorvilor.searchlights.networking.packets.SetSearchlightAlternativePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.widget.ExtendedSlider;
import net.neoforged.neoforge.network.PacketDistributor;

public class SearchLightSettingsScreen extends Screen {
    private Button alternativeButton;
    private boolean alternative;
    private BlockPos pos;
    private SearchlightBlockEntity be;
    private ExtendedSlider brightnessSlider;
    private ExtendedSlider angleSlider;
    private ExtendedSlider distanceSlider;
    private ExtendedSlider yawSlider;
    private ExtendedSlider pitchSlider;
    /**
     * alternative and occlusion are read once in the constructor and afterwards changed only by
     * the toggles, so a rerun of init labels the buttons from these fields.
     */
    private Boolean occlusion;

    public SearchLightSettingsScreen(BlockPos pos) {
        super(Component.empty());
        this.pos = pos;
        // The assert only runs when assertions are enabled. be must be found at pos, because the
        // next lines read it straight away.
        assert Minecraft.getInstance().level != null;
        if(Minecraft.getInstance().level.getBlockEntity(pos) instanceof SearchlightBlockEntity searchlight) {
            be = searchlight;
        }
        alternative = be.isAlternative();
        occlusion = be.isOcclusionEnabled();
    }

    /**
     * Every angle goes back to radians before sending, e.g. a yaw of 90 becomes about 1.5708 and a
     * pitch of -20 about -0.3491. The packet carries all five slider values, so each slider must
     * exist before any callback fires.
     */
    private void sendSettings() {
        PacketDistributor.sendToServer(new SetLightSettingsPacket(
                pos, (float)brightnessSlider.getValue(),
                (float)Math.toRadians(angleSlider.getValue()),
                (float)distanceSlider.getValue(),
                occlusion,
                (float)Math.toRadians(yawSlider.getValue()),
                (float)Math.toRadians(pitchSlider.getValue())
        ));
    }

    @Override
    protected void init() {
        super.init();

        // All rows are 200 wide and centred, and they step down by 10% of the screen height, from
        // brightness at 20% to Done at 80%.
        int width = 200;
        int height = 20;
        int buttonX = ((this.width - width) / 2);
        int buttonY = (int) (this.height * 0.2);

        float cur_brightness = be.getMaxBrightness();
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
        buttonY = (int)(this.height * 0.3);
        // Converted from the radians stored on the block entity, and limited to 1 to 50 degrees in
        // half-degree steps.
        float cur_angle = (float)Math.toDegrees(be.getAngle());
        angleSlider = new ExtendedSlider(buttonX, buttonY, width, height,
                Component.translatable("gui.searchlights.angleslider"),
                Component.literal("°"), 1f, 50f, cur_angle,0.5f,1,true) {
            @Override
            public void applyValue() {
                sendSettings();
            }
        };
        this.addRenderableWidget(angleSlider);

        buttonX = (this.width - width) / 2;
        buttonY = (int)(this.height * 0.4);
        float cur_distance = be.getDistance();
        distanceSlider = new ExtendedSlider(buttonX, buttonY, width, height,
                Component.translatable("gui.searchlights.rangeslider"),
                Component.translatable("gui.searchlights.Rangepostfix"), 10f, 500f, cur_distance,1f,1,true) {
            @Override
            public void applyValue() {
                sendSettings();
            }
        };
        this.addRenderableWidget(distanceSlider);

        // The yaw and pitch rows reuse buttonX from the distance row, because the width is still
        // 200.
        buttonY = (int)(this.height * 0.5);
        // Yaw spans -180 to 180 degrees in whole steps, starting from the block's yaw converted
        // out of radians.
        yawSlider = new ExtendedSlider(buttonX, buttonY, width, height,
                Component.translatable("gui.searchlights.yawslider"),
                Component.literal("°"), -180f, 180f,
                Math.toDegrees(be.getYaw()),1f,1,true) {
            @Override
            public void applyValue() {
                sendSettings();
            }
        };
        this.addRenderableWidget(yawSlider);

        buttonY = (int)(this.height * 0.6);
        // Pitch spans -20 to 90 degrees in whole steps.
        pitchSlider = new ExtendedSlider(buttonX, buttonY, width, height,
                Component.translatable("gui.searchlights.pitchslider"),
                Component.literal("°"), -20f, 90f,
                Math.toDegrees(be.getPitch()),1f,1,true) {
            @Override
            public void applyValue() {
                sendSettings();
            }
        };
        this.addRenderableWidget(pitchSlider);

        // This check and the one below are opposite, so the 70% row holds either the alternative
        // toggle or the occlusion toggle, never both.
        if(Config.useLamb()) {
            width = 200;
            buttonX = ((this.width - width) / 2);
            buttonY = (int) (this.height * 0.7);
            alternativeButton = this.addRenderableWidget(Button.builder(
                            Component.translatable(
                                    alternative ? "gui.searchlights.alternative_searchlight_on" : "gui.searchlights.alternative_searchlight_off"),
                            button -> {
                                // The new flag goes out only with the position in a
                                // SetSearchlightAlternativePacket, not through sendSettings, so no
                                // slider values are sent with it.
                                alternative = !alternative;
                                button.setMessage(Component.translatable(
                                        alternative ? "gui.searchlights.alternative_searchlight_on" : "gui.searchlights.alternative_searchlight_off"));
                                PacketDistributor.sendToServer(
                                        new SetSearchlightAlternativePacket(
                                                pos, alternative
                                        )
                                );
                            }).bounds(buttonX, buttonY, width, height)
                    .build()
            );
        }

        if(!Config.useLamb()) {
            width = 200;
            buttonX = ((this.width - width) / 2);
            buttonY = (int)(this.height * 0.7);
            addRenderableWidget(
                    Button.builder(Component.translatable(occlusion ? "gui.searchlights.occlusionbutton_on" : "gui.searchlights.occlusionbutton_off"), button -> {
                        // Flips occlusion and then sends it along with the current slider values.
                        // When this button is absent, the field keeps the value read in the
                        // constructor.
                        occlusion = !occlusion;
                        button.setMessage(Component.translatable(occlusion ? "gui.searchlights.occlusionbutton_on" : "gui.searchlights.occlusionbutton_off"));
                        sendSettings();
                    }).bounds(buttonX, buttonY, width, height)
                            .build()
            );
        }



        // Done is 100 wide, so on a 400-wide screen it starts at (400 - 100) / 2 = 150. Its height
        // stays at 20.
        width = 100;
        buttonX = ((this.width - width) / 2);
        buttonY = (int) (this.height * 0.8);
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), (btn) -> {
            onClose();
        }).bounds(buttonX, buttonY, width, height).build());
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
