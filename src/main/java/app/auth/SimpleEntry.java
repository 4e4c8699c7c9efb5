/*
 * Map entry owned by a SortedArrayMap and ordered by its Comparable key. equals and hashCode
 * follow the Map.Entry rules, so it matches any entry with an equal key and value. setValue
 * consults the owner, so writes obey the map's mutability.
 */
package app.auth;

import java.util.Map;

public final class SimpleEntry implements Map.Entry, Comparable<Object> {
    public final Comparable key;
    public Object value;
    public final SortedArrayMap owner;

    public SimpleEntry(SortedArrayMap map, Comparable key, Object value) {
        this.owner = map;
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Compares keys only; comparing against a non-SimpleEntry throws ClassCastException, and a
        // null key throws NullPointerException.
        return this.key.compareTo(((SimpleEntry) obj).key);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable comparable = this.key;
        Object key = entry.getKey();
        if (comparable != null ? comparable.equals(key) : key == null) {
            Object value = this.value;
            Object otherValue = entry.getValue();
            if (value != null ? value.equals(otherValue) : otherValue == null) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        Comparable comparable = this.key;
        int keyHash = comparable == null ? 0 : comparable.hashCode();
        Object value = this.value;
        // Key hash XOR value hash, with 0 for null; for example, a key and a value that both hash
        // to 5 give 0.
        return keyHash ^ (value != null ? value.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object newValue) {
        SortedArrayMap map = this.owner;
        // checkMutable runs before the write, so if it fails the old value stays in place.
        map.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    public final String toString() {
        // Formats the entry as key=value, with null parts printed as null.
        return "" + this.key + "=" + this.value;
    }
}
