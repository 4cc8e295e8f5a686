// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.*;

public class Level implements BlockGetter {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Sounds, game events and block updates in the order they happened, one line each. */
    public final List<String> events = new ArrayList<>();
    public final Map<BlockPos, Integer> blockLight = new HashMap<>(), skyLight = new HashMap<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.BUILT_IN; }

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    /**
     * Fixed to the overworld's default heights here; Minecraft reads the dimension's minimum and
     * maximum.
     */
    public boolean isInWorldBounds(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }
    public boolean mayInteract(Entity entity, BlockPos pos) { return true; }

    /** A block of another kind drops the old block entity; a block with one gets a new one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        // The flags are ignored: no neighbour updates, light changes or client sync happen here,
        // unlike Minecraft's setBlock.
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null && old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            entity = null;
        }
        if (entity != null) {
            entity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock block) {
            entity = block.newBlockEntity(pos, state);
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
        return true;
    }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) { events.add("block_updated " + pos); }
    public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        events.add("sound " + sound.location());
    }
    public void gameEvent(Entity source, GameEvent event, BlockPos pos) { events.add("game_event " + event.name()); }
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Unset positions read as full sky light and no block light here, with no light engine
        // behind them.
        return layer == LightLayer.SKY ? skyLight.getOrDefault(pos, 15) : blockLight.getOrDefault(pos, 0);
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public List<Entity> getEntities() { return List.copyOf(entities); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box))
                .map(type::cast).toList();
    }

    /** One game tick: every entity ticks, removed ones leave. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
        entities.removeIf(Entity::isRemoved);
    }

    /** The nearest block outline that the ray from -> to crosses, or a miss at its end. */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        // Tests every stored block rather than walking along the ray, and takes no ClipContext as
        // Minecraft's clip does.
        BlockHitResult best = null;
        for (var entry : blocks.entrySet()) {
            BlockHitResult hit = entry.getValue().getShape(this, entry.getKey()).clip(from, to, entry.getKey());
            if (hit != null && (best == null || hit.getLocation().distanceToSqr(from) < best.getLocation().distanceToSqr(from))) best = hit;
        }
        return best != null ? best : BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x(), to.y(), to.z()));
    }
}
