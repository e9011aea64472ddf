// Stand-in for Play services' SafeParcelWriter: fields written as (header, length, value) blocks.
package unnamed;

import android.os.Parcel;

public final class ParcelWriter {
    /** Writes a block header for id and returns where the block's data starts. */
    public static int beginHeader(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length of the block that starts at start. */
    public static void finishHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes a string field; a null string is left out. */
    public static void putString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginHeader(id, parcel);
        parcel.writeString(value);
        finishHeader(start, parcel);
    }
}
