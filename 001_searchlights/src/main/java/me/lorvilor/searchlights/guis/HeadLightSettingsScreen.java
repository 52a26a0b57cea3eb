package me.lorvilor.searchlights.guis;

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

/**
 * Settings screen for the headlight at pos. Each slider sends the full settings to the server on
 * every change, and the game keeps running while it is open.
 */
public class HeadLightSettingsScreen extends Screen {

  private BlockPos pos;
  private HeadlightBlockEntity be;
  private ExtendedSlider brightnessSlider;
  private ExtendedSlider angleSlider;
  private ExtendedSlider distanceSlider;
  private ExtendedSlider yawSlider;
  private ExtendedSlider pitchSlider;

  public HeadLightSettingsScreen(BlockPos pos) {
    super(Component.empty());
    this.pos = pos;

    // be is set only when a HeadlightBlockEntity is at pos. init and sendSettings read be, so the
    // screen expects one there.
    if (Minecraft.getInstance().level.getBlockEntity(pos) instanceof HeadlightBlockEntity blockEntity) {
      this.be = blockEntity;
    }
  }

  /**
   * The angle slider works in degrees and is sent in radians, e.g. 60° becomes about 1.047. Yaw
   * and pitch are always sent as 0 because this screen has no sliders for them. Occlusion is
   * passed through unchanged from be.
   */
  private void sendSettings() {
    PacketDistributor.sendToServer(new SetLightSettingsPacket(
        pos,
        (float) this.brightnessSlider.getValue(),
        (float) Math.toRadians(this.angleSlider.getValue()),
        (float) this.distanceSlider.getValue(),
        be.isOcclusionEnabled(),
        0, 0
    ));
  }

  @Override
  protected void init() {
    super.init();
    var buttonWidth = 100;
    var buttonHeight = 20;
    var buttonX = (width - buttonWidth) / 2;
    // The Done button sits at 80% of the screen height, below the sliders placed from 30% to 50%.
    var buttonY = (int) (this.height * 0.8);
    this.addRenderableWidget(Button
        .builder(Component.translatable("gui.done"), button -> onClose())
        .bounds(buttonX, buttonY, buttonWidth, buttonHeight)
        .build());

    buttonWidth = 200;
    buttonHeight = 20;
    buttonX = (width - buttonWidth) / 2;
    buttonY = (int) (this.height * 0.3);
    var cur_brightness = be.getMaxBrightness();
    // The range is 0 to 10 in steps of 0.1, starting at the stored brightness.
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
    buttonY = (int) (this.height * 0.4);
    // be stores the angle in radians, so it is converted to degrees to match the slider's 1 to 120
    // range.
    var cur_angle = (float) Math.toDegrees(be.getAngle());
    this.angleSlider = new ExtendedSlider(buttonX, buttonY, buttonWidth, buttonHeight,
        Component.translatable("gui.searchlights.angleslider"),
        Component.literal("°"), 1, 120, cur_angle, 0.5, 1, true) {
      @Override
      public void applyValue() {
        sendSettings();
      }
    };
    this.addRenderableWidget(angleSlider);

    buttonX = (width - buttonWidth) / 2;
    buttonY = (int) (this.height * 0.5);
    var cur_distance = be.getDistance();
    this.distanceSlider = new ExtendedSlider(buttonX, buttonY, buttonWidth, buttonHeight,
        Component.translatable("gui.searchlights.rangeslider"),
        Component.translatable("gui.searchlights.Rangepostfix"), 10, 100, cur_distance, 1, 1, true) {
      @Override
      public void applyValue() {
        sendSettings();
      }
    };
    this.addRenderableWidget(distanceSlider);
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
