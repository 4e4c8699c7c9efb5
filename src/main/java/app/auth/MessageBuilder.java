/*
 * Generic builder base whose mergeFrom accepts only messages of the builder's own type.
 */
package app.auth;

public abstract class MessageBuilder<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends MessageBuilder<MessageType, BuilderType>> implements Cloneable, MessageView {
    public final GeneratedBuilder mergeFrom(Message message) {
        // Assumes every subclass is a GeneratedBuilder. The type check uses the class of its
        // defaultInstance, so a message of another type throws IllegalArgumentException.
        GeneratedBuilder builder = (GeneratedBuilder) this;
        Class<?> cls = builder.defaultInstance.getClass();
        if (cls.isInstance(message)) {
            builder.merge((GeneratedMessage) ((AbstractMessage) message));
            return builder;
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }
}
