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

/**
 * Settings screen for the searchlight at pos. It adds yaw and pitch sliders and, when
 * Config.useLamb() is true, a toggle for the alternative mode.
 */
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

  public SearchLightSettingsScreen(BlockPos pos) {
    super(Component.empty());
    this.pos = pos;

    assert Minecraft.getInstance().level != null;
    if (Minecraft.getInstance().level.getBlockEntity(pos) instanceof SearchlightBlockEntity blockEntity) {
      this.be = blockEntity;
    }

    // Reads be, so a SearchlightBlockEntity must be at pos. The flag is read once here; after that
    // the toggle flips only this copy and reports each change to the server.
    this.alternative = be.isAlternative();
  }

  /**
   * Angle, yaw and pitch sliders are all in degrees and are sent in radians, e.g. yaw -90° becomes
   * about -1.571.
   */
  private void sendSettings() {
    PacketDistributor.sendToServer(new SetLightSettingsPacket(
        pos,
        (float) this.brightnessSlider.getValue(),
        (float) Math.toRadians(this.angleSlider.getValue()),
        (float) this.distanceSlider.getValue(),
        be.isOcclusionEnabled(),
        (float) Math.toRadians(this.yawSlider.getValue()),
        (float) Math.toRadians(this.pitchSlider.getValue())
    ));
  }

  @Override
  protected void init() {
    super.init();
    var buttonWidth = 200;
    var buttonHeight = 20;
    var buttonX = (width - buttonWidth) / 2;
    // Rows go from 20% to 80% of the height in steps of 10%, one row per widget.
    var buttonY = (int) (this.height * 0.2);
    var cur_brightness = be.getMaxBrightness();
    this.brightnessSlider = new ExtendedSlider(buttonX, buttonY, buttonWidth, buttonHeight,
        Component.translatable("gui.searchlights.brightnessslider"),
        Component.empty(), 0, 10, cur_brightness, 0.1, 1, true) {
      @Override
      public void applyValue() {
        sendSettings();
      }
    };
    this.addRenderableWidget(brightnessSlider);

    buttonX = (width - buttonWidth) / 2;
    buttonY = (int) (this.height * 0.3);
    var cur_angle = (float) Math.toDegrees(be.getAngle());
    // The cone angle is limited to 1 to 50 degrees, narrower than the headlight's 1 to 120.
    this.angleSlider = new ExtendedSlider(buttonX, buttonY, buttonWidth, buttonHeight,
        Component.translatable("gui.searchlights.angleslider"),
        Component.literal("°"), 1, 50, cur_angle, 0.5, 1, true) {
      @Override
      public void applyValue() {
        sendSettings();
      }
    };
    this.addRenderableWidget(angleSlider);

    buttonX = (width - buttonWidth) / 2;
    buttonY = (int) (this.height * 0.4);
    var cur_distance = be.getDistance();
    this.distanceSlider = new ExtendedSlider(buttonX, buttonY, buttonWidth, buttonHeight,
        Component.translatable("gui.searchlights.rangeslider"),
        Component.translatable("gui.searchlights.Rangepostfix"), 10, 500, cur_distance, 1, 1, true) {
      @Override
      public void applyValue() {
        sendSettings();
      }
    };
    this.addRenderableWidget(distanceSlider);

    // buttonX is reused from the distance row because the width is still 200.
    buttonY = (int) (this.height * 0.5);
    this.yawSlider = new ExtendedSlider(buttonX, buttonY, buttonWidth, buttonHeight,
        Component.translatable("gui.searchlights.yawslider"),
        Component.literal("°"), -180, 180, Math.toDegrees(be.getYaw()), 1, 1, true) {
      @Override
      public void applyValue() {
        sendSettings();
      }
    };
    this.addRenderableWidget(yawSlider);

    buttonY = (int) (this.height * 0.6);
    // Pitch is limited to -20 to 90 degrees.
    this.pitchSlider = new ExtendedSlider(buttonX, buttonY, buttonWidth, buttonHeight,
        Component.translatable("gui.searchlights.pitchslider"),
        Component.literal("°"), -20, 90, Math.toDegrees(be.getPitch()), 1, 1, true) {
      @Override
      public void applyValue() {
        sendSettings();
      }
    };
    this.addRenderableWidget(pitchSlider);

    // Without this option the 70% row stays empty and alternativeButton stays null.
    if (Config.useLamb()) {
      buttonWidth = 200;
      buttonX = (width - buttonWidth) / 2;
      buttonY = (int) (this.height * 0.7);
      alternativeButton = this.addRenderableWidget(Button
          .builder(alternative
              ? Component.translatable("gui.searchlights.alternative_searchlight_on")
              : Component.translatable("gui.searchlights.alternative_searchlight_off"),
              button -> {
                // The state is flipped first, so the label and the packet both carry the new
                // value.
                alternative = !alternative;
                button.setMessage(alternative
                    ? Component.translatable("gui.searchlights.alternative_searchlight_on")
                    : Component.translatable("gui.searchlights.alternative_searchlight_off"));
                PacketDistributor.sendToServer(new SetSearchlightAlternativePacket(pos, alternative));
              })
          .bounds(buttonX, buttonY, buttonWidth, buttonHeight)
          .build());
    }

    buttonWidth = 100;
    buttonX = (width - buttonWidth) / 2;
    buttonY = (int) (this.height * 0.8);
    this.addRenderableWidget(Button
        .builder(Component.translatable("gui.done"), button -> onClose())
        .bounds(buttonX, buttonY, buttonWidth, buttonHeight)
        .build());
  }

  @Override
  public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    guiGraphics.drawCenteredString(font, this.title, width / 2, 20, 0xFFFFFF);
    super.render(guiGraphics, mouseX, mouseY, partialTick);
  }

  @Override
  public boolean isPauseScreen() {
    return false;
  }
}
