// Stand-in for Minecraft's packed light coordinates: block light in bits 4-7, sky light in bits 20-23.
package net.minecraft.util;

public final class LightCoordsUtil {
    public static int pack(int block, int sky) { return block << 4 | sky << 20; }
    public static int block(int packed) { return packed >> 4 & 15; }
    public static int sky(int packed) { return packed >> 20 & 15; }
}
