// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public Properties properties() { return properties; }

    /**
     * Air and fluid give an empty shape here; Minecraft's base gives a full block and its air and
     * liquid blocks override it.
     */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.isAir() || properties.fluid() != null ? Shapes.empty() : Shapes.block();
    }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision() ? getShape(state, level, pos, context) : Shapes.empty();
    }

    public static final class Properties implements Cloneable {
        private boolean canOcclude = true, replaceable, noCollision, air;
        private TagKey<?> fluid;

        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(Block block) {
            try {
                return (Properties) block.properties().clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
        /**
         * The id is ignored; Minecraft stores it and rejects building a block without one.
         */
        public Properties setId(ResourceKey<Block> id) { return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties noCollision() { noCollision = true; return this; }
        public Properties air() { air = true; return noCollision().noOcclusion().replaceable(); }
        public Properties liquid(TagKey<?> tag) { fluid = tag; return noCollision().noOcclusion().replaceable(); }
        public boolean canOcclude() { return canOcclude; }
        public boolean isReplaceable() { return replaceable; }
        public boolean hasCollision() { return !noCollision; }
        public boolean isAir() { return air; }
        public TagKey<?> fluid() { return fluid; }
    }
}
