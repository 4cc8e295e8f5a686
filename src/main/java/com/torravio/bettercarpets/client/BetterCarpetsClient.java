/*
 * Registers the mod's client renderers, only on the client dist, through two event handlers: one
 * entity renderer and two block-entity renderers, each built by a constructor reference. It also
 * registers a special-model renderer under the patterned_carpet id, decoded through the unbaked
 * renderer's map codec.
 */
package com.torravio.bettercarpets.client;

import com.torravio.bettercarpets.ModRegistry;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent;

/** Client-side wiring: entity + block-entity renderers, and the special-model renderer. */
@EventBusSubscriber(modid = "bettercarpets", value = Dist.CLIENT)
public final class BetterCarpetsClient {
    private BetterCarpetsClient() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModRegistry.CARPET_LAYER, CarpetLayerRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.PATTERNED_CARPET_BE, PatternedCarpetRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.STACKED_CARPET_BE, StackedCarpetRenderer::new);
    }

    @SubscribeEvent
    public static void registerSpecialRenderers(RegisterSpecialModelRendererEvent event) {
        event.register(ModRegistry.id("patterned_carpet"), PatternedCarpetSpecialRenderer.Unbaked.MAP_CODEC);
    }
}
