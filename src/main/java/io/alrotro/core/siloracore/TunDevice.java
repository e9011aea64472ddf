package io.alrotro.core.siloracore;

// TunDevice 由宿主实现,供内核读写 TUN 数据包。
public interface TunDevice {
	// ReadPacket 读取一个数据包。
	public abstract byte[] readPacket();
	// WritePacket 写入一个数据包。
	public abstract void writePacket(byte[] packet);
}
