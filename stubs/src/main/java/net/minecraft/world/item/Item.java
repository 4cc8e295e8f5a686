// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxDamage;

    public Item(Properties properties) { this.maxDamage = properties.maxDamage; }
    public int getMaxDamage() { return maxDamage; }
    public int getDefaultMaxStackSize() { return maxDamage > 0 ? 1 : 64; }
    @Override public Item asItem() { return this; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        private int maxDamage;

        /**
         * The id is ignored in this stub; Minecraft's Item constructor fails when no id was set.
         */
        public Properties setId(ResourceKey<Item> id) { return this; }
        public Properties useBlockDescriptionPrefix() { return this; }
        public Properties durability(int damage) { maxDamage = damage; return this; }
    }
}
