// Stand-in for NeoForge's ExtendedSlider: a slider over a range that snaps to its step, shows
// prefix, value and suffix, and calls applyValue when a drag changes the value.
package net.neoforged.neoforge.client.gui.widget;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class ExtendedSlider extends AbstractWidget {
    protected Component prefix;
    protected Component suffix;
    protected double minValue;
    protected double maxValue;
    protected double stepSize;
    protected boolean drawString;
    /** Where the handle sits, from 0 at minValue to 1 at maxValue. */
    protected double value;
    private final DecimalFormat format;

    public ExtendedSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue, double maxValue, double currentValue, double stepSize, int precision, boolean drawString) {
        super(x, y, width, height, Component.empty());
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = Math.abs(stepSize);
        this.drawString = drawString;
        this.format = new DecimalFormat(precision > 0 ? "0." + "0".repeat(precision) : "0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        this.value = snapToNearest((currentValue - minValue) / (maxValue - minValue));
        updateMessage();
    }

    public double getValue() {
        return value * (maxValue - minValue) + minValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public String getValueString() {
        return format.format(getValue());
    }

    /** A click or drag at mouseX moves the handle there, as the slider's 4-pixel border allows. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        double oldValue = value;
        value = snapToNearest((mouseX - (getX() + 4)) / (width - 8));
        if (oldValue != value) applyValue();
        updateMessage();
    }

    private double snapToNearest(double position) {
        double raw = Mth.lerp(Mth.clamp(position, 0, 1), minValue, maxValue);
        double snapped = stepSize > 0 ? stepSize * Math.round(raw / stepSize) : raw;
        snapped = Mth.clamp(snapped, Math.min(minValue, maxValue), Math.max(minValue, maxValue));
        return (snapped - minValue) / (maxValue - minValue);
    }

    protected void updateMessage() {
        setMessage(drawString ? Component.empty().append(prefix).append(getValueString()).append(suffix) : Component.empty());
    }

    protected void applyValue() {
    }
}
