// Stand-in for Minecraft's DataComponentMap.
package net.minecraft.core.component;

import java.util.*;
import java.util.function.BiConsumer;

public final class DataComponentMap implements DataComponentGetter {
    private final Map<DataComponentType<?>, Object> map;

    private DataComponentMap(Map<DataComponentType<?>, Object> map) { this.map = map; }
    public static Builder builder() { return new Builder(); }

    @SuppressWarnings("unchecked")
    @Override public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
    public void forEach(BiConsumer<DataComponentType<?>, Object> action) { map.forEach(action); }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            map.put(type, value);
            return this;
        }
        public DataComponentMap build() { return new DataComponentMap(map); }
    }
}
