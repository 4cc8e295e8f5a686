/*
 * Mod entry point that wires two listeners. Registration on the mod event bus goes to
 * ModRegistry::register, and every right-click on a block on the game event bus goes to
 * CarpetInteractions.onRightClickBlock. It then logs a load message.
 */
package com.torravio.bettercarpets;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BetterCarpets.MOD_ID)
public class BetterCarpets {
    public static final String MOD_ID = "bettercarpets";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public BetterCarpets(IEventBus modBus) {
        modBus.addListener(RegisterEvent.class, ModRegistry::register);
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class,
                CarpetInteractions::onRightClickBlock);
        LOGGER.info("Better Carpets loaded");
    }
}
