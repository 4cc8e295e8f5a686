// Stand-in for Minecraft's ServerPlayer, with its game mode that runs block uses and breaking.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level) { super(level); }
}
