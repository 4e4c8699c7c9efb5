/*
 * Builder seeded with the EmptyParams default instance; the int constructor ignores its argument.
 */
package app.auth;

public final class EmptyMessageBuilder extends GeneratedBuilder {
    public EmptyMessageBuilder() {
        super(EmptyParams.getDefaultInstance());
    }

    public EmptyMessageBuilder(int variant) {
        super(EmptyParams.getDefaultInstance());
    }
}
