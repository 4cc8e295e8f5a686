/*
 * Draws a stack of carpet plies held by a block entity, one slab per ItemStack, from the floor
 * upward. extractRenderState copies the entity's stacks and facings into the State and raises its
 * light to at least that of the block above. submit walks the stacks by index and pairs stacks[i]
 * with facings[i], so facings needs an entry for every stack index. Each ply gets the wool texture
 * of its own carpet block, and only the topmost ply gets its banner patterns.
 */
package com.torravio.bettercarpets.client;

import com.torravio.bettercarpets.block.StackedCarpetBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class StackedCarpetRenderer implements BlockEntityRenderer<StackedCarpetBlockEntity, StackedCarpetRenderer.State> {
	private static final double T = 0.0625; // one carpet ply thickness (1/16 block)
	private final SpriteGetter sprites;

	public StackedCarpetRenderer(BlockEntityRendererProvider.Context context) {
		this.sprites = context.sprites();
	}

	public static class State extends BlockEntityRenderState {
		List<ItemStack> stacks = new ArrayList<>();
		List<Direction> facings = new ArrayList<>();
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(StackedCarpetBlockEntity entity, State state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		// This must run before the light merge below, which reads the state.lightCoords that this
		// call sets.
		BlockEntityRenderer.super.extractRenderState(entity, state, partialTicks, cameraPosition, breakProgress);
		// New lists keep this frame's ply order fixed if the entity's lists change later; the
		// ItemStack objects themselves are shared, not duplicated.
		state.stacks = new ArrayList<>(entity.getStacks());
		state.facings = new ArrayList<>(entity.getFacings());

		// Get light from above the stacked carpet block
		if (entity.getLevel() != null) {
			final BlockPos abovePos = entity.getBlockPos().above();
			// The block and sky channels are maxed separately: own light block 3, sky 0 and above
			// light block 0, sky 15 give block 3, sky 15.
			final int lightAbove = LightCoordsUtil.pack(
					entity.getLevel().getBrightness(LightLayer.BLOCK, abovePos),
					entity.getLevel().getBrightness(LightLayer.SKY, abovePos)
			);

			// Use the brighter of the block's light or the light above
			state.lightCoords = LightCoordsUtil.pack(
					Math.max(LightCoordsUtil.block(state.lightCoords), LightCoordsUtil.block(lightAbove)),
					Math.max(LightCoordsUtil.sky(state.lightCoords), LightCoordsUtil.sky(lightAbove))
			);
		}
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		// Each piece: matching vanilla wool texture, one ply thick, stacked bottom to top.
		for (int i = 0; i < state.stacks.size(); i++) {
			final ItemStack stack = state.stacks.get(i);
			// A non-block item is skipped, but i still advances, so its height band stays empty
			// rather than letting later plies drop down.
			if (!(stack.getItem() instanceof BlockItem item)) {
				continue;
			}

			// Ply i fills y from i/16 to (i+1)/16; for example, i = 2 gives 0.125 to 0.1875.
			VoxelShape slab = Shapes.box(0, i * T, 0, 1, (i + 1) * T, 1);

			// Only the visible top ply carries its banner pattern.
			boolean top = i == state.stacks.size() - 1;
			// The rotation comes from the facing stored at the same index, and a ply that is not
			// on top gets null patterns and so shows plain wool.
			CarpetRendering.renderSkin(poseStack, collector, this.sprites, state.lightCoords,
					OverlayTexture.NO_OVERLAY, CarpetRendering.woolSprite(this.sprites, item.getBlock()), slab,
					top ? stack.get(DataComponents.BANNER_PATTERNS) : null, CarpetRendering.rotationFor(state.facings.get(i)));
		}
	}
}
