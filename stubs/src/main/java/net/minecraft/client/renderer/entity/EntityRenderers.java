// Stand-in for Minecraft's EntityRenderers.
package net.minecraft.client.renderer.entity;

import java.util.*;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.*;

public final class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    /** Makes the entity's renderer, extracts its state and submits it at the entity's position. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity, S extends EntityRenderState> void render(T entity, SubmitNodeCollector collector) {
        var provider = (EntityRendererProvider<T>) PROVIDERS.get(entity.getType());
        var renderer = (EntityRenderer<T, S>) provider.create(new EntityRendererProvider.Context(Minecraft.getInstance().getAtlasManager()));
        S state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, 0);
        PoseStack poseStack = new PoseStack();
        // Absolute position, where the game subtracts the camera's.
        poseStack.translate(state.x, state.y, state.z);
        renderer.submit(state, poseStack, collector, new CameraRenderState());
    }
}
