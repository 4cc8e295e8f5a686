// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.List;
import com.mojang.serialization.Codec;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData entityData;
    public boolean noPhysics;
    public int tickCount;
    private boolean removed;
    private double x, y, z;
    private float xRot, yRot;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(ValueInput input);
    protected abstract void addAdditionalSaveData(ValueOutput output);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public AABB getBoundingBox() {
        double w = type.width() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public float getEyeHeight() { return type.height() * 0.85F; }
    public Vec3 getEyePosition(float partialTick) { return new Vec3(x, y + getEyeHeight(), z); }
    /**
     * partialTick is ignored here, while Minecraft interpolates from the previous tick's rotation.
     */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * This stub only counts ticks, while Minecraft's tick also runs the base entity update.
     */
    public void tick() { tickCount++; }
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean isInvulnerable() { return false; }
    public boolean isIgnoringBlockTriggers() { return false; }
    public boolean isPickable() { return false; }
    public boolean canBeHitByProjectile() { return true; }
    public ItemStack getPickResult() { return null; }
    /**
     * This stub uses a fixed 64-block radius, while Minecraft scales it by bounding box size and a
     * view scale.
     */
    public boolean shouldRenderAtSqrDistance(double distanceSqr) { return distanceSqr < 64 * 64; }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    /**
     * Even an empty stack spawns here and no pickup delay is set, while Minecraft returns null for
     * an empty stack.
     */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    /** Saved with the type's id and position, then the subclass's own data. */
    public void save(ValueOutput output) {
        output.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        output.store("Pos", Codec.DOUBLE.listOf(), List.of(x, y, z));
        addAdditionalSaveData(output);
    }
    public void load(ValueInput input) {
        input.read("Pos", Codec.DOUBLE.listOf()).ifPresent(p -> setPos(p.get(0), p.get(1), p.get(2)));
        readAdditionalSaveData(input);
    }
}
