/*
 * Draws a carpet layer entity as a shell shaped after the block it occupies. extractRenderState
 * reads the entity's carpet stack and asks CarpetLayers for the host's mode and skin shape. It
 * then copies the patterns, rotation, under-plate data and stair data into the State. submit reads
 * only that State and passes the geometry to CarpetRendering; when the carpet lies under a
 * pressure plate, the plate is drawn again above the shell.
 */
package com.torravio.bettercarpets.client;

import com.torravio.bettercarpets.CarpetLayers;
import com.torravio.bettercarpets.entity.CarpetLayerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Set;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Draws a carpet layer entity's shell over its host block. */
public class CarpetLayerRenderer extends EntityRenderer<CarpetLayerEntity, CarpetLayerRenderer.State> {
    /**
     * Taken from the renderer context and used each frame to resolve the wool and plate sprites.
     */
    private final SpriteGetter sprites;

    public CarpetLayerRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.sprites = context.getSprites();
    }

    /**
     * Snapshot filled by extractRenderState; submit reads only these fields, so anything it draws
     * must be copied in here first.
     */
    public static class State extends EntityRenderState {
        Block base;
        /**
         * Starts true, so a state that has never been filled draws nothing.
         */
        boolean empty = true;
        VoxelShape skin = Shapes.empty();
        BannerPatternLayers patterns;
        int rotation;
        boolean under;
        /**
         * Set only when under is true, together with plateBounds.
         */
        Block plateBlock;
        AABB plateBounds;
        // Set on stairs: the stair's facing, plus its open sides.
        Direction stairFacing;
        Set<Direction> openSides = Set.of();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    // Cull against the host block's cell, slightly inflated.
    @Override
    protected AABB getBoundingBoxForCulling(CarpetLayerEntity entity, float partialTicks) {
        // AABB(BlockPos) spans one block; inflating by 0.1 on every side gives a 1.2-block box, so
        // shell faces that sit on the cell boundary still count as in view.
        return new AABB(entity.blockPosition()).inflate(0.1);
    }

    @Override
    public void extractRenderState(CarpetLayerEntity entity, State state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        ItemStack stack = entity.getCarpet();
        // When this returns early the other fields keep their earlier values, but submit checks
        // empty first and never reads them.
        state.empty = stack.isEmpty() || !(stack.getItem() instanceof BlockItem);
        if (state.empty) return;

        // The shell follows the host block's shape; anything but drape renders as floor.
        Level level = entity.level();
        BlockPos pos = entity.blockPosition();
        BlockState host = level.getBlockState(pos);
        CarpetLayers.Mode mode = CarpetLayers.hostMode(host, level, pos);
        // Only DRAPE passes through; every other mode returned by hostMode is shaped as FLOOR.
        state.skin = CarpetLayers.skin(host, mode == CarpetLayers.Mode.DRAPE ? mode : CarpetLayers.Mode.FLOOR);
        state.base = ((BlockItem) stack.getItem()).getBlock();
        // Null when the stack has no banner pattern component; the rendering helpers then draw no
        // pattern layers.
        state.patterns = stack.get(DataComponents.BANNER_PATTERNS);
        // EAST gives 1, SOUTH 2, WEST 3 and any other facing 0.
        state.rotation = CarpetRendering.rotationFor(entity.getFacing());
        state.under = entity.isUnder();
        if (state.under) {
            state.skin = CarpetLayers.underSkin();
            state.plateBlock = host.getBlock();
            state.plateBounds = CarpetLayers.plateBounds(host);
        }
        // Draped stairs lay their patterns along the ascent.
        state.stairFacing = null;
        // The stair path needs all four conditions: not under a plate, draped, a StairBlock, and a
        // FACING property present.
        if (!state.under && mode == CarpetLayers.Mode.DRAPE && host.getBlock() instanceof StairBlock
                && host.hasProperty(StairBlock.FACING)) {
            state.stairFacing = host.getValue(StairBlock.FACING);
            state.openSides = CarpetLayers.openSides(host);
        }

        // Use the brighter of the entity's own light and the light just above it.
        int own = state.lightCoords;
        int above = LightCoordsUtil.pack(
                level.getBrightness(LightLayer.BLOCK, pos.above()),
                level.getBrightness(LightLayer.SKY, pos.above()));
        // Block and sky are maxed separately: own block 3 and sky 15 with above block 12 and sky
        // 10 packs block 12 and sky 15.
        state.lightCoords = LightCoordsUtil.pack(
                Math.max(LightCoordsUtil.block(own), LightCoordsUtil.block(above)),
                Math.max(LightCoordsUtil.sky(own), LightCoordsUtil.sky(above)));
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.empty) return;
        TextureAtlasSprite wool = CarpetRendering.woolSprite(sprites, state.base);
        poseStack.pushPose();
        poseStack.translate(-0.5, 0.0, -0.5); // model space puts the cell on [-0.5, 0.5]
        if (state.stairFacing != null) {
            // Plain skin first, then the patterns following the stairs.
            CarpetRendering.renderSkin(poseStack, collector, sprites, state.lightCoords, OverlayTexture.NO_OVERLAY,
                    wool, state.skin, null, 0);
            // The skin above was drawn with null patterns, so this stair pass adds the only
            // pattern layers.
            CarpetRendering.renderStairPatterns(poseStack, collector, sprites, state.lightCoords,
                    OverlayTexture.NO_OVERLAY, state.skin, state.patterns, state.stairFacing, state.openSides);
        } else {
            CarpetRendering.renderSkin(poseStack, collector, sprites, state.lightCoords, OverlayTexture.NO_OVERLAY,
                    wool, state.skin, state.patterns, state.rotation);
        }
        if (state.under && state.plateBlock != null) {
            // The pressure plate is redrawn on top of the carpet lying under it.
            AABB b = state.plateBounds;
            float lift = 0.0645f; // just clear of the carpet shell below
            // The box keeps the plate's x/z bounds but ignores its minY. It starts at lift and
            // rises by maxY, so a plate 0.0625 tall reaches 0.127.
            CarpetRendering.renderBox(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY,
                    CarpetRendering.plateSprite(sprites, state.plateBlock),
                    (float) b.minX, lift, (float) b.minZ,
                    (float) b.maxX, lift + (float) b.maxY, (float) b.maxZ);
        }
        // Undoes the translate pushed above, so nothing submitted afterwards is shifted.
        poseStack.popPose();
    }
}
