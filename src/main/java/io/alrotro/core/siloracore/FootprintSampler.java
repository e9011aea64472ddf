package io.alrotro.core.siloracore;

// FootprintSampler 由宿主实现,返回进程的内存占用。
public interface FootprintSampler {
	// 返回内存占用的字节数。
	public abstract long footprintBytes();
}
