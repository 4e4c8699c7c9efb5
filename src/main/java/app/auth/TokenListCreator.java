/*
 * Builds a TokenList from a Parcel, reading field 2 as a typed list of TokenEntry and skipping
 * every other field until the end offset.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class TokenListCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        ArrayList list = null;
        int end = ParcelReader.validateHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                list = ParcelReader.createTypedList(parcel, header, TokenEntry.CREATOR);
            }
        }
        // If field 2 never appears, TokenList is built with a null list; a repeated field 2
        // replaces the earlier list.
        ParcelReader.ensureAtEnd(parcel, end);
        return new TokenList(list);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TokenList[size];
    }
}
