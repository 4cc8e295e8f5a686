// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item SHEARS = register("shears", new Item(new Item.Properties().durability(238)));

    static {
        for (DyeColor color : DyeColor.values()) register(color.getName() + "_dye", new DyeItem(color, new Item.Properties()));
        // Every block but air gets an item here; Minecraft gives water, lava and fire none.
        for (var entry : BuiltInRegistries.BLOCK.entries().entrySet()) {
            if (entry.getValue() != Blocks.AIR) register(entry.getKey().getPath(), new BlockItem(entry.getValue(), new Item.Properties()));
        }
    }

    private static <T extends Item> T register(String name, T item) {
        return BuiltInRegistries.ITEM.register(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)).location(), item);
    }

}
