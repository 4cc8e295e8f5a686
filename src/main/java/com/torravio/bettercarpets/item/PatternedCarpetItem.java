/*
 * A block item bound to a patterned carpet block; getBlock narrows the return type so callers get
 * PatternedCarpetBlock without casting.
 */
package com.torravio.bettercarpets.item;

import com.torravio.bettercarpets.block.PatternedCarpetBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class PatternedCarpetItem extends BlockItem {
    public PatternedCarpetItem(PatternedCarpetBlock block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public PatternedCarpetBlock getBlock() {
        return (PatternedCarpetBlock) super.getBlock();
    }
}
