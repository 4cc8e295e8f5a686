// Stand-in for Minecraft's BannerPatterns.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class BannerPatterns {
    /**
     * Holders here are registered when the class loads; Minecraft's fields are keys into a
     * data-driven registry.
     */
    public static final Holder<BannerPattern> STRIPE_BOTTOM = register("stripe_bottom");
    public static final Holder<BannerPattern> STRIPE_TOP = register("stripe_top");
    public static final Holder<BannerPattern> CROSS = register("cross");

    private static Holder<BannerPattern> register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.BANNER_PATTERN.wrap(BuiltInRegistries.BANNER_PATTERN.register(id, new BannerPattern(id)));
    }
}
