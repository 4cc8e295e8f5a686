/*
 * Decides how a right-click on a block with the held item interacts with carpets.
 * onRightClickBlock hands off to onUseBlock, which tries one path at a time in a fixed priority.
 * Sneaking with shears removes layer entities. A patterned carpet item first tries cauldron
 * washing. Any carpet item is stacked or laid as a layer entity. Any other block item may be
 * placed into a carpet's cell, and the carpet is kept as a layer under it. A result other than
 * PASS cancels the event. The three carpet paths change the world only when the level is not
 * client-side, so the client only reports the outcome.
 */
package com.torravio.bettercarpets;

import com.torravio.bettercarpets.entity.CarpetLayerEntity;
import com.torravio.bettercarpets.item.PatternedCarpetItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class CarpetInteractions {
    private CarpetInteractions() {
    }

    /**
     * Any result other than PASS becomes the event's cancellation result and cancels it, so the
     * normal block and item use do not run. PASS leaves the event untouched.
     */
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        InteractionResult result = onUseBlock(event.getEntity(), event.getLevel(), event.getHand(), event.getHitVec());
        if (result != InteractionResult.PASS) {
            event.setCancellationResult(result);
            event.setCanceled(true);
        }
    }

    /**
     * The first matching branch decides the result. The held stack is read for the event's hand,
     * so each hand is handled on its own.
     */
    static InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        if (player.isSpectator()) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.getItemInHand(hand);

        // Without sneaking, shears reach the final PASS, because shears are neither a carpet nor a
        // block item.
        if (held.is(Items.SHEARS) && player.isSecondaryUseActive()) {
            return removeLayer(player, level, hand, held, hit);
        }
        // Washing in a cauldron must beat the carpet interactions below, which
        // would otherwise stack/place instead of reaching the cauldron block.
        if (!held.isEmpty()
                && held.has(DataComponents.BANNER_PATTERNS)
                && held.getItem() instanceof PatternedCarpetItem
                && !player.isSecondaryUseActive()) {
            InteractionResult washed = PatternedCarpetCauldron.wash(player, level, hand, held, hit.getBlockPos());
            // A PASS from washing falls through, so the same patterned carpet can still be stacked
            // or laid as a layer below.
            if (washed != InteractionResult.PASS) {
                return washed;
            }
        }
        // Carpet items are tested before the generic BlockItem branch because carpets are block
        // items too.
        if (CarpetLayers.isCarpetItem(held)) {
            return placeCarpet(player, level, hand, held, hit);
        }
        if (held.getItem() instanceof BlockItem item) {
            return placeBlockOntoCarpet(player, level, hand, held, item, hit);
        }
        return InteractionResult.PASS;
    }

    private static InteractionResult placeCarpet(Player player, Level level, InteractionHand hand,
                                                 ItemStack held, BlockHitResult hit) {
        BlockPos clicked = hit.getBlockPos();
        BlockState clickedState = level.getBlockState(clicked);

        // Clicking the top face of a carpet or of a not-yet-full stacked carpet grows the pile
        // instead of spawning a layer entity. canStack refuses cells that already hold a layer
        // entity.
        if (hit.getDirection() == Direction.UP && CarpetLayers.canStack(level, clicked)) {
            // Permission failures return PASS rather than a failure, so the normal handling still
            // runs.
            if (!player.getAbilities().mayBuild || !level.mayInteract(player, clicked)) {
                return InteractionResult.PASS;
            }
            if (!level.isClientSide()) {
                CarpetLayers.stack(level, clicked, held, player.getDirection());
                SoundType sound = SoundType.WOOL;
                // The sound uses (volume + 1) / 2 and 0.8 × pitch, so a sound type with volume 1
                // and pitch 1 plays at 1.0 and 0.8.
                level.playSound(null, clicked, sound.getPlaceSound(), SoundSource.BLOCKS,
                        (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
                level.gameEvent(player, GameEvent.BLOCK_PLACE, clicked);
                // Players with infinite materials keep their stack; everyone else loses one carpet
                // per layer added.
                if (!player.hasInfiniteMaterials()) {
                    held.shrink(1);
                }
            }
            // SUCCESS is returned on the client as well, so both sides treat the click as handled
            // while only the server changes the world.
            return InteractionResult.SUCCESS;
        }

        // The context is used only to resolve placement: whether the clicked block is replaceable,
        // and which cell getClickedPos picks.
        BlockPlaceContext context = new BlockPlaceContext(player, hand, held, hit);
        BlockPos target = null;
        // The clicked block hosts the layer when it has a mode and is either replaceable or
        // top-clicked while sneaking. For example, sneak-clicking the top of a bottom slab (DRAPE)
        // lays a draped layer on that slab, not in the block above.
        if (CarpetLayers.hostMode(clickedState, level, clicked) != CarpetLayers.Mode.NONE
                && (clickedState.canBeReplaced(context)
                || hit.getDirection() == Direction.UP && player.isSecondaryUseActive())) {
            target = clicked;
        } else {
            // Otherwise the cell that placement would pick is used, as long as that block is a
            // host itself. An air neighbour has mode NONE, so ordinary carpet placement is left to
            // the normal handling.
            BlockPos relative = context.getClickedPos();
            if (!relative.equals(clicked)
                    && CarpetLayers.hostMode(level.getBlockState(relative), level, relative)
                    != CarpetLayers.Mode.NONE) {
                target = relative;
            }
        }
        // canPlaceLayer adds world bounds, support below and the one-layer-per-cell rule on top of
        // the host check.
        if (target == null || !CarpetLayers.canPlaceLayer(level, target)
                || !player.getAbilities().mayBuild || !level.mayInteract(player, target)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // The layer takes the player's horizontal facing.
            CarpetLayers.placeLayer(level, target, held, player.getDirection());
            SoundType sound = SoundType.WOOL;
            level.playSound(null, target, sound.getPlaceSound(), SoundSource.BLOCKS,
                    (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
            level.gameEvent(player, GameEvent.BLOCK_PLACE, target);
            if (!player.hasInfiniteMaterials()) {
                held.shrink(1);
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Moves a non-carpet block into a carpet's cell. The carpet is removed quietly, the block item
     * places normally, and the carpet then returns as a layer entity under the new block. If
     * nothing is placed, the carpet block and its block entity data are put back.
     */
    private static InteractionResult placeBlockOntoCarpet(Player player, Level level, InteractionHand hand,
                                                          ItemStack held, BlockItem blockItem, BlockHitResult hit) {
        BlockPos hitPos = hit.getBlockPos();
        BlockPos pos;
        // A top click on a carpet targets the carpet's own cell. Any other click targets the
        // neighbour across the clicked face, which must be a carpet.
        if (hit.getDirection() == Direction.UP
                && CarpetLayers.isCarpetBlock(level.getBlockState(hitPos).getBlock())) {
            pos = hitPos;
        } else {
            pos = hitPos.relative(hit.getDirection());
            if (!CarpetLayers.isCarpetBlock(level.getBlockState(pos).getBlock())
                    || new BlockPlaceContext(player, hand, held, hit).replacingClickedOnBlock()) {
                return InteractionResult.PASS;
            }
        }
        BlockState carpetState = level.getBlockState(pos);
        if (!player.getAbilities().mayBuild || !level.mayInteract(player, pos)) {
            return InteractionResult.PASS;
        }
        Block block = blockItem.getBlock();
        // Carpet on carpet belongs to placeCarpet and is refused here.
        if (CarpetLayers.isCarpetBlock(block)) {
            return InteractionResult.PASS;
        }
        // Pressure plates only go onto a carpet while sneaking.
        if (CarpetLayers.isPlate(block) && !player.isSecondaryUseActive()) {
            return InteractionResult.PASS;
        }
        // Only partial, non-solid blocks can share the space with the carpet.
        BlockState preview = block.defaultBlockState();
        // The test uses the default state at the origin in an empty world, so real neighbours and
        // the state the item would actually place are ignored.
        if (preview.isCollisionShapeFullBlock(EmptyBlockGetter.INSTANCE, BlockPos.ZERO)
                || preview.isSolidRender() || preview.isAir()) {
            return InteractionResult.PASS;
        }
        // A carpet layer entity already occupies this space.
        if (!CarpetLayers.layersAt(level, pos).isEmpty()) {
            return InteractionResult.PASS;
        }
        // The client stops here; removal and placement below run only on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // The carpet's item with block entity components, its facing and its full block entity NBT
        // are captured before the carpet is removed, since all of them are gone after setBlock.
        ItemStack carpetStack = CarpetLayers.stackOf(level, pos, carpetState);
        Direction facing = CarpetLayers.facingOf(carpetState);
        BlockEntity oldEntity = level.getBlockEntity(pos);
        CompoundTag savedEntity = oldEntity != null ? oldEntity.saveWithFullMetadata(level.registryAccess()) : null;

        // UPDATE_SUPPRESS_DROPS stops the carpet dropping when it becomes air. Leaving out
        // UPDATE_NEIGHBORS keeps neighbours from reacting to the brief gap.
        int quiet = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE | Block.UPDATE_SUPPRESS_DROPS;
        // The cell must be air before blockItem.place so placement finds a free cell there.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), quiet);
        InteractionResult result = blockItem.place(new BlockPlaceContext(player, hand, held, hit));
        // The layer is kept only when the newly placed block can host one and something with
        // collision lies below. If a pressure plate was placed, the layer is marked as lying under
        // it.
        if (result.consumesAction()
                && CarpetLayers.hostMode(level.getBlockState(pos), level, pos) != CarpetLayers.Mode.NONE
                && CarpetLayers.hasSupport(level, pos)) {
            // The removed carpet's own item is reused, so no extra carpet is used up.
            CarpetLayers.placeLayer(level, pos, carpetStack, facing,
                    CarpetLayers.isPlate(level.getBlockState(pos).getBlock()));
            return InteractionResult.SUCCESS;
        }
        if (result.consumesAction()) {
            // The new block can't carry a layer: hand the carpet back.
            player.getInventory().placeItemBackInInventory(carpetStack, Prediction.SERVER_ONLY);
            return InteractionResult.SUCCESS;
        }
        // Nothing consumed the click: put the carpet back where it was.
        level.setBlock(pos, carpetState, quiet);
        if (savedEntity != null) {
            BlockEntity restored = level.getBlockEntity(pos);
            if (restored != null) {
                restored.loadWithComponents(TagValueInput.create(
                        ProblemReporter.DISCARDING,
                        level.registryAccess(), savedEntity));
                restored.setChanged();
            }
        }
        // A full block update for the restored carpet is sent once its block entity data is back
        // in place.
        level.sendBlockUpdated(pos, carpetState, carpetState, Block.UPDATE_ALL);
        // PASS after the rollback lets the normal use handling run as if this path had done
        // nothing.
        return InteractionResult.PASS;
    }

    /**
     * Clears every layer entity in the clicked cell. Players with infinite materials just discard
     * the layers; others get them through dropAndDiscard. The shears lose one durability per
     * click, however many layers are cut.
     */
    private static InteractionResult removeLayer(Player player, Level level, InteractionHand hand,
                                                 ItemStack shears, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        List<CarpetLayerEntity> layers = CarpetLayers.layersAt(level, pos);
        // An empty cell gives PASS, so sneaking with shears keeps its normal behaviour on other
        // blocks.
        if (layers.isEmpty() || !player.getAbilities().mayBuild || !level.mayInteract(player, pos)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            for (CarpetLayerEntity layer : layers) {
                if (player.hasInfiniteMaterials()) {
                    layer.discard();
                } else {
                    layer.dropAndDiscard();
                }
            }
            shears.hurtAndBreak(1, player, hand);
            level.playSound(null, pos, SoundType.WOOL.getBreakSound(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return InteractionResult.SUCCESS;
    }
}
