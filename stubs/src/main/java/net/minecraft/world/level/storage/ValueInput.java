// Stand-in for Minecraft's ValueInput, reading from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.*;
import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) { this.tag = tag; }
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return tag.containsKey(key) ? Optional.of(codec.decode(tag.get(key))) : Optional.empty();
    }
    public byte getByteOr(String key, byte fallback) { return tag.get(key) instanceof Number n ? n.byteValue() : fallback; }
    public boolean getBooleanOr(String key, boolean fallback) { return tag.get(key) instanceof Boolean b ? b : fallback; }
    /**
     * A non-string value throws ClassCastException here; Minecraft gives an empty result.
     */
    public Optional<String> getString(String key) { return Optional.ofNullable((String) tag.get(key)); }
    public Optional<int[]> getIntArray(String key) { return Optional.ofNullable((int[]) tag.get(key)); }
    public <T> List<T> listOrEmpty(String key, Codec<T> codec) {
        return tag.get(key) instanceof List<?> list ? list.stream().map(codec::decode).toList() : List.of();
    }
}
