package app.garviria.listeners;

import com.google.firebase.storage.StorageMetadata;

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
        StorageMetadata.Builder builder = (StorageMetadata.Builder) obj;
        vf.k_2.e("$this$storageMetadata", builder);
        builder.setContentType("image/png");
        builder.setCustomMetadata("uid", this.uid);
        return jf.l_2.a;
    }
}
