/*
 * Keeps, for each message type, the set of listeners registered at one node of a tree of nodes
 * linked through parent, and mirrors that registration upward. Each register call also registers
 * this node's own listener on the parent for the same types. When a type's set here becomes empty,
 * the node withdraws its listener from the parent for that type. The parent therefore holds this
 * node's listener rather than every listener below it. Callers read recipients with getListeners
 * and detach the whole node with unregisterAll.
 */
package com.belrozo.videobox.conference.model.chain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.listener.InnerMsgListener;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.utils.CollectionUtils;

/**
 * 内部消息传递链节点。同一类型的消息可有多个接收者。
 */
public class InnerMsgChainNode implements InnerMsgChain {

    private static final String TAG = "ZmConfInnerMsgNode";

    /**
     * 在更上一层的处理节点
     */
    @Nullable
    private InnerMsgChainNode parent;
    /**
     * 注册当前节点的上游监听器
     */
    @Nullable
    private InnerMsgListener listener;
    /**
     * 监听器缓存
     */
    @NonNull
    private HashMap<ZmConfInnerMsgType, HashSet<InnerMsgListener>> listenersByType = new HashMap<>();

    public InnerMsgChainNode(@Nullable InnerMsgChainNode parent, @Nullable InnerMsgListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    /**
     * Adds the listener under each given type, creating the set the first time a type is seen;
     * because these are sets, adding the same listener twice keeps one entry. The parent is
     * involved only when both parent and listener are set, so a root node, or a node built without
     * a listener, keeps everything local. An empty types set returns before anything changes.
     */
    @Override
    public void register(@NonNull InnerMsgListener innerMsgListener, @NonNull Set<ZmConfInnerMsgType> types) {
        if (CollectionUtils.isEmpty(types)) {
            return;
        }
        for (ZmConfInnerMsgType t : types) {
            HashSet<InnerMsgListener> childList = listenersByType.get(t);
            if (childList == null) {
                childList = new HashSet<>();
                listenersByType.put(t, childList);
            }
            childList.add(innerMsgListener);
        }
        //向上注册
        if (parent != null && listener != null) {
            parent.register(listener, types);
        }
    }

    @Override
    public void unregister(@NonNull InnerMsgListener innerMsgListener, @NonNull Set<ZmConfInnerMsgType> types) {
        if (CollectionUtils.isEmpty(types)) {
            return;
        }
        // Collects only the types that this call leaves empty, and only those are withdrawn from
        // the parent. Example: a and b are under X and only a is under Y; unregister(a, {X, Y})
        // keeps b under X, drops Y, and calls parent.unregister(listener, {Y}).
        HashSet<ZmConfInnerMsgType> upperList = new HashSet<>();
        for (ZmConfInnerMsgType t : types) {
            HashSet<InnerMsgListener> childList = listenersByType.get(t);
            // A type never registered here is skipped and is not sent upward.
            if (childList == null || childList.isEmpty()) {
                continue;
            }
            childList.remove(innerMsgListener);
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
     * In this single-type form the parent is told only when the removal empties the type's set, so
     * other listeners still under that type keep this node registered upstream.
     */
    @Override
    public void unregister(@NonNull InnerMsgListener innerMsgListener, @NonNull ZmConfInnerMsgType type) {
        HashSet<InnerMsgListener> childList = listenersByType.get(type);
        if (childList == null || childList.isEmpty()) {
            return;
        }
        childList.remove(innerMsgListener);
        if (childList.isEmpty()) {
            listenersByType.remove(type);
            //向上删除
            if (parent != null && listener != null) {
                parent.unregister(listener, type);
            }
        }

    }

    @Override
    public void register(@NonNull InnerMsgListener innerMsgListener, @NonNull ZmConfInnerMsgType type) {
        HashSet<InnerMsgListener> childList = listenersByType.get(type);
        if (childList == null) {
            childList = new HashSet<>();
            listenersByType.put(type, childList);
        }
        childList.add(innerMsgListener);
        //向上注册
        if (parent != null && listener != null) {
            parent.register(listener, type);
        }
    }

    /**
     * Returns null rather than an empty set when nothing listens for the type. Otherwise it
     * returns a copy, so later register or unregister calls on this node do not change a set the
     * caller is iterating.
     */
    @Nullable
    public HashSet<InnerMsgListener> getListeners(@NonNull ZmConfInnerMsgType type) {
        HashSet<InnerMsgListener> result = listenersByType.get(type);
        if (result == null || result.isEmpty()) {
            return null;
        }
        return new HashSet<>(result);
    }

    /**
     * 删除所有缓存监听器
     */
    public void unregisterAll() {
        // Withdraws this node's listener from the parent for every type still held before
        // clearing. The call must come first because keySet is a live view of the map and would be
        // empty after clear.
        if (parent != null && listener != null && !listenersByType.isEmpty()) {
            parent.unregister(listener, listenersByType.keySet());
        }
        listenersByType.clear();
    }
}
