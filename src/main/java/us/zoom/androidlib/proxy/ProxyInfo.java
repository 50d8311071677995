package us.zoom.androidlib.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Proxy related data class.
 */
public class ProxyInfo {
    private Proxy proxy;

    public ProxyInfo(Proxy proxy) {
        this.proxy = proxy;
    }

    public @Nullable String getHost() {
        if (proxy == null) {
            return null;
        }
        if (proxy.type() == Proxy.Type.DIRECT) {
            return null;
        }

        // java.net.Proxy requires an InetSocketAddress for any non-direct type, so this cast
        // holds; getHostName may do a reverse lookup when the address was made from an IP.
        InetSocketAddress address = (InetSocketAddress)proxy.address();
        if (address != null) {
            return address.getHostName();
        }
        return null;
    }

    public int getPort() {
        if (proxy == null) {
            return 0;
        }
        if (proxy.type() == Proxy.Type.DIRECT) {
            return 0;
        }
        // The port is read the same way as the host, so a missing proxy, a direct proxy and a null
        // address all give 0.
        InetSocketAddress address = (InetSocketAddress)proxy.address();
        if (address != null) {
            return address.getPort();
        }
        return 0;
    }

    public Proxy.Type getType() {
        if (proxy == null) {
            return Proxy.Type.DIRECT;
        }
        return proxy.type();
    }

    @NonNull
    @Override
    public String toString() {
        // A null proxy already reports DIRECT through getType, so it returns an empty string here
        // too.
        Proxy.Type type = getType();
        if (type == Proxy.Type.DIRECT) {
            return "";
        }
        if (proxy == null) {
            return "";
        }
        String scheme = null;
        if (type == Proxy.Type.HTTP) {
            scheme = "http";
        } else if (type == Proxy.Type.SOCKS) {
            scheme = "socks";
        }
        if (scheme == null) {
            return "";
        }

        return new StringBuilder().append(scheme).append("://").append(getHost()).append(":").append(getPort()).toString();
    }
}
