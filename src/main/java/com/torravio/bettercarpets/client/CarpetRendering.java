package com.torravio.bettercarpets.client;

import com.torravio.bettercarpets.CarpetColors;
import com.torravio.bettercarpets.block.PatternedCarpetBlock;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/**
 * Custom-geometry helpers for carpet shells: wool boxes, pressure plates and
 * banner pattern layers, each layer in its own RenderType at a growing offset
 * so stacked layers never z-fight.
 */
public final class CarpetRendering {
    private CarpetRendering() {}

    // The banner face region in the 64px banner pattern texture.
    private static final float BANNER_U0 = 1f, BANNER_V0 = 1f, BANNER_W = 20f, BANNER_H = 40f, TEX = 64f;

    // Each pattern layer up from the layer below, so coplanar strips never share a plane.
    private static final float LAYER_BASE_OFFSET = 0.0006f;
    /**
     * Layer i sits 0.0006 + 0.0004i above its face, so the sixteenth layer (i = 15) sits 0.0066
     * above.
     */
    private static final float LAYER_STEP = 0.0004f;

    // Small UV inset so a quad's edges never sample a neighboring pixel in the atlas.
    private static final float UV_INSET = 0.002f;
    private static final float T = 0.0625f; // one block pixel (1/16)

    /** The wool atlas sprite matching a carpet block (colored carpets map to their wool, both moss carpets to their block). */
    public static TextureAtlasSprite woolSprite(SpriteGetter sprites, Block base) {
        // Patterned carpets are first swapped for the plain carpet of their color, so the name
        // rules below apply.
        if (base instanceof PatternedCarpetBlock pc) base = CarpetColors.vanillaCarpet(pc.getColor());
        String path = BuiltInRegistries.BLOCK.getKey(base).getPath();
        // For example, red_carpet gives red_wool, and a name without _carpet passes through
        // unchanged.
        String texture = path.replace("_carpet", path.endsWith("moss_carpet") ? "_block" : "_wool");
        return sprites.get(Sheets.BLOCKS_MAPPER.defaultNamespaceApply(texture));
    }

    /** Facing-to-rotation-step mapping for pattern orientation. */
    public static int rotationFor(Direction facing) {
        // NORTH and the vertical directions give 0.
        return switch (facing) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
    }

    /** One axis-aligned box in the given sprite: its top and four sides. */
    public static void renderBox(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay,
            TextureAtlasSprite sprite, float x1, float y1, float z1, float x2, float y2, float z2) {
        collector.submitCustomGeometry(poseStack, RenderTypes.entitySolid(TextureAtlas.LOCATION_BLOCKS),
                (pose, consumer) -> drawBox(consumer, pose, sprite, light, overlay, x1, y1, z1, x2, y2, z2));
    }

    /** The block texture matching a pressure plate's material. */
    public static TextureAtlasSprite plateSprite(SpriteGetter sprites, Block plate) {
        // For example, oak_pressure_plate becomes oak and then oak_planks; any material not listed
        // is assumed to have a planks texture of that name.
        String path = BuiltInRegistries.BLOCK.getKey(plate).getPath().replace("_pressure_plate", "");
        String texture = switch (path) {
            case "stone" -> "stone";
            case "polished_blackstone" -> "polished_blackstone";
            case "light_weighted" -> "gold_block";
            case "heavy_weighted" -> "iron_block";
            default -> path + "_planks";
        };
        return sprites.get(Sheets.BLOCKS_MAPPER.defaultNamespaceApply(texture));
    }

    /** The shell skin: every box of the shape in the wool sprite, plus pattern layers on their tops. */
    public static void renderSkin(PoseStack poseStack, SubmitNodeCollector collector, SpriteGetter sprites, int light,
            int overlay, TextureAtlasSprite sprite, VoxelShape skin, BannerPatternLayers patterns, int rotation) {
        // The boxes are copied once, so the same list feeds both the wool pass and the pattern
        // tops.
        List<float[]> boxes = new ArrayList<>();
        skin.forAllBoxes((x1, y1, z1, x2, y2, z2) -> boxes.add(new float[] {
                (float) x1, (float) y1, (float) z1, (float) x2, (float) y2, (float) z2 }));
        collector.submitCustomGeometry(poseStack, RenderTypes.entitySolid(TextureAtlas.LOCATION_BLOCKS),
                (pose, consumer) -> {
                    for (float[] b : boxes) drawBox(consumer, pose, sprite, light, overlay, b[0], b[1], b[2], b[3], b[4], b[5]);
                });
        // Patterns go on the top of every box of the shell.
        if (patterns != null && !patterns.layers().isEmpty()) {
            List<float[]> tops = new ArrayList<>();
            // The footprint layout is {x1, z1, x2, z2, y}, with y taken from the box's top (index
            // 4).
            for (float[] b : boxes) tops.add(new float[] { b[0], b[2], b[3], b[5], b[4] });
            renderPatternLayers(poseStack, collector, sprites, light, overlay, tops, patterns, rotation);
        }
    }

    /** Banner pattern strips over the given cell-xz footprints at their own heights, one RenderType per layer. */
    public static void renderPatternLayers(PoseStack poseStack, SubmitNodeCollector collector, SpriteGetter sprites,
            int light, int overlay, List<float[]> tops, BannerPatternLayers patterns, int rotation) {
        // Callers must pass non-null patterns, since this method has no null check, unlike
        // renderStairPatterns.
        List<BannerPatternLayers.Layer> layers = patterns.layers();
        // Layers past the sixteenth are dropped. Later layers get a higher order and a higher
        // lift, so each one draws over the layer before it.
        for (int i = 0; i < layers.size() && i < 16; i++) { // at most 16 layers
            BannerPatternLayers.Layer layer = layers.get(i);
            SpriteId id = Sheets.getBannerSprite(layer.pattern());
            TextureAtlasSprite sprite = sprites.get(id);
            int color = layer.color().getTextureDiffuseColor();
            float lift = LAYER_BASE_OFFSET + i * LAYER_STEP;
            collector.order(i + 1).submitCustomGeometry(poseStack, id.renderType(RenderTypes::bannerPattern),
                    (pose, consumer) -> {
                        for (float[] top : tops) patternQuad(consumer, pose, sprite, top, lift, rotation, color, light, overlay);
                    });
        }
    }

    // Piecewise-linear interpolation of v through the knots from -> to.
    private static float lerpKnots(float v, float[] from, float[] to) {
        // The from knots must be strictly ascending, or the division is by zero, and values
        // outside them clamp to the end values. With A_FROM and A_TO, 0.4375 gives 0.5 and 0.71875
        // gives 0.75.
        if (v <= from[0]) return to[0];
        for (int i = 1; i < from.length; i++) {
            if (v <= from[i]) {
                return to[i - 1] + (to[i] - to[i - 1]) * (v - from[i - 1]) / (from[i] - from[i - 1]);
            }
        }
        return to[to.length - 1];
    }

    /**
     * Climb runs from 0 to 2. The front bottom (along -T, y 0) is 0, the step corner (along 7T, y
     * 9T) is 1 and the back top (along 1, y 1 + T) is 2, so each step gets one pattern repeat.
     */
    private static final float[] A_FROM = { -T, 7 * T, 1f };
    private static final float[] A_TO = { 0f, 0.5f, 1f };
    private static final float[] Y_FROM = { 0f, 9 * T, 1f + T };
    private static final float[] Y_TO = { 0f, 0.5f, 1f };

    /** The position along a stair's ascent, combining horizontal and vertical progress. */
    private static float climb(Direction ascent, float x, float y, float z) {
        // WEST and any other direction measure from the east edge.
        float along = switch (ascent) {
            case EAST -> x;
            case SOUTH -> z;
            case NORTH -> 1f - z;
            default -> 1f - x;
        };
        return lerpKnots(along, A_FROM, A_TO) + lerpKnots(y, Y_FROM, Y_TO);
    }

    // The position across a stair's width, relative to its ascent.
    private static float across(Direction ascent, float x, float z) {
        return switch (ascent) {
            case EAST -> z;
            case SOUTH -> 1f - x;
            case NORTH -> x;
            default -> 1f - z; // WEST
        };
    }

    /** Pattern layers laid along a stair's ascent over every box of the skin, one RenderType per layer. */
    public static void renderStairPatterns(PoseStack poseStack, SubmitNodeCollector collector, SpriteGetter sprites,
            int light, int overlay, VoxelShape skin, BannerPatternLayers patterns, Direction ascent,
            Set<Direction> openSides) {
        // Nothing is drawn without patterns; the plain skin is drawn separately by the caller.
        if (patterns == null || patterns.layers().isEmpty()) return;
        List<float[]> boxes = new ArrayList<>();
        skin.forAllBoxes((x1, y1, z1, x2, y2, z2) -> boxes.add(new float[] {
                (float) x1, (float) y1, (float) z1, (float) x2, (float) y2, (float) z2 }));
        List<BannerPatternLayers.Layer> layers = patterns.layers();
        for (int i = 0; i < layers.size() && i < 16; i++) {
            BannerPatternLayers.Layer layer = layers.get(i);
            SpriteId id = Sheets.getBannerSprite(layer.pattern());
            TextureAtlasSprite sprite = sprites.get(id);
            int color = layer.color().getTextureDiffuseColor();
            float lift = LAYER_BASE_OFFSET + i * LAYER_STEP;
            collector.order(i + 1).submitCustomGeometry(poseStack, id.renderType(RenderTypes::bannerPattern),
                    (pose, consumer) -> {
                        for (float[] b : boxes) {
                            float x1 = b[0], y1 = b[1], z1 = b[2], x2 = b[3], y2 = b[4], z2 = b[5];
                            // The box's top face.
                            float[][] top = { { x1, z1 }, { x1, z2 }, { x2, z2 }, { x2, z1 } };
                            // A top face points up at height y2 and is lifted straight up.
                            stairQuad(consumer, pose, sprite, ascent, color, light, overlay, 0, 1, 0, lift, top, y2, null);
                            // A vertical face on each open side, climbing away from it.
                            for (Direction open : openSides) {
                                // On a riser the pattern climbs away from the open side, so the
                                // ascent used is that side's opposite.
                                Direction u = open.getOpposite();
                                float[][] face = riserFace(open, x1, y1, z1, x2, y2, z2);
                                // The normal is the open side's step, so the lift pushes the strip
                                // outward from that face.
                                stairQuad(consumer, pose, sprite, u, color, light, overlay,
                                        open.getStepX(), 0, open.getStepZ(), lift, null, 0, face);
                            }
                        }
                    });
        }
    }

    /** The box's side face toward the given direction, as {x, y, z} corners. */
    private static float[][] riserFace(Direction normal, float x1, float y1, float z1, float x2, float y2, float z2) {
        return switch (normal) {
            case SOUTH -> new float[][] { { x1, y1, z2 }, { x2, y1, z2 }, { x2, y2, z2 }, { x1, y2, z2 } };
            case WEST -> new float[][] { { x1, y1, z1 }, { x1, y1, z2 }, { x1, y2, z2 }, { x1, y2, z1 } };
            case NORTH -> new float[][] { { x2, y1, z1 }, { x1, y1, z1 }, { x1, y2, z1 }, { x2, y2, z1 } };
            default -> new float[][] { { x2, y1, z2 }, { x2, y1, z1 }, { x2, y2, z1 }, { x2, y2, z2 } }; // EAST
        };
    }

    /** One staircase pattern quad: a top face at `flatY` ({x, z} corners) or an upright face ({x, y, z} corners), tiled along the ascent. */
    private static void stairQuad(VertexConsumer consumer, PoseStack.Pose pose, TextureAtlasSprite sprite,
            Direction ascent, int color, int light, int overlay, float nx, float ny, float nz, float lift,
            float[][] flat, float flatY, float[][] upright) {
        int n = 4;
        float[] xs = new float[n], ys = new float[n], zs = new float[n], ss = new float[n];
        float mid = 0;
        for (int k = 0; k < n; k++) {
            if (flat != null) { xs[k] = flat[k][0]; ys[k] = flatY; zs[k] = flat[k][1]; }
            else { xs[k] = upright[k][0]; ys[k] = upright[k][1]; zs[k] = upright[k][2]; }
            // Corners are clamped to the knot range -T..1 + T before the climb is computed.
            ss[k] = climb(ascent, Mth.clamp(xs[k], -T, 1f + T), ys[k], Mth.clamp(zs[k], -T, 1f + T));
            mid += ss[k] / n;
        }
        // The quad's centre picks the pattern repeat, so the whole quad uses one tile.
        float tile = Mth.clamp((float) Math.floor(mid), 0f, 1f);
        for (int k = 0; k < n; k++) {
            // Across positions are clamped to the cell so that u stays inside the banner face.
            float px = Mth.clamp(across(ascent, Mth.clamp(xs[k], 0f, 1f), Mth.clamp(zs[k], 0f, 1f)), 0f, 1f);
            float pz = 1f - Mth.clamp(ss[k] - tile, 0f, 1f);
            float u = sprite.getU((BANNER_U0 + px * BANNER_W) / TEX);
            float v = sprite.getV((BANNER_V0 + pz * BANNER_H) / TEX);
            vertex(consumer, pose, xs[k] + nx * lift, ys[k] + ny * lift, zs[k] + nz * lift,
                    color, u, v, overlay, light, nx, ny, nz);
        }
    }

    /** A whole-cell top-face footprint at height y. */
    public static List<float[]> unitTop(float y) {
        List<float[]> list = new ArrayList<>(1);
        list.add(new float[] { 0f, 0f, 1f, 1f, y });
        return list;
    }

    /** One rotated top-facing pattern quad covering one footprint ({x1, z1, x2, z2, y}). */
    private static void patternQuad(VertexConsumer consumer, PoseStack.Pose pose, TextureAtlasSprite sprite,
            float[] top, float lift, int rotation, int color, int light, int overlay) {
        float x1 = top[0], z1 = top[1], x2 = top[2], z2 = top[3];
        // Vertex positions keep the raw footprint, but uv uses corners clamped to the cell, so
        // overhanging edges stretch the edge texels.
        float y = top[4] + lift;
        float[][] corners = { { x1, z1 }, { x1, z2 }, { x2, z2 }, { x2, z1 } };
        for (float[] c : corners) {
            float x = Mth.clamp(c[0], 0, 1);
            float z = Mth.clamp(c[1], 0, 1);
            // For example, with rotation 1 the corner at x 0.25, z 0.75 samples px 0.75, pz 0.75.
            float px = switch (rotation) {
                case 1 -> z; // facing east
                case 2 -> 1 - x; // facing south
                case 3 -> 1 - z; // facing west
                default -> x;
            };
            float pz = switch (rotation) {
                case 1 -> 1 - x;
                case 2 -> 1 - z;
                case 3 -> x;
                default -> z;
            };
            float u = sprite.getU((BANNER_U0 + px * BANNER_W) / TEX);
            float v = sprite.getV((BANNER_V0 + pz * BANNER_H) / TEX);
            vertex(consumer, pose, c[0], y, c[1], color, u, v, overlay, light, 0, 1, 0);
        }
    }

    /** The top and four side faces of one axis-aligned box. */
    private static void drawBox(VertexConsumer c, PoseStack.Pose pose, TextureAtlasSprite s, int light, int overlay,
            float x1, float y1, float z1, float x2, float y2, float z2) {
        // Side faces on the cell boundary are pulled in slightly to avoid z-fighting.
        final float e = 0.0015f;
        float wx = x1 <= 0 ? x1 + e : x1;
        float ex = x2 == 1 ? x2 - e : x2;
        float nz = z1 <= 0 ? z1 + e : z1;
        float sz = z2 == 1 ? z2 - e : z2;
        // +Y, -Z, +Z, -X, +X
        quad(c, pose, s, light, overlay, 0, 1, 0, x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1);
        quad(c, pose, s, light, overlay, 0, 0, -1, x2, y1, nz, x1, y1, nz, x1, y2, nz, x2, y2, nz);
        quad(c, pose, s, light, overlay, 0, 0, 1, x1, y1, sz, x2, y1, sz, x2, y2, sz, x1, y2, sz);
        quad(c, pose, s, light, overlay, -1, 0, 0, wx, y1, z1, wx, y1, z2, wx, y2, z2, wx, y2, z1);
        quad(c, pose, s, light, overlay, 1, 0, 0, ex, y1, z2, ex, y1, z1, ex, y2, z1, ex, y2, z2);
    }

    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose,
            float x, float y, float z, int color, float u, float v,
            int overlay, int light, float nx, float ny, float nz) {
        // The full-vertex call takes finished values, so the position and normal go through the
        // pose here.
        Vector3f position = pose.pose().transformPosition(x, y, z, new Vector3f());
        Vector3f normal = pose.transformNormal(nx, ny, nz, new Vector3f());
        consumer.addVertex(position.x(), position.y(), position.z(), color,
                u, v, overlay, light, normal.x(), normal.y(), normal.z());
    }

    private static void quad(VertexConsumer c, PoseStack.Pose pose, TextureAtlasSprite s,
            int light, int overlay, float nx, float ny, float nz, float... p) {
        for (int i = 0; i < 4; i++) {
            float x = p[i * 3], y = p[i * 3 + 1], z = p[i * 3 + 2];
            // Face-aware uv so cuboid textures aren't squashed: a top face samples
            // x/z, a side face samples x or z against y (v flipped).
            float u, v;
            // For example, on a -X face a corner at z 0.25, y 0.75 samples u 0.25, v 0.25; uv is
            // kept 0.002 inside the sprite's edges.
            if (ny != 0) { u = x; v = z; }
            else if (nz != 0) { u = x; v = 1 - y; }
            else { u = z; v = 1 - y; }
            // Color -1 is opaque white, so the sprite is drawn untinted.
            c.addVertex(pose, x, y, z).setColor(-1)
                    .setUv(s.getU(Mth.clamp(u, UV_INSET, 1f - UV_INSET)), s.getV(Mth.clamp(v, UV_INSET, 1f - UV_INSET)))
                    .setOverlay(overlay).setLight(light).setNormal(pose, nx, ny, nz);
        }
    }
}
