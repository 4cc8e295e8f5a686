/*
 * Shared rules for where carpet layer entities may sit and what interaction shape they take.
 * hostMode sorts a block state into NONE (no layer allowed), FLOOR (the flat FLOOR_SHAPE) or DRAPE
 * (a shell wrapped around the host's shape), and skin turns that mode into a shape. Draped shells
 * are cached per block state. canPlaceLayer, layersAt and placeLayer find and spawn layer
 * entities. canStack, stack, stackOf and facingOf handle plain carpet blocks that merge into a
 * stacked carpet block. All members are static, and the drape cache is the only shared state.
 */
package com.torravio.bettercarpets;

import com.torravio.bettercarpets.block.PatternedCarpetBlock;
import com.torravio.bettercarpets.block.StackedCarpetBlock;
import com.torravio.bettercarpets.block.StackedCarpetBlockEntity;
import com.torravio.bettercarpets.entity.CarpetLayerEntity;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.MossyCarpetBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Geometry, host rules and entity discovery for carpet layers.
 */
public final class CarpetLayers {
    /**
     * One pixel, 1/16 = 0.0625 of a block: the floor layer's thickness and the step by which
     * draped shells grow.
     */
    public static final double T = 1.0 / 16.0;

    /**
     * skin maps DRAPE to a computed shell and every other mode to FLOOR_SHAPE. NONE is refused by
     * canPlaceLayer and by the placement checks.
     */
    public enum Mode {
        NONE, FLOOR, DRAPE
    }

    /** One-pixel floor skin used for every host that is not draped. */
    public static final VoxelShape FLOOR_SHAPE = Shapes.box(0.0, 0.0, 0.0, 1.0, T, 1.0);
    /**
     * Entries are never removed, so the map grows by one entry for each distinct draped state
     * asked for.
     */
    private static final Map<BlockState, VoxelShape> DRAPE_CACHE = new ConcurrentHashMap<>();

    private CarpetLayers() {
    }

    public static boolean isCarpetBlock(Block block) {
        return block instanceof CarpetBlock || block instanceof MossyCarpetBlock
                || block instanceof PatternedCarpetBlock;
    }

    /**
     * An empty stack's item is air, which is not a BlockItem, so the result is false.
     */
    public static boolean isCarpetItem(ItemStack stack) {
        return stack.getItem() instanceof BlockItem item && isCarpetBlock(item.getBlock());
    }

    public static boolean isPlate(Block block) {
        return block instanceof BasePressurePlateBlock;
    }

    /** The bounds of the plate's shape, in a cell at the origin. */
    public static AABB plateBounds(BlockState plate) {
        // The shape is read in an empty world at the origin, so neighbours are ignored and
        // coordinates run 0 to 1 within the cell.
        return plate.getShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO).bounds();
    }

    /** Interaction skin for layers lying under a block: a thin box just above the floor. */
    public static VoxelShape underSkin() {
        return Shapes.box(0.0, 0.0, 0.0, 1.0, 0.0645, 1.0);
    }

    /**
     * The order matters. Air, carpets, stacked carpets and fire never host, and lava refuses.
     * Water blocks float a flat layer. Plates, bottom slabs and bottom stairs drape, while top
     * slabs and top stairs get a floor layer. Double slabs, full collision cubes and
     * solid-rendering blocks refuse. Any other partial block gets FLOOR.
     */
    public static Mode hostMode(BlockState state, BlockGetter level, BlockPos pos) {
        if (state.isAir()) {
            return Mode.NONE;
        }
        Block block = state.getBlock();
        if (isCarpetBlock(block) || block instanceof StackedCarpetBlock
                || block instanceof BaseFireBlock) {
            return Mode.NONE;
        }
        if (state.getFluidState().is(FluidTags.LAVA)) {
            return Mode.NONE;
        }
        // Only the water block itself matches this rule. Waterlogged blocks fail the block test
        // and fall through to the rules below, so a waterlogged bottom slab still drapes.
        if (state.getFluidState().is(FluidTags.WATER) && state.getBlock() == Blocks.WATER) {
            return Mode.FLOOR;
        }
        // Without this rule a plate would end as FLOOR, because its collision shape is not a full
        // block.
        if (isPlate(block)) {
            return Mode.DRAPE;
        }
        if (block instanceof SlabBlock && state.hasProperty(SlabBlock.TYPE)) {
            SlabType type = state.getValue(SlabBlock.TYPE);
            if (type == SlabType.DOUBLE) {
                return Mode.NONE;
            }
            return type == SlabType.BOTTOM ? Mode.DRAPE : Mode.FLOOR;
        }
        if (block instanceof StairBlock && state.hasProperty(StairBlock.HALF)) {
            return state.getValue(StairBlock.HALF) == Half.BOTTOM ? Mode.DRAPE : Mode.FLOOR;
        }
        if (state.isCollisionShapeFullBlock(level, pos) || state.isSolidRender()) {
            return Mode.NONE;
        }
        return Mode.FLOOR;
    }

    /**
     * Support means a non-empty collision shape one block down, so even a thin block counts, while
     * air or anything with no collision does not.
     */
    public static boolean hasSupport(BlockGetter level, BlockPos pos) {
        BlockPos below = pos.below();
        return !level.getBlockState(below).getCollisionShape(level, below).isEmpty();
    }

    /**
     * The interaction skin: draped hosts get a cached one-pixel shell grown
     * around their shape, all other hosts the flat floor shape.
     */
    public static VoxelShape skin(BlockState host, Mode mode) {
        if (mode == Mode.DRAPE) {
            // computeIfAbsent builds each draped state's shell only on its first request.
            return DRAPE_CACHE.computeIfAbsent(host, CarpetLayers::computeDrape);
        }
        return FLOOR_SHAPE;
    }

    /**
     * Builds a one-pixel shell around the host: shifted copies of the host shape are unioned, the
     * host is cut out, and the result is clipped to the cell column, which is widened on open
     * stair sides.
     */
    private static VoxelShape computeDrape(BlockState state) {
        VoxelShape host = state.getShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
        if (isPlate(state.getBlock())) {
            // Plates: their own bounds plus a tiny margin.
            var b = host.bounds();
            double e = 0.002;
            // The plate box starts at y = 0 rather than the plate's own minY, and is widened on
            // four sides and on top.
            return Shapes.box(b.minX - e, 0, b.minZ - e, b.maxX + e, b.maxY + e, b.maxZ + e);
        }
        VoxelShape grown = host;
        // Three x offsets × three z offsets × two y offsets, minus the zero offset, give 17
        // shifted copies. dy is never negative, so nothing grows below the host.
        double[] steps = {-T, 0, T};
        for (double dy : new double[]{0, T}) {
            for (double dx : steps) {
                for (double dz : steps) {
                    if (dx != 0 || dy != 0 || dz != 0) {
                        grown = Shapes.or(grown, host.move(dx, dy, dz));
                    }
                }
            }
        }
        // Clip the shell to the block column, widened by one pixel on open sides.
        double minX = 0, minZ = 0, maxX = 1, maxZ = 1;
        // Slabs have no open sides, so their shell is clipped exactly at the cell edges.
        Set<Direction> open = openSides(state);
        for (Direction dir : open) {
            if (dir.getStepX() < 0) minX -= T;
            if (dir.getStepX() > 0) maxX += T;
            if (dir.getStepZ() < 0) minZ -= T;
            if (dir.getStepZ() > 0) maxZ += T;
        }
        // The height 1.0625 = 1 + T lets the shell reach one pixel above a host whose shape tops
        // out at 1.
        VoxelShape bounds = Shapes.box(minX, 0, minZ, maxX, 1.0625, maxZ);
        // ONLY_FIRST removes the host's own volume so only the outer skin remains. AND with the
        // bounds trims copies that stuck out on closed sides.
        return Shapes.join(Shapes.join(grown, host, BooleanOp.ONLY_FIRST),
                bounds, BooleanOp.AND).optimize();
    }

    /** Open horizontal sides of a stair: its back, plus empty or inner-corner side halves. */
    public static Set<Direction> openSides(BlockState state) {
        // The back, opposite FACING, is always open. Each side is probed with a box over the cell
        // half toward that side at height 0.55 to 0.95. The side is open when the stair has
        // nothing in the probe, or, for inner corners, when any part of the probe is empty. For
        // example, a straight bottom stair facing north fills the probe on both the east and west
        // sides, so only south is open.
        EnumSet<Direction> open = EnumSet.noneOf(Direction.class);
        // Non-stairs, and states without FACING, have no open sides.
        if (!(state.getBlock() instanceof StairBlock) || !state.hasProperty(StairBlock.FACING)) {
            return open;
        }
        Direction facing = state.getValue(StairBlock.FACING);
        open.add(facing.getOpposite());
        VoxelShape host = state.getShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
        for (Direction side : new Direction[]{facing.getClockWise(), facing.getCounterClockWise()}) {
            double x0 = side.getStepX() > 0 ? 0.5 : 0, x1 = side.getStepX() < 0 ? 0.5 : 1;
            double z0 = side.getStepZ() > 0 ? 0.5 : 0, z1 = side.getStepZ() < 0 ? 0.5 : 1;
            if (side.getStepX() == 0) { x0 = 0; x1 = 1; }
            if (side.getStepZ() == 0) { z0 = 0; z1 = 1; }
            VoxelShape region = Shapes.box(x0, 0.55, z0, x1, 0.95, z1);
            boolean fullyOpen = !Shapes.joinIsNotEmpty(host, region, BooleanOp.AND);
            boolean partlyOpen = state.getValue(StairBlock.SHAPE) == StairsShape.INNER_LEFT
                    || state.getValue(StairBlock.SHAPE) == StairsShape.INNER_RIGHT;
            if (fullyOpen || (partlyOpen && Shapes.joinIsNotEmpty(region, host, BooleanOp.ONLY_FIRST))) {
                open.add(side);
            }
        }
        return open;
    }

    public static List<CarpetLayerEntity> layersAt(Level level, BlockPos pos) {
        // The cell box is shrunk by 0.01 on every side so entities in neighbouring cells that only
        // touch the boundary are not counted.
        return level.getEntitiesOfClass(CarpetLayerEntity.class, new AABB(pos).deflate(0.01));
    }

    /**
     * Layers need a cell inside the world, a host, support below and no existing layer, so each
     * cell holds at most one layer.
     */
    public static boolean canPlaceLayer(Level level, BlockPos pos) {
        if (!level.isInWorldBounds(pos)) {
            return false;
        }
        if (hostMode(level.getBlockState(pos), level, pos) == Mode.NONE) {
            return false;
        }
        if (!hasSupport(level, pos)) {
            return false;
        }
        return layersAt(level, pos).isEmpty();
    }

    /**
     * Shorthand for a layer that is not under a block.
     */
    public static CarpetLayerEntity placeLayer(Level level, BlockPos pos, ItemStack single, Direction facing) {
        return placeLayer(level, pos, single, facing, false);
    }

    public static CarpetLayerEntity placeLayer(Level level, BlockPos pos, ItemStack single, Direction facing,
                                               boolean under) {
        CarpetLayerEntity entity = new CarpetLayerEntity(ModRegistry.CARPET_LAYER, level);
        // The entity sits centred in x and z at the floor of the cell.
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        entity.setCarpet(single);
        entity.setFacing(facing);
        entity.setUnder(under);
        // Every call from CarpetInteractions reaches this only when the level is not client-side.
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Stacking needs an empty cell with no layer entity, and either a plain carpet block or a
     * stacked carpet with its block entity. A pile at LAYERS 15 takes one more carpet; a pile at
     * 16 takes none.
     */
    public static boolean canStack(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!layersAt(level, pos).isEmpty()) {
            return false;
        }
        if (state.getBlock() instanceof StackedCarpetBlock) {
            return state.getValue(StackedCarpetBlock.LAYERS) < 16
                    && level.getBlockEntity(pos) instanceof StackedCarpetBlockEntity;
        }
        return isCarpetBlock(state.getBlock());
    }

    public static void stack(Level level, BlockPos pos, ItemStack single, Direction facing) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof StackedCarpetBlock) {
            if (level.getBlockEntity(pos)
                    instanceof StackedCarpetBlockEntity be) {
                be.add(single, facing);
                be.setChanged();
                // LAYERS is set from the block entity's stack count, which keeps the block state
                // in step with what the entity holds.
                BlockState updated = state.setValue(
                        StackedCarpetBlock.LAYERS, be.getStacks().size());
                level.setBlock(pos, updated, Block.UPDATE_ALL);
                level.sendBlockUpdated(pos, updated, updated, Block.UPDATE_ALL);
            }
            return;
        }
        // A plain carpet block turns into a stacked carpet holding both carpets.
        ItemStack first = stackOf(level, pos, state);
        Direction firstFacing = facingOf(state);
        BlockState pile = ModRegistry.STACKED_CARPET.defaultBlockState();
        level.setBlock(pos, pile, Block.UPDATE_ALL);
        if (level.getBlockEntity(pos)
                instanceof StackedCarpetBlockEntity be) {
            be.add(first, firstFacing);
            be.add(single, facing);
            be.setChanged();
            level.sendBlockUpdated(pos, pile, pile, Block.UPDATE_ALL);
        }
    }

    /** The item for the carpet block at pos, carrying its block entity's components. */
    public static ItemStack stackOf(Level level, BlockPos pos, BlockState state) {
        // The item has a count of 1. A carpet without a block entity gives a plain item.
        ItemStack stack = new ItemStack(state.getBlock());
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null) {
            stack.applyComponents(be.collectComponents());
        }
        return stack;
    }

    public static Direction facingOf(BlockState state) {
        // Carpets without this FACING property, such as vanilla wool carpets, default to NORTH.
        return state.hasProperty(PatternedCarpetBlock.FACING)
                ? state.getValue(PatternedCarpetBlock.FACING) : Direction.NORTH;
    }

    /**
     * A missing component and an empty pattern list both give false.
     */
    public static boolean hasPatterns(ItemStack stack) {
        var layers = stack.get(DataComponents.BANNER_PATTERNS);
        return layers != null && !layers.layers().isEmpty();
    }
}
