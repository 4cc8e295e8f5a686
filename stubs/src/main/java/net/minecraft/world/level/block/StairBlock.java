// Stand-in for Minecraft's StairBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class StairBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;
    public static final EnumProperty<StairsShape> SHAPE = BlockStateProperties.STAIRS_SHAPE;

    /**
     * Takes no base block state here; Minecraft's StairBlock constructor needs the state of the
     * block it copies.
     */
    public StairBlock(Properties properties) { super(properties); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HALF, SHAPE);
    }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        boolean bottom = state.getValue(HALF) == Half.BOTTOM;
        double y0 = bottom ? 0.5 : 0, y1 = bottom ? 1 : 0.5;
        Direction f = state.getValue(FACING), left = f.getCounterClockWise(), right = f.getClockWise();
        VoxelShape step = switch (state.getValue(SHAPE)) {
            case STRAIGHT -> part(f, f, y0, y1);
            case OUTER_LEFT -> part(f, left, y0, y1);
            case OUTER_RIGHT -> part(f, right, y0, y1);
            case INNER_LEFT -> Shapes.or(part(f, f, y0, y1), part(f.getOpposite(), left, y0, y1));
            case INNER_RIGHT -> Shapes.or(part(f, f, y0, y1), part(f.getOpposite(), right, y0, y1));
        };
        return Shapes.or(Shapes.box(0, bottom ? 0 : 0.5, 0, 1, bottom ? 0.5 : 1, 1), step);
    }

    /** The half of the cell toward a, narrowed to the half toward b where b is on the other axis. */
    private static VoxelShape part(Direction a, Direction b, double y0, double y1) {
        int sx = a.getStepX() + b.getStepX(), sz = a.getStepZ() + b.getStepZ();
        return Shapes.box(sx > 0 ? 0.5 : 0, y0, sz > 0 ? 0.5 : 0, sx < 0 ? 0.5 : 1, y1, sz < 0 ? 0.5 : 1);
    }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        boolean top = face == Direction.DOWN
                || face != Direction.UP && context.getClickLocation().y() - context.getClickedPos().getY() > 0.5;
        // The stair shape is not worked out from neighbouring stairs here, and waterlogging is not
        // set; Minecraft's placement does both.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection()).setValue(HALF, top ? Half.TOP : Half.BOTTOM);
    }
}
