// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public record SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent placeSound) {
    /**
     * Carries only break and place sounds; Minecraft's sound type also has step, hit and fall
     * sounds.
     */
    public static final SoundType WOOL = new SoundType(1.0F, 1.0F, new SoundEvent(Identifier.withDefaultNamespace("block.wool.break")),
            new SoundEvent(Identifier.withDefaultNamespace("block.wool.place")));

    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public SoundEvent getBreakSound() { return breakSound; }
    public SoundEvent getPlaceSound() { return placeSound; }
}
