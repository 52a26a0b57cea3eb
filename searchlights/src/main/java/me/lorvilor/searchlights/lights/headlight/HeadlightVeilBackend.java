/*
 * Feeds a headlight block's pose and settings into a Veil area light each tick and smooths the
 * pose between ticks when rendering. tick moves the current position and rotation into the prev
 * fields before writing new ones. render interpolates between the two with the partial tick and
 * marks the handle dirty. start must run first because it seeds both poses and creates the handle;
 * render does nothing while the handle is null, as it is again after stop.
 */
package me.lorvilor.searchlights.lights.headlight;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.light.data.AreaLightData;
import foundry.veil.api.client.render.light.renderer.LightRenderHandle;

import me.lorvilor.searchlights.blocks.HeadlightBlock;
import me.lorvilor.searchlights.blocks.HeadlightBlockEntity;
import me.lorvilor.searchlights.lights.IClientLightBackend;
import me.lorvilor.searchlights.lights.LightMath;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniondc;
import org.joml.Quaternionf;
import org.joml.Vector3d;

public final class HeadlightVeilBackend implements IClientLightBackend<HeadlightBlockEntity> {

    /**
     * A 0.3 by 0.3 area light whose position and orientation render rewrites in place.
     */
    private final AreaLightData light = new AreaLightData();

    private LightRenderHandle<AreaLightData> handle;

    private final Vector3d prevLightPos = new Vector3d();

    private final Vector3d lightPos = new Vector3d();

    private final Quaternionf prevLightRot = new Quaternionf();

    private final Quaternionf lightRot = new Quaternionf();

    public HeadlightVeilBackend() {
        light.setSize(0.3, 0.3);
    }

    @Override
    public void tick(HeadlightBlockEntity be, Level level, BlockPos pos) {
        syncLightSettings(be);

        Direction facing = be.getBlockState().getValue(HeadlightBlock.FACING);

        SubLevelAccess sub = SableCompanion.INSTANCE.getContaining(level, pos);
        Quaterniondc subOrient = sub != null ? sub.logicalPose().orientation() : null;

        // conjugate flips the computed rotation in place; for a unit quaternion this is its
        // inverse, and that is what the light stores.
        Quaternionf orientation = LightMath
                .computeDirection(facing, (float) Math.toRadians(90.0f), 0.0f, subOrient)
                .conjugate();

        // Copy before overwrite. start has already set both poses, so early frames do not
        // interpolate from the zero vector and identity rotation.
        prevLightRot.set(lightRot);
        lightRot.set(orientation);

        Vec3 pivot = new Vec3(0.0, 0.0, 0.0);
        // The pivot and this offset go to computePosition with the same fixed 90 degree pitch and
        // zero yaw as the orientation above.
        Vec3 offset = new Vec3(0.0, 0.0, -0.3649);

        prevLightPos.set(lightPos);
        lightPos.set(LightMath.computePosition(pivot, offset, facing, (float) Math.toRadians(90.0), 0.0f, level, pos.getCenter()));
    }

    @Override
    public void render(HeadlightBlockEntity be, Level level, BlockPos pos, float partial) {
        if (handle == null) return;

        // Partial 0 gives the previous tick's position and 1 gives the current one; for example,
        // partial 0.25 between x 10 and 12 gives 10.5.
        double x = Mth.lerp(partial, prevLightPos.x, lightPos.x);
        double y = Mth.lerp(partial, prevLightPos.y, lightPos.y);
        double z = Mth.lerp(partial, prevLightPos.z, lightPos.z);

        light.getPosition().set(x, y, z);

        // A fresh quaternion is needed because slerp writes its result into the receiver and would
        // otherwise overwrite prevLightRot.
        Quaternionf interp = new Quaternionf(prevLightRot)
                .slerp(lightRot, partial);

        light.getOrientation().set(interp);

        // Tells the renderer that the light data was changed in place.
        handle.markDirty();
    }

    @Override
    public void start(HeadlightBlockEntity be, Level level, BlockPos pos) {
        syncLightSettings(be);
        // The pose is taken now and kept as the previous one too, so frames before the first tick
        // draw the light at the block and not at the world origin.
        tick(be, level, pos);
        prevLightPos.set(lightPos);
        prevLightRot.set(lightRot);
        handle = VeilRenderSystem.renderer().getLightRenderer().addLight(light);
    }

    @Override
    public void stop(HeadlightBlockEntity be, Level level, BlockPos pos) {
        if (handle != null) {
            handle.close();
            // Cleared so that render returns early and a second stop does not close the handle
            // again.
            handle = null;
        }
    }

    private void syncLightSettings(HeadlightBlockEntity be) {
        light.setBrightness(be.getBrightness());
        light.setAngle(be.getAngle());
        light.setDistance(be.getDistance());
        light.setOcclusionEnabled(be.isOcclusionEnabled());
        light.setColor(be.getColor());
    }
}
