package app.garviria.listeners;

/**
 * Holds one uid; every invoke writes "image/png" and that uid, under "uid", into the given
 * builder.
 */
public final class StorageMetadataInitializer2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String uid;

    public StorageMetadataInitializer2(String str) {
        super(1);
        this.uid = str;
    }

    @Override
    public final Object invoke(Object obj) {
        vc.h_2.a_2 builder = (vc.h_2.a_2) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$storageMetadata");
        builder.a.a = vc.h_2.b_2.b("image/png");
        builder.b("uid", this.uid);
        return kotlin.Unit.INSTANCE;
    }
}
