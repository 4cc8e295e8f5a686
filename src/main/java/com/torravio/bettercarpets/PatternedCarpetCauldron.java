/*
 * Washes a patterned carpet stack in a water cauldron. wash checks the block and the stack's
 * pattern layers, then on the server strips the newest layer and hands back the result through
 * giveBack. It also awards the clean-banner stat and lowers the water level. The client only
 * returns SUCCESS without changing anything, so both sides treat the use as handled.
 */
package com.torravio.bettercarpets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Washing of patterned carpet in a water cauldron: pattern layers come off
 * one at a time, and removing the final layer turns the carpet back into the
 * vanilla carpet of its colour.
 */
public final class PatternedCarpetCauldron {
	private PatternedCarpetCauldron() {
	}

	/**
	 * Returns PASS when the block is not a water cauldron or the stack has no layers, leaving the
	 * interaction to other handlers.
	 */
	public static InteractionResult wash(Player player, Level level, InteractionHand hand,
			ItemStack stack, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		if (!state.is(Blocks.WATER_CAULDRON)) {
			return InteractionResult.PASS;
		}
		BannerPatternLayers layers = stack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
		if (layers.layers().isEmpty()) {
			return InteractionResult.PASS;
		}
		if (!level.isClientSide()) {
			DyeColor dye = CarpetColors.colorOf(stack);
			// removeLast drops the layer added last, so a carpet with three layers comes out with
			// two.
			List<BannerPatternLayers.Layer> remaining = new ArrayList<>(layers.layers());
			remaining.removeLast();
			ItemStack result;
			// Only when no layers remain and colorOf finds a colour does the item become vanilla
			// carpet; with a null colour it stays patterned with an empty layer list.
			if (remaining.isEmpty() && dye != null) {
				result = new ItemStack(CarpetColors.vanillaCarpet(dye));
			} else {
				// A count-one copy, so washing one carpet out of a stack of many yields a single
				// washed carpet.
				result = stack.copyWithCount(1);
				result.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(remaining));
			}
			giveBack(player, hand, stack, result);
			player.awardStat(Stats.CLEAN_BANNER);
			LayeredCauldronBlock.lowerFillLevel(state, level, pos);
		}
		return InteractionResult.SUCCESS;
	}

	/** Hand over {@code result} in place of the washed stack (creative keeps it). */
	private static void giveBack(Player player, InteractionHand hand, ItemStack used, ItemStack result) {
		// Players with infinite materials keep the used stack unshrunk, so it stays non-empty and
		// the result goes to the inventory.
		if (!player.hasInfiniteMaterials()) {
			used.shrink(1);
		}
		// A hand stack that ran out (a stack of one) is replaced in place. Otherwise the result is
		// added to the inventory, or dropped when that fails. After a successful add, a server
		// player's whole inventory menu is resent.
		if (used.isEmpty()) {
			player.setItemInHand(hand, result);
		} else if (!player.getInventory().add(result)) {
			player.drop(result, false, Prediction.SERVER_ONLY);
		} else if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.inventoryMenu.sendAllDataToRemote();
		}
	}
}
