package com.bumptech.glide.util.pool;

/**
 * Kept by a pooled object: FactoryPools marks it recycled when the object goes back to its pool
 * and not recycled when the object is handed out again.
 */
public class StateVerifier {
  private volatile boolean recycled;

  public void setRecycled(boolean recycled) {
    this.recycled = recycled;
  }
}
