// Stand-in for Minecraft's SpecialModelRenderers.
package net.minecraft.client.renderer.special;

import java.io.*;
import java.util.*;
import com.google.gson.Gson;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.item.ItemStack;

public final class SpecialModelRenderers {
    public static final Map<Identifier, MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> ID_MAPPER = new HashMap<>();

    /** Reads assets/NS/items/PATH.json and bakes its minecraft:special model with the codec of the inner type. */
    public static SpecialModelRenderer<?> loadItemModel(Identifier item) throws IOException {
        String file = "assets/" + item.getNamespace() + "/items/" + item.getPath() + ".json";
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(file))) {
            Map<String, Object> model = Codec.asMap(Codec.asMap(new Gson().fromJson(reader, Map.class)).get("model"));
            if (!"minecraft:special".equals(model.get("type"))) throw new IOException(file + " is not a special model");
            Map<String, Object> inner = Codec.asMap(model.get("model"));
            // An unknown inner type fails on a null codec, where the real dispatch reports an
            // error.
            SpecialModelRenderer.Unbaked<?> unbaked = ID_MAPPER.get(Identifier.parse((String) inner.get("type"))).decode(inner);
            return unbaked.bake(() -> Minecraft.getInstance().getAtlasManager());
        }
    }

    /** Submits the item as the host's item renderer does, at full light. */
    public static <T> void submit(SpecialModelRenderer<T> renderer, ItemStack stack, SubmitNodeCollector collector) {
        // Identity pose, full light, no overlay, foil or outline, where the host passes live
        // values and item transforms.
        renderer.submit(renderer.extractArgument(stack), new PoseStack(), collector, LightCoordsUtil.pack(15, 15),
                OverlayTexture.NO_OVERLAY, false, 0);
    }
}
