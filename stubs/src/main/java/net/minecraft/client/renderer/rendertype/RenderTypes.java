// Stand-in for Minecraft's RenderTypes.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    /**
     * Only a name and texture, no shader.
     */
    public static RenderType entitySolid(Identifier texture) { return new RenderType("entity_solid", texture); }
    public static RenderType bannerPattern(Identifier texture) { return new RenderType("banner_pattern", texture); }
}
