/*
 * Tests the client crosshair pick with the player above a red carpet layer placed on an oak slab.
 * With the attack key held, the layer entity becomes both the hit result and the crosshair entity.
 * Without it, or with a nearer block in the way, the block hit stays. Each case rebuilds the scene
 * through lookDownFrom, which sets the client's level, player, game mode and attack key before
 * calling pick.
 */
package com.torravio.bettercarpets;

import static com.torravio.bettercarpets.CarpetColors.vanillaCarpet;
import static net.minecraft.world.item.DyeColor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.torravio.bettercarpets.entity.CarpetLayerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Minecraft.pick as GameRendererMixin changes it: a player above a draped slab looks straight down. */
class AttackPickTest {
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * The true flag makes a client-side level, matching how the other tests build client levels.
     */
    private final Level level = new Level(true);
    private CarpetLayerEntity layer;

    @BeforeAll
    static void boot() {
        Host.boot();
    }

    private void lookDownFrom(double y, boolean attack) {
        // The slab gets stone under it, because an unsupported slab is refused as a host in the
        // interaction tests.
        level.setBlock(new BlockPos(0, -1, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(BlockPos.ZERO, Blocks.OAK_SLAB.defaultBlockState(), 3);
        layer = CarpetLayers.placeLayer(level, BlockPos.ZERO, new ItemStack(vanillaCarpet(RED)), Direction.NORTH);
        mc.level = level;
        mc.player = new Player(level);
        mc.player.setPos(0.5, y, 0.5);
        // Pitch 90 points the view straight down onto the slab cell at (0, 0, 0).
        mc.player.setRot(0, 90);
        mc.gameMode = new Object();
        mc.options.keyAttack.setDown(attack);
        mc.pick(0);
    }

    @Test
    void withAttackHeldTheDrapedLayerIsTargeted() {
        // From y 1 the ray goes down past the slab's top at 0.5, where the layer lies.
        lookDownFrom(1, true);
        assertSame(layer, ((EntityHitResult) mc.hitResult).getEntity());
        assertSame(layer, mc.crosshairPickEntity);
    }

    @Test
    void withoutAttackOrBehindANearerBlockThePlainHitStays() {
        lookDownFrom(1, false);
        assertInstanceOf(BlockHitResult.class, mc.hitResult);
        // Stone at (0, 1, 0) lies between the player, now at y 2, and the layer. That block must
        // stay the hit even with attack held.
        level.setBlock(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState(), 3);
        lookDownFrom(2, true);
        assertEquals(new BlockPos(0, 1, 0), ((BlockHitResult) mc.hitResult).getBlockPos());
    }
}
