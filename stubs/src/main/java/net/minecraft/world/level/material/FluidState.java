// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(TagKey<?> tag) {
    public static final FluidState EMPTY = new FluidState(null);

    public boolean is(TagKey<?> other) { return other.equals(tag); }
}
