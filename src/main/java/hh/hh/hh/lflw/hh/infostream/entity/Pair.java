/*
 * Generic holder of two public, mutable fields; equality stays Object identity, because equals is
 * not overridden.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

/**
 * A mutable key/value pair; callers update both fields in place.
 */
public class Pair<K, V> {
    public K key;
    public V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Pair{" + key + ", " + value + '}';
    }
}
