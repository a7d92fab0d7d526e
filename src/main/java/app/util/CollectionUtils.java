/*
 * Builds read-only lists, sets and maps from a few values or from parallel key and value arrays.
 * Sizes 0 and 1 get the empty or singleton instances from java.util.Collections. Larger sets and
 * maps are filled through newSet and newMap, which pick androidx ArraySet or ArrayMap up to 256
 * entries and HashSet or HashMap beyond that. The filled collection is then wrapped as
 * unmodifiable.
 */
package app.util;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility functions for Collections.
 *
 */
public final class CollectionUtils {

    @Deprecated
    @RecentlyNonNull
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    @Deprecated
    @RecentlyNonNull
    public static <T> List<T> singletonList(@RecentlyNonNull T value) {
        return Collections.singletonList(value);
    }

    @Deprecated
    @SafeVarargs
    @RecentlyNonNull
    public static <T> List<T> listOf(@RecentlyNonNull T... values) {
        switch (values.length) {
            case 0: {
                return emptyList();
            }
            case 1: {
                return singletonList(values[0]);
            }
            default: {
                // Arrays.asList is backed by the varargs array, so this is only a read-only view:
                // later writes to an array the caller passed in show through.
                return Collections.unmodifiableList(Arrays.asList(values));
            }
        }
    }

    @RecentlyNonNull
    public static <K,V> Map<K,V> mapOf3(@RecentlyNonNull K k1, @RecentlyNonNull V v1, @RecentlyNonNull K k2, @RecentlyNonNull V v2, @RecentlyNonNull K k3, @RecentlyNonNull V v3) {
        // Duplicate keys collapse, because a later put replaces the earlier value, so the map can
        // hold fewer than three entries.
        Map<K,V> elements = newMap(3, false);
        elements.put(k1, v1);
        elements.put(k2, v2);
        elements.put(k3, v3);
        return Collections.unmodifiableMap(elements);
    }

    @RecentlyNonNull
    public static <K,V> Map<K,V> zipToMap(@RecentlyNonNull K[] keys, @RecentlyNonNull V[] values) {
        int keysLength = keys.length;
        int valuesLength = values.length;
        // Unequal lengths fail at once with both lengths in the message, such as 3 != 2; the 66 is
        // only the builder's initial capacity.
        if(keysLength != valuesLength) {
            StringBuilder sb = new StringBuilder(66);
            sb.append("Key and values array lengths not equal: ").append(keysLength).append(" != ").append(valuesLength);
            throw new IllegalArgumentException(sb.toString());
        }
        switch(keysLength) {
            case 0: {
                return Collections.emptyMap();
            }
            case 1: {
                return Collections.singletonMap(keys[0], values[0]);
            }
            default: {
                Map<K,V> mapped = newMap(keysLength, false);
                for(int i = 0; i < keys.length; i++) {
                    // Later duplicates win: keys {a, b, a} with values {1, 2, 3} give {a=3, b=2}.
                    mapped.put(keys[i], values[i]);
                }
                return Collections.unmodifiableMap(mapped);
            }
        }
    }

    @Deprecated
    @RecentlyNonNull
    public static <T> Set<T> setOf3(@RecentlyNonNull T t1, @RecentlyNonNull T t2, @RecentlyNonNull T t3) {
        // Equal elements are kept once, so the set can have fewer than three members.
        Set<T> set = newSet(3, false);
        set.add(t1);
        set.add(t2);
        set.add(t3);
        return Collections.unmodifiableSet(set);
    }

    @Deprecated
    @SafeVarargs
    @RecentlyNonNull
    public static <T> Set<T> setOf(@RecentlyNonNull T... elements) {
        // Sizes 2 and 4 are filled inline, size 3 goes to setOf3, and five or more use
        // Collections.addAll; each route sizes the backing set to the element count.
        switch (elements.length) {
            case 0: {
                return Collections.emptySet();
            }
            case 1: {
                return Collections.singleton(elements[0]);
            }
            case 2: {
                T e0 = elements[0];
                T e1 = elements[1];
                Set<T> result = newSet(2, false);
                result.add(e0);
                result.add(e1);
                return Collections.unmodifiableSet(result);
            }
            case 3: {
                return setOf3(elements[0], elements[1], elements[2]);
            }
            case 4: {
                T e0 = elements[0];
                T e1 = elements[1];
                T e2 = elements[2];
                T e3 = elements[3];
                Set<T> result = newSet(4, false);
                result.add(e0);
                result.add(e1);
                result.add(e2);
                result.add(e3);
                return Collections.unmodifiableSet(result);
            }
            default: {
                Set<T> result = newSet(elements.length, false);
                Collections.addAll(result, elements);
                return Collections.unmodifiableSet(result);
            }
        }
    }

    /**
     * Every caller here passes isMutable false, so the cutoff is 256 and the load factor is 1. Up
     * to 256 elements use ArraySet. Above that a HashSet is used, whose table rounds up to a power of
     * two: 300 elements give 512 slots and no rehash while filling.
     */
    private static <T> Set<T> newSet(int size, boolean isMutable) {
        float load = isMutable ? 0.75f : 1;
        int arraySetMaxSize = (isMutable ? 128 : 256);
        return (size <= arraySetMaxSize ? new androidx.collection.ArraySet<T>(size) : new HashSet<T>(size, load));
    }

    private static <K,V> Map<K,V> newMap(int size, boolean isMutable) {
        // isMutable has no effect on maps: the cutoff is fixed at 256, and a larger map gets a
        // HashMap sized to the entry count with load factor 1.
        return (size <= 256) ? new androidx.collection.ArrayMap<K, V>(size) : new HashMap<K, V>(size, 1);
    }
}
