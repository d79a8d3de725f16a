/*
 * A contract for fetching service and cache objects by class, clearing caches, and exposing a
 * Context.
 */
package tools.lin.com.toolaggregate.base;

import android.content.Context;

@Deprecated
public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> cache);

    void clearAllCache();

    Context getContext();
}
