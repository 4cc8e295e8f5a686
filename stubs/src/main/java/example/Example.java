// The example: plays the host's part once, booting the mod as NeoForge would and delivering one player action.
package example;

import java.util.Arrays;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.*;
import net.neoforged.fml.ModLoader;

public final class Example {
    /** Arguments: the mod's main class, then its client event subscribers. */
    public static void main(String[] args) throws Exception {
        Class<?>[] subscribers = new Class<?>[args.length - 1];
        for (int i = 1; i < args.length; i++) subscribers[i - 1] = Class.forName(args[i]);
        ModLoader.load(Class.forName(args[0]), subscribers);
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            System.out.println(registry.key().location() + ": " + Arrays.toString(registry.entries().keySet().stream()
                    .filter(id -> !id.getNamespace().equals("minecraft")).map(Identifier::toString).toArray()));
        }

        // A sneaking player uses a red carpet on the top of a bottom oak slab.
        ServerLevel level = new ServerLevel();
        BlockPos slab = new BlockPos(0, 1, 0);
        level.setBlock(slab.below(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(slab, Blocks.OAK_SLAB.defaultBlockState(), 3);
        ServerPlayer player = new ServerPlayer(level);
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("red_carpet"))));
        System.out.println("use red_carpet on the top of oak_slab: "
                + player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 1.5, 0.5), Direction.UP, slab, false)));
        for (Entity entity : level.getEntities()) {
            CompoundTag tag = new CompoundTag();
            entity.save(new ValueOutput(tag));
            System.out.println("entity in the level: " + tag);
        }
    }
}
