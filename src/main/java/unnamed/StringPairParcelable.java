/*
 * Parcelable holding two strings, written as fields 1 and 2 inside a header that writeToParcel
 * opens and closes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcelable extends ParcelableBase {
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new ParcelCreator(4);
    public final String first;
    public final String second;

    public StringPairParcelable(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from beginHeader is passed to finishHeader after both strings, so every field
        // write must stay between the two calls.
        int header = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.putString(parcel, 1, this.first);
        ParcelWriter.putString(parcel, 2, this.second);
        ParcelWriter.finishHeader(header, parcel);
    }
}
