/*
 * Registers the mod's content through a RegisterEvent, one callback per registry: a patterned
 * carpet block for each dye colour plus a single stacked carpet block, an item for each patterned
 * block, two block entity types and the carpet layer entity type. Each callback stores what it
 * creates in the public static maps and fields that other classes read. Later callbacks read what
 * earlier ones stored. Items look up PATTERNED_BLOCKS, and the block entity types take the blocks
 * as their valid set, so the block callback has to run before the item and block entity callbacks.
 */
package com.torravio.bettercarpets;

import com.torravio.bettercarpets.block.PatternedCarpetBlock;
import com.torravio.bettercarpets.block.PatternedCarpetBlockEntity;
import com.torravio.bettercarpets.block.StackedCarpetBlock;
import com.torravio.bettercarpets.block.StackedCarpetBlockEntity;
import com.torravio.bettercarpets.entity.CarpetLayerEntity;
import com.torravio.bettercarpets.item.PatternedCarpetItem;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * All mod registrations, done against the loader-provided {@link RegisterEvent}:
 * blocks, items, block entity types and the carpet layer entity type.
 */
public final class ModRegistry {
	/** One patterned variant per dye colour. */
	public static final Map<DyeColor, PatternedCarpetBlock> PATTERNED_BLOCKS = new EnumMap<>(DyeColor.class);
	/**
	 * Filled by the item callback and keyed by the same colour as PATTERNED_BLOCKS, so each colour
	 * maps to the item of its own block.
	 */
	public static final Map<DyeColor, PatternedCarpetItem> PATTERNED_ITEMS = new EnumMap<>(DyeColor.class);

	/**
	 * Each of these stays null until its callback runs; the two block entity types are read inside
	 * the block entity constructors.
	 */
	public static BlockEntityType<PatternedCarpetBlockEntity> PATTERNED_CARPET_BE;
	public static EntityType<CarpetLayerEntity> CARPET_LAYER;
	public static StackedCarpetBlock STACKED_CARPET;
	public static BlockEntityType<StackedCarpetBlockEntity> STACKED_CARPET_BE;

	private ModRegistry() {
	}

	/**
	 * All ids share the "bettercarpets" namespace, for example id("stacked_carpet") gives
	 * bettercarpets:stacked_carpet.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("bettercarpets", path);
	}

	public static void register(RegisterEvent event) {
		event.register(Registries.BLOCK, registry -> {
			for (DyeColor dye : DyeColor.values()) {
				// For DyeColor.RED this is "red_patterned_carpet"; the item callback builds the
				// same path, so each item shares its block's id.
				String path = dye.getName() + "_patterned_carpet";
				ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, id(path));
				// Copy the properties of the vanilla carpet of the same colour,
				// then give them our own id.
				PatternedCarpetBlock block = new PatternedCarpetBlock(dye,
						BlockBehaviour.Properties.ofFullCopy(CarpetColors.vanillaCarpet(dye)).setId(key));
				registry.register(key, block);
				PATTERNED_BLOCKS.put(dye, block);
			}
			// The stacked carpet copies the white carpet's properties, and noOcclusion marks it as
			// not occluding neighbouring faces.
			ResourceKey<Block> stackedKey = ResourceKey.create(Registries.BLOCK, id("stacked_carpet"));
			STACKED_CARPET = new StackedCarpetBlock(
					BlockBehaviour.Properties.ofFullCopy(CarpetColors.vanillaCarpet(DyeColor.WHITE))
							.noOcclusion().setId(stackedKey));
			registry.register(stackedKey, STACKED_CARPET);
		});

		event.register(Registries.ITEM, registry -> {
			for (DyeColor dye : DyeColor.values()) {
				ResourceKey<Item> key = ResourceKey.create(Registries.ITEM,
						id(dye.getName() + "_patterned_carpet"));
				// PATTERNED_BLOCKS must already be filled here or the item wraps null;
				// useBlockDescriptionPrefix gives the item its block's translation key.
				PatternedCarpetItem item = new PatternedCarpetItem(PATTERNED_BLOCKS.get(dye),
						new Item.Properties().setId(key).useBlockDescriptionPrefix());
				registry.register(key, item);
				PATTERNED_ITEMS.put(dye, item);
			}
		});

		event.register(Registries.BLOCK_ENTITY_TYPE, registry -> {
			// Set.copyOf snapshots the patterned blocks at this point, so the type is valid on
			// exactly the blocks registered above.
			PATTERNED_CARPET_BE = new BlockEntityType<>(PatternedCarpetBlockEntity::new,
					Set.copyOf(PATTERNED_BLOCKS.values()));
			registry.register(id("patterned_carpet"), PATTERNED_CARPET_BE);
			// Set.of throws on a null element, so STACKED_CARPET must already have been created by
			// the block callback.
			STACKED_CARPET_BE = new BlockEntityType<>(StackedCarpetBlockEntity::new,
					Set.of(STACKED_CARPET));
			registry.register(id("stacked_carpet"), STACKED_CARPET_BE);
		});

		event.register(Registries.ENTITY_TYPE, registry -> {
			// The update interval is set to the largest int, so periodic position resyncs
			// practically never fire, and noSummon keeps the type out of the summon command.
			ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, id("carpet_layer"));
			// One block wide and one carpet layer (1/16 block) tall.
			CARPET_LAYER = EntityType.Builder.of(CarpetLayerEntity::new, MobCategory.MISC)
					.sized(1f, 1f / 16f)
					.clientTrackingRange(10)
					.updateInterval(Integer.MAX_VALUE)
					.noSummon()
					.build(key);
			registry.register(key, CARPET_LAYER);
		});
	}
}
