/*
 * Exercises small library helpers through their public calls: a map comparator keyed by one entry,
 * a proxy description, a class-keyed service registry and Glide's object pools. The row helper
 * builds the maps the comparator sorts. Pooled records each recycled-state change its pool makes,
 * so the order of acquire and release calls can be checked.
 */
package us.zoom.androidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.core.ServiceRegistry;
import us.zoom.androidlib.proxy.ProxyInfo;
import us.zoom.androidlib.util.KeyComparator;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

    /**
     * A null value leaves the key out entirely, giving a row with no "n" entry.
     */
    private static HashMap<String, Object> row(Object value) {
        HashMap<String, Object> row = new HashMap<>();
        if (value != null) {
            row.put("n", value);
        }
        return row;
    }

    @Test
    public void keyComparatorSortsByTheKeyWithUncomparableValuesLast() {
        // Two rows carry comparable numbers. One row has no value, and one holds a plain Object
        // that cannot be compared.
        List<HashMap<String, ?>> rows = new ArrayList<>(Arrays.asList(row(3), row(null), row(new Object()), row(1)));
        rows.sort(new KeyComparator("n"));
        // Only the first two places are asserted. The numbers come first in ascending order, and
        // the other two rows follow in some order.
        assertEquals(1, rows.get(0).get("n"));
        assertEquals(3, rows.get(1).get("n"));
        KeyComparator byName = new KeyComparator("n");
        byName.setKey("other");
        // After setKey neither row has the new key, so they compare equal even though their "n"
        // values differ.
        assertEquals(0, byName.compare(row(1), row(2)));
    }

    @Test
    public void proxyInfoReportsHostPortAndUrl() {
        ProxyInfo http = new ProxyInfo(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.local", 8080)));
        assertEquals("proxy.local", http.getHost());
        assertEquals(8080, http.getPort());
        // toString joins the lower-case proxy type, the host and the port into a URL.
        assertEquals("http://proxy.local:8080", http.toString());
        assertEquals("socks://s.local:1080", new ProxyInfo(new Proxy(Proxy.Type.SOCKS,
                InetSocketAddress.createUnresolved("s.local", 1080))).toString());
        // A direct proxy has no address, so its host is null, its port 0 and its text empty. A
        // null proxy is reported as DIRECT.
        ProxyInfo direct = new ProxyInfo(Proxy.NO_PROXY);
        assertNull(direct.getHost());
        assertEquals(0, direct.getPort());
        assertEquals("", direct.toString());
        assertEquals(Proxy.Type.DIRECT, new ProxyInfo(null).getType());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void serviceRegistryReturnsTheServiceOfItsClass() {
        // The registry is a shared singleton, so the test unregisters what it adds.
        ServiceRegistry registry = ServiceRegistry.getInstance();
        registry.register(CharSequence.class, "service");
        assertEquals("service", registry.get(CharSequence.class));
        registry.unregister(CharSequence.class);
        assertNull(registry.get(CharSequence.class));
        // The raw cast stores a String under Integer.class. get then returns null instead of a
        // wrongly typed value.
        registry.register((Class) Integer.class, "not a number");
        assertNull(registry.get(Integer.class));
        // Registering again for the same class replaces the earlier entry.
        registry.register(Integer.class, 5);
        assertEquals(Integer.valueOf(5), registry.get(Integer.class));
    }

    static class Pooled implements FactoryPools.Poolable {
        final List<Boolean> states = new ArrayList<>();
        final StateVerifier verifier = new StateVerifier() {
            @Override
            public void setRecycled(boolean recycled) {
                states.add(recycled);
            }
        };

        @NonNull
        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void factoryPoolsReuseReleasedInstancesAndClearLists() {
        // A pool of size 1 whose factory makes new Pooled objects.
        Pools.Pool<Pooled> pool = FactoryPools.simplePool(1, Pooled::new);
        Pooled first = pool.acquire();
        assertTrue(pool.release(first));
        assertSame(first, pool.acquire());
        // Acquire marks an object not recycled, release marks it recycled, and the second acquire
        // clears the mark again: false, true, false.
        assertEquals(Arrays.asList(false, true, false), first.states);
        // The pool's one slot is empty again, so this acquire asks the factory for a new object.
        assertNotSame(first, pool.acquire());

        Pools.Pool<List<String>> lists = FactoryPools.threadSafeList();
        List<String> list = lists.acquire();
        list.add("x");
        // Releasing a list clears it before it is stored, and the next acquire hands back the same
        // list.
        lists.release(list);
        assertTrue(list.isEmpty());
        assertSame(list, lists.acquire());
    }
}
