/*
 * Holds the last recorded outcome of one request, keyed in AdManager's cache.
 */
package app.ads;

import java.util.Date;

public class CacheEntry {

    public int status = 0;
    public Date timestamp;
    public int retryIndex = 0;
    public int intervalSeconds = 60;
}
