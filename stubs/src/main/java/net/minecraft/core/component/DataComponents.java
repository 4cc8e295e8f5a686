// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import java.util.*;
import com.mojang.serialization.Codec;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class DataComponents {
    public static final Map<String, DataComponentType<?>> BY_NAME = new HashMap<>();
    /**
     * Types are kept only in BY_NAME here, not in a registry as in Minecraft.
     */
    public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = register("minecraft:banner_patterns", BannerPatternLayers.CODEC);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        DataComponentType<T> type = new DataComponentType<>(name, codec);
        BY_NAME.put(name, type);
        return type;
    }
}
