/*
 * Immutable holder that pairs a capture session with its capture handler and sequence handler,
 * with value-style equality over the three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ConfiguredCameraSession {
    public final SequenceHandler captureSequenceProcessor;
    public final CaptureHandler processor;
    public final CaptureSessionWrapper session;

    public ConfiguredCameraSession(CaptureSessionWrapper session, CaptureHandler processor, SequenceHandler sequenceHandler) {
        this.session = session;
        this.processor = processor;
        this.captureSequenceProcessor = sequenceHandler;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfiguredCameraSession)) {
            return false;
        }
        ConfiguredCameraSession configuredCameraSession = (ConfiguredCameraSession) obj;
        // The session is compared with equals, null-tolerant through Intrinsics, but both handlers
        // are compared by reference. Two holders whose handler instances are equal but distinct
        // are therefore not equal.
        if (!Intrinsics.areEqual(this.session, configuredCameraSession.session) || this.processor != configuredCameraSession.processor || this.captureSequenceProcessor != configuredCameraSession.captureSequenceProcessor) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier combination in the order session, processor, sequence handler.
        // Hashes 1, 2 and 3 give (1*31 + 2)*31 + 3 = 1026. Each field must be non-null here.
        return this.captureSequenceProcessor.hashCode() + ((this.processor.hashCode() + (this.session.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ConfiguredCameraCaptureSession(session=" + this.session + ", processor=" + this.processor + ", captureSequenceProcessor=" + this.captureSequenceProcessor + ")";
    }
}
