// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;

public class Player extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    public final Map<Identifier, Integer> stats = new HashMap<>();
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {};
    private boolean shiftKeyDown;
    private boolean spectator;

    public Player(Level level) { super(EntityType.PLAYER, level); }

    /**
     * Hand stacks live apart from the inventory here, while in Minecraft the main hand is the
     * selected hotbar slot.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public Abilities getAbilities() { return abilities; }
    public Inventory getInventory() { return inventory; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    public boolean isSpectator() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isSecondaryUseActive() { return shiftKeyDown; }
    public double blockInteractionRange() { return 4.5; }
    /**
     * Fixed in this stub, while Minecraft's eye height changes with pose.
     */
    @Override public float getEyeHeight() { return 1.62F; }
    public void awardStat(Identifier stat) { stats.merge(stat, 1, Integer::sum); }

    /**
     * randomly is ignored and the item gets no velocity or pickup delay, unlike in Minecraft's
     * drop.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly, Prediction prediction) {
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition(0).y() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    /** A hit on the target, as the host delivers an attack. */
    public void attack(Entity target) {
        if (level() instanceof ServerLevel server) target.hurtServer(server, new DamageSource(this), 1.0F);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(ValueInput input) {}
    @Override protected void addAdditionalSaveData(ValueOutput output) {}
}
