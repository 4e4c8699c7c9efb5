/*
 * Fills a Firebase Storage metadata builder for an upload, setting the content type to image/png
 * and adding a custom uid entry that holds the string given at construction.
 */
package app.garviria.listeners;

import com.google.firebase.storage.StorageMetadata;

public final class StorageMetadataInitializer2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String uid;

    public StorageMetadataInitializer2(String str) {
        super(1);
        this.uid = str;
    }

    @Override
    public final Object invoke(Object obj) {
        StorageMetadata.Builder builder = (StorageMetadata.Builder) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$storageMetadata");
        builder.setContentType("image/png");
        builder.setCustomMetadata("uid", this.uid);
        return kotlin.Unit.INSTANCE;
    }
}
