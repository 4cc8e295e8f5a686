/*
 * Shared test helpers. boot loads the mod and its client class once and keeps their stderr output.
 * set places a block with full updates and returns its position. drops lists the item entities'
 * stacks. hit and click build a hit at a face's centre and post it as a main-hand RightClickBlock
 * on the NeoForge event bus.
 */
package com.torravio.bettercarpets;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

import com.torravio.bettercarpets.client.BetterCarpetsClient;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock;

/** Boots the stand-in game with the mod once per test run, keeping what the boot logged. */
final class Host {
    /**
     * Null until the first successful boot, so it is also the already-booted flag.
     */
    static String bootLog;

    private Host() {
    }

    /**
     * synchronized together with the null check makes sure loading happens once, whatever order
     * the tests run in.
     */
    static synchronized void boot() {
        if (bootLog != null) {
            return;
        }
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // While loading, stderr goes into the buffer; the finally block puts the real stream back
        // even when loading throws.
        System.setErr(new PrintStream(log, true));
        try {
            ModLoader.load(BetterCarpets.class, BetterCarpetsClient.class);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked so callers need no throws clause; bootLog stays
            // null, so the next boot tries again.
            throw new IllegalStateException(e);
        } finally {
            System.setErr(err);
        }
        bootLog = log.toString();
    }

    static BlockPos set(Level level, int x, int y, int z, Block block) {
        return set(level, x, y, z, block.defaultBlockState());
    }

    static BlockPos set(Level level, int x, int y, int z, BlockState state) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlock(pos, state, Block.UPDATE_ALL);
        return pos;
    }

    /** The items lying in the level. */
    static List<ItemStack> drops(Level level) {
        return level.getEntities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).getItem()).toList();
    }

    static BlockHitResult hit(BlockPos pos, Direction face) {
        // The point is the centre of the clicked face: pos (0, 1, 0) with UP gives (0.5, 2.0,
        // 0.5). The false flag marks the hit as not inside the block.
        return new BlockHitResult(new Vec3(pos.getX() + 0.5 + face.getStepX() * 0.5, pos.getY() + 0.5 + face.getStepY() * 0.5,
                pos.getZ() + 0.5 + face.getStepZ() * 0.5), face, pos, false);
    }

    /** The block use as the host delivers it to the mod. */
    static RightClickBlock click(Player player, BlockPos pos, Direction face) {
        // post returns the event, so tests read isCanceled and getCancellationResult from it.
        return NeoForge.EVENT_BUS.post(new RightClickBlock(player, MAIN_HAND, hit(pos, face)));
    }
}
