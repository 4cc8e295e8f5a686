// Stand-in for NeoForge's PlayerInteractEvent, with the block right-click.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.*;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;

    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }
    public Player getEntity() { return player; }
    public InteractionHand getHand() { return hand; }
    public Level getLevel() { return player.level(); }

    /**
     * NeoForge's version also carries position, face, item and use-block/use-item settings; this
     * stub keeps only the hit and the cancellation result.
     */
    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final BlockHitResult hit;
        private InteractionResult cancellationResult = InteractionResult.PASS;

        public RightClickBlock(Player player, InteractionHand hand, BlockHitResult hit) {
            super(player, hand);
            this.hit = hit;
        }
        public BlockHitResult getHitVec() { return hit; }
        public InteractionResult getCancellationResult() { return cancellationResult; }
        public void setCancellationResult(InteractionResult result) { cancellationResult = result; }
    }
}
