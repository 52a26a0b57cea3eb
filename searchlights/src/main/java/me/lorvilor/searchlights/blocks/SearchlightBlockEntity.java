/*
 * Server and client halves of an aimable light block. The server tick records neighbouring
 * redstone strength and the POWERED state, and sync pushes every changed setting, aim included, to
 * clients through a block update that carries the full saved tag. The client tick snapshots yaw
 * and pitch for interpolation and keeps a rendering backend matching Config.useLamb and the
 * alternative flag. It starts or stops that backend on POWERED transitions and ticks it while
 * powered. Color is kept both in NBT and in the item's dyed-color component.
 */
package me.lorvilor.searchlights.blocks;

import me.lorvilor.searchlights.Config;
import me.lorvilor.searchlights.Searchlights;
import me.lorvilor.searchlights.lights.IClientLightBackend;
import me.lorvilor.searchlights.lights.searchlight.SearchlightAlternativeLambBackend;
import me.lorvilor.searchlights.lights.searchlight.SearchlightLambBackend;
import me.lorvilor.searchlights.lights.searchlight.SearchlightVeilBackend;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SearchlightBlockEntity extends BlockEntity implements ILightSourceBlockEntity {

    /**
     * True if the block is powered
     */
    private boolean lightActive;

    /**
     * Whether to use the alternative Lamb backend
     */
    private boolean alternative;

    /**
     * The client side light backend
     */
    private IClientLightBackend<SearchlightBlockEntity> backend;

    /**
     * The current rotation of the light, and the previous values used for interpolation
     */
    private float yaw, pitch, dyaw, dpitch, prevdyaw, prevdpitch;

    /**
     * How bright to render
     */
    private float brightness = 4.0f;

    /**
     * The angle of the light cone
     */
    private float angle = 0.5f;

    /**
     * The distance the light is rendered at
     */
    private float distance = 100.0f;

    /**
     * Strongest neighbouring redstone signal, 0 to 15, measured on the server; getBrightness
     * divides it by 15.
     */
    private int power = 0;

    /**
     * Starts white; written both to NBT and to the item's dyed-color component.
     */
    public DyedItemColor color = new DyedItemColor(0xFFFFFF, true);

    /**
     * Whether occlusion is enabled
     */
    private boolean occlusionEnabled;

    public SearchlightBlockEntity(BlockPos pos, BlockState blockState) {
        super(Searchlights.SEARCHLIGHT.get(), pos, blockState);
    }

    /**
     * prevdyaw and prevdpitch hold the yaw and pitch snapshotted one client tick before dyaw and
     * dpitch, which gives a renderer two points to blend between using the partial tick.
     */
    public float getPrevDYaw() {
        return prevdyaw;
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        components.set(DataComponents.DYED_COLOR, color);
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);
        color = componentInput.getOrDefault(DataComponents.DYED_COLOR, color);
    }

    public void setColor(int rgb) {
        color = new DyedItemColor(rgb, true);
        sync();
    }

    public int getColor() {
        return color.rgb();
    }

    public float getPrevDPitch() {
        return prevdpitch;
    }

    public float getDYaw() {
        return dyaw;
    }

    public float getDPitch() {
        return dpitch;
    }

    /**
     * Runs on both sides; the server branch returns before any client-only state is touched.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, SearchlightBlockEntity be) {
        if (!level.isClientSide()){
            // check power
            var newPower = level.getBestNeighborSignal(pos);
            if (newPower != be.power) {
                be.power = newPower;
                be.sync();
            }
            // Kept on the server too, where the ComputerCraft peripheral reads it.
            be.lightActive = state.getValue(SearchlightBlock.POWERED);
            return;
        }

        // Shifts last tick's snapshot into the prev fields before taking a new one; swapping the
        // order would make prev equal current and leave no motion to interpolate.
        be.prevdpitch = be.dpitch;
        be.prevdyaw = be.dyaw;
        be.dpitch = be.getPitch();
        be.dyaw = be.getYaw();

        // Created before the POWERED check so the first powered tick can start a new backend,
        // because lightActive still holds its earlier value.
        be.updateBackend();

        boolean powered = state.getValue(SearchlightBlock.POWERED);
        // Only transitions start or stop the backend, using lightActive as the last POWERED value
        // the client acted on.
        if (powered != be.lightActive) {
            be.lightActive = powered;
            if (be.backend != null)
                if (powered) be.backend.start(be, level, pos);
                else be.backend.stop(be, level, pos);
        }

        if (powered && be.backend != null) {
            be.backend.tick(be, level, pos);
        }
    }

    /**
     * Delegates one frame's drawing; does nothing on the server or until a backend exists.
     */
    public void renderClientLight(float partialTick) {
        if (backend != null && level != null && level.isClientSide()) {
            backend.render(this, level, worldPosition, partialTick);
        }
    }

    @Override
    public void setRemoved() {
        // Stopping here keeps the backend from leaving a light in place after the block is gone.
        if (backend != null && level != null && level.isClientSide()) {
            backend.stop(this, level, worldPosition);
            backend = null;
        }
        super.setRemoved();
    }

    /**
     * Fires block updates and marks the BE dirty so it gets saved and sent
     */
    private void sync() {
        // Every setter ends here; setChanged marks the chunk for saving, and on the server
        // sendBlockUpdated delivers the new values to clients.
        setChanged();
        if (level != null && !level.isClientSide())
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    private void updateBackend() {
        if (level == null || !level.isClientSide()) return;

        // Read on each client tick, so changing the config or the alternative flag swaps backends
        // on the next tick.
        var useLamb = Config.useLamb();
        // The alternative flag counts only with Lamb; with Veil, any alternative value keeps the
        // Veil backend. A null backend matches none of these cases, which forces a new backend to
        // be created.
        var correctBackend = (backend instanceof SearchlightAlternativeLambBackend && useLamb && alternative)
                || (backend instanceof SearchlightLambBackend && useLamb && !alternative)
                || (backend instanceof SearchlightVeilBackend && !useLamb);

        if (correctBackend) return; // no change needed

        if (backend != null) backend.stop(this, level, worldPosition);

        // Update backend
        backend = useLamb
                ? (alternative ? new SearchlightAlternativeLambBackend() : new SearchlightLambBackend())
                : new SearchlightVeilBackend();

        // An unpowered light gets its new backend without starting it; the next POWERED transition
        // starts it.
        if (lightActive) backend.start(this, level, worldPosition);
    }

    @Override
    public void onLoad() {
        // Sends the loaded state out again from the server; on a client only setChanged runs.
        sync();
        super.onLoad();
    }

    // region <Save data>

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putFloat("brightness", brightness);
        tag.putFloat("angle", angle);
        tag.putFloat("distance", distance);
        tag.putBoolean("occlusionEnabled", occlusionEnabled);
        tag.putBoolean("alternative", alternative);
        tag.putFloat("yaw", yaw);
        tag.putFloat("pitch", pitch);
        // getOrThrow throws if the color cannot be encoded, which aborts the save.
        tag.put("color", DyedItemColor.CODEC.encodeStart(NbtOps.INSTANCE, color).getOrThrow());
        tag.putInt("power", power);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as 0 or false, not as the field defaults.
        brightness = tag.getFloat("brightness");
        angle = tag.getFloat("angle");
        distance = tag.getFloat("distance");
        occlusionEnabled = tag.getBoolean("occlusionEnabled");
        alternative = tag.getBoolean("alternative");
        yaw = tag.getFloat("yaw");
        pitch = tag.getFloat("pitch");
        // Falls back to white when the color entry is absent or cannot be parsed.
        color = DyedItemColor.CODEC.parse(NbtOps.INSTANCE, tag.get("color")).result().orElse(new DyedItemColor(0xFFFFFF, true));
        power = tag.getInt("power");
    }

    public void removeComponentsFromTag(CompoundTag tag) {
        // The color entry is removed because the dyed-color component carries it.
        tag.remove("color");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        var tag = super.getUpdateTag(registries);
        // Update tags carry the full saved state, yaw and pitch included, so clients aim the light
        // the same way the server does.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        super.handleUpdateTag(tag, registries);
        // Reuses loadAdditional so the client's fields match what was saved.
        loadAdditional(tag, registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // Built from getUpdateTag and sent when sync calls sendBlockUpdated.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    // endregion

    // region <Accessors>

    /**
     * @return brightness adjusted for redstone power
     */
    public float getBrightness() {
        // For example, brightness 4 gives 4 at power 15, 1.6 at power 6, and 0 at power 0.
        return brightness * (power / 15.0f);
    }

    public float getMaxBrightness() {
        return brightness;
    }

    /**
     * On the server this follows POWERED on every tick; on the client it changes only when tick
     * sees a POWERED transition.
     */
    public boolean isLightActive() {
        return lightActive;
    }

    public boolean isAlternative() {
        return alternative;
    }

    public float getAngle() {
        return angle;
    }

    public float getDistance() {
        return distance;
    }

    public boolean isOcclusionEnabled() {
        return occlusionEnabled;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    /**
     * Chooses between the two Lamb backends; the client swaps on its next tick once the update
     * arrives.
     */
    public void setAlternative(boolean alternative) {
        this.alternative = alternative;
        sync();
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        sync();
    }

    public void setAngle(float angle) {
        this.angle = angle;
        sync();
    }

    public void setDistance(float distance) {
        this.distance = distance;
        sync();
    }

    public void setOcclusionEnabled(boolean occlusionEnabled) {
        this.occlusionEnabled = occlusionEnabled;
        sync();
    }

    /**
     * Each call sends a block update, so continuous aiming sends one update per change.
     */
    public void setYaw(float yaw) {
        this.yaw = yaw;
        sync();
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
        sync();
    }

    // endregion
}
