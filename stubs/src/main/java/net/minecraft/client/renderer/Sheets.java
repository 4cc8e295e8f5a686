// Stand-in for Minecraft's Sheets.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BannerPattern;

public final class Sheets {
    public static final Identifier BANNER_SHEET = Identifier.withDefaultNamespace("textures/atlas/banner_patterns.png");
    public static final Mapper BLOCKS_MAPPER = new Mapper(TextureAtlas.LOCATION_BLOCKS, "block/");

    public static SpriteId getBannerSprite(Holder<BannerPattern> pattern) {
        return new SpriteId(BANNER_SHEET, pattern.value().assetId().withPrefix("entity/banner/"));
    }

    public record Mapper(Identifier atlas, String prefix) {
        public SpriteId defaultNamespaceApply(String path) { return new SpriteId(atlas, Identifier.withDefaultNamespace(prefix + path)); }
    }
}
