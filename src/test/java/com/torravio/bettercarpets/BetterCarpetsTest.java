/*
 * Checks that loading the mod prints its start message to stderr and registers a patterned carpet
 * block and item under one id for each dye colour. It also checks the stacked carpet block, both
 * block entity types and the carpet layer entity type, and that each block entity type accepts its
 * blocks' default states.
 */
package com.torravio.bettercarpets;

import static org.junit.jupiter.api.Assertions.*;

import com.torravio.bettercarpets.block.PatternedCarpetBlock;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import org.junit.jupiter.api.Test;

class BetterCarpetsTest {
    @Test
    void loadingTheModRegistersItsBlocksItemsAndTypes() {
        // Host.boot only loads on its first call in a run, so the log may come from whichever test
        // booted first. It is passed as the failure message so the printed text shows up.
        Host.boot();
        assertTrue(Host.bootLog.contains("Better Carpets loaded"), Host.bootLog);
        for (DyeColor dye : DyeColor.values()) {
            // The id is built from the dye name, e.g. red_patterned_carpet for RED.
            Identifier id = ModRegistry.id(dye.getName() + "_patterned_carpet");
            PatternedCarpetBlock block = (PatternedCarpetBlock) BuiltInRegistries.BLOCK.getValue(id);
            assertEquals(dye, block.getColor());
            assertSame(block, ((BlockItem) BuiltInRegistries.ITEM.getValue(id)).getBlock());
            assertTrue(ModRegistry.PATTERNED_CARPET_BE.isValid(block.defaultBlockState()));
        }
        assertSame(ModRegistry.STACKED_CARPET, BuiltInRegistries.BLOCK.getValue(ModRegistry.id("stacked_carpet")));
        assertTrue(ModRegistry.STACKED_CARPET_BE.isValid(ModRegistry.STACKED_CARPET.defaultBlockState()));
        assertSame(ModRegistry.PATTERNED_CARPET_BE, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(ModRegistry.id("patterned_carpet")));
        assertSame(ModRegistry.STACKED_CARPET_BE, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(ModRegistry.id("stacked_carpet")));
        assertSame(ModRegistry.CARPET_LAYER, BuiltInRegistries.ENTITY_TYPE.getValue(ModRegistry.id("carpet_layer")));
    }
}
