/*
 * Tests the mod's renderers by collecting their submissions and checking vertex heights, texture
 * coordinates, order and light. It covers carpet layers on slabs, stairs and under pressure
 * plates, a placed patterned carpet, a stacked pile, and the patterned carpet item model. layerOn
 * rebuilds a hosted cell at (0, 1, 0) over stone and clears earlier submissions, so each render is
 * read from index 0.
 */
package com.torravio.bettercarpets;

import static com.torravio.bettercarpets.CarpetColors.vanillaCarpet;
import static com.torravio.bettercarpets.Host.set;
import static com.torravio.bettercarpets.SavingTest.TWO;
import static com.torravio.bettercarpets.SavingTest.patterned;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.item.DyeColor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;
import com.torravio.bettercarpets.block.PatternedCarpetBlock;
import com.torravio.bettercarpets.entity.CarpetLayerEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 11 to 14, rendered through the renderers that BetterCarpetsClient registers. */
class RenderingTest {
    private static final BlockState TOP_SLAB = Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP);
    private final Level level = new Level(true);
    private final BlockPos pos = new BlockPos(0, 1, 0);
    private final SubmitNodeCollector out = new SubmitNodeCollector();

    @BeforeAll
    static void boot() {
        Host.boot();
    }

    /**
     * Looks up a block texture sprite such as red_wool, for bounding a submission's u and v.
     */
    private static TextureAtlasSprite wool(String name) {
        return Minecraft.getInstance().getAtlasManager().get(Sheets.BLOCKS_MAPPER.defaultNamespaceApply(name));
    }

    private List<Vertex> vertices(int submission) {
        return out.submissions.get(submission).vertices();
    }

    /**
     * Checks the lowest and highest vertex y within 1e-4. When a sprite is given, every u and v
     * must also lie inside it; null skips the texture check.
     */
    private static void assertSpans(List<Vertex> vs, double minY, double maxY, TextureAtlasSprite sprite) {
        assertEquals(minY, vs.stream().mapToDouble(v -> v.y).min().orElseThrow(), 1e-4);
        assertEquals(maxY, vs.stream().mapToDouble(v -> v.y).max().orElseThrow(), 1e-4);
        assertTrue(sprite == null || vs.stream().allMatch(v -> v.u >= sprite.u0() && v.u <= sprite.u1() && v.v >= sprite.v0() && v.v <= sprite.v1()));
    }

    private CarpetLayerEntity layerOn(BlockState host, ItemStack carpet) {
        set(level, 0, 0, 0, Blocks.STONE);
        set(level, 0, 1, 0, host);
        out.submissions.clear();
        return CarpetLayers.placeLayer(level, pos, carpet, NORTH);
    }

    @Test
    void layersDrawAFloorSkinADrapedShellStairPatternsAndAPlateOverTheirCarpet() {
        // Under a top slab the layer is a one-pixel floor skin from y 1 to 1.0625 in the carpet's
        // wool texture.
        EntityRenderers.render(layerOn(TOP_SLAB, new ItemStack(vanillaCarpet(RED))), out);
        assertSpans(vertices(0), 1, 1.0625, wool("red_wool"));
        EntityRenderers.render(layerOn(TOP_SLAB, new ItemStack(Blocks.PALE_MOSS_CARPET)), out);
        // Pale moss carpet uses the pale_moss_block texture.
        assertSpans(vertices(0), 1, 1.0625, wool("pale_moss_block"));
        EntityRenderers.render(layerOn(Blocks.OAK_SLAB.defaultBlockState(), new ItemStack(vanillaCarpet(RED))), out);
        // On a bottom slab the layer drapes over the slab top, from 1.5 to 1.5625.
        assertSpans(vertices(0), 1.5, 1.5625, null);

        EntityRenderers.render(layerOn(Blocks.OAK_STAIRS.defaultBlockState(), patterned()), out);
        // Base plus two pattern layers gives submissions in order 0, 1 and 2, with the patterns in
        // the banner_pattern render type.
        assertEquals(List.of(0, 1, 2), out.submissions.stream().map(SubmitNodeCollector.Submission::order).toList());
        assertEquals("banner_pattern", out.submissions.get(1).renderType().name());
        // A +z facing vertex above 1.5 shows the pattern also covers a vertical face of the upper
        // step.
        assertTrue(vertices(1).stream().anyMatch(v -> v.nz == 1 && v.y > 1.5));
        for (Direction facing : new Direction[] {NORTH, EAST, SOUTH, WEST}) {
            // Along the ascent the pattern's v falls on every top face, from the front bottom to the back top.
            EntityRenderers.render(layerOn(Blocks.OAK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, facing), patterned()), out);
            List<Vertex> tops = vertices(1).stream().filter(v -> v.ny == 1).toList();
            // The comparator orders vertices along the facing. For EAST the key is x, so the min
            // is the front and the max the back of each quad.
            Comparator<Vertex> ascent = Comparator.comparingDouble(v -> v.x * facing.getStepX() + v.z * facing.getStepZ());
            // Top-face vertices come in groups of four, one quad each.
            for (int q = 0; q < tops.size(); q += 4) {
                assertTrue(Collections.min(tops.subList(q, q + 4), ascent).v > Collections.max(tops.subList(q, q + 4), ascent).v);
            }
        }

        CarpetLayerEntity under = layerOn(Blocks.OAK_PRESSURE_PLATE.defaultBlockState(), new ItemStack(vanillaCarpet(RED)));
        under.setUnder(true);
        EntityRenderers.render(under, out);
        // Under a pressure plate the carpet runs from 1 to 1.0645. The plate is drawn above it,
        // 1.0645 to 1.127, one pixel thick in oak planks.
        assertSpans(vertices(0), 1, 1.0645, wool("red_wool"));
        assertSpans(vertices(1), 1.0645, 1.127, wool("oak_planks"));

        ItemStack many = new ItemStack(vanillaCarpet(RED));
        many.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(Collections.nCopies(17, TWO.layers().get(0))));
        EntityRenderers.render(layerOn(TOP_SLAB, many), out);
        // Seventeen identical layers give 17 submissions ending at order 16: the base plus sixteen
        // patterns, so one layer is not drawn.
        assertEquals(17, out.submissions.size());
        assertEquals(16, out.submissions.getLast().order());
    }

    @Test
    void aPatternedCarpetDrawsItsLayersOnItsTopTurnedByItsFacing() {
        set(level, 0, 1, 0, ModRegistry.PATTERNED_BLOCKS.get(RED).defaultBlockState().setValue(PatternedCarpetBlock.FACING, EAST));
        BlockEntityRenderers.render(level.getBlockEntity(pos), out);
        // With no patterns the block entity renderer submits nothing.
        assertTrue(out.submissions.isEmpty());
        level.getBlockEntity(pos).applyComponentsFromItemStack(patterned());
        BlockEntityRenderers.render(level.getBlockEntity(pos), out);
        assertEquals(2, out.submissions.size());
        // Each pattern layer is flat at the carpet's top, 0.0625, raised by 0.001.
        assertSpans(vertices(1), 0.0625 + 0.001, 0.0625 + 0.001, null);
        TextureAtlasSprite cross = Minecraft.getInstance().getAtlasManager().get(Sheets.getBannerSprite(BannerPatterns.CROSS));
        // The first vertex's u and v are checked inside the CROSS sprite with the block facing
        // EAST.
        assertEquals(cross.getU(1 / 64f), vertices(0).getFirst().u, 1e-6);
        assertEquals(cross.getV(41 / 64f), vertices(0).getFirst().v, 1e-6);
    }

    @Test
    void aStackedCarpetDrawsEachPlyAndPatternsOnTheTopOneInTheBrighterLight() {
        set(level, 0, 1, 0, vanillaCarpet(RED));
        CarpetLayers.stack(level, pos, new ItemStack(vanillaCarpet(BLUE)), EAST);
        CarpetLayers.stack(level, pos, patterned(), WEST);
        // The pile's cell has sky light 5 and the cell above has block light 10.
        level.skyLight.put(pos, 5);
        level.blockLight.put(pos.above(), 10);
        BlockEntityRenderers.render(level.getBlockEntity(pos), out);
        // Three plies plus the two pattern layers of the top carpet make five submissions, stacked
        // one pixel per ply.
        assertEquals(5, out.submissions.size());
        assertSpans(vertices(0), 0, 0.0625, wool("red_wool"));
        assertSpans(vertices(1), 0.0625, 0.125, wool("blue_wool"));
        assertSpans(vertices(2), 0.125, 0.1875, wool("red_wool"));
        // The expected pack(10, 15) is brighter on both channels than the pile's own cell.
        assertEquals(LightCoordsUtil.pack(10, 15), vertices(0).getFirst().light);
    }

    @Test
    void thePatternedCarpetItemModelDrawsItsWoolAndTheStacksPatterns() throws Exception {
        var renderer = SpecialModelRenderers.loadItemModel(ModRegistry.id("red_patterned_carpet"));
        ItemStack stack = new ItemStack(ModRegistry.PATTERNED_ITEMS.get(RED));
        // One pattern layer, so the item draws its wool base and one pattern.
        stack.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(TWO.layers().subList(0, 1)));
        SpecialModelRenderers.submit(renderer, stack, out);
        assertEquals(2, out.submissions.size());
        // The base is one pixel of red wool from y 0 to 0.0625.
        assertSpans(vertices(0), 0, 0.0625, wool("red_wool"));
    }
}
