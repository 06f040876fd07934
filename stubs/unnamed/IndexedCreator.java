/*
 * Stand-in for the library's shared Parcelable.Creator, chosen by index: 13 builds a MediaItem.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IndexedCreator implements Parcelable.Creator {
    public final int index;

    public IndexedCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (index != 13) {
            throw new IllegalStateException("no creator " + index);
        }
        return new MediaItem(in);
    }

    @Override
    public Object[] newArray(int size) {
        if (index != 13) {
            throw new IllegalStateException("no creator " + index);
        }
        return new MediaItem[size];
    }
}
