/*
 * Holds two parallel lists with one entry per carpet placed in the cell: a one-item stack and its
 * horizontal direction. add appends to both, so index i of each list describes the same carpet.
 * Saving writes a "Stacks" list and a "Facings" int array in one loop. Loading pairs each stack
 * with the facing at the same index, and the client receives the same data through the update tag.
 */
package com.torravio.bettercarpets.block;

import com.torravio.bettercarpets.ModRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Store for a stacked-carpet cell: the single-carpet stacks that filled it and
 * the horizontal direction of each, kept in matching order.
 */
public class StackedCarpetBlockEntity extends BlockEntity {
	private final List<ItemStack> stacks = new ArrayList<>();
	private final List<Direction> facings = new ArrayList<>();

	public StackedCarpetBlockEntity(BlockPos pos, BlockState state) {
		super(ModRegistry.STACKED_CARPET_BE, pos, state);
	}

	/**
	 * The getters return the live lists, so a caller that edits them must keep both the same
	 * length.
	 */
	public List<ItemStack> getStacks() {
		return stacks;
	}

	public List<Direction> getFacings() {
		return facings;
	}

	public void add(ItemStack single, Direction facing) {
		// copyWithCount(1) stores an independent single copy, so later changes to the caller's
		// stack do not affect it.
		this.stacks.add(single.copyWithCount(1));
		this.facings.add(facing);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		ValueOutput.TypedOutputList<ItemStack> list = output.list("Stacks", ItemStack.CODEC);
		// Sized to the stack count and filled in the same loop, so facing i lines up with stack i.
		int[] facingData = new int[this.stacks.size()];
		for (int i = 0; i < this.stacks.size(); i++) {
			list.add(this.stacks.get(i));
			facingData[i] = this.facings.get(i).get2DDataValue();
		}
		output.putIntArray("Facings", facingData);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// Clearing first keeps a reload from appending to entries already held.
		this.stacks.clear();
		this.facings.clear();
		int[] facingData = input.getIntArray("Facings").orElse(new int[0]);
		int i = 0;
		for (ItemStack stack : input.listOrEmpty("Stacks", ItemStack.CODEC)) {
			this.stacks.add(stack);
			// A missing or shorter Facings array falls back to data value 0; three stacks with two
			// facings give the third one from2DDataValue(0).
			this.facings.add(Direction.from2DDataValue(i < facingData.length ? facingData[i] : 0));
			i++;
		}
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// Same contents as the disk save, so the client's lists match the server's after
		// loadAdditional.
		return this.saveWithoutMetadata(registries);
	}
}
