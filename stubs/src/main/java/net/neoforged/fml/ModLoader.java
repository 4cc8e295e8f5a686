// Stand-in for NeoForge's mod loading: boots the game once, builds the mod with its bus, and posts the setup events.
package net.neoforged.fml;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static IEventBus modBus;

    /** On the client: client subscribers join the mod bus; then registration, then renderer registration. */
    public static synchronized IEventBus load(Class<?> modClass, Class<?>... subscribers) throws ReflectiveOperationException {
        if (modBus != null) return modBus;
        Bootstrap.bootStrap();
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        for (Class<?> subscriber : subscribers) {
            if (List.of(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) modBus.register(subscriber);
        }
        for (Registry<?> registry : BuiltInRegistries.ALL) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterSpecialModelRendererEvent());
        return modBus;
    }
}
