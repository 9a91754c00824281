/*
 * Plain record mirroring one row of the cache table, filled by CacheDatabase and CacheEngine.
 */
package com.vellania.cache;

public class CacheEntry {
	public long cacheId = 0;
	public String cacheUrl = null;
	public String cachePath = null;
	/** 最后一次访问时间 */
	public long lastVisitTime = 0;
	/** 缓存创建时间 */
	public long createTime = 0;
}
