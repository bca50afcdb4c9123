package com.velviro.task.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 物料购物车: counts how often each item was added, in the order first added.
 */
public class MaterialShopCartBean<T> {
    private final Map<T, Integer> singleMap = new LinkedHashMap<T, Integer>();

    public MaterialShopCartBean() {
    }

    public void addSingleMap(T item) {
        Integer count = singleMap.get(item);
        singleMap.put(item, count == null ? 1 : count + 1);
    }

    public Map<T, Integer> getSingleMap() {
        return singleMap;
    }
}
