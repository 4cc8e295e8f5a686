package com.torravio.bettercarpets;

import static com.torravio.bettercarpets.Host.click;
import static com.torravio.bettercarpets.Host.set;
import static org.junit.jupiter.api.Assertions.*;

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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;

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
        return new ItemStack(CarpetColors.vanillaCarpet(color));
    }

    private ItemStack hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    private BlockPos slab(SlabType type) {
        set(level, 0, 0, 0, Blocks.STONE);
        return set(level, 0, 1, 0, Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, type));
    }

    private List<ItemEntity> drops() {
        return level.getEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
    }

    @Test
    void aCarpetOnACarpetStacksUpToSixteenPlies() {
        set(level, 0, 0, 0, Blocks.STONE);
        BlockPos pos = set(level, 0, 1, 0, CarpetColors.vanillaCarpet(DyeColor.RED));
        player.setRot(90, 0);
        hold(carpet(DyeColor.BLUE).copyWithCount(20));
        for (int i = 0; i < 16; i++) {
            player.gameMode.useItemOn(InteractionHand.MAIN_HAND, Host.hit(pos, Direction.UP));
        }
        assertEquals(16, level.getBlockState(pos).getValue(StackedCarpetBlock.LAYERS));
        StackedCarpetBlockEntity pile = (StackedCarpetBlockEntity) level.getBlockEntity(pos);
        assertEquals(16, pile.getStacks().size());
        assertSame(CarpetColors.vanillaCarpet(DyeColor.RED).asItem(), pile.getStacks().get(0).getItem());
        assertSame(CarpetColors.vanillaCarpet(DyeColor.BLUE).asItem(), pile.getStacks().get(1).getItem());
        assertEquals(List.of(Direction.NORTH, Direction.WEST), pile.getFacings().subList(0, 2));
        assertSame(CarpetColors.vanillaCarpet(DyeColor.BLUE), level.getBlockState(pos.above()).getBlock());
        assertEquals(4, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void aCarpetLaysALayerOnAHostCell() {
        BlockPos bottom = slab(SlabType.BOTTOM);
        player.setShiftKeyDown(true);
        ItemStack held = hold(carpet(DyeColor.RED).copyWithCount(2));
        assertEquals(InteractionResult.SUCCESS, click(player, bottom, Direction.UP).getCancellationResult());
        assertEquals(CarpetLayers.Mode.DRAPE, CarpetLayers.hostMode(level.getBlockState(bottom), level, bottom));
        CarpetLayerEntity layer = CarpetLayers.layersAt(level, bottom).getFirst();
        assertSame(CarpetColors.vanillaCarpet(DyeColor.RED).asItem(), layer.getCarpet().getItem());
        assertEquals(1, held.getCount());
        assertFalse(click(player, bottom, Direction.UP).isCanceled());

        BlockPos top = set(level, 2, 1, 0, Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP));
        set(level, 2, 0, 0, Blocks.STONE);
        player.getAbilities().instabuild = true;
        assertTrue(click(player, top, Direction.UP).isCanceled());
        assertEquals(1, CarpetLayers.layersAt(level, top).size());
        assertEquals(1, held.getCount());

        set(level, 4, 0, 0, Blocks.STONE);
        BlockPos water = set(level, 4, 1, 0, Blocks.WATER);
        BlockPos side = set(level, 3, 1, 0, Blocks.STONE);
        player.setShiftKeyDown(false);
        assertTrue(click(player, side, Direction.EAST).isCanceled());
        assertEquals(CarpetLayers.Mode.FLOOR, CarpetLayers.hostMode(level.getBlockState(water), level, water));
        assertEquals(1, CarpetLayers.layersAt(level, water).size());
    }

    @Test
    void cellsThatCannotHostAreRefusedAndTheHostPlacesTheCarpet() {
        hold(carpet(DyeColor.RED).copyWithCount(8));
        player.setShiftKeyDown(true);
        BlockPos floating = set(level, 0, 5, 0, Blocks.OAK_SLAB);
        assertFalse(click(player, floating, Direction.UP).isCanceled());
        BlockPos stone = set(level, 0, 1, 0, Blocks.STONE);
        set(level, 1, 0, 0, Blocks.STONE);
        set(level, -1, 0, 0, Blocks.STONE);
        set(level, 1, 1, 0, Blocks.LAVA);
        set(level, -1, 1, 0, Blocks.FIRE);
        assertFalse(click(player, stone, Direction.UP).isCanceled());
        assertFalse(click(player, stone, Direction.EAST).isCanceled());
        assertFalse(click(player, stone, Direction.WEST).isCanceled());
        assertEquals(InteractionResult.SUCCESS, player.gameMode.useItemOn(InteractionHand.MAIN_HAND, Host.hit(stone, Direction.UP)));
        assertSame(CarpetColors.vanillaCarpet(DyeColor.RED), level.getBlockState(stone.above()).getBlock());
        assertTrue(level.getEntities().stream().noneMatch(CarpetLayerEntity.class::isInstance));
    }

    @Test
    void spectatorsPassAndClientsOnlyAnswer() {
        BlockPos bottom = slab(SlabType.BOTTOM);
        hold(carpet(DyeColor.RED));
        player.setShiftKeyDown(true);
        player.setSpectator(true);
        assertFalse(click(player, bottom, Direction.UP).isCanceled());

        Level client = new Level(true);
        set(client, 0, 0, 0, Blocks.STONE);
        set(client, 0, 1, 0, Blocks.OAK_SLAB);
        Player clientPlayer = new Player(client);
        clientPlayer.setShiftKeyDown(true);
        clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, carpet(DyeColor.RED));
        assertEquals(InteractionResult.SUCCESS, click(clientPlayer, bottom, Direction.UP).getCancellationResult());
        assertTrue(client.getEntities().isEmpty());
        assertEquals(1, clientPlayer.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void aPartialBlockGoesIntoTheCarpetCellAndKeepsTheCarpetAsALayer() {
        set(level, 0, 0, 0, Blocks.STONE);
        BlockPos pos = set(level, 0, 1, 0, CarpetColors.vanillaCarpet(DyeColor.RED));
        hold(new ItemStack(Blocks.OAK_SLAB));
        assertTrue(click(player, pos, Direction.UP).isCanceled());
        assertSame(Blocks.OAK_SLAB, level.getBlockState(pos).getBlock());
        assertFalse(CarpetLayers.layersAt(level, pos).getFirst().isUnder());

        BlockPos plated = set(level, 2, 1, 0, CarpetColors.vanillaCarpet(DyeColor.RED));
        set(level, 2, 0, 0, Blocks.STONE);
        hold(new ItemStack(Blocks.OAK_PRESSURE_PLATE));
        assertFalse(click(player, plated, Direction.UP).isCanceled());
        player.setShiftKeyDown(true);
        assertTrue(click(player, plated, Direction.UP).isCanceled());
        assertSame(Blocks.OAK_PRESSURE_PLATE, level.getBlockState(plated).getBlock());
        assertTrue(CarpetLayers.layersAt(level, plated).getFirst().isUnder());

        hold(new ItemStack(Blocks.STONE));
        BlockPos third = set(level, 4, 1, 0, CarpetColors.vanillaCarpet(DyeColor.RED));
        assertFalse(click(player, third, Direction.UP).isCanceled());
    }

    @Test
    void sneakingShearsRemoveTheLayersOfACell() {
        BlockPos pos = slab(SlabType.BOTTOM);
        CarpetLayers.placeLayer(level, pos, carpet(DyeColor.RED), Direction.NORTH);
        ItemStack shears = hold(new ItemStack(Items.SHEARS));
        player.setShiftKeyDown(true);
        assertTrue(click(player, pos, Direction.UP).isCanceled());
        assertTrue(CarpetLayers.layersAt(level, pos).isEmpty());
        assertSame(CarpetColors.vanillaCarpet(DyeColor.RED).asItem(), drops().getFirst().getItem().getItem());
        assertEquals(1, shears.getDamageValue());
        assertTrue(level.events.contains("sound minecraft:block.wool.break"));
        assertFalse(click(player, pos, Direction.UP).isCanceled());

        player.getAbilities().instabuild = true;
        CarpetLayers.placeLayer(level, pos, carpet(DyeColor.RED), Direction.NORTH);
        assertTrue(click(player, pos, Direction.UP).isCanceled());
        assertEquals(1, drops().size());
    }

    @Test
    void washingTakesTheNewestLayerOffThenGivesTheVanillaCarpet() {
        BlockPos cauldron = set(level, 0, 0, 0, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        ItemStack patterned = new ItemStack(ModRegistry.PATTERNED_ITEMS.get(DyeColor.RED), 2);
        BannerPatternLayers.Layer first = new BannerPatternLayers.Layer(BannerPatterns.CROSS, DyeColor.BLUE);
        patterned.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(List.of(first,
                new BannerPatternLayers.Layer(BannerPatterns.STRIPE_TOP, DyeColor.BLUE))));
        hold(patterned);
        assertTrue(click(player, cauldron, Direction.UP).isCanceled());
        assertEquals(1, patterned.getCount());
        ItemStack washed = player.getInventory().items.getFirst();
        assertEquals(List.of(first), washed.get(DataComponents.BANNER_PATTERNS).layers());
        assertEquals(2, level.getBlockState(cauldron).getValue(LayeredCauldronBlock.LEVEL));
        assertEquals(1, player.stats.get(Stats.CLEAN_BANNER));
        assertEquals(1, player.inventoryMenu.remoteSyncs);

        hold(washed);
        click(player, cauldron, Direction.UP);
        assertSame(CarpetColors.vanillaCarpet(DyeColor.RED).asItem(), player.getItemInHand(InteractionHand.MAIN_HAND).getItem());
        assertEquals(1, level.getBlockState(cauldron).getValue(LayeredCauldronBlock.LEVEL));

        hold(new ItemStack(ModRegistry.PATTERNED_ITEMS.get(DyeColor.RED)));
        assertFalse(click(player, cauldron, Direction.UP).isCanceled());
        hold(patterned);
        set(level, 0, 0, 0, Blocks.CAULDRON);
        assertFalse(click(player, cauldron, Direction.UP).isCanceled());
    }
}
