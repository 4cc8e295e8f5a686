// Stand-in for Minecraft's Bootstrap.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPatterns;

/**
 * Only initialises three classes, unlike Minecraft's fuller bootstrap.
 */
public final class Bootstrap {
    public static void bootStrap() {
        Blocks.AIR.hashCode();
        Items.AIR.hashCode();
        BannerPatterns.STRIPE_TOP.hashCode();
    }
}
