package unnamed;

import java.nio.ByteBuffer;

public interface Codec {
	/**
	 * 将二进制数据解码为对象
	 * @param buffer 要解码的二进制数据缓冲区
	 */
	public abstract Object decode(ByteBuffer buffer);

	/**
	 * 将对象编码为二进制数据
	 * @param value 要编码的对象
	 * @return 编码后的二进制数据缓冲区
	 */
	public abstract ByteBuffer encode(Object value);
}
