/*
 * Static entry point to the Go core through gomobile's Seq bridge. Loading the class loads Seq,
 * then runs the native _init, so every static native method and every Instance depends on this
 * initializer having run; touch exists only to force that load. The static methods feed host
 * network state, resolvers, logging and configuration into the core, and start or startFD produce
 * an Instance. The nested proxy classes are Java wrappers for Go objects that implement the host
 * callback interfaces, each identified by a Seq reference number in the same way as Instance.
 */
package io.alrotro.core.siloracore;

import go.Seq;

public abstract class Siloracore {
    static {
        // Seq must be loaded before _init, since its static initializer loads the native library
        // that _init and every other native method here live in.
        go.Seq.touch();
        _init();
    }
    
    /**
     * The private constructor keeps the class from being instantiated; only its static members are
     * used.
     */
    private Siloracore() {}
    
    private static native void _init();
    
    /**
     * Calling touch is enough to trigger the static block above; Instance's own static initializer
     * relies on this.
     */
    public static void touch() {}// no-op; calling it loads the class and runs the static initializer.
    
    /**
     * Levels for notifyMemoryPressure: Normal 1, Warn 2, Critical 4, each a distinct power of two.
     */
    public static final long MemoryPressureCritical = 4L;
    
    public static final long MemoryPressureNormal = 1L;
    
    public static final long MemoryPressureWarn = 2L;
    
    /**
     * String constants defined on the Go side for single-node and batch URL tests; compare them
     * with equals, not identity.
     */
    public static final String UrlTestOneCancelled = "CANCELLED";
    
    public static final String UrlTestOneFailed = "FAILED";
    
    public static final String UrlTestOneNotFound = "NOT_FOUND";
    
    public static final String UrlTestOneTimeout = "TIMEOUT";
    
    public static final String UrlTestReasonSkipped = "SKIPPED";
    
    public static native String buildInfo();
    
    public static native String buildRevision();
    
    public static native String clashToConfig(String input);
    
    public static native void   closeLogFile();
    
    public static native long   effectiveMTUForConfig(String extraYAML);
    
    public static native String importConfigStrict(String extraYAML);
    
    public static native String importConfigWithWarnings(String extraYAML);
    
    public static native void   notifyMemoryPressure(long level);
    
    public static native String ntpProbe(String server, long timeoutMs);
    
    public static native String parseShareLink(String input);
    
    public static native String parseSubscription(String input);
    
    public static native void   setClockOffsetMs(long ms);
    
    public static native void   setConnectionOwnerResolver(ConnectionOwnerResolver r);
    
    public static native void   setConnectionOwnerUIDResolver(ConnectionOwnerUIDResolver r);
    
    public static native void   setFootprintSampler(FootprintSampler fs);
    
    public static native void   setInterface(String name);
    
    public static native void   setLogFile(String path);
    
    public static native void   setNetworkInterfaces(String ifaces);
    
    public static native void   setNetworkIsConstrained(boolean v);
    
    public static native void   setNetworkIsExpensive(boolean v);
    
    public static native void   setNetworkType(String t);
    
    public static native void   setProtect(Protector p);
    
    public static native void   setTCPKeepAlive(long idleSec, long intvlSec, long cnt);
    
    public static native void   setUrlTestMode(String mode);
    
    public static native void   setUrlTestOnCellular(boolean allow);
    
    public static native void   setUrlTestTargets(String csv);
    
    public static native void   setWiFiBSSID(String bssid);
    
    public static native void   setWiFiSSID(String ssid);
    
    /**
     * start takes a TunDevice the host implements for packet I/O, while startFD takes a JSON
     * config and a raw TUN file descriptor.
     */
    public static native Instance start(String platformInterface, TunDevice tun);
    
    public static native Instance startFD(String cfgJSON, int tunFD);
    
    public static native String tunAppFilterForConfig(String extraYAML);
    
    public static native String urlTestConfig(String cfg);
    
    public static native boolean urlTestConfigDone();
    
    public static native String urlTestConfigReasons();
    
    public static native String urlTestConfigResults();
    
    public static native void   urlTestConfigStart(String cfg);
    
    public static native String urlTestSetup();
    
    public static native String version();
    
    // Java-side proxies for Go implementations of the callback interfaces.
    
    public static final class proxyTunDeviceCanceler implements Seq.Proxy, TunDeviceCanceler {
        private final int refnum;
        
        /**
         * Each proxy follows the same pattern as Instance: the constructor registers the reference
         * number with Seq so the Go object outlives no Java use.
         */
        public proxyTunDeviceCanceler(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        /**
         * Called by Seq when this proxy is passed back into Go, so the Go object is not released
         * while Go still holds it.
         */
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override public native void cancelRead();
    }
    
    public static final class proxyTunDevice implements Seq.Proxy, TunDevice {
        private final int refnum;
        
        /**
         * Wraps a Go-implemented TunDevice; readPacket and writePacket run in Go.
         */
        public proxyTunDevice(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override public native byte[] readPacket();
        
        @Override public native void writePacket(byte[] packet);
    }
    
    public static final class proxyProtector implements Seq.Proxy, Protector {
        private final int refnum;
        
        /**
         * Wraps a Go-implemented Protector, so protectFd here runs Go code, not a host
         * implementation.
         */
        public proxyProtector(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override public native boolean protectFd(int fd);
    }
    
    public static final class proxyFootprintSampler implements Seq.Proxy, FootprintSampler {
        private final int refnum;
        
        /**
         * Wraps a Go-implemented FootprintSampler identified by this reference number.
         */
        public proxyFootprintSampler(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override public native long footprintBytes();
    }
    
    public static final class proxyFatalListener implements Seq.Proxy, FatalListener {
        private final int refnum;
        
        /**
         * Wraps a Go-implemented FatalListener; onFatal forwards the reason string to Go.
         */
        public proxyFatalListener(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override public native void onFatal(String reason);
    }
    
    public static final class proxyConnectionOwnerUIDResolver implements Seq.Proxy, ConnectionOwnerUIDResolver {
        private final int refnum;
        
        /**
         * Wraps a Go-implemented ConnectionOwnerUIDResolver; both of its lookups run in Go.
         */
        public proxyConnectionOwnerUIDResolver(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override public native int findOwnerUID(String network, String srcIP, int srcPort, String dstIP, int dstPort);
        
        @Override public native String packageNameForUID(int uid);
    }
    
    public static final class proxyConnectionOwnerResolver implements Seq.Proxy, ConnectionOwnerResolver {
        private final int refnum;
        
        /**
         * Wraps a Go-implemented ConnectionOwnerResolver; findPackage is answered by the Go
         * object.
         */
        public proxyConnectionOwnerResolver(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override public native String findPackage(String network, String srcIP, int srcPort, String dstIP, int dstPort);
    }
}
