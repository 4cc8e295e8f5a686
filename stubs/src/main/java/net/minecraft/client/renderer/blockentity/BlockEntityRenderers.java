// Stand-in for Minecraft's BlockEntityRenderers.
package net.minecraft.client.renderer.blockentity;

import java.util.*;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.Vec3;

public final class BlockEntityRenderers {
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new HashMap<>();

    /** Makes the block entity's renderer, extracts its state and submits it in block-local space. */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity, S extends BlockEntityRenderState> void render(T entity, SubmitNodeCollector collector) {
        var provider = (BlockEntityRendererProvider<T, S>) PROVIDERS.get(entity.getType());
        BlockEntityRenderer<T, S> renderer = provider.create(new BlockEntityRendererProvider.Context(Minecraft.getInstance().getAtlasManager()));
        S state = renderer.createRenderState();
        // Zero partial tick, a camera at the origin and no break overlay, unlike the game's live
        // values.
        renderer.extractRenderState(entity, state, 0, new Vec3(0, 0, 0), null);
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
    }
}
