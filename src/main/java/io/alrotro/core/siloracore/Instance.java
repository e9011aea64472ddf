/*
 * Java handle for one running Go core instance, reached through gomobile's Seq bridge. Each object
 * holds only an integer reference number naming the Go object, and every native method acts on the
 * Go object behind that number. Either constructor registers the number with Seq.trackGoRef so the
 * Go object stays alive while this wrapper is reachable. Loading the class first loads Siloracore,
 * which runs the native initialization that the methods here depend on.
 */
package io.alrotro.core.siloracore;

import java.util.Arrays;

/**
 * The static block calls Siloracore.touch so Siloracore's static initializer (Seq load plus _init)
 * has run before any native call on an Instance.
 */
public final class Instance implements go.Seq.Proxy {
    static { Siloracore.touch(); }
    
    /**
     * Reference number of the Go object; it is the wrapper's only state.
     */
    private final int refnum;
    
    /**
     * Bumps the Go-side reference count for this number before it is passed back into Go, keeping
     * the object alive across the call.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * __New creates a fresh Go object and returns its reference number; Siloracore.start and
     * startFD return Instance objects too.
     */
    public Instance() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    // wraps an existing Go-side reference.
    public Instance(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Instance)) return false;
        Instance that = (Instance) o;
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        return "Instance{}";
    }
    
    public native long    activeConns();
    
    public native void    cancelUrlTest();
    
    public native void    clearLogs();
    
    public native void    close();
    
    public native void    closeAllConns();
    
    public native boolean closeConn(long id);
    
    public native boolean closeTimedOut();
    
    public native String  connections();
    
    public native String  currentNode();
    
    public native long    effectiveMTU();
    
    public native String  exitIP();
    
    public native String  fatal();
    
    public native String  logs();
    
    public native String  mode();
    
    public native String  nodes();
    
    public native void    onNetworkChange();
    
    public native void    pause();
    
    public native String  recoveryTimeline();
    
    public native void    reload(String extraYAML);
    
    public native boolean selectNode(String name);
    
    public native void    setFatalListener(FatalListener l);
    
    public native boolean setMode(String mode);
    
    public native long    trafficDown();
    
    public native long    trafficUp();
    
    public native long    urlTest(String url);
    
    public native String  urlTestAll();
    
    public native void    urlTestAllCancel();
    
    public native boolean urlTestAllDone();
    
    public native String  urlTestAllResults();
    
    public native void    urlTestAllStart();
    
    public native String  urlTestOne(String name);
    public native long    urlTestOneCancelGen();
    /**
     * Takes a generation value as a long, the same type urlTestOneCancelGen returns.
     */
    public native String  urlTestOneSince(String name, long sinceGen);
    
    public native long    vMessLimitDisconnects();
    
    public native void    wake();
    
    private static native int __New();
    
}
