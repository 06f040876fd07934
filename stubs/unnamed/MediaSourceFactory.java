/*
 * Stand-in for Media3's DefaultMediaSourceFactory: the data source factory the player reads media
 * through, and its delegate.
 */
package unnamed;

import android.content.Context;

public final class MediaSourceFactory {
    public final Context context;
    public final FactoryDelegate delegate = new FactoryDelegate();
    public CacheDataSourceFactory dataSourceFactory;

    public MediaSourceFactory(Context context) {
        this.context = context;
    }
}
