/*
 * A lite protobuf message with a name and a description, both empty strings by default. The static
 * block registers the shared default instance with LiteMessage before any access.
 */
package unnamed;

public final class ProtoDescription extends LiteMessage implements LiteMessageOrBuilder {
	private static final ProtoDescription DEFAULT_INSTANCE;
	private int bitField0;
	private byte memoizedIsInitialized = 2;
	private String name_ = "";
	private String description_ = "";

	static {
		ProtoDescription defaultInstance = new ProtoDescription();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefault(ProtoDescription.class, defaultInstance);
	}

	public static ProtoDescription getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * 返回描述，未设置时为空字符串
	 */
	public String getDescription() {
		return description_;
	}

	/**
	 * 返回名称，未设置时为空字符串
	 */
	public String getName() {
		return name_;
	}

	@Override
	public final Object dispatch(int method, LiteMessage arg) {
		// The cases are method minus one: method 1 returns the flag, 3 schema info, 4 a new
		// message, 5 a builder, 6 the default; others set the flag.
		switch (method - 1) {
			case 0:
				return Byte.valueOf(memoizedIsInitialized);
			case 2:
				Object[] objects = new Object[3];
				objects[0] = "";
				objects[1] = "";
				objects[2] = "";
				return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
			case 3:
				return new ProtoDescription();
			case 4:
				return new MessageBuilder(7, DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				// The flag starts at 2 and becomes 1 for a non-null arg, else 0.
				if (arg == null)
					memoizedIsInitialized = 0;
				else
					memoizedIsInitialized = 1;
				return null;
		}
	}
}
