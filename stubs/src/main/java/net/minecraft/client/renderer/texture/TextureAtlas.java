// Stand-in for Minecraft's TextureAtlas: each new sprite takes the next cell of a 32 by 32 grid.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.Identifier;

public class TextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    private static final int GRID = 32;
    private final Map<Identifier, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlasSprite getSprite(Identifier name) {
        return sprites.computeIfAbsent(name, n -> {
            float u = (sprites.size() % GRID) / (float) GRID, v = (sprites.size() / GRID) / (float) GRID;
            return new TextureAtlasSprite(u, u + 1F / GRID, v, v + 1F / GRID);
        });
    }
}
