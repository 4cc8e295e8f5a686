// Stand-in for Minecraft's CompoundTag: a plain map of saved values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;

public class CompoundTag extends LinkedHashMap<String, Object> {}
