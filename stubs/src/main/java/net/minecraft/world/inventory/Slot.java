// Stand-in for Minecraft's Slot.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final List<ItemStack> container;
    private final int slot;
    public int index;

    public Slot(List<ItemStack> container, int slot) {
        this.container = container;
        this.slot = slot;
    }
    public ItemStack getItem() { return container.get(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public void set(ItemStack stack) { container.set(slot, stack); setChanged(); }
    public void setByPlayer(ItemStack stack) { set(stack); }
    /**
     * Does nothing in this stub; Minecraft's slot marks its container as changed.
     */
    public void setChanged() {}
    public void onTake(Player player, ItemStack stack) {}
    public boolean mayPlace(ItemStack stack) { return true; }
    public int getMaxStackSize(ItemStack stack) { return stack.getMaxStackSize(); }
}
