/*
 * Robolectric tests check two Android-facing pieces. A parcelable media item writes its flags
 * first, reads back through its creator, and rejects an empty id. A refresh action picks its
 * behaviour from a variant number and applies it to three kinds of receiver.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest {
    @Test
    public void mediaItemRoundTripsThroughParcelAndRefusesEmptyId() {
        Parcel parcel = Parcel.obtain();
        // The flags are the first value written, so after rewinding, a plain int read returns 2.
        new MediaItem(new ItemDescription("track-1"), 2).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(2, parcel.readInt());
        // Rewind again so the creator parses the parcel from the start, not from after the flags.
        parcel.setDataPosition(0);
        MediaItem item = MediaItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(2, item.flags);
        assertEquals("track-1", item.description.mediaId);
        assertEquals(3, MediaItem.CREATOR.newArray(3).length);
        // Construction itself checks the id, so an empty media id fails before anything is
        // parcelled.
        assertThrows(IllegalArgumentException.class, () -> new MediaItem(new ItemDescription(""), 0));
    }

    /**
     * Only the receiver and the variant change between calls; every other constructor argument
     * stays fixed.
     */
    private static void run(Object receiver, int variant) {
        new ViewRefreshAction(0, receiver, Object.class, "f", "f()V", 0, variant).invoke();
    }

    @Test
    public void viewRefreshActionRunsEachVariantOnItsReceiver() {
        int[] refreshes = new int[1];
        // Variant 1 calls the receiver's refresh once; the one-slot array lets the lambda change
        // the count.
        run((Refreshable) () -> refreshes[0]++, 1);
        assertEquals(1, refreshes[0]);

        View view = new View(RuntimeEnvironment.getApplication());
        // Laying out from (5, 6) to (35, 46) gives a 30 by 40 box; variant 2 re-measures to those
        // sizes and keeps the left and bottom edges where they were.
        view.layout(5, 6, 35, 46);
        run(view, 2);
        assertEquals(30, view.getMeasuredWidth());
        assertEquals(40, view.getMeasuredHeight());
        assertEquals(5, view.getLeft());
        assertEquals(46, view.getBottom());

        boolean[] activeOnRefresh = new boolean[1];
        // Variant 3 is expected to set onActive before calling invalidateMenu, so the override
        // records the flag at that moment.
        run(new StateHolder() {
            @Override
            public void invalidateMenu() {
                activeOnRefresh[0] = onActive;
            }
        }, 3);
        assertTrue(activeOnRefresh[0]);
    }
}
