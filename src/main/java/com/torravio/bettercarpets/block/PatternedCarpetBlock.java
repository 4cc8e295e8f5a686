/*
 * Defines a dye-coloured carpet block with a horizontal FACING state. The default state is NORTH,
 * placement copies the placer's horizontal look direction, and each placed block gets a
 * PatternedCarpetBlockEntity that holds its banner pattern layers.
 */
package com.torravio.bettercarpets.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A carpet of one colour whose block entity carries banner pattern layers; it faces the way the
 * placing player looked, so the patterns turn with it.
 */
public class PatternedCarpetBlock extends CarpetBlock implements EntityBlock {
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

	/**
	 * Set once per block instance; tests expect RED from red_patterned_carpet, one block per dye
	 * colour.
	 */
	private final DyeColor color;

	public PatternedCarpetBlock(DyeColor color, BlockBehaviour.Properties properties) {
		super(properties);
		this.color = color;
		// FACING already exists here because createBlockStateDefinition runs during the superclass
		// constructor. NORTH is what a state gets when no placement context sets it, e.g. a block
		// set straight into the level.
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
	}

	public DyeColor getColor() {
		return color;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// getHorizontalDirection is the placer's look flattened to four directions; a player
		// looking west stores WEST.
		return defaultBlockState().setValue(FACING, context.getHorizontalDirection());
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new PatternedCarpetBlockEntity(pos, state);
	}
}
