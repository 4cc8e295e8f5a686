// Stand-in for Minecraft's Stats.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public final class Stats {
    public static final Identifier CLEAN_BANNER = Identifier.withDefaultNamespace("clean_banner");
}
