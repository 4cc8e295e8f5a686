/*
 * An inert, collision-free entity that holds one carpet item, a horizontal facing and an "under"
 * flag, all synced to clients and saved with the entity. On the server it checks its own spot once
 * every ten ticks. With no carpet it just vanishes. Without support, or on a block that can no
 * longer host it and is not air, it drops its carpet. If the spot has become air, it places the
 * carpet as a real block there. Damage from a player with instant-build ability removes it without
 * a drop, and any other damage drops the carpet.
 */
package com.torravio.bettercarpets.entity;

import com.torravio.bettercarpets.CarpetLayers;
import com.torravio.bettercarpets.block.PatternedCarpetBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class CarpetLayerEntity extends Entity {
    /**
     * Synced so clients can render the layer; setCarpet always stores a one-item copy here.
     */
    private static final EntityDataAccessor<ItemStack> DATA_CARPET =
            SynchedEntityData.defineId(CarpetLayerEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Holds the facing's horizontal 2D data value in a byte and turns it back into a Direction in
     * getFacing.
     */
    private static final EntityDataAccessor<Byte> DATA_FACING =
            SynchedEntityData.defineId(CarpetLayerEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Boolean> DATA_UNDER =
            SynchedEntityData.defineId(CarpetLayerEntity.class, EntityDataSerializers.BOOLEAN);

    public CarpetLayerEntity(EntityType<?> type, Level level) {
        super(type, level);
        // Movement skips block collision, so the layer can share a block position with the block
        // that hosts it.
        this.noPhysics = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_CARPET, ItemStack.EMPTY);
        builder.define(DATA_FACING, (byte) Direction.NORTH.get2DDataValue());
        builder.define(DATA_UNDER, false);
    }

    public ItemStack getCarpet() {
        return this.entityData.get(DATA_CARPET);
    }

    public void setCarpet(ItemStack stack) {
        // A one-count copy means later changes to the caller's stack leave the layer alone, and a
        // drop returns exactly one carpet.
        this.entityData.set(DATA_CARPET, stack.copyWithCount(1));
    }

    public boolean isUnder() {
        return this.entityData.get(DATA_UNDER);
    }

    public void setUnder(boolean under) {
        this.entityData.set(DATA_UNDER, under);
    }

    public Direction getFacing() {
        return Direction.from2DDataValue(this.entityData.get(DATA_FACING));
    }

    public void setFacing(Direction facing) {
        this.entityData.set(DATA_FACING, (byte) facing.get2DDataValue());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ItemStack stack = this.getCarpet();
        // An empty carpet is not written, so on reload it stays EMPTY and the next validate
        // discards the entity.
        if (!stack.isEmpty()) {
            output.store("Carpet", ItemStack.CODEC, stack);
        }
        output.putByte("Facing", (byte) this.getFacing().get2DDataValue());
        output.putBoolean("Under", this.isUnder());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        input.read("Carpet", ItemStack.CODEC).ifPresent(this::setCarpet);
        // A missing tag yields 0, and from2DDataValue reads 0 as south, not the north set in
        // defineSynchedData.
        this.entityData.set(DATA_FACING, input.getByteOr("Facing", (byte) 0));
        this.setUnder(input.getBooleanOr("Under", false));
    }

    @Override
    public void tick() {
        super.tick();

        // The modulo check runs validate once every ten ticks, at tickCount 5, 15, 25 and so on,
        // and only on the server.
        if (!this.level().isClientSide() && this.tickCount % 10 == 5
                && this.level() instanceof ServerLevel serverLevel) {
            this.validate(serverLevel);
        }
    }

    /**
     * The checks run in order: no carpet means a silent discard, no support means a drop, a host
     * that still accepts the layer keeps it, air means conversion, and anything else means a drop.
     */
    private void validate(ServerLevel level) {
        if (this.getCarpet().isEmpty()) {
            this.discard();
            return;
        }

        BlockPos pos = this.blockPosition();
        if (!CarpetLayers.hasSupport(level, pos)) {
            this.dropAndDiscard();
            return;
        }

        // The block here can still host this layer - leave it alone.
        BlockState host = level.getBlockState(pos);
        if (CarpetLayers.hostMode(host, level, pos) != CarpetLayers.Mode.NONE) {
            return;
        }

        // Air means the host block is gone, so the carpet can stand on its own as a block in its
        // place.
        if (host.isAir()) {
            this.convertToBlock(level, pos);
        } else {
            this.dropAndDiscard();
        }
    }

    private void convertToBlock(ServerLevel level, BlockPos pos) {
        ItemStack stack = this.getCarpet();
        // Only a block item can become a block, so any other item is dropped.
        if (!(stack.getItem() instanceof BlockItem item)) {
            this.dropAndDiscard();
            return;
        }

        Block block = item.getBlock();
        BlockState state = block.defaultBlockState();
        // Only blocks with the patterned FACING property take the stored direction; plain carpets
        // keep their default state.
        if (state.hasProperty(PatternedCarpetBlock.FACING)) {
            state = state.setValue(PatternedCarpetBlock.FACING, this.getFacing());
        }

        // Placement is skipped, and the carpet dropped, when the block could not survive at this
        // position.
        if (!state.canSurvive(level, pos)) {
            this.dropAndDiscard();
            return;
        }

        level.setBlock(pos, state, Block.UPDATE_ALL);
        // Applying the item's components to the block entity carries data such as banner patterns
        // into the placed block. The update is then sent so clients see that data.
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null) {
            be.applyComponentsFromItemStack(stack);
            be.setChanged();
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        }
        this.discard();
    }

    public void dropAndDiscard() {
        // On the client no item is spawned; the entity is only discarded.
        if (this.level() instanceof ServerLevel serverLevel) {
            spawnAtLocation(serverLevel, this.getCarpet().copy());
        }
        this.discard();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // A removed or invulnerable layer reports that it was not hurt and drops nothing.
        if (this.isRemoved() || this.isInvulnerable()) {
            return false;
        }

        if (source.getEntity() instanceof Player player && player.getAbilities().instabuild) {
            this.discard();
        } else {
            this.dropAndDiscard();
        }
        return true;
    }

    // Carpet layers are inert; don't let them trip pressure plates, tripwires, etc. as the
    // entity moves through the block's bounds.
    @Override
    public boolean isIgnoringBlockTriggers() {
        return true;
    }

    @Override
    public boolean isPickable() {
        // It can be targeted and attacked until it is removed.
        return !this.isRemoved();
    }

    @Override
    public boolean canBeHitByProjectile() {
        // Projectiles pass through instead of breaking the layer.
        return false;
    }

    @Override
    public @Nullable ItemStack getPickResult() {
        // Pick-block gives a copy, so the synced stack is never handed out.
        return this.getCarpet().copy();
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distanceSqr) {
        // It compares squared distances: 96 × 96 = 9216, so it renders within 96 blocks.
        return distanceSqr < 96.0 * 96.0;
    }
}
