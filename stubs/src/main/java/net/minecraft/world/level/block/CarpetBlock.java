// Stand-in for Minecraft's CarpetBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.*;

public class CarpetBlock extends Block {
    private static final VoxelShape SHAPE = Shapes.box(0, 0, 0, 1, 1 / 16.0, 1);

    public CarpetBlock(Properties properties) { super(properties); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    @Override public boolean canSurvive(BlockState state, BlockGetter level, BlockPos pos) {
        return !level.getBlockState(pos.below()).isAir();
    }
}
