// Stand-in for Minecraft's BannerPatternLayers.
package net.minecraft.world.level.block.entity;

import java.util.*;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;

public record BannerPatternLayers(List<Layer> layers) {
    public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());
    public static final Codec<BannerPatternLayers> CODEC = Layer.CODEC.listOf().xmap(BannerPatternLayers::new, BannerPatternLayers::layers);

    public BannerPatternLayers {
        layers = List.copyOf(layers);
    }

    public record Layer(Holder<BannerPattern> pattern, DyeColor color) {
        public static final Codec<Layer> CODEC = Codec.of(layer -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("pattern", BuiltInRegistries.BANNER_PATTERN.getKey(layer.pattern.value()).toString());
            map.put("color", DyeColor.CODEC.encode(layer.color));
            return map;
        }, data -> {
            Map<String, Object> map = Codec.asMap(data);
            BannerPattern pattern = BuiltInRegistries.BANNER_PATTERN.getValue(Identifier.parse((String) map.get("pattern")));
            return new Layer(BuiltInRegistries.BANNER_PATTERN.wrap(pattern), DyeColor.CODEC.decode(map.get("color")));
        });
    }
}
