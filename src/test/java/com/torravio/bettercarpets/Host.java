package com.torravio.bettercarpets;

import com.torravio.bettercarpets.client.BetterCarpetsClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.neoforged.fml.ModLoader;

/** Boots the stand-in game with the mod once per test run, keeping what the boot logged. */
final class Host {
    static String bootLog;

    private Host() {
    }

    static synchronized void boot() {
        if (bootLog != null) {
            return;
        }
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            ModLoader.load(BetterCarpets.class, BetterCarpetsClient.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setErr(err);
        }
        bootLog = log.toString();
    }
}
