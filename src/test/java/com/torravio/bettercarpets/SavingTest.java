/*
 * Checks that patterned and stacked carpets keep their banner layers and facings through saves,
 * client update packets, item components and loot, and that carpet layer entities keep their
 * carpet, facing and under flag, react to their spot over ticks and drop the right items when
 * broken. Host.boot runs once for the class. JUnit's default per-method lifecycle gives each test
 * a fresh level, player and stone floor, so no state carries between tests. Reloads feed saved
 * tags back through input.
 */
package com.torravio.bettercarpets;

import static com.torravio.bettercarpets.CarpetColors.vanillaCarpet;
import static com.torravio.bettercarpets.Host.set;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.item.DyeColor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.torravio.bettercarpets.block.*;
import com.torravio.bettercarpets.entity.CarpetLayerEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatternLayers.Layer;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.storage.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 4, 5 and 10: placing, saving, syncing, breaking and the layers' upkeep. */
class SavingTest {
    /**
     * A blue cross, then a red top stripe; every check compares against this with equals, so a
     * lost, reordered or recolored layer fails.
     */
    static final BannerPatternLayers TWO = new BannerPatternLayers(List.of(new Layer(BannerPatterns.CROSS, BLUE),
            new Layer(BannerPatterns.STRIPE_TOP, RED)));
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    /**
     * The stone floor sits at the origin, and pos, one block up, is where the carpets at the
     * origin go; set places a block and hands back its position.
     */
    private final BlockPos floor = set(level, 0, 0, 0, Blocks.STONE), pos = floor.above();

    @BeforeAll
    static void boot() {
        Host.boot();
    }

    /**
     * Builds a new red patterned carpet stack on each call, carrying TWO as its banner_patterns
     * component, so one test's use of it cannot touch another's.
     */
    static ItemStack patterned() {
        ItemStack stack = new ItemStack(ModRegistry.PATTERNED_ITEMS.get(RED));
        stack.set(DataComponents.BANNER_PATTERNS, TWO);
        return stack;
    }

    /**
     * The discarding reporter drops any load problems, so bad data shows up only as a failed
     * assertion.
     */
    private static ValueInput input(CompoundTag tag) {
        return TagValueInput.create(ProblemReporter.DISCARDING, null, tag);
    }

    @Test
    void aPlacedPatternedCarpetKeepsItsLayersThroughSavingSyncingAndItsItem() throws Exception {
        // A yaw of 90 faces west, which the placed carpet's FACING must match.
        player.setRot(90, 0);
        player.setItemInHand(MAIN_HAND, patterned());
        player.gameMode.useItemOn(MAIN_HAND, Host.hit(floor, UP));
        assertEquals(WEST, level.getBlockState(pos).getValue(PatternedCarpetBlock.FACING));
        PatternedCarpetBlockEntity be = (PatternedCarpetBlockEntity) level.getBlockEntity(pos);
        assertEquals(TWO, be.getPatterns());

        PatternedCarpetBlockEntity loaded = new PatternedCarpetBlockEntity(pos, be.getBlockState());
        // A full save read into a fresh entity must give back the same layers.
        loaded.loadWithComponents(input(be.saveWithFullMetadata(level.registryAccess())));
        assertEquals(TWO, loaded.getPatterns());
        PatternedCarpetBlockEntity client = new PatternedCarpetBlockEntity(pos, be.getBlockState());
        // The update packet's tag is what a client loads, so a fresh entity built from it stands
        // for the client copy.
        client.loadWithComponents(input(((ClientboundBlockEntityDataPacket) be.getUpdatePacket()).getTag()));
        assertEquals(TWO, client.getPatterns());
        // The layers must also show as the banner_patterns component, which the loot table checked
        // below names.
        assertEquals(TWO, be.collectComponents().get(DataComponents.BANNER_PATTERNS));
        // No "patterns" key may appear in this entity's custom-only save, nor in the save of a
        // fresh entity with no layers.
        assertFalse(be.saveCustomOnly(null).containsKey("patterns"));
        assertFalse(new PatternedCarpetBlockEntity(pos, be.getBlockState()).saveWithoutMetadata(null).containsKey("patterns"));
        // Reads the red carpet's loot table from the classpath and checks, by plain substring
        // matches, that it names the patterned carpet item and the banner_patterns component.
        String loot = new String(ClassLoader.getSystemResourceAsStream("data/bettercarpets/loot_table/blocks/red_patterned_carpet.json").readAllBytes());
        assertTrue(loot.contains("\"bettercarpets:red_patterned_carpet\"") && loot.contains("\"minecraft:banner_patterns\""));
    }

    @Test
    void aStackedCarpetSavesItsPliesAndGivesThemBackWhenBroken() {
        set(level, 0, 1, 0, vanillaCarpet(RED));
        // The vanilla red carpet becomes the bottom ply, and its facing reads back as NORTH below.
        CarpetLayers.stack(level, pos, new ItemStack(vanillaCarpet(BLUE)), EAST);
        CarpetLayers.stack(level, pos, patterned(), WEST);
        StackedCarpetBlockEntity be = (StackedCarpetBlockEntity) level.getBlockEntity(pos);
        CompoundTag tag = be.saveWithFullMetadata(null);
        StackedCarpetBlockEntity loaded = new StackedCarpetBlockEntity(pos, be.getBlockState());
        loaded.loadWithComponents(input(tag));
        assertEquals(List.of(NORTH, EAST, WEST), loaded.getFacings());
        // Plies are kept bottom first, so index 2 is the patterned carpet stacked last.
        assertEquals(TWO, loaded.getStacks().get(2).get(DataComponents.BANNER_PATTERNS));
        assertSame(vanillaCarpet(BLUE).asItem(), loaded.getStacks().get(1).getItem());
        // Rewrites Facings to one entry, EAST, for three plies; reloading the same entity must
        // replace its lists rather than append to them and fill the two missing facings with
        // SOUTH, giving EAST, SOUTH, SOUTH.
        tag.put("Facings", new int[] {EAST.get2DDataValue()});
        loaded.loadWithComponents(input(tag));
        assertEquals(List.of(EAST, SOUTH, SOUTH), loaded.getFacings());

        player.gameMode.destroyBlock(pos);
        // Breaking the three-ply stack in survival must drop one item per ply.
        assertEquals(3, Host.drops(level).size());
        // Rebuilds a two-ply stack at pos, which set returns.
        CarpetLayers.stack(level, set(level, 0, 1, 0, vanillaCarpet(RED)), new ItemStack(vanillaCarpet(BLUE)), EAST);
        player.getAbilities().instabuild = true;
        player.gameMode.destroyBlock(pos);
        // The count stays at the first three drops, so breaking with instabuild must add none.
        assertEquals(3, Host.drops(level).size());
    }

    /**
     * Puts an oak slab at pos and a patterned carpet layer facing east on it, and returns the
     * layer entity.
     */
    private CarpetLayerEntity layerOnSlab() {
        set(level, 0, 1, 0, Blocks.OAK_SLAB);
        return CarpetLayers.placeLayer(level, pos, patterned(), EAST);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) level.tick();
    }

    @Test
    void layersCheckTheirSpotEveryTenTicks() {
        CarpetLayerEntity layer = layerOnSlab();
        set(level, 0, 1, 0, Blocks.AIR);
        // With the slab gone, four ticks after placing must leave the layer and the fifth must
        // remove it.
        tick(4);
        assertFalse(layer.isRemoved());
        tick(1);
        assertTrue(layer.isRemoved());
        // The layer settles as a patterned carpet block at pos that keeps its facing and layers.
        assertEquals(EAST, level.getBlockState(pos).getValue(PatternedCarpetBlock.FACING));
        assertEquals(TWO, ((PatternedCarpetBlockEntity) level.getBlockEntity(pos)).getPatterns());

        layer = layerOnSlab();
        set(level, 0, 0, 0, Blocks.AIR);
        // Removing the stone under the slab must also end the layer within ten ticks.
        tick(10);
        assertTrue(layer.isRemoved());
        // A layer placed into a spot filled with stone, with stone under it too, must be removed
        // within ten ticks.
        layer = CarpetLayers.placeLayer(level, set(level, 3, 1, 0, Blocks.STONE), patterned(), EAST);
        set(level, 3, 0, 0, Blocks.STONE);
        tick(10);
        assertTrue(layer.isRemoved());
        // Exactly two drops must be in the level at this point, each still carrying TWO.
        assertEquals(List.of(TWO, TWO), Host.drops(level).stream().map(s -> s.get(DataComponents.BANNER_PATTERNS)).toList());
    }

    @Test
    void layersBreakWhenHitAndSaveTheirCarpetFacingAndUnder() {
        CarpetLayerEntity layer = layerOnSlab();
        layer.setUnder(true);
        CompoundTag tag = new CompoundTag();
        layer.save(new ValueOutput(tag));
        // EntityType.create rebuilds the layer from the tag alone, so its type, carpet, facing and
        // under flag must all be in the save.
        CarpetLayerEntity loaded = (CarpetLayerEntity) EntityType.create(input(tag), level).orElseThrow();
        assertEquals(TWO, loaded.getCarpet().get(DataComponents.BANNER_PATTERNS));
        assertEquals(EAST, loaded.getFacing());
        assertTrue(loaded.isUnder());
        // Picking the layer must give back its carpet with the layers intact.
        assertEquals(TWO, loaded.getPickResult().get(DataComponents.BANNER_PATTERNS));

        player.attack(layer);
        assertTrue(layer.isRemoved());
        // One survival hit removes the layer and drops its carpet.
        assertEquals(1, Host.drops(level).size());
        player.getAbilities().instabuild = true;
        player.attack(layerOnSlab());
        // The count stays at one, so a layer hit with instabuild must drop nothing.
        assertEquals(1, Host.drops(level).size());
    }
}
