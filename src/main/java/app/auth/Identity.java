/*
 * Message type with three fields, details, payload and version, backed by a single default
 * instance that the static block creates and registers with GeneratedMessage. parseFrom and
 * newBuilder both start from that instance, and dynamicMethod answers the generic message
 * machinery by id. The static setters take the target message and write its fields directly.
 */
package app.auth;

public final class Identity extends GeneratedMessage implements MessageView {
    private static final Identity DEFAULT_INSTANCE;
    private IdentityDetails details;
    /**
     * payload starts as Bytes.EMPTY, so getPayload returns null only if setPayload stores null.
     */
    private Bytes payload = Bytes.EMPTY;
    private int version;

    static {
        Identity identity = new Identity();
        DEFAULT_INSTANCE = identity;
        // Registration happens at class load, before any parseFrom or newBuilder call can use
        // DEFAULT_INSTANCE.
        GeneratedMessage.registerDefaultInstance(Identity.class, identity);
    }

    public static void setPayload(Identity identity, LiteralBytes payload) {
        identity.payload = payload;
    }

    public static IdentityBuilder newBuilder() {
        return (IdentityBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Identity getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Identity getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static Identity parseFrom(Bytes data, ExtensionRegistry registry) {
        return (Identity) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public static void clearVersion(Identity identity) {
        identity.version = 0;
    }

    public static void setDetails(Identity identity, IdentityDetails details) {
        // details.getClass() rejects a null details value with a NullPointerException.
        details.getClass();
        identity.details = details;
    }

    public final boolean hasDetails() {
        return this.details != null;
    }

    @Override
    public final Object dynamicMethod(int methodId) {
        // Ids are shifted by one: methodId 1 returns byte 1, 3 the RawInfo, 4 a new Identity, 5 a
        // builder and 6 the default instance, while 2 and any other id return null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                Identity defaultInstance = DEFAULT_INSTANCE;
                return new RawInfo(defaultInstance, "", objects);
            case 3:
                return new Identity();
            case 4:
                return new IdentityBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getVersion() {
        return this.version;
    }

    public final IdentityDetails getDetails() {
        IdentityDetails details = this.details;
        // A missing details field reads as the IdentityDetails default instance; hasDetails tells
        // the two cases apart.
        return details == null ? IdentityDetails.getDefaultInstance() : details;
    }

    public final Bytes getPayload() {
        return this.payload;
    }
}
