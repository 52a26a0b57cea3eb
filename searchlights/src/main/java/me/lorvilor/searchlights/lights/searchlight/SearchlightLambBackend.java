/*
 * Drives a cone-shaped dynamic light for a searchlight through the LambDynamicLights behavior API.
 * The cone is aimed by the block entity's pitch and yaw as well as by the block's facing. tick
 * copies distance, angle and brightness and places the cone at the block center, turned by any
 * containing Sable sub-level. start and stop register and unregister this object. lightAtPos and
 * getBoundingBox read only what tick last stored, and hasChanged compares it with a baseline that
 * tick moves forward when a change is reported.
 */
package me.lorvilor.searchlights.lights.searchlight;

import dev.lambdaurora.lambdynlights.api.DynamicLightsContext;
import dev.lambdaurora.lambdynlights.api.behavior.DynamicLightBehavior;
import dev.lambdaurora.lambdynlights.api.behavior.DynamicLightBehaviorManager;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import java.util.function.DoubleUnaryOperator;

import me.lorvilor.searchlights.LambLightsInitializer;
import me.lorvilor.searchlights.blocks.SearchlightBlock;
import me.lorvilor.searchlights.blocks.SearchlightBlockEntity;
import me.lorvilor.searchlights.lights.IClientLightBackend;
import me.lorvilor.searchlights.lights.LightMath;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Range;
import org.joml.Quaterniondc;
import org.jspecify.annotations.NonNull;

public final class SearchlightLambBackend implements IClientLightBackend<SearchlightBlockEntity>, DynamicLightBehavior {

    /**
     * Null when there is no LambDynamicLights context, in which case start and stop do nothing.
     */
    private static final DynamicLightsContext CONTEXT = LambLightsInitializer.CONTEXT;

    /**
     * Compared squared (0.01) with distanceToSqr, so moves under 0.1 block do not count.
     */
    private static final double POSITION_EPS = 0.1;

    /**
     * One degree, about 0.0175 radians, measured between the baseline direction and the current
     * one.
     */
    private static final double ANGLE_EPS = Math.toRadians(1.0);

    private static final double PARAM_EPS = 1e-6;

    private Vec3 lightPos;

    private Vec3 lightDir;

    private double distance;

    /**
     * Compared with the angle off the beam axis, so it acts as a half-angle in radians.
     */
    private double angle;

    /**
     * Brightness divided by 10 and clamped to 0..1, so 15 and 10 both give 1.0.
     */
    private double brightnessScaled;

    /**
     * The prev fields stay null or zero until the second tick, so hasChanged reports true until
     * then.
     */
    private Vec3 prevLightPos;

    private Vec3 prevLightDir;

    private double prevDistance;

    private double prevAngle;

    private double prevBrightnessScaled;

    @Override
    public void tick(SearchlightBlockEntity be, Level level, BlockPos pos) {
        // store previous values for hasChanged()
        // only once a change is reported, so that small steps add up until they count
        if (hasChanged()) {
            this.prevLightPos = this.lightPos;
            this.prevLightDir = this.lightDir;
            this.prevDistance = this.distance;
            this.prevAngle = this.angle;
            this.prevBrightnessScaled = this.brightnessScaled;
        }

        this.distance = be.getDistance();
        this.angle = be.getAngle();
        double brightness = be.getBrightness();
        this.brightnessScaled = Mth.clamp(brightness / 10.0, 0.0, 1.0);

        Direction facing = be.getBlockState().getValue(SearchlightBlock.FACING);

        SubLevelAccess sub = SableCompanion.INSTANCE.getContaining(level, pos);
        Quaterniondc subOrientation = sub != null ? sub.logicalPose().orientation() : null;

        this.lightPos = SableCompanion.INSTANCE.projectOutOfSubLevel(level, pos.getCenter());
        // Unlike a fixed aim, the beam follows the block entity's pitch and yaw here, then the
        // sub-level orientation.
        this.lightDir = LightMath.computeVecDirection(facing, be.getPitch(), be.getYaw(), subOrientation);
    }

    @Override
    public void start(SearchlightBlockEntity be, Level level, BlockPos pos) {
        if (CONTEXT == null) return;
        DynamicLightBehaviorManager manager = CONTEXT.dynamicLightBehaviorManager();
        manager.add(this);
    }

    @Override
    public void stop(SearchlightBlockEntity be, Level level, BlockPos blockPos) {
        if (CONTEXT == null) return;
        var manager = CONTEXT.dynamicLightBehaviorManager();
        manager.remove(this);
    }

    @Override
    public @Range(from = 0, to = 15) double lightAtPos(@NonNull BlockPos pos, double falloffRatio) {
        // With no pose yet, or with a zero distance or angle that would divide by zero below, the
        // result is 0.
        if (lightPos == null || lightDir == null || distance <= 0 || angle <= 0) {
            return 0.0;
        }
        Vec3 samplePos = pos.getCenter();
        Vec3 toSample = samplePos.subtract(lightPos);
        double range = toSample.length();
        // A sample exactly at the light gets full scaled brightness instead of dividing by zero.
        if (range == 0) {
            return 15.0 * brightnessScaled;
        }
        // This is the cosine of the angle off the axis when lightDir has unit length; the clamp
        // guards acos against rounding.
        double dot = lightDir.dot(toSample) / range;
        double angularDistance = Math.acos(Mth.clamp(dot, -1.0, 1.0));

        if (angularDistance > angle || range > distance) {
            return 0.0;
        }

        double normalizedAngle = angularDistance / angle;

        // --- range falloff ---
        double rangeRatio = 40.0;
        // The factor is 1 at range 0, about 0.81 at half the distance, 0 at 39/40 of it, and
        // negative beyond that.
        double rangeFalloff = Math.log(Math.max(PARAM_EPS,
                rangeRatio - rangeRatio * range / distance)) / Math.log(rangeRatio);

        // --- angle falloff ---
        double angleRatio = 60.0;
        // The factor is 1 on the axis and about 0.83 halfway out. The 1.017 divisor leaves about
        // 1.003 inside the log at the cone edge, so the factor stays above 0 inside the cone.
        double angleFalloff = Math.log(Math.max(PARAM_EPS,
                angleRatio - angleRatio * normalizedAngle / 1.017)) / Math.log(angleRatio);

        // A negative rangeFalloff therefore clamps to 0. Halfway in both at full brightness gives
        // about 10.2.
        double value = 15.0 * brightnessScaled * angleFalloff * rangeFalloff;
        return Mth.clamp(value, 0.0, 15.0);
    }

    @Override
    public @NotNull BoundingBox getBoundingBox() {
        // extents of the light cone along each axis
        double cosAngle = Math.cos(angle);
        double sinAngle = Math.sin(angle);
        // Returns the largest reach along an axis with cosine dot to lightDir. That is 1 when the
        // axis lies inside the cone, otherwise cos(axisAngle − angle), with sqrt(1 − dot²) as the
        // axis sine.
        DoubleUnaryOperator extreme = (double dot) -> {
            if (dot >= cosAngle) {
                return 1.0;
            } else {
                return dot * cosAngle + Math.sqrt(Math.max(0.0, 1.0 - dot * dot)) * sinAngle;
            }
        };

        double dirX = lightDir.x;
        double dirY = lightDir.y;
        double dirZ = lightDir.z;

        double maxX = extreme.applyAsDouble(dirX);
        // Negating the axis turns the same maximum into the lowest reach. A straight-down beam
        // with a 30 degree angle gives x from −0.5 to 0.5 and y from −1 to −0.866.
        double minX = -extreme.applyAsDouble(-dirX);
        double maxY = extreme.applyAsDouble(dirY);
        double minY = -extreme.applyAsDouble(-dirY);
        double maxZ = extreme.applyAsDouble(dirZ);
        double minZ = -extreme.applyAsDouble(-dirZ);

        // Taking min and max with 0 keeps the light inside the box even when the cone lies
        // entirely on one side of it.
        double x1 = lightPos.x + Math.min(0, distance * minX);
        double x2 = lightPos.x + Math.max(0, distance * maxX);
        double y1 = lightPos.y + Math.min(0, distance * minY);
        double y2 = lightPos.y + Math.max(0, distance * maxY);
        double z1 = lightPos.z + Math.min(0, distance * minZ);
        double z2 = lightPos.z + Math.max(0, distance * maxZ);

        return new BoundingBox(
                (int) Math.floor(x1),
                (int) Math.floor(y1),
                (int) Math.floor(z1),
                (int) Math.ceil(x2),
                (int) Math.ceil(y2),
                (int) Math.ceil(z2)
        );
    }

    @Override
    public boolean hasChanged() {
        boolean movedEnough = prevLightPos == null || prevLightPos.distanceToSqr(lightPos) > POSITION_EPS * POSITION_EPS;
        boolean rotatedEnough = prevLightDir == null ||
                angleBetween(prevLightDir, lightDir) > ANGLE_EPS;
        boolean paramsChanged =
                Math.abs(prevDistance - distance) > PARAM_EPS ||
                Math.abs(prevAngle - angle) > PARAM_EPS ||
                Math.abs(prevBrightnessScaled - brightnessScaled) > PARAM_EPS;

        return movedEnough || rotatedEnough || paramsChanged;
    }

    private static double angleBetween(Vec3 a, Vec3 b) {
        double lenA = a.length();
        double lenB = b.length();
        // A zero-length vector gives π, so it always counts as rotated.
        if (lenA == 0 || lenB == 0) return Math.PI;

        double dot = a.dot(b) / (lenA * lenB);
        dot = Mth.clamp(dot, -1.0, 1.0);
        return Math.acos(dot);
    }
}
