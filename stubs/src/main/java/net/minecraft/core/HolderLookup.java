// Stand-in for Minecraft's HolderLookup: the registries a save can resolve against.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider BUILT_IN = new Provider() {};
    }
}
