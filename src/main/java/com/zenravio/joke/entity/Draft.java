/*
 * Keeps drafts in an insertion-ordered map and offers put, get, remove and clear by key. setDraft
 * replaces the whole map with a copy, but only when it is given a LinkedHashMap.
 */
package com.zenravio.joke.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class Draft<K, V> {
    Map<K, V> draft = new LinkedHashMap<K, V>();

    public void addDraft(K k, V v) {
        draft.put(k, v);
    }

    public void clearAllDraft() {
        draft.clear();
    }

    public void clearDraft(K k) {
        draft.remove(k);
    }

    /**
     * Returns the live map, so changes made through it change the stored drafts.
     */
    public Map<K, V> getAllDraft() {
        return draft;
    }

    public V getDraft(K k) {
        return draft.get(k);
    }

    @SuppressWarnings("unchecked")
    public void setDraft(Map<K, V> draft) {
        // Any other map type, including null, leaves the current drafts unchanged.
        if (draft instanceof LinkedHashMap<?, ?>) {
            this.draft = (Map<K, V>) new LinkedHashMap<K, V>(draft).clone();
        }
    }
}
