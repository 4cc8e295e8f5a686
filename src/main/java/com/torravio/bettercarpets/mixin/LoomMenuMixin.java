/*
 * A mixin into the vanilla loom menu lets carpets that CarpetColors accepts act as the banner
 * input. After the loom builds its result, a carpet in the banner slot swaps that result for the
 * patterned carpet item of the same color. The new item carries the patterns the loom computed.
 * Shift-clicking such a carpet from elsewhere in the menu sends it to the banner slot before the
 * vanilla quick-move code runs.
 */
package com.torravio.bettercarpets.mixin;

import com.torravio.bettercarpets.CarpetColors;
import com.torravio.bettercarpets.ModRegistry;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPattern;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LoomMenu.class)
public abstract class LoomMenuMixin extends AbstractContainerMenu {
    /**
     * These shadow the loom's own slot fields, which are compared by identity in quickMoveStack.
     */
    @Shadow
    @Final
    Slot bannerSlot;

    @Shadow
    @Final
    private Slot dyeSlot;

    @Shadow
    @Final
    private Slot patternSlot;

    @Shadow
    @Final
    private Slot resultSlot;

    protected LoomMenuMixin(MenuType<?> type, int containerId) {
        super(type, containerId);
    }

    @Inject(method = "setupResultSlot", at = @At("TAIL"))
    private void bettercarpets$patternedCarpetResult(Holder<BannerPattern> pattern, CallbackInfo ci) {
        // Runs after vanilla has filled resultSlot, and only when the banner slot holds a loom
        // carpet.
        if (!CarpetColors.isLoomCarpet(this.bannerSlot.getItem())) {
            return;
        }

        ItemStack result = this.resultSlot.getItem();
        DyeColor color = CarpetColors.colorOf(result);
        // With an empty result or no color, the vanilla result is left unchanged.
        if (result.isEmpty() || color == null) {
            return;
        }

        ItemStack patterned = new ItemStack(ModRegistry.PATTERNED_ITEMS.get(color));
        // Only the banner patterns component is copied from the vanilla result onto the new
        // patterned item.
        patterned.set(DataComponents.BANNER_PATTERNS, result.get(DataComponents.BANNER_PATTERNS));
        this.resultSlot.set(patterned);
    }

    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void bettercarpets$quickMoveCarpet(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) {
            return;
        }
        // Clicks on the loom's own slots fall through to vanilla handling.
        if (slot == this.resultSlot || slot == this.dyeSlot || slot == this.bannerSlot || slot == this.patternSlot) {
            return;
        }

        ItemStack stack = slot.getItem();
        if (!CarpetColors.isLoomCarpet(stack)) {
            return;
        }

        // This snapshot is used both for the count check below and as the return value.
        ItemStack original = stack.copy();
        // The range index to index + 1 targets only the banner slot. If nothing moves, returning
        // EMPTY cancels vanilla handling.
        if (!this.moveItemStackTo(stack, this.bannerSlot.index, this.bannerSlot.index + 1, false)) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        // An emptied source slot is cleared; a partial move only marks the slot changed.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // An unchanged count counts as no progress, so EMPTY is returned.
        if (stack.getCount() == original.getCount()) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        slot.onTake(player, stack);
        // Returning the pre-move stack tells the click handler that the move succeeded. Vanilla
        // calls quickMoveStack again while it gets back a non-empty stack matching the slot's
        // item.
        cir.setReturnValue(original);
    }
}
