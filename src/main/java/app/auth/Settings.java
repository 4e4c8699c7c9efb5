/*
 * Message type holding one SettingsParams field, with a single default instance created and
 * registered when the class loads; newBuilder and parseFrom both start from that instance.
 */
package app.auth;

public final class Settings extends GeneratedMessage implements MessageView {
    private static final Settings DEFAULT_INSTANCE;
    private SettingsParams settings;

    static {
        Settings settings = new Settings();
        DEFAULT_INSTANCE = settings;
        GeneratedMessage.registerDefaultInstance(Settings.class, settings);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Settings parseFrom(Bytes data, ExtensionRegistry registry) {
        return (Settings) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public static void setSettings(Settings message, SettingsParams settings) {
        // Stores the reference as given; null is accepted and reads back as the default
        // SettingsParams.
        message.settings = settings;
    }

    @Override
    public final Object dynamicMethod(int methodId) {
        // Ids are shifted by one: methodId 1 returns byte 1, 3 the RawInfo, 4 a new Settings, 5 a
        // SettingsBuilder, 6 the default instance, and others return null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {""};
                Settings defaultInstance = DEFAULT_INSTANCE;
                return new RawInfo(defaultInstance, "", objects);
            case 3:
                return new Settings();
            case 4:
                return new SettingsBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final SettingsParams getSettings() {
        SettingsParams params = this.settings;
        // An unset field reads as the SettingsParams default instance rather than null.
        return params == null ? SettingsParams.getDefaultInstance() : params;
    }
}
