/*
 * Defines the block for a pile of carpets in one cell. A LAYERS state from 2 to 16 sets the height
 * of its shape, and a StackedCarpetBlockEntity keeps the carpets in order. Breaking by a player
 * who is not in creative drops every stored carpet before the normal destroy logic runs.
 */
package com.torravio.bettercarpets.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Two to sixteen carpets piled in one cell, one pixel per ply; the block entity keeps each carpet
 * and its facing.
 */
public class StackedCarpetBlock extends Block implements EntityBlock {
	/**
	 * The property cannot hold 1 or anything above 16, so a pile starts at two plies and tops out
	 * at 16, a full block high.
	 */
	public static final IntegerProperty LAYERS = IntegerProperty.create("layers", 2, 16);

	public StackedCarpetBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Two plies is the smallest valid value and serves as the default before anything sets the
		// count.
		registerDefaultState(defaultBlockState().setValue(LAYERS, 2));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(LAYERS);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Height is LAYERS / 16 of a block: 3 plies give 0.1875 and 16 give a full cube.
		return Shapes.box(0, 0, 0, 1, state.getValue(LAYERS) / 16.0, 1);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new StackedCarpetBlockEntity(pos, state);
	}

	/** Every stored carpet comes back, except to a player in creative. */
	@Override
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		// This runs before the block is removed, so the block entity is still readable here.
		// hasInfiniteMaterials covers creative players, who get no drops.
		if (!player.hasInfiniteMaterials() && level.getBlockEntity(pos) instanceof StackedCarpetBlockEntity be) {
			for (ItemStack stack : be.getStacks()) {
				// Each drop is a copy, so the item entities never share a stack object with the
				// block entity's list.
				Block.popResource(level, pos, stack.copy());
			}
		}
		return super.playerWillDestroy(level, pos, state, player);
	}
}
