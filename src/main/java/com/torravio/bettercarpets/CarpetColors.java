package com.torravio.bettercarpets;

import com.torravio.bettercarpets.item.PatternedCarpetItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

/**
 * Colour lookups between the vanilla coloured carpets and the patterned carpets.
 */
public final class CarpetColors {
    private CarpetColors() {
    }

    /** The vanilla carpet block of the colour, for example red_carpet for RED. */
    public static Block vanillaCarpet(DyeColor color) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(color.getName() + "_carpet"));
    }

    /** The colour of a vanilla coloured carpet or of a patterned carpet item; null for anything else. */
    public static @Nullable DyeColor colorOf(ItemStack stack) {
        if (stack.getItem() instanceof PatternedCarpetItem item) {
            return item.getBlock().getColor();
        }
        for (DyeColor color : DyeColor.values()) {
            if (stack.is(vanillaCarpet(color).asItem())) {
                return color;
            }
        }
        return null;
    }

    /** A carpet the loom takes: one that has a colour. */
    public static boolean isLoomCarpet(ItemStack stack) {
        return colorOf(stack) != null;
    }
}
