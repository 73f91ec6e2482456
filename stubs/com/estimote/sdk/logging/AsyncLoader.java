// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.logging.AsyncLoader.
package com.estimote.sdk.logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one value per key through a Loader and remembers it. Callers asking while a load runs wait
 * for the same load. An empty load is not remembered, so the next get tries again.
 */
public class AsyncLoader<K, V> {

    public interface Loader<K, V> {
        void load(K key, Callback<V> callback);
    }

    public interface Callback<V> {
        void onResult(V value);

        void onEmpty();
    }

    private final Loader<K, V> loader;
    private final Map<K, V> values = new HashMap<>();
    private final Map<K, List<Callback<V>>> pending = new HashMap<>();

    public AsyncLoader(Loader<K, V> loader) {
        this.loader = loader;
    }

    public void get(final K key, Callback<V> callback) {
        List<Callback<V>> waiting;
        synchronized (this) {
            if (values.containsKey(key)) {
                waiting = null;
            } else if (pending.containsKey(key)) {
                pending.get(key).add(callback);
                return;
            } else {
                waiting = new ArrayList<>();
                waiting.add(callback);
                pending.put(key, waiting);
            }
        }
        if (waiting == null) {
            callback.onResult(values.get(key));
            return;
        }
        loader.load(key, new Callback<V>() {
            @Override
            public void onResult(V value) {
                for (Callback<V> c : finish(key, value, true)) {
                    c.onResult(value);
                }
            }

            @Override
            public void onEmpty() {
                for (Callback<V> c : finish(key, null, false)) {
                    c.onEmpty();
                }
            }
        });
    }

    private synchronized List<Callback<V>> finish(K key, V value, boolean keep) {
        if (keep) {
            values.put(key, value);
        }
        List<Callback<V>> waiting = pending.remove(key);
        return waiting != null ? waiting : new ArrayList<Callback<V>>();
    }
}
