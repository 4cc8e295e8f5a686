// Stand-in for Minecraft's FluidState: the fluid tag of a block's fluid, or none.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(TagKey<?> tag) {
    public static final FluidState EMPTY = new FluidState(null);

    public boolean is(TagKey<?> other) { return other.equals(tag); }
    public boolean isEmpty() { return tag == null; }
}
