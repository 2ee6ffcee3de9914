// Stand-in for the kd.bos platform: hands out the temporary file cache.
package kd.bos.cache;

public class CacheFactory {

    public static CacheFactory getCommonCacheFactory() {
        return new CacheFactory();
    }

    public TempFileCache getTempFileCache() {
        return new TempFileCache();
    }
}
