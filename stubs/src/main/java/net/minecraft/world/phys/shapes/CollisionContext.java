// Stand-in for Minecraft's CollisionContext: only the empty context that BlockState's shape getters pass.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() {}; }
}
