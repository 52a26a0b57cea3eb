/*
 * Server and client halves of a fixed-direction light block. On the server, tick polls
 * neighbouring redstone strength and calls sync, which marks the entity dirty and sends a block
 * update, so the client receives the full saved tag through getUpdateTag and loadAdditional. On
 * the client, tick keeps a rendering backend chosen by Config.useLamb, starts or stops it when the
 * block state's POWERED value changes, and ticks it while powered. Settings and color are saved in
 * NBT, and color also travels on the item as the dyed-color component.
 */
package me.lorvilor.searchlights.blocks;

import me.lorvilor.searchlights.Config;
import me.lorvilor.searchlights.Searchlights;
import me.lorvilor.searchlights.lights.IClientLightBackend;
import me.lorvilor.searchlights.lights.headlight.HeadlightLambBackend;
import me.lorvilor.searchlights.lights.headlight.HeadlightVeilBackend;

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

public class HeadlightBlockEntity extends BlockEntity implements ILightSourceBlockEntity {
    /**
     * Whether the light should be rendered
     */
    private boolean lightActive;

    /**
     * The client side light backend
     */
    private IClientLightBackend<HeadlightBlockEntity> backend;

    /**
     * How bright to render
     */
    private float brightness = 4;

    /**
     * The angle of the lightcone in radians
     */
    private float angle = (float) Math.toRadians(160) / 2;

    /**
     * The distance the light is rendered at
     */
    private float distance = 100.0f;

    /**
     * Whether occlusion is enabled
     */
    private boolean occlusionEnabled;

    /**
     * Strongest redstone signal around the block, 0 to 15, measured on the server and copied to
     * clients through sync; getBrightness scales by it.
     */
    private int power = 0;

    /**
     * Starts white and is replaced whole rather than changed in place; it is written both to NBT
     * and to the item's dyed-color component.
     */
    public DyedItemColor color = new DyedItemColor(0xFFFFFF, true);

    public HeadlightBlockEntity(BlockPos pos, BlockState blockState) {
        super(Searchlights.HEADLIGHT.get(), pos, blockState);
    }
    /**
     * Called every tick on both sides; the server branch returns early, so all backend handling
     * below runs only on the client.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, HeadlightBlockEntity be) {
        if (!level.isClientSide()){

            // check power
            var newPower = level.getBestNeighborSignal(pos);
            // Syncing only when the value changes avoids a block update every tick; clients learn
            // the new power from the resulting update packet.
            if (newPower != be.power) {
                be.power = newPower;
                be.sync();
            }

            return;
        }

        // Runs before the power check so a backend exists when the first transition is seen: on
        // the first client tick backend is null, updateBackend creates one without starting it
        // because lightActive is false, then a powered state differs from lightActive and start is
        // called.
        be.updateBackend();

        boolean powered = state.getValue(HeadlightBlock.POWERED);
        // Only transitions start or stop the backend; lightActive is the client's record of the
        // last POWERED value it acted on.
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
     * Passes the frame's partial tick to the backend; does nothing on the server or before
     * updateBackend has created a backend.
     */
    public void renderClientLight(float partialTick) {
        if (backend != null && level != null && level.isClientSide()) {
            backend.render(this, level, worldPosition, partialTick);
        }
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Lets the broken or picked block carry its color as an item component.
        components.set(DataComponents.DYED_COLOR, color);
    }

    public void setColor(int rgb) {
        color = new DyedItemColor(rgb, true);
        sync();
    }

    public int getColor() {
        return color.rgb();
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);
        // Keeps the current color when the placing item has no dyed-color component.
        color = componentInput.getOrDefault(DataComponents.DYED_COLOR, color);
    }

    @Override
    public void setRemoved() {
        // Stops the client light before removal so the backend does not keep a light for a block
        // that is gone; nulling it turns later render calls into no-ops.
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
        // setChanged only marks the chunk for saving; on the server, sendBlockUpdated is also
        // needed so clients get getUpdatePacket and see the new values.
        setChanged();
        if (level != null && !level.isClientSide())
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    private void updateBackend() {
        if (level == null || !level.isClientSide()) return;

        // Read on every client tick, so a config change swaps backends on the next tick.
        var useLamb = Config.useLamb();
        var correctBackend = (backend instanceof HeadlightLambBackend && useLamb)
                || (backend instanceof HeadlightVeilBackend && !useLamb);

        if (correctBackend) return; // no change needed

        // The old backend is stopped before it is replaced so its light is not left behind.
        if (backend != null) backend.stop(this, level, worldPosition);

        // Update backend
        backend = useLamb
                ? new HeadlightLambBackend()
                : new HeadlightVeilBackend();

        // Starting only when lightActive is set keeps an unpowered light dark after the swap.
        if (lightActive) backend.start(this, level, worldPosition);
    }

    public float getMaxBrightness() {
        return brightness;
    }

    @Override
    public float getBrightness() {
        // Scales the configured maximum by redstone strength: brightness 4 with power 15 gives 4,
        // with power 6 gives 1.6, and an unpowered block gives 0.
        return brightness * (power / 15.0f);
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

    /**
     * Headlights have no separate aim: yaw and pitch always read zero, and the setters below
     * discard their argument.
     */
    @Override
    public float getYaw() {
        return 0;
    }

    @Override
    public float getPitch() {
        return 0;
    }

    @Override
    public void setYaw(float yaw) {

    }

    @Override
    public void setPitch(float pitch) {

    }

    public void setAngle(float angle) {
        this.angle = angle;
        sync();
    }

    public void setDistance(float distance) {
        this.distance = distance;
        sync();
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        sync();
    }

    public void setOcclusionEnabled(boolean occlusionEnabled) {
        this.occlusionEnabled = occlusionEnabled;
        sync();
    }

    // region <Save data>

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putFloat("brightness", brightness);
        tag.putFloat("angle", angle);
        tag.putFloat("distance", distance);
        tag.putBoolean("occlusionEnabled", occlusionEnabled);
        tag.putInt("power", this.power);
        tag.put("color", DyedItemColor.CODEC.encodeStart(NbtOps.INSTANCE, color).getOrThrow());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // CompoundTag getters return 0 or false for absent keys, so a tag without these entries
        // sets the fields to those values instead of the field defaults.
        brightness = tag.getFloat("brightness");
        angle = tag.getFloat("angle");
        distance = tag.getFloat("distance");
        occlusionEnabled = tag.getBoolean("occlusionEnabled");
        power = tag.getInt("power");
        // Falls back to white when the color entry is missing or fails to parse.
        color = DyedItemColor.CODEC.parse(NbtOps.INSTANCE, tag.get("color")).result().orElse(new DyedItemColor(0xFFFFFF, true));
    }

    public void removeComponentsFromTag(CompoundTag tag) {
        // Drops the color entry, which the dyed-color component already carries.
        tag.remove("color");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        var tag = super.getUpdateTag(registries);
        // Sends the whole saved state, power included, so a client that loads the chunk has
        // everything the backend reads.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        super.handleUpdateTag(tag, registries);
        // Applies on the client the same fields that loadAdditional reads from disk.
        loadAdditional(tag, registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet's contents come from getUpdateTag; the block update sent by sync is what
        // triggers it.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    // endregion
}
