// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public int remoteSyncs;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {}

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /**
     * Only counts calls in this stub; Minecraft's menu sends every slot, the carried stack and
     * data values to the client.
     */
    public void sendAllDataToRemote() { remoteSyncs++; }

    /** Merges the stack into matching slots of [start, end), then into empty ones; true when any moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack in = slot.getItem();
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) {
                    int moved = Math.min(stack.getCount(), slot.getMaxStackSize(in) - in.getCount());
                    in.grow(moved);
                    stack.shrink(moved);
                    slot.setChanged();
                } else if (pass == 1 && in.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                }
            }
        }
        return stack.getCount() != before;
    }
}
