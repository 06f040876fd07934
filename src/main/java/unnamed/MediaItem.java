/*
 * Pairs an item description with integer flags as a Parcelable. writeToParcel writes the flags and
 * then the description, and the Parcel constructor reads them back in that same order, so the two
 * must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Preconditions;

public final class MediaItem implements Parcelable {

    public static final Parcelable.Creator<MediaItem> CREATOR = new IndexedCreator(13);
    public final ItemDescription description;
    public final int flags;

    public MediaItem(ItemDescription description, int flags) {
        // Preconditions.checkArgument(false, ...) always throws IllegalArgumentException, so a
        // description whose media id is null or empty never yields an instance.
        if (TextUtils.isEmpty(description.mediaId)) {
            Preconditions.checkArgument(false, "description must have a non-empty media id");
            throw null;
        }
        this.flags = flags;
        this.description = description;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "MediaItem{" + "mFlags=" + flags + ", mDescription=" + description + '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flags);
        this.description.writeToParcel(dest, flags);
    }

    /**
     * This path reads the fields straight from the parcel and does not run the media id check of
     * the public constructor.
     */
    public MediaItem(Parcel in) {
        this.flags = in.readInt();
        this.description = ItemDescription.CREATOR.createFromParcel(in);
    }
}
