/*
 * Keeps one BannerPatternLayers value for a placed carpet. It moves that value between world save
 * data under "patterns", the client's copy through the update packet, and the item's
 * BANNER_PATTERNS component when the block is placed or broken. Every entry point falls back to
 * EMPTY, so a carpet without patterns stores nothing and reads back as EMPTY.
 */
package com.torravio.bettercarpets.block;

import com.torravio.bettercarpets.ModRegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.slf4j.Logger;

/**
 * Banner patterns on a carpet, saved under {@code patterns} and carried to and
 * from the item through the {@link DataComponents#BANNER_PATTERNS} component.
 */
public class PatternedCarpetBlockEntity extends BlockEntity {
	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Never null: the constructor default, loadAdditional and applyImplicitComponents all fall
	 * back to EMPTY.
	 */
	private BannerPatternLayers patterns = BannerPatternLayers.EMPTY;

	public PatternedCarpetBlockEntity(BlockPos pos, BlockState state) {
		super(ModRegistry.PATTERNED_CARPET_BE, pos, state);
	}

	public BannerPatternLayers getPatterns() {
		return patterns;
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		// Empty layers write no key, and loadAdditional reads a missing key back as EMPTY, so save
		// and load round-trip.
		if (!this.patterns.equals(BannerPatternLayers.EMPTY)) {
			output.store("patterns", BannerPatternLayers.CODEC, this.patterns);
		}
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		this.patterns = input.read("patterns", BannerPatternLayers.CODEC).orElse(BannerPatternLayers.EMPTY);
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		// The packet carries getUpdateTag's contents, which is how the client receives the
		// patterns.
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// A full save without id and position metadata, so the client's loadAdditional reads
		// "patterns" the same way as a disk load.
		return this.saveWithoutMetadata(registries);
	}

	@Override
	protected void applyImplicitComponents(DataComponentGetter components) {
		super.applyImplicitComponents(components);
		// Runs when the block is placed from an item and copies that item's patterns; an item
		// without the component gives EMPTY.
		this.patterns = components.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
	}

	@Override
	protected void collectImplicitComponents(DataComponentMap.Builder updater) {
		super.collectImplicitComponents(updater);
		// Sets the component even when EMPTY, so a broken carpet's item always carries a pattern
		// value.
		updater.set(DataComponents.BANNER_PATTERNS, this.patterns);
	}

	@Override
	public void removeComponentsFromTag(ValueOutput output) {
		// Drops the "patterns" key because the component already carries the layers, so the item
		// does not hold them twice.
		output.discard("patterns");
	}
}
