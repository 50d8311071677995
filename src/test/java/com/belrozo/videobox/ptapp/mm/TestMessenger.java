package com.belrozo.videobox.ptapp.mm;

/**
 * Reaches the state of the chat-engine stand-in.
 */
public final class TestMessenger {
    private TestMessenger() {
    }

    public static boolean needsMigration(ZoomMessenger messenger) {
        return messenger.needMigrateDB;
    }
}
