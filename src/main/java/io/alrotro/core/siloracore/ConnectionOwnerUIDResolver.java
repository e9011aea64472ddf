package io.alrotro.core.siloracore;

// ConnectionOwnerUIDResolver 由宿主实现,把连接反查回其所属应用的 UID。
public interface ConnectionOwnerUIDResolver {
	// FindOwnerUID 按 network + 五元组反查 owner 进程的 UID。
	public abstract int findOwnerUID(String network, String srcIP, int srcPort, String dstIP, int dstPort);
	// PackageNameForUID 把 UID 还原回包名。
	public abstract String packageNameForUID(int uid);
}
