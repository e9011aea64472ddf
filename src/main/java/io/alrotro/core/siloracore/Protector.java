package io.alrotro.core.siloracore;

// Protector 由宿主实现,对内核传入的 socket fd 做 protect。
public interface Protector {
	// ProtectFD 传入底层 socket fd。
	public abstract boolean protectFd(int fd);
}
