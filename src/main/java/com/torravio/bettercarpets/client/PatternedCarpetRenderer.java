/*
 * Draws the banner-pattern layers of a patterned carpet block entity as an overlay on the carpet
 * surface. extractRenderState copies the entity's patterns and a rotation derived from the block's
 * FACING value into a State, and submit draws from that State alone, doing nothing when there are
 * no layers.
 */
package com.torravio.bettercarpets.client;

import com.torravio.bettercarpets.block.PatternedCarpetBlock;
import com.torravio.bettercarpets.block.PatternedCarpetBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Renderer for the patterned carpet block entity.
 */
public class PatternedCarpetRenderer implements BlockEntityRenderer<PatternedCarpetBlockEntity, PatternedCarpetRenderer.State> {
	private final SpriteGetter sprites;

	public PatternedCarpetRenderer(BlockEntityRendererProvider.Context context) {
		this.sprites = context.sprites();
	}

	public static class State extends BlockEntityRenderState {
		/**
		 * Starting at EMPTY means a state that was never filled makes submit return at once.
		 */
		BannerPatternLayers patterns = BannerPatternLayers.EMPTY;
		int rotation;
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(PatternedCarpetBlockEntity entity, State state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		// The inherited call must run first so the base fields that submit reads, such as
		// lightCoords, are filled.
		BlockEntityRenderer.super.extractRenderState(entity, state, partialTicks, cameraPosition, breakProgress);

		state.patterns = entity.getPatterns();
		state.rotation = CarpetRendering.rotationFor(entity.getBlockState().getValue(PatternedCarpetBlock.FACING));
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		// Only render patterns on top of vanilla carpet
		if (state.patterns.layers().isEmpty()) {
			return;
		}

		// 0.0625f is 1/16 of a block, one carpet ply, so the patterns sit on the carpet's top
		// face, turned by the stored rotation.
		CarpetRendering.renderPatternLayers(poseStack, collector, this.sprites,
				state.lightCoords, OverlayTexture.NO_OVERLAY,
				CarpetRendering.unitTop(0.0625f), state.patterns, state.rotation);
	}
}
