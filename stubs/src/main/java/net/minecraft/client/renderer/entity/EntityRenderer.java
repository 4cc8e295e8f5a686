// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTicks) {
        // Takes the current position and ignores partialTicks, where Minecraft interpolates from
        // the last tick.
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        BlockPos pos = entity.blockPosition();
        state.lightCoords = LightCoordsUtil.pack(entity.level().getBrightness(LightLayer.BLOCK, pos),
                entity.level().getBrightness(LightLayer.SKY, pos));
    }

    protected AABB getBoundingBoxForCulling(T entity, float partialTicks) { return entity.getBoundingBox(); }

    /**
     * Empty, while Minecraft's submits name tags and leashes.
     */
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {}
}
