// Stand-in for Minecraft's pressure plates.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.*;

public class BasePressurePlateBlock extends Block {
    private static final VoxelShape SHAPE = Shapes.box(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 1 / 16.0, 15 / 16.0);

    public BasePressurePlateBlock(Properties properties) { super(properties.noCollision()); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    @Override public boolean canSurvive(BlockState state, BlockGetter level, BlockPos pos) {
        // Any collision shape below holds the plate here; Minecraft asks for a rigid or
        // centre-supporting top face.
        return !level.getBlockState(pos.below()).getCollisionShape(level, pos.below()).isEmpty();
    }
}
