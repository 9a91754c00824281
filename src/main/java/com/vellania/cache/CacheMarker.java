package com.vellania.cache;

/**
 * 内容的缓存
 */
public interface CacheMarker {
}
