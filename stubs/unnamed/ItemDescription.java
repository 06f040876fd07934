/*
 * Stand-in for the media browser's item description: the media id, written to and read from a
 * Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the media id, while the platform's media description also parcels titles, icon,
 * extras and URIs.
 */
public final class ItemDescription implements Parcelable {
    public static final Parcelable.Creator<ItemDescription> CREATOR = new Parcelable.Creator<ItemDescription>() {
        @Override
        public ItemDescription createFromParcel(Parcel in) {
            return new ItemDescription(in.readString());
        }

        @Override
        public ItemDescription[] newArray(int size) {
            return new ItemDescription[size];
        }
    };
    public final String mediaId;

    public ItemDescription(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
    }
}
