package app.garviria.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills storage metadata with the "image/png" value and records the captured uid under the key
 * "uid".
 */
public final class StorageMetadataInitializer extends Lambda implements Function1 {

    public final String uid;

    public StorageMetadataInitializer(final String uid) {
        super(1);
        this.uid = uid;
    }

    @Override
    public Object invoke(final Object o) {
        final vc.h_2.a_2 builder = (vc.h_2.a_2) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$storageMetadata");
        builder.a.a = vc.h_2.b_2.b("image/png");
        builder.b("uid", uid);
        return Unit.INSTANCE;
    }
}
