/*
 * Keeps one process-wide map from a class to a service object, reached through getInstance.
 * Callers register services and look them up by class. Each lookup checks the stored object's type
 * and drops an entry that does not match.
 */
package us.zoom.androidlib.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    @NonNull
    private static final ServiceRegistry instance = new ServiceRegistry();

    @NonNull
    private final Map<Class<?>, Object> services = new HashMap<>();

    @NonNull
    public static ServiceRegistry getInstance() {
        return instance;
    }

    public void unregister(@NonNull Class<?> clazz) {
        services.remove(clazz);
    }

    public <T> void register(@NonNull Class<T> clazz, @NonNull T service) {
        services.put(clazz, service);
    }

    @Nullable
    public <T> T get(@NonNull Class<T> clazz) {
        Object o = services.get(clazz);
        if (null == o) {
            return null;
        }
        if (clazz.isInstance(o)) {
            return (T) o;
        }
        // The stored object is not an instance of the requested class, so the entry is removed and
        // later lookups for that class also return null.
        services.remove(clazz);
        return null;
    }
}
