// Stand-in for Minecraft's ModelFeatureRenderer: only its crumbling overlay type (the mod reads nothing of it).
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public record CrumblingOverlay(int progress) {}
}
