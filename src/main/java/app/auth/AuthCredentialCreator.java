/*
 * Rebuilds a LinkFederatedRequest from a Parcel by reading tagged fields up to the end offset
 * returned by validateHeader: field 1 is the ID token string, field 2 is the ProviderCredential,
 * and every other field is skipped.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class AuthCredentialCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        String idToken = null;
        ProviderCredential credential = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id, while the full header int is
            // still passed to the readers.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    credential = (ProviderCredential) ParcelReader.createParcelable(parcel, header, ProviderCredential.CREATOR);
                }
            } else {
                idToken = ParcelReader.createString(parcel, header);
            }
        }
        // A field that never appears stays null in the result; a repeated field overwrites the
        // earlier value.
        ParcelReader.ensureAtEnd(parcel, end);
        return new LinkFederatedRequest(idToken, credential);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new LinkFederatedRequest[size];
    }
}
