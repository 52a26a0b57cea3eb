/*
 * Lights the spot a searchlight beam lands on, as a sphere, through the LambDynamicLights behavior
 * API. Each tick aims from the block center by facing, pitch, yaw and any containing Sable
 * sub-level, then casts a ray along the beam. The hit point becomes the sphere center, or the
 * ray's end on a miss. The radius grows with the beam angle and the distance reached. lightAtPos
 * and getBoundingBox use only that center and radius, and hasChanged compares them with a baseline
 * that tick moves forward on a reported change.
 */
package me.lorvilor.searchlights.lights.searchlight;

import dev.lambdaurora.lambdynlights.api.DynamicLightsContext;
import dev.lambdaurora.lambdynlights.api.behavior.DynamicLightBehavior;
import dev.lambdaurora.lambdynlights.api.behavior.DynamicLightBehaviorManager;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import me.lorvilor.searchlights.LambLightsInitializer;
import me.lorvilor.searchlights.blocks.SearchlightBlock;
import me.lorvilor.searchlights.blocks.SearchlightBlockEntity;
import me.lorvilor.searchlights.lights.IClientLightBackend;
import me.lorvilor.searchlights.lights.LightMath;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Range;
import org.joml.Quaterniondc;
import org.jspecify.annotations.NonNull;

public final class SearchlightAlternativeLambBackend implements IClientLightBackend<SearchlightBlockEntity>, DynamicLightBehavior {

    private static final DynamicLightsContext CONTEXT = LambLightsInitializer.CONTEXT;

    /**
     * Compared squared (0.01) with distanceToSqr on the sphere center.
     */
    private static final double POSITION_EPS = 0.1;

    private static final double PARAM_EPS = 1e-6;

    private Vec3 center;

    /**
     * Kept between 1.5 and 100 once tick has run; it is 0 before that.
     */
    private double radius;

    private double distance;

    private double angle;

    /**
     * Brightness divided by 10 and clamped to 0..1.
     */
    private double brightnessScaled;

    /**
     * The prev fields stay null or zero until the second tick copies real values in, so hasChanged
     * is true until then.
     */
    private Vec3 prevCenter;

    private double prevRadius;

    private double prevDistance;

    private double prevAngle;

    private double prevBrightnessScaled;

    @Override
    public void tick(SearchlightBlockEntity be, Level level, BlockPos pos) {
        // store previous values for hasChanged()
        // only once a change is reported, so that small steps add up until they count
        if (hasChanged()) {
            this.prevCenter = this.center;
            this.prevRadius = this.radius;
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

        Vec3 lightPos = SableCompanion.INSTANCE.projectOutOfSubLevel(level, pos.getCenter());
        Vec3 lightDir = LightMath.computeVecDirection(facing, be.getPitch(), be.getYaw(), subOrientation);

        // 0.9 is more than the block's half-diagonal (about 0.866), so with a unit lightDir the
        // ray starts outside the searchlight's own block and then runs distance further.
        Vec3 rayStart = lightPos.add(lightDir.scale(0.9));
        Vec3 rayEnd = rayStart.add(lightDir.scale(this.distance));

        // COLLIDER tests collision shapes and Fluid.NONE lets the beam pass through fluids; no
        // entity is given.
        BlockHitResult hit = level.clip(new ClipContext(
                rayStart,
                rayEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                (Entity) null
        ));

        Vec3 hitPos;
        double effectiveDistance;

        // ray hit a block
        if (hit.getType() == HitResult.Type.BLOCK) {

            hitPos = hit.getLocation();
            // Measured from the light rather than from the ray start, so it includes the 0.9
            // offset.
            effectiveDistance = lightPos.distanceTo(hitPos);
        } else {
            hitPos = rayEnd;
            effectiveDistance = distance;
        }

        this.center = hitPos;
        // The radius is tan(angle) × reach, clamped to 1.5..100. For example, angle 0.2 rad (tan ≈
        // 0.203) hitting at 20 gives about 4.05, while a reach of 5 gives 1.01, which rises to
        // 1.5.
        this.radius = Math.max(1.5, Math.tan(angle) * effectiveDistance);
        this.radius = Math.min(100, radius);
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
        // center is null before the first tick.
        if (center == null || radius <= 0) {
            return 0.0;
        }

        Vec3 samplePos = pos.getCenter();
        double range = samplePos.distanceTo(center);

        if (range > radius) return 0.0;

        // --- range falloff ---
        double rangeRatio = 40.0;
        // The factor is 1 at the center, about 0.81 at half the radius (log 20 / log 40), and 0 at
        // 39/40 of it. Beyond that it is negative, and the clamp below returns 0.
        double rangeFalloff = Math.log(Math.max(PARAM_EPS,
                rangeRatio - rangeRatio * range / radius)) / Math.log(rangeRatio);

        // At full brightness, half the radius gives about 12.2.
        double value = 15.0 * brightnessScaled * rangeFalloff;
        return Mth.clamp(value, 0.0, 15.0);
    }

    @Override
    public @NotNull BoundingBox getBoundingBox() {
        // A cube of side 2 × radius around the center, widened to whole blocks by floor and ceil.
        double x1 = center.x - radius;
        double y1 = center.y - radius;
        double z1 = center.z - radius;
        double x2 = center.x + radius;
        double y2 = center.y + radius;
        double z2 = center.z + radius;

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
        // There is no direction check here, because aiming changes show up as the center moving.
        boolean movedEnough = prevCenter == null || prevCenter.distanceToSqr(center) > POSITION_EPS * POSITION_EPS;
        boolean paramsChanged =
                Math.abs(prevRadius - radius) > PARAM_EPS ||
                Math.abs(prevDistance - distance) > PARAM_EPS ||
                Math.abs(prevAngle - angle) > PARAM_EPS ||
                Math.abs(prevBrightnessScaled - brightnessScaled) > PARAM_EPS;
        return movedEnough || paramsChanged;
    }
}
