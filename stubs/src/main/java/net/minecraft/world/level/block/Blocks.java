// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air());
    public static final Block STONE = register("stone", Block::new, Properties.of());
    /**
     * Plain blocks carrying a fluid here, where Minecraft uses LiquidBlock for water and lava.
     */
    public static final Block WATER = register("water", Block::new, Properties.of().liquid(FluidTags.WATER));
    public static final Block LAVA = register("lava", Block::new, Properties.of().liquid(FluidTags.LAVA));
    public static final Block FIRE = register("fire", BaseFireBlock::new, Properties.of().noOcclusion());
    public static final Block OAK_SLAB = register("oak_slab", SlabBlock::new, Properties.of());
    public static final Block OAK_STAIRS = register("oak_stairs", StairBlock::new, Properties.of());
    public static final Block OAK_PRESSURE_PLATE = register("oak_pressure_plate", BasePressurePlateBlock::new, Properties.of());
    public static final Block STONE_PRESSURE_PLATE = register("stone_pressure_plate", BasePressurePlateBlock::new, Properties.of());
    /**
     * A plain block here; Minecraft's cauldron is a CauldronBlock that reacts to buckets and
     * bottles.
     */
    public static final Block CAULDRON = register("cauldron", Block::new, Properties.of().noOcclusion());
    public static final Block WATER_CAULDRON = register("water_cauldron", LayeredCauldronBlock::new, Properties.of().noOcclusion());
    public static final Block MOSS_CARPET = register("moss_carpet", CarpetBlock::new, Properties.of());
    public static final Block PALE_MOSS_CARPET = register("pale_moss_carpet", MossyCarpetBlock::new, Properties.of());

    static {
        for (DyeColor color : DyeColor.values()) {
            register(color.getName() + "_carpet", CarpetBlock::new, Properties.of());
        }
    }

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return BuiltInRegistries.BLOCK.register(key.location(), factory.apply(properties.setId(key)));
    }
}
