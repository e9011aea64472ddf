package io.alrotro.core.siloracore;

// ConnectionOwnerResolver 由宿主实现,按连接信息反查所属应用的包名。
public interface ConnectionOwnerResolver {
	// FindPackage 按 network + 五元组反查 owner 的包名。
	public abstract String findPackage(String network, String srcIP, int srcPort, String dstIP, int dstPort);
}
