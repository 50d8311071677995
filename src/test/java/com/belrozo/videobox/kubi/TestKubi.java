package com.belrozo.videobox.kubi;

/** Pairs and unpairs the Kubi stand stand-in, as a user would. */
public final class TestKubi {
    private TestKubi() {
    }

    public static void connect() { KubiDevice.getInstance().connect(); }
    public static void disconnect() { KubiDevice.getInstance().disconnect(); }
}
