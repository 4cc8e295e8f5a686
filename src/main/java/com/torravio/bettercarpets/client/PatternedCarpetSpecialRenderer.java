/*
 * Renders a patterned carpet item: the vanilla wool of a fixed dye color drawn in the floor carpet
 * shape, with the stack's banner patterns laid on top. Unbaked is decoded from a single "color"
 * field, and bake pairs that color with the context's sprites. For each stack, extractArgument
 * reads the banner pattern component and submit receives it as its argument.
 */
package com.torravio.bettercarpets.client;

import com.torravio.bettercarpets.CarpetColors;
import com.torravio.bettercarpets.CarpetLayers;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Consumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

public class PatternedCarpetSpecialRenderer implements SpecialModelRenderer<BannerPatternLayers> {
	private final SpriteGetter sprites;
	private final DyeColor color;

	public PatternedCarpetSpecialRenderer(SpriteGetter sprites, DyeColor color) {
		this.sprites = sprites;
		this.color = color;
	}

	@Override
	public void submit(@Nullable BannerPatternLayers argument, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor) {
		// The dye color is first mapped to its vanilla carpet, and that carpet's wool sprite is
		// used as the base skin.
		TextureAtlasSprite wool = CarpetRendering.woolSprite(this.sprites, CarpetColors.vanillaCarpet(this.color));
		// The argument is null for a stack without the pattern component and is passed on as is;
		// rotation is always 0 because an item has no facing.
		CarpetRendering.renderSkin(poseStack, submitNodeCollector, this.sprites, lightCoords,
				overlayCoords, wool, CarpetLayers.FLOOR_SHAPE, argument, 0);
	}

	@Override
	public void getExtents(Consumer<Vector3fc> output) {
		// The bounds span the full block in x and z and 1/16 of a block in height, matching one
		// carpet ply.
		output.accept(new Vector3f(0f, 0f, 0f));
		output.accept(new Vector3f(1f, 0.0625f, 1f));
	}

	@Override
	@Nullable
	public BannerPatternLayers extractArgument(ItemStack stack) {
		// Yields null when the stack has no BANNER_PATTERNS component.
		return stack.get(DataComponents.BANNER_PATTERNS);
	}

	public record Unbaked(DyeColor color) implements SpecialModelRenderer.Unbaked<BannerPatternLayers> {
		/**
		 * Decodes from a map with one required "color" entry, read through DyeColor.CODEC.
		 */
		public static final MapCodec<Unbaked> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
				DyeColor.CODEC.fieldOf("color").forGetter(Unbaked::color)
		).apply(i, Unbaked::new));

		@Override
		@Nullable
		public SpecialModelRenderer<BannerPatternLayers> bake(SpecialModelRenderer.BakingContext context) {
			return new PatternedCarpetSpecialRenderer(context.sprites(), this.color);
		}

		@Override
		public MapCodec<Unbaked> type() {
			return MAP_CODEC;
		}
	}
}
