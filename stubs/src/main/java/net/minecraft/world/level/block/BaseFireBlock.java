// Stand-in for Minecraft's BaseFireBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.*;

public class BaseFireBlock extends Block {
    public BaseFireBlock(Properties properties) { super(properties.noCollision().replaceable()); }
    /**
     * Empty in this stub; Minecraft's fire outline is a one-pixel layer at the bottom of the cell.
     */
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.empty(); }
}
