package com.almevel.im.model;

import java.util.HashMap;
import java.util.Map;

/**
 * IM会话对方（用户或群）的名字和头像缓存，登录后建立，注销时清空
 */
public class IMModelCache {

    private static IMModelCache instance;

    private final Map<String, String[]> peers = new HashMap<>();

    public static synchronized IMModelCache getInstance() {
        if (instance == null) {
            instance = new IMModelCache();
        }
        return instance;
    }

    public synchronized void put(String identifier, String name, String avatar) {
        peers.put(identifier, new String[]{name, avatar});
    }

    /** {名字, 头像}，没有缓存时为null */
    public synchronized String[] get(String identifier) {
        return peers.get(identifier);
    }

    public synchronized void clear() {
        peers.clear();
    }
}
