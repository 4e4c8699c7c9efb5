package app.garviria.listeners;

/**
 * Holds one uid; every invoke writes "image/png" and that uid, under "uid", into the given
 * builder.
 */
public final class StorageMetadataInitializer2 extends vf.l_2 implements uf.l_2 {
    public final String uid;

    public StorageMetadataInitializer2(String str) {
        super(1);
        this.uid = str;
    }

    @Override
    public final Object invoke(Object obj) {
        vc.h_2.a_2 builder = (vc.h_2.a_2) obj;
        vf.k_2.e("$this$storageMetadata", builder);
        builder.a.a = vc.h_2.b_2.b("image/png");
        builder.b("uid", this.uid);
        return jf.l_2.a;
    }
}
