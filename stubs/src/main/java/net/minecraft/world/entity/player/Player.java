// Stand-in for Minecraft's Player, with its block reach.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    protected Player(Level level) {
        super(level);
    }

    public double blockInteractionRange() {
        // Fixed at 4.5 here; Minecraft reads the block interaction range attribute, which defaults
        // to 4.5.
        return 4.5;
    }

    public Vec3 getEyePosition() {
        return position().add(new Vec3(0, 1.62, 0));
    }

    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        Vec3 eye = getEyePosition();
        Vec3 nearest = new Vec3(Mth.clamp(eye.x, pos.getX(), pos.getX() + 1), Mth.clamp(eye.y, pos.getY(), pos.getY() + 1), Mth.clamp(eye.z, pos.getZ(), pos.getZ() + 1));
        double reach = blockInteractionRange() + distance;
        return nearest.distanceToSqr(eye) < reach * reach;
    }
}
