package io.alrotro.core.siloracore;

// TunDeviceCanceler 用于取消 TunDevice 上阻塞中的读操作。
public interface TunDeviceCanceler {
	// 通知阻塞中的读操作返回
	public abstract void cancelRead();
}
