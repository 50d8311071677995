package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;


/** Factory methods for instantiating new instances of different {@link Pools.Pool}s. */
public final class FactoryPools {
  private static final int DEFAULT_SIZE = 20;
  private static final String TAG = "FactoryPools";
  private static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };

  private FactoryPools() {}

  /**
   * Returns a new non thread-safe {@link androidx.core.util.Pools.Pool} implementation
   * using a {@link androidx.core.util.Pools.SimplePool} with the given size and {@link
   * Factory}, and a {@link Resetter} that does nothing.
   *
   * @param size The maximum number of instances held by the pool.
   * @param factory The factory to use to create new instances when the pool is empty.
   * @param <T> The type of object that will be pooled.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> simplePool(int size, @NonNull Factory<T> factory) {
    Pools.Pool<T> pool = new Pools.SimplePool<T>(size);
    return create(pool, factory);
  }

  /**
   * Returns a new thread-safe {@link androidx.core.util.Pools.Pool} implementation using a
   * {@link androidx.core.util.Pools.SynchronizedPool} with the given size and {@link
   * Factory}, and a {@link Resetter} that does nothing.
   *
   * @param size The maximum number of instances held by the pool.
   * @param factory The factory to use to create new instances when the pool is empty.
   * @param <T> The type of object that will be pooled.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> threadSafePool(int size, @NonNull Factory<T> factory) {
    Pools.Pool<T> pool = new Pools.SynchronizedPool<T>(size);
    return create(pool, factory);
  }

  /**
   * Returns a new thread-safe pool of lists with the given size. Lists are cleared before they're
   * put back in the pool.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
    return create(
        /* pool= */ new Pools.SynchronizedPool<List<T>>(size),
        /* factory= */ new Factory<List<T>>() {
          @Override
          @NonNull
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        /* resetter= */ new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            object.clear();
          }
        });
  }

  /**
   * A helper method for {@link #threadSafeList(int)} using {@link #DEFAULT_SIZE} as the default
   * pool size.
   *
   * @param <T> The type of the list that will be held in this pool.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> threadSafeList() {
    return threadSafeList(DEFAULT_SIZE);
  }

  @NonNull
  private static <T extends Poolable> Pools.Pool<T> create(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
    return create(pool, factory, FactoryPools.<T>noOpResetter());
  }

  @NonNull
  private static <T> Pools.Pool<T> create(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  private static <T> FactoryPools.Resetter<T> noOpResetter() {
    return (FactoryPools.Resetter<T>) NO_OP_RESETTER;
  }

  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final FactoryPools.Factory<T> factory;
    private final FactoryPools.Resetter<T> resetter;
    private final Pools.Pool<T> pool;

    FactoryPool(
        @NonNull Pools.Pool<T> pool,
        @NonNull FactoryPools.Factory<T> factory,
        @NonNull FactoryPools.Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          new StringBuilder("Created new ").append(result.getClass()).toString();
        }
      }
      if (result instanceof FactoryPools.Poolable) {
        ((FactoryPools.Poolable) result).getVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      if (instance instanceof FactoryPools.Poolable) {
        ((FactoryPools.Poolable) instance).getVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  /**
   * Interface for classes whose instances can be pooled.
   */
  public interface Poolable {
    @NonNull
    StateVerifier getVerifier();
  }

  /** Prepares an instance to be put in the pool. */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  /** Creates new instances of a class. */
  public interface Factory<T> {
    T create();
  }
}
