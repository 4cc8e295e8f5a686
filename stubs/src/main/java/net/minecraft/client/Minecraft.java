// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.*;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Map<Identifier, TextureAtlas> atlases = new HashMap<>();
    public final Options options = new Options();
    public Level level;
    public Player player;
    /** The client's game mode; only its presence matters here. */
    public Object gameMode;
    public HitResult hitResult;
    public Entity crosshairPickEntity;

    public static Minecraft getInstance() { return INSTANCE; }
    /**
     * Always the player, where Minecraft keeps a separate camera entity.
     */
    public Entity getCameraEntity() { return player; }
    public SpriteGetter getAtlasManager() {
        return id -> atlases.computeIfAbsent(id.atlasLocation(), location -> new TextureAtlas()).getSprite(id.texture());
    }

    /** Sets the crosshair target: the nearest block outline within the player's reach, or a miss. */
    public void pick(float partialTick) {
        Entity camera = getCameraEntity();
        if (camera == null || level == null) return;
        // Never picks entities, unlike the game, so this stays null.
        crosshairPickEntity = null;
        Vec3 eye = camera.getEyePosition(partialTick);
        hitResult = level.clip(eye, eye.add(camera.getViewVector(partialTick).scale(player.blockInteractionRange())));
    }
}
