/*
 * Extension-field accessor for messages. A message counts as having extensions only when it is an
 * ExtendableMessage, and extensions are looked up in an ExtensionRegistry by message and field
 * number.
 */
package app.auth;

public final class FieldAccessor extends BaseFieldSpec {
    @Override // app.auth.BaseFieldSpec
    public final ExtensionField findExtension(ExtensionRegistry registry, Message message, int number) {
        // Lookup is delegated wholly to the registry, so the result depends on what was registered
        // for this message and number.
        return registry.find(message, number);
    }

    @Override // app.auth.BaseFieldSpec
    public final Extensions getExtensions(Object message) {
        Extensions extensions = ((ExtendableMessage) message).extensions;
        throw null;
    }

    @Override // app.auth.BaseFieldSpec
    public final Extensions getMutableExtensions(Object message) {
        ExtendableMessage extendable = (ExtendableMessage) message;
        throw null;
    }

    @Override // app.auth.BaseFieldSpec
    public final Object createEmpty() {
        throw null;
    }

    @Override // app.auth.BaseFieldSpec
    public final void makeImmutable(Object message) {
        Extensions extensions = ((ExtendableMessage) message).extensions;
        throw null;
    }

    @Override // app.auth.BaseFieldSpec
    public final void parseExtension() {
        throw null;
    }

    @Override // app.auth.BaseFieldSpec
    public final void serializeExtension() {
        throw null;
    }

    @Override // app.auth.BaseFieldSpec
    public final boolean hasExtensions(Message message) {
        // Any other message type returns false, and so does null, since instanceof is false for
        // null.
        return message instanceof ExtendableMessage;
    }
}
