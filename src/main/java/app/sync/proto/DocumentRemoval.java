package app.sync.proto;

import kd.GeneratedMessageLite;
import kd.Internal;
import kd.MessageLiteOrBuilder;
import kd.Parser;
import kd.Timestamp;

public final class DocumentRemoval
    extends GeneratedMessageLite<DocumentRemoval, DocumentRemoval.Builder>
    implements
    MessageLiteOrBuilder {
  public static final int DOCUMENT_FIELD_NUMBER = 1;
  public static final int READ_TIME_FIELD_NUMBER = 4;
  public static final int REMOVED_TARGET_IDS_FIELD_NUMBER = 6;

	public static final class Builder
			extends GeneratedMessageLite.Builder<DocumentRemoval, Builder> implements
			MessageLiteOrBuilder {
		public Builder() {
			super(DocumentRemoval.defaultInstance());
		}
	}

	private static final DocumentRemoval DEFAULT_INSTANCE;

	private static volatile Parser<DocumentRemoval> PARSER;
	private Timestamp readTime_;

	/**
	 * Returns the shared default instance; used by the {@link Builder} constructor.
	 */
	public static DocumentRemoval defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static DocumentRemoval getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DocumentRemoval();
      }
      case NEW_BUILDER: {
        return new DocumentRemoval.Builder();
      }
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "document_",
            "readTime_",
            "removedTargetIds_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0006\u0003\u0000\u0001\u0000" +
              "\u0001\u0208\u0004\t\u0006'";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DocumentRemoval> parser = PARSER;
        if (parser == null) {
          synchronized (DocumentRemoval.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DocumentRemoval>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

	private Internal.IntList removedTargetIds_ = emptyIntList();
	private int removedTargetIdsMemoizedSerializedSize = -1;

  private String document_ = "";

	/**
	 * Returns the read time, or the default {@link Timestamp} when it is not set.
	 */
	public Timestamp getReadTime() {
		return readTime_ == null ? Timestamp.getDefaultInstance() : readTime_;
	}

	public String getDocument() {
		return document_;
	}

	public Internal.IntList getRemovedTargetIdsList() {
		return removedTargetIds_;
	}

	static {
				DEFAULT_INSTANCE = new DocumentRemoval();
		GeneratedMessageLite.registerDefaultInstance(
				DocumentRemoval.class, DEFAULT_INSTANCE);
	}

}
