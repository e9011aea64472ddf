/*
 * Host-implemented callback, registered through Instance.setFatalListener;
 * Siloracore.proxyFatalListener wraps a Go-side implementation.
 */
package io.alrotro.core.siloracore;

// FatalListener 在内核遇到不可恢复的错误时被回调。
public interface FatalListener {
	public abstract void onFatal(String reason);
}
