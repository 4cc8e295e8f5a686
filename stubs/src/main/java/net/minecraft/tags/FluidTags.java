// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.FluidState;

public final class FluidTags {
    public static final TagKey<FluidState> WATER = new TagKey<>(Identifier.withDefaultNamespace("water"));
    public static final TagKey<FluidState> LAVA = new TagKey<>(Identifier.withDefaultNamespace("lava"));
}
