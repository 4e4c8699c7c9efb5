package app.sync.proto;

import kd.GeneratedMessageLite;
import kd.Internal;
import kd.MessageLiteOrBuilder;
import kd.Parser;
import kd.Timestamp;

public final class WriteBatchResult extends
        GeneratedMessageLite<WriteBatchResult, WriteBatchResult.Builder> implements
        MessageLiteOrBuilder {

	public static final int COMMIT_TIME_FIELD_NUMBER = 2;
	public static final int WRITE_RESULTS_FIELD_NUMBER = 1;

	/**
	 * Returns the shared default instance; used by the {@link Builder} constructor.
	 */
	public static WriteBatchResult defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public int getWriteResultsCount() {
		return writeResults_.size();
	}

	public WriteResult getWriteResults(int index) {
		return writeResults_.get(index);
	}

	/**
	 * Returns the commit time, or the default {@link Timestamp} when it is not set.
	 */
	public Timestamp getCommitTime() {
		return commitTime_ == null ? Timestamp.getDefaultInstance() : commitTime_;
	}

	public static final class Builder
			extends GeneratedMessageLite.Builder<WriteBatchResult, Builder> implements
			MessageLiteOrBuilder {
		public Builder() {
			super(WriteBatchResult.defaultInstance());
		}
	}

	private Timestamp commitTime_;
	private Internal.ProtobufList<WriteResult> writeResults_ =
			emptyProtobufList();

	public static WriteBatchResult getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final Object dynamicMethod(
			MethodToInvoke method,
			Object arg0,
			Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new WriteBatchResult();
			}
			case NEW_BUILDER: {
				return new Builder();
			}
			case BUILD_MESSAGE_INFO:
					return newMessageInfo(
							DEFAULT_INSTANCE,
							"\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\u001b\u0002\t",
							new Object[] {"writeResults_", WriteResult.class, "commitTime_"});

			case GET_MEMOIZED_IS_INITIALIZED:
					return (byte) 1;
				case SET_MEMOIZED_IS_INITIALIZED:
					return null;
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<WriteBatchResult> parser = PARSER;
				if (parser == null) {
					synchronized (WriteBatchResult.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
									new DefaultInstanceBasedParser<WriteBatchResult>(
											DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			}
			default:
				throw new UnsupportedOperationException();
		}
	}

	private static final WriteBatchResult DEFAULT_INSTANCE = new WriteBatchResult();

	private static volatile Parser<WriteBatchResult> PARSER;

	static {
		GeneratedMessageLite.registerDefaultInstance(
				WriteBatchResult.class, DEFAULT_INSTANCE);
	}

}
