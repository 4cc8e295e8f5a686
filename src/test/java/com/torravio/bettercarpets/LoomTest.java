/*
 * Tests the loom with carpets. A dyed carpet in the banner slot weaves into the patterned carpet
 * of the same colour, and weaving that again adds a layer; a colourless carpet stays its own item.
 * Shift-clicking moves a carpet from the inventory only into an empty banner slot, and moves dye
 * into the dye slot. weave fills the banner and dye slots and presses a pattern button, then reads
 * the result slot without taking it.
 */
package com.torravio.bettercarpets;

import static com.torravio.bettercarpets.CarpetColors.vanillaCarpet;
import static net.minecraft.world.item.DyeColor.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.block.entity.BannerPatternLayers.Layer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The loom as LoomMenuMixin changes it; slots 0-3 are banner, dye, pattern and result, 4 on the inventory. */
class LoomTest {
    private final Player player = new Player(new ServerLevel());
    /**
     * The menu sits on the player's inventory, so inventory items appear from menu slot 4 on;
     * items index 0 is slot 4 and index 1 is slot 5.
     */
    private final LoomMenu menu = new LoomMenu(1, player.getInventory());

    @BeforeAll
    static void boot() {
        Host.boot();
    }

    static ItemStack dye(DyeColor color) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(color.getName() + "_dye")));
    }

    private ItemStack weave(ItemStack banner, int pattern) {
        menu.slots.get(0).set(banner);
        menu.slots.get(1).set(dye(BLUE));
        // The button index picks the pattern; index 1 gives STRIPE_TOP here.
        menu.clickMenuButton(player, pattern);
        return menu.slots.get(3).getItem();
    }

    @Test
    void aCarpetInTheBannerSlotGivesThePatternedCarpetOfItsColour() {
        ItemStack once = weave(new ItemStack(vanillaCarpet(RED)), 1);
        assertSame(ModRegistry.PATTERNED_ITEMS.get(RED), once.getItem());
        assertEquals(List.of(new Layer(BannerPatterns.STRIPE_TOP, BLUE)), once.get(DataComponents.BANNER_PATTERNS).layers());

        // Weaving the patterned result again keeps the item and adds a second layer.
        ItemStack twice = weave(once, 2);
        assertSame(ModRegistry.PATTERNED_ITEMS.get(RED), twice.getItem());
        assertEquals(2, twice.get(DataComponents.BANNER_PATTERNS).layers().size());

        // Moss carpet has no dye colour (colorOf gives null), so the result is moss carpet.
        assertSame(Blocks.MOSS_CARPET.asItem(), weave(new ItemStack(Blocks.MOSS_CARPET), 1).getItem());
    }

    @Test
    void shiftClickMovesACarpetIntoAnEmptyBannerSlotOnly() {
        player.getInventory().items.set(0, new ItemStack(vanillaCarpet(RED), 3));
        // quickMoveStack returns the moved stack: all three red carpets go into the empty banner
        // slot, leaving slot 4 empty.
        assertEquals(3, menu.quickMoveStack(player, 4).getCount());
        assertEquals(3, menu.slots.get(0).getItem().getCount());
        assertTrue(menu.slots.get(4).getItem().isEmpty());

        player.getInventory().items.set(0, new ItemStack(vanillaCarpet(BLUE)));
        // The banner slot is taken now, so the blue carpet stays in slot 4 and the result is
        // empty.
        assertTrue(menu.quickMoveStack(player, 4).isEmpty());
        assertEquals(1, menu.slots.get(4).getItem().getCount());

        player.getInventory().items.set(1, dye(RED));
        // Slot 5 shows items index 1; the dye moves into dye slot 1.
        menu.quickMoveStack(player, 5);
        assertSame(dye(RED).getItem(), menu.slots.get(1).getItem().getItem());
    }
}
