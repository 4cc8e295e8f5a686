/*
 * Drives carpet interactions through a server player: stacking, laying layer entities on slabs,
 * water and block sides, refused cells, partial blocks taking a carpet's cell, restoring a carpet
 * after a failed placement, shearing, and washing patterns in a cauldron. Most steps post a
 * RightClickBlock through Host.click. A cancelled event means the mod handled the use; an
 * uncancelled one means it let the use pass. The stacking test calls gameMode.useItemOn instead.
 * JUnit makes a fresh instance per test, so each test starts with a new level and player.
 */
package com.torravio.bettercarpets;

import static com.torravio.bettercarpets.CarpetColors.vanillaCarpet;
import static com.torravio.bettercarpets.Host.click;
import static com.torravio.bettercarpets.Host.set;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.item.DyeColor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.torravio.bettercarpets.block.PatternedCarpetBlockEntity;
import com.torravio.bettercarpets.block.StackedCarpetBlock;
import com.torravio.bettercarpets.block.StackedCarpetBlockEntity;
import com.torravio.bettercarpets.entity.CarpetLayerEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.block.state.properties.SlabType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 5 to 9, each a block use delivered as a RightClickBlock event on a stand-in server level. */
class CarpetInteractionsTest {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);

    @BeforeAll
    static void boot() {
        Host.boot();
    }

    static ItemStack carpet(DyeColor color) {
        return new ItemStack(vanillaCarpet(color));
    }

    private ItemStack hold(ItemStack stack) {
        player.setItemInHand(MAIN_HAND, stack);
        return stack;
    }

    /**
     * Stone sits under the slab so the slab cell has support; the slab's position is returned as
     * the click target.
     */
    private BlockPos slab(SlabType type) {
        set(level, 0, 0, 0, Blocks.STONE);
        return set(level, 0, 1, 0, Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, type));
    }

    @Test
    void aCarpetOnACarpetStacksUpToSixteenPlies() {
        set(level, 0, 0, 0, Blocks.STONE);
        BlockPos pos = set(level, 0, 1, 0, vanillaCarpet(RED));
        // Yaw 90 faces west, which the second ply records; the red carpet, set without a player,
        // keeps NORTH.
        player.setRot(90, 0);
        // Twenty carpets cover all sixteen uses.
        hold(carpet(BLUE).copyWithCount(20));
        for (int i = 0; i < 16; i++) {
            player.gameMode.useItemOn(MAIN_HAND, Host.hit(pos, UP));
            if (i == 1) {
                // After the second use the pile has three plies, so the shape reaches 3 / 16.
                assertEquals(3 / 16.0, level.getBlockState(pos).getShape(level, pos).bounds().maxY);
            }
        }
        assertEquals(16, level.getBlockState(pos).getValue(StackedCarpetBlock.LAYERS));
        StackedCarpetBlockEntity pile = (StackedCarpetBlockEntity) level.getBlockEntity(pos);
        assertEquals(16, pile.getStacks().size());
        assertSame(vanillaCarpet(RED).asItem(), pile.getStacks().get(0).getItem());
        assertSame(vanillaCarpet(BLUE).asItem(), pile.getStacks().get(1).getItem());
        assertEquals(List.of(Direction.NORTH, Direction.WEST), pile.getFacings().subList(0, 2));
        // The count goes from 20 to 4, so all sixteen uses took a carpet. The pile holds the red
        // plus fifteen blue, so one of those uses spent its carpet outside the pile.
        assertEquals(4, player.getItemInHand(MAIN_HAND).getCount());
    }

    @Test
    void aCarpetLaysALayerOnAHostCell() {
        BlockPos bottom = slab(SlabType.BOTTOM);
        player.setShiftKeyDown(true);
        ItemStack held = hold(carpet(RED).copyWithCount(2));
        // Without build rights the event must pass uncancelled and nothing is placed.
        player.getAbilities().mayBuild = false;
        assertFalse(click(player, bottom, UP).isCanceled());
        player.getAbilities().mayBuild = true;
        assertEquals(InteractionResult.SUCCESS, click(player, bottom, UP).getCancellationResult());
        // A bottom slab is hosted in DRAPE mode, with the layer over the slab's upper face.
        assertEquals(CarpetLayers.Mode.DRAPE, CarpetLayers.hostMode(level.getBlockState(bottom), level, bottom));
        CarpetLayerEntity layer = CarpetLayers.layersAt(level, bottom).getFirst();
        assertSame(vanillaCarpet(RED).asItem(), layer.getCarpet().getItem());
        // One of the two carpets was spent on the layer.
        assertEquals(1, held.getCount());
        // A further click on the now-covered cell passes through.
        assertFalse(click(player, bottom, UP).isCanceled());

        BlockPos top = set(level, 2, 1, 0, Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP));
        set(level, 2, 0, 0, Blocks.STONE);
        // Creative from here on: the layer is laid on the top slab but the held count stays 1.
        player.getAbilities().instabuild = true;
        assertTrue(click(player, top, UP).isCanceled());
        assertEquals(1, CarpetLayers.layersAt(level, top).size());
        assertEquals(1, held.getCount());

        set(level, 4, 0, 0, Blocks.STONE);
        // The water cell has stone below and stone at x 3 to its west.
        BlockPos water = set(level, 4, 1, 0, Blocks.WATER);
        BlockPos side = set(level, 3, 1, 0, Blocks.STONE);
        player.setShiftKeyDown(false);
        // Without sneaking, clicking the east face of the stone at x 3 targets the water cell at x
        // 4. That cell is hosted in FLOOR mode.
        assertTrue(click(player, side, Direction.EAST).isCanceled());
        assertEquals(CarpetLayers.Mode.FLOOR, CarpetLayers.hostMode(level.getBlockState(water), level, water));
        assertEquals(1, CarpetLayers.layersAt(level, water).size());
    }

    @Test
    void cellsThatCannotHostAreRefused() {
        hold(carpet(RED).copyWithCount(8));
        player.setShiftKeyDown(true);
        // A slab at y 5 with nothing under it is refused.
        BlockPos floating = set(level, 0, 5, 0, Blocks.OAK_SLAB);
        assertFalse(click(player, floating, UP).isCanceled());
        // A full stone block is refused as a host. Its east neighbour is lava and its west
        // neighbour is fire, so clicks on those faces are refused too.
        BlockPos stone = set(level, 0, 1, 0, Blocks.STONE);
        set(level, 1, 0, 0, Blocks.STONE);
        set(level, -1, 0, 0, Blocks.STONE);
        set(level, 1, 1, 0, Blocks.LAVA);
        set(level, -1, 1, 0, Blocks.FIRE);
        assertFalse(click(player, stone, UP).isCanceled());
        assertFalse(click(player, stone, Direction.EAST).isCanceled());
        assertFalse(click(player, stone, Direction.WEST).isCanceled());
        assertTrue(level.getEntities().stream().noneMatch(CarpetLayerEntity.class::isInstance));

        set(level, 0, 318, 0, Blocks.STONE);
        set(level, 0, 319, 0, Blocks.OAK_SLAB);
        // y 320 is above the top buildable y of 319, so that cell is refused while the slab at 319
        // is accepted.
        BlockPos outside = set(level, 0, 320, 0, Blocks.OAK_SLAB);
        assertFalse(click(player, outside, UP).isCanceled());
        assertTrue(click(player, outside.below(), UP).isCanceled());
    }

    @Test
    void spectatorsPassAndClientsOnlyAnswer() {
        BlockPos bottom = slab(SlabType.BOTTOM);
        hold(carpet(RED));
        player.setShiftKeyDown(true);
        // A spectator's use passes through untouched.
        player.setSpectator(true);
        assertFalse(click(player, bottom, UP).isCanceled());

        Level client = new Level(true);
        set(client, 0, 0, 0, Blocks.STONE);
        set(client, 0, 1, 0, Blocks.OAK_SLAB);
        Player clientPlayer = new Player(client);
        clientPlayer.setShiftKeyDown(true);
        clientPlayer.setItemInHand(MAIN_HAND, carpet(RED));
        // On a client level the use is answered with SUCCESS, but no entity appears and the carpet
        // is not spent.
        assertEquals(InteractionResult.SUCCESS, click(clientPlayer, bottom, UP).getCancellationResult());
        assertTrue(client.getEntities().isEmpty());
        assertEquals(1, clientPlayer.getItemInHand(MAIN_HAND).getCount());
    }

    @Test
    void aPartialBlockGoesIntoTheCarpetCellAndKeepsTheCarpetAsALayer() {
        set(level, 0, 0, 0, Blocks.STONE);
        BlockPos pos = set(level, 0, 1, 0, vanillaCarpet(RED));
        hold(new ItemStack(Blocks.OAK_SLAB));
        // A held slab replaces the carpet in its cell, and the carpet becomes a layer above the
        // slab (isUnder false).
        assertTrue(click(player, pos, UP).isCanceled());
        assertSame(Blocks.OAK_SLAB, level.getBlockState(pos).getBlock());
        assertFalse(CarpetLayers.layersAt(level, pos).getFirst().isUnder());

        BlockPos plated = set(level, 2, 1, 0, vanillaCarpet(RED));
        set(level, 2, 0, 0, Blocks.STONE);
        hold(new ItemStack(Blocks.OAK_PRESSURE_PLATE));
        // A pressure plate needs sneaking; then the carpet stays as a layer under the plate
        // (isUnder true).
        assertFalse(click(player, plated, UP).isCanceled());
        player.setShiftKeyDown(true);
        assertTrue(click(player, plated, UP).isCanceled());
        assertSame(Blocks.OAK_PRESSURE_PLATE, level.getBlockState(plated).getBlock());
        assertTrue(CarpetLayers.layersAt(level, plated).getFirst().isUnder());

        hold(new ItemStack(Blocks.STONE));
        BlockPos third = set(level, 4, 1, 0, vanillaCarpet(RED));
        // A full block is not taken into a carpet cell.
        assertFalse(click(player, third, UP).isCanceled());

        set(level, 6, 0, 0, Blocks.STONE);
        set(level, 6, 1, 0, Blocks.OAK_PRESSURE_PLATE);
        // This carpet lies on a pressure plate at y 1. Placing stairs into its cell puts the
        // carpet into the inventory.
        BlockPos onPlate = set(level, 6, 2, 0, vanillaCarpet(RED));
        hold(new ItemStack(Blocks.OAK_STAIRS));
        assertTrue(click(player, onPlate, UP).isCanceled());
        assertSame(Blocks.OAK_STAIRS, level.getBlockState(onPlate).getBlock());
        assertTrue(player.getInventory().items.stream().anyMatch(stack -> stack.is(vanillaCarpet(RED).asItem())));
    }

    @Test
    void aPlacementThatFailsRestoresTheCarpetWithItsBlockEntity() {
        set(level, 0, 0, 0, Blocks.WATER);
        BlockPos pos = set(level, 0, 1, 0, ModRegistry.PATTERNED_BLOCKS.get(RED));
        level.getBlockEntity(pos).applyComponentsFromItemStack(SavingTest.patterned());
        ItemStack plate = hold(new ItemStack(Blocks.OAK_PRESSURE_PLATE));
        player.setShiftKeyDown(true);
        assertFalse(click(player, pos, UP).isCanceled());
        // The patterned carpet is back with both pattern layers, and the plate was not spent.
        assertEquals(SavingTest.TWO, ((PatternedCarpetBlockEntity) level.getBlockEntity(pos)).getPatterns());
        assertEquals(1, plate.getCount());
    }

    @Test
    void sneakingShearsRemoveTheLayersOfACell() {
        BlockPos pos = slab(SlabType.BOTTOM);
        CarpetLayers.placeLayer(level, pos, carpet(RED), Direction.NORTH);
        ItemStack shears = hold(new ItemStack(Items.SHEARS));
        player.setShiftKeyDown(true);
        // Without build rights the shears do nothing.
        player.getAbilities().mayBuild = false;
        assertFalse(click(player, pos, UP).isCanceled());
        player.getAbilities().mayBuild = true;
        assertTrue(click(player, pos, UP).isCanceled());
        assertTrue(CarpetLayers.layersAt(level, pos).isEmpty());
        assertSame(vanillaCarpet(RED).asItem(), Host.drops(level).getFirst().getItem());
        // One cut costs one point of shear durability and plays the wool break sound.
        assertEquals(1, shears.getDamageValue());
        assertTrue(level.events.contains("sound minecraft:block.wool.break"));
        // The cell is empty now, so another click passes.
        assertFalse(click(player, pos, UP).isCanceled());

        player.getAbilities().instabuild = true;
        CarpetLayers.placeLayer(level, pos, carpet(RED), Direction.NORTH);
        assertTrue(click(player, pos, UP).isCanceled());
        // In creative the layer is still removed, but no second drop appears.
        assertEquals(1, Host.drops(level).size());
    }

    @Test
    void washingTakesTheNewestLayerOffThenGivesTheVanillaCarpet() {
        BlockPos cauldron = set(level, 0, 0, 0, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        ItemStack patterned = new ItemStack(ModRegistry.PATTERNED_ITEMS.get(RED), 2);
        BannerPatternLayers.Layer first = new BannerPatternLayers.Layer(BannerPatterns.CROSS, BLUE);
        // Two layers; washing removes the last one, STRIPE_TOP, and keeps CROSS.
        patterned.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(List.of(first,
                new BannerPatternLayers.Layer(BannerPatterns.STRIPE_TOP, BLUE))));
        hold(patterned);
        assertTrue(click(player, cauldron, UP).isCanceled());
        // The held stack had two items, so one is washed and the washed copy goes to the
        // inventory's first slot.
        assertEquals(1, patterned.getCount());
        ItemStack washed = player.getInventory().items.getFirst();
        assertEquals(List.of(first), washed.get(DataComponents.BANNER_PATTERNS).layers());
        assertEquals(2, level.getBlockState(cauldron).getValue(LayeredCauldronBlock.LEVEL));
        // Each wash lowers the cauldron one level, adds one CLEAN_BANNER stat and syncs the
        // inventory menu once.
        assertEquals(1, player.stats.get(Stats.CLEAN_BANNER));
        assertEquals(1, player.inventoryMenu.remoteSyncs);

        hold(washed);
        click(player, cauldron, UP);
        // The washed carpet is a single item with one layer. Washing it again leaves no patterns,
        // so the hand holds the vanilla red carpet, and the level drops from 2 to 1.
        assertSame(vanillaCarpet(RED).asItem(), player.getItemInHand(MAIN_HAND).getItem());
        assertEquals(1, level.getBlockState(cauldron).getValue(LayeredCauldronBlock.LEVEL));

        hold(new ItemStack(ModRegistry.PATTERNED_ITEMS.get(RED)));
        // A patterned carpet item with no patterns is refused, and so is an empty cauldron.
        assertFalse(click(player, cauldron, UP).isCanceled());
        hold(patterned);
        set(level, 0, 0, 0, Blocks.CAULDRON);
        assertFalse(click(player, cauldron, UP).isCanceled());
    }
}
