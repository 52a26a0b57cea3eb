/*
 * Drives one Veil area light for a searchlight block entity on the client. start copies the block
 * entity's settings, computes a first pose, stores it as both previous and current, and registers
 * the light to get a handle. Each tick re-copies the settings and moves the current pose into the
 * previous slot before computing a new one. Each frame, render blends the two poses by partial
 * tick into the shared light data and marks the handle dirty. stop closes the handle, and render
 * does nothing until start has run again.
 */
package me.lorvilor.searchlights.lights.searchlight;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.light.data.AreaLightData;
import foundry.veil.api.client.render.light.renderer.LightRenderHandle;

import me.lorvilor.searchlights.blocks.SearchlightBlock;
import me.lorvilor.searchlights.blocks.SearchlightBlockEntity;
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

public final class SearchlightVeilBackend implements IClientLightBackend<SearchlightBlockEntity> {
    /**
     * One data object is registered once in start and then changed in place by tick and render, so
     * the light is never added again.
     */
    private final AreaLightData light = new AreaLightData();
    /**
     * Null before start and after stop, and render returns early while it is.
     */
    private LightRenderHandle<AreaLightData> handle;

    /**
     * Each position and rotation is kept as a pair for the last two ticks, so render can blend
     * between them.
     */
    private final Vector3d prevLightPos = new Vector3d();
    private final Vector3d lightPos = new Vector3d();

    private final Quaternionf prevLightRot = new Quaternionf();
    private final Quaternionf lightRot = new Quaternionf();

    public SearchlightVeilBackend() {
        // The 0.3 by 0.3 size is set only here, because syncLightSettings does not change it.
        this.light.setSize(0.3, 0.3);
    }

    @Override
    public void tick(SearchlightBlockEntity be, Level level, BlockPos pos) {
        // Settings are copied again every tick, so changes on the block entity reach the light
        // within one tick.
        this.syncLightSettings(be);

        Direction facing = be.getBlockState().getValue(SearchlightBlock.FACING);

        // When the block sits inside a Sable sub-level, that sub-level's orientation goes to
        // LightMath, so the beam turns with it; for an ordinary world position it stays null.
        SubLevelAccess sub = SableCompanion.INSTANCE.getContaining(level, pos);
        Quaterniondc subOrient = sub != null ? sub.logicalPose().orientation() : null;

        // The rotation that LightMath returns is conjugated before it is stored, which for a unit
        // quaternion is its inverse.
        Quaternionf orientation = LightMath.computeDirection(facing, be.getDPitch(), be.getDYaw(), subOrient)
                .conjugate();

        // The old value is saved before it is overwritten, or render would blend the new pose with
        // itself.
        this.prevLightRot.set(this.lightRot);
        this.lightRot.set(orientation);

        // The pivot is 0.125 up and the offset is 0.4375 along z, in block units, and both are
        // handed to computePosition with the facing, the angles and the block centre.
        Vec3 pivot = new Vec3(0.0, 0.125, 0.0);
        Vec3 offset = new Vec3(0, 0, 0.4375);

        this.prevLightPos.set(this.lightPos);
        this.lightPos.set(LightMath.computePosition(pivot, offset, facing, be.getDPitch(), be.getDYaw(), level,
                pos.getCenter()));
    }

    @Override
    public void render(SearchlightBlockEntity be, Level level, BlockPos pos, float partialTick) {
        if (this.handle == null) return;

        // This is a linear blend: with partialTick 0.5, a previous x of 10 and a current x of 12,
        // the result is 11.
        double x = Mth.lerp(partialTick, this.prevLightPos.x, this.lightPos.x);
        double y = Mth.lerp(partialTick, this.prevLightPos.y, this.lightPos.y);
        double z = Mth.lerp(partialTick, this.prevLightPos.z, this.lightPos.z);
        this.light.getPosition().set(x, y, z);

        // The previous rotation is copied first so slerp leaves the stored value unchanged.
        Quaternionf interpolatedRot = new Quaternionf(this.prevLightRot).slerp(this.lightRot, partialTick);
        this.light.getOrientation().set(interpolatedRot);

        this.handle.markDirty();
    }

    @Override
    public void start(SearchlightBlockEntity blockEntity, Level level, BlockPos pos) {
        this.syncLightSettings(blockEntity);
        // The pose is taken now and kept as the previous one too, so frames before the first tick
        // draw the light at the block and not at the world origin.
        this.tick(blockEntity, level, pos);
        this.prevLightPos.set(this.lightPos);
        this.prevLightRot.set(this.lightRot);
        this.handle = VeilRenderSystem.renderer().getLightRenderer().addLight(this.light);
    }

    @Override
    public void stop(SearchlightBlockEntity blockEntity, Level level, BlockPos pos) {
        if (this.handle != null) {
            this.handle.close();
            this.handle = null;
        }
    }

    /**
     * Only brightness, angle, distance, occlusion and colour come from the block entity; size and
     * pose are set elsewhere.
     */
    private void syncLightSettings(SearchlightBlockEntity be) {
        this.light.setBrightness(be.getBrightness());
        this.light.setAngle(be.getAngle());
        this.light.setDistance(be.getDistance());
        this.light.setOcclusionEnabled(be.isOcclusionEnabled());
        this.light.setColor(be.getColor());
    }
}
