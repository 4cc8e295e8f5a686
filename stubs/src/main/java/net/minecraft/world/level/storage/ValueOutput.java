// Stand-in for Minecraft's ValueOutput, writing into a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.*;
import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) { this.tag = tag; }
    public <T> void store(String key, Codec<T> codec, T value) { tag.put(key, codec.encode(value)); }
    public void putByte(String key, byte value) { tag.put(key, value); }
    public void putBoolean(String key, boolean value) { tag.put(key, value); }
    public void putString(String key, String value) { tag.put(key, value); }
    public void putIntArray(String key, int[] value) { tag.put(key, value.clone()); }
    public void discard(String key) { tag.remove(key); }

    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        List<Object> list = new ArrayList<>();
        tag.put(key, list);
        return value -> list.add(codec.encode(value));
    }

    public interface TypedOutputList<T> {
        void add(T value);
    }
}
