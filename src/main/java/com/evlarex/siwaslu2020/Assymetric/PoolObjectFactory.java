package com.evlarex.siwaslu2020.Assymetric;

/**
 * Called to make one fresh instance of the pooled type T.
 */
public interface PoolObjectFactory<T> {
    /**
     * Creates a new instance of the managed pool object. Can be any type (e.g. LinearLayout, String, etc).
     *
     * @return the new instance of the managed pool object.
     */
    T createObject();
}
