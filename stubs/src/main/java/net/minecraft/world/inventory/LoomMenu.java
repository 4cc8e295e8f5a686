// Stand-in for Minecraft's LoomMenu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;

public class LoomMenu extends AbstractContainerMenu {
    private final List<ItemStack> loom = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    final Slot bannerSlot;
    private final Slot dyeSlot;
    private final Slot patternSlot;
    private final Slot resultSlot;

    public LoomMenu(int containerId, Inventory inventory) {
        super(MenuType.LOOM, containerId);
        bannerSlot = addSlot(new Slot(loom, 0));
        dyeSlot = addSlot(new Slot(loom, 1));
        patternSlot = addSlot(new Slot(loom, 2));
        resultSlot = addSlot(new Slot(loom, 3));
        for (int i = 0; i < inventory.items.size(); i++) addSlot(new Slot(inventory.items, i));
    }

    /** Chooses the id-th registered pattern. */
    public boolean clickMenuButton(Player player, int id) {
        // Picks from every registered pattern, and an id past the list throws; Minecraft's loom
        // offers only what the inputs allow and returns false for a bad id.
        var patterns = List.copyOf(BuiltInRegistries.BANNER_PATTERN.entries().values());
        setupResultSlot(BuiltInRegistries.BANNER_PATTERN.wrap(patterns.get(id)));
        return true;
    }

    /** One of the banner slot's item with the pattern added on top in the dye's colour. */
    private void setupResultSlot(Holder<BannerPattern> pattern) {
        ItemStack result = ItemStack.EMPTY;
        if (bannerSlot.hasItem() && dyeSlot.getItem().getItem() instanceof DyeItem dye) {
            result = bannerSlot.getItem().copyWithCount(1);
            List<BannerPatternLayers.Layer> layers = new ArrayList<>(
                    result.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY).layers());
            layers.add(new BannerPatternLayers.Layer(pattern, dye.getDyeColor()));
            result.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(layers));
        }
        resultSlot.set(result);
    }

    /** The loom's slots empty into the inventory; from the inventory only dyes move, into the dye slot. */
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem(), original = stack.copy();
        // From the inventory only dyes move here; Minecraft's loom also shift-clicks banners and
        // pattern items into their slots.
        boolean moved = index < 4 ? moveItemStackTo(stack, 4, slots.size(), false)
                : stack.getItem() instanceof DyeItem && moveItemStackTo(stack, dyeSlot.index, dyeSlot.index + 1, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        return original;
    }
}
