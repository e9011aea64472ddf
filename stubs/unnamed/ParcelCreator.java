// Stand-in for Play services' SafeParcelable creators (merged): kind 4 reads a StringPairParcelable.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * kind is ignored, so every creator reads a StringPairParcelable.
     */
    public ParcelCreator(int kind) {
    }

    /** Reads the blocks ParcelWriter wrote: field 1 and 2 are the strings, others are skipped. */
    @Override
    public Object createFromParcel(Parcel parcel) {
        // Unlike SafeParcelReader, neither the header's id nor the end's bound is checked before
        // reading.
        int objectHeader = parcel.readInt();
        int end = objectHeaderEnd(objectHeader, parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
            int start = parcel.dataPosition();
            switch (header & 0xFFFF) {
                case 1:
                    first = parcel.readString();
                    break;
                case 2:
                    second = parcel.readString();
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(start + size);
        }
        parcel.setDataPosition(end);
        return new StringPairParcelable(first, second);
    }

    private static int objectHeaderEnd(int header, Parcel parcel) {
        int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
        return parcel.dataPosition() + size;
    }

    @Override
    public Object[] newArray(int size) {
        return new StringPairParcelable[size];
    }
}
