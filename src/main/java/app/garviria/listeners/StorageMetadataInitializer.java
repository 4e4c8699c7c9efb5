/*
 * Fills a Firebase Storage metadata builder for an upload: the content type is image/png, and the
 * captured uid goes in as the custom field "uid". It returns Unit and changes only the builder it
 * is given.
 */
package app.garviria.listeners;

import com.google.firebase.storage.StorageMetadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StorageMetadataInitializer extends Lambda implements Function1 {

    /**
     * User id written into the "uid" custom metadata field.
     */
    public final String uid;

    public StorageMetadataInitializer(final String uid) {
        super(1);
        this.uid = uid;
    }

    @Override
    public Object invoke(final Object o) {
        final StorageMetadata.Builder builder = (StorageMetadata.Builder) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$storageMetadata");
        // Sets a PNG type whatever the image data is.
        builder.setContentType("image/png");
        builder.setCustomMetadata("uid", uid);
        return Unit.INSTANCE;
    }
}
