/*
 * Registers conference event listeners for each UI command type at one node of a tree linked
 * through parent, and passes that registration upward. Each register call also registers this
 * node's own listener on the parent for the same types. When a type's set here becomes empty, the
 * node withdraws its listener from the parent for that type. Dispatchers read recipients with
 * getListeners, which returns a copy, check hasListeners to see whether the node still holds
 * anything, and call unregisterAll to detach the node from its parent in one step.
 */
package com.belrozo.videobox.conference.model.chain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.listener.ConfEventListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.utils.CollectionUtils;

public class UIEventsChainNode implements UIEventsChain {

    private static final String TAG = "ZmConfUIEventsNode";

    /**
     * 在更上一层的处理节点
     */
    @Nullable
    private UIEventsChainNode parent;
    /**
     * 注册当前节点的上游监听器
     */
    @Nullable
    private ConfEventListener listener;
    /**
     * 监听器缓存
     */
    @NonNull
    private HashMap<ZmConfUICmdType, HashSet<ConfEventListener>> listenersByType = new HashMap<>();

    public UIEventsChainNode(@Nullable UIEventsChainNode parent, @Nullable ConfEventListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    /**
     * Puts the listener into each type's set, creating the set the first time; a set ignores a
     * second add of the same listener. The parent is involved only when this node has both a
     * parent and its own listener. An empty types set does nothing at all.
     */
    @Override
    public void register(@NonNull ConfEventListener confEventListener, @NonNull Set<ZmConfUICmdType> types) {
        if (CollectionUtils.isEmpty(types)) {
            return;
        }
        for (ZmConfUICmdType t : types) {
            HashSet<ConfEventListener> childList = listenersByType.get(t);
            if (childList == null) {
                childList = new HashSet<>();
                listenersByType.put(t, childList);
            }
            childList.add(confEventListener);
        }
        //向上注册
        if (parent != null && listener != null) {
            parent.register(listener, types);
        }
    }

    @Override
    public void unregister(@NonNull ConfEventListener confEventListener, @NonNull Set<ZmConfUICmdType> types) {
        if (CollectionUtils.isEmpty(types)) {
            return;
        }
        // Gathers just the types emptied here. Example: X held a and b, and Y held only a;
        // unregister(a, {X, Y}) keeps b under X, removes Y, and forwards {Y} to the parent.
        HashSet<ZmConfUICmdType> upperList = new HashSet<>();
        for (ZmConfUICmdType t : types) {
            HashSet<ConfEventListener> childList = listenersByType.get(t);
            // A type this node never held is ignored and is not sent upward.
            if (childList == null || childList.isEmpty()) {
                continue;
            }
            childList.remove(confEventListener);
            if (childList.isEmpty()) {
                listenersByType.remove(t);
                upperList.add(t);
            }
        }
        if (!upperList.isEmpty()) {
            //向上删除
            if (parent != null && listener != null) {
                parent.unregister(listener, upperList);
            }
        }
    }

    /**
     * The parent hears about the removal only if it leaves this type with no listener here.
     */
    @Override
    public void unregister(@NonNull ConfEventListener confEventListener, @NonNull ZmConfUICmdType type) {
        HashSet<ConfEventListener> childList = listenersByType.get(type);
        if (childList == null || childList.isEmpty()) {
            return;
        }
        childList.remove(confEventListener);
        if (childList.isEmpty()) {
            listenersByType.remove(type);
            //向上删除
            if (parent != null && listener != null) {
                parent.unregister(listener, type);
            }
        }
    }

    @Override
    public void register(@NonNull ConfEventListener confEventListener, @NonNull ZmConfUICmdType type) {
        HashSet<ConfEventListener> childList = listenersByType.get(type);
        if (childList == null) {
            childList = new HashSet<>();
            listenersByType.put(type, childList);
        }
        childList.add(confEventListener);
        //向上注册
        if (parent != null && listener != null) {
            parent.register(listener, type);
        }
    }

    /**
     * Null means no listener for the type. A non-null result is a copy, unaffected by later
     * changes to this node's sets.
     */
    @Nullable
    public HashSet<ConfEventListener> getListeners(@NonNull ZmConfUICmdType type) {
        HashSet<ConfEventListener> result = listenersByType.get(type);
        if (result == null || result.isEmpty()) {
            return null;
        }
        return new HashSet<>(result);
    }

    /**
     * 是否有注册的监听器
     *
     * @return  true：有； false：没有
     */
    public boolean hasListeners() {
        // The unregister methods remove a type from the map once its set is empty, so an empty map
        // means no listener remains under any type.
        return !listenersByType.isEmpty();
    }

    /**
     * 删除所有缓存监听器
     */
    public void unregisterAll() {
        // Tells the parent to drop this node's listener for every type still held, and only then
        // clears. The order matters because keySet is a live view of the map and would be empty
        // after clear.
        if (parent != null && listener != null && !listenersByType.isEmpty()) {
            parent.unregister(listener, listenersByType.keySet());
        }
        listenersByType.clear();
    }
}
