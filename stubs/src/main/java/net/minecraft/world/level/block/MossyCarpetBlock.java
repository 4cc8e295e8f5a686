// Stand-in for Minecraft's MossyCarpetBlock (the pale moss carpet), kept as a plain carpet.
package net.minecraft.world.level.block;

public class MossyCarpetBlock extends CarpetBlock {
    public MossyCarpetBlock(Properties properties) { super(properties); }
}
