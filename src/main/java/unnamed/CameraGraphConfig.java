/*
 * Holds one fixed set of camera graph settings as a value object. The constructor stores its
 * arguments unchanged. Three fields are never taken from the caller: the default template is
 * always the preview template, required parameters are always the empty map, and each instance
 * makes its own MetadataTransform. equals, hashCode and toString all read the same fields, so a
 * field added here must be added to all three to keep them consistent.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CameraGraphConfig
{
    public final String cameraId;

    public final List streams;
    public final List exclusiveStreamGroups;
    public final ArrayList inputs;
    public final StreamConfig postviewStream;
    public final int sessionTemplate;
    public final Map sessionParameters;
    public final int sessionMode;
    /**
     * Fixed for every instance, so it cannot tell two configs apart, but equals, hashCode and
     * toString still include it.
     */
    public final int defaultTemplate = CameraDevice.TEMPLATE_PREVIEW;
    public final Map defaultParameters;
    public final List defaultListeners;

    public final List graphStateListeners;
    public final Map requiredParameters = MapConstants.EMPTY;

    /**
     * A new object per instance, so whether two configs with the same arguments are equal depends
     * on how MetadataTransform defines equals.
     */
    public final MetadataTransform metadataTransform = new MetadataTransform();

    public final CameraGraphFlags flags;
    /**
     * defaultParameters arrives as a DefaultParameters and is stored in a Map field, so that type
     * must be a Map for this assignment to compile.
     */
    public CameraGraphConfig(
            String cameraId,
            List streams,
            List exclusiveStreamGroups,
            ArrayList inputs,
            StreamConfig postviewStream,
            int sessionTemplate,
            LinkedHashMap sessionParameters,
            int sessionMode,
            DefaultParameters defaultParameters,
            List defaultListeners,
            List graphStateListeners,
             CameraGraphFlags flags

    ) {

        this.cameraId = cameraId;
        this.streams = streams;
        this.exclusiveStreamGroups = exclusiveStreamGroups;
        this.inputs = inputs;
        this.postviewStream = postviewStream;
        this.sessionTemplate = sessionTemplate;
        this.sessionParameters = sessionParameters;
        this.sessionMode = sessionMode;
        this.defaultParameters = defaultParameters;
        this.defaultListeners = defaultListeners;
        this.graphStateListeners = graphStateListeners;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CameraGraphConfig)) {
            return false;
        } else {
            CameraGraphConfig other = (CameraGraphConfig) o;
            // Optional values such as inputs and postviewStream go through Intrinsics.areEqual,
            // which treats two nulls as equal, so null-for-null compares true.
            return Intrinsics.areEqual(this.cameraId, other.cameraId) && Intrinsics.areEqual(this.streams, other.streams) && Intrinsics.areEqual(this.exclusiveStreamGroups, other.exclusiveStreamGroups) && Intrinsics.areEqual(this.inputs, other.inputs) && Intrinsics.areEqual(this.postviewStream, other.postviewStream) && this.sessionTemplate == other.sessionTemplate && Intrinsics.areEqual(this.sessionParameters, other.sessionParameters) && this.sessionMode == other.sessionMode && this.defaultTemplate == other.defaultTemplate && Intrinsics.areEqual(this.defaultParameters, other.defaultParameters) && Intrinsics.areEqual(this.defaultListeners, other.defaultListeners) && Intrinsics.areEqual(this.graphStateListeners, other.graphStateListeners) && Intrinsics.areEqual(this.requiredParameters, other.requiredParameters) && Intrinsics.areEqual(this.metadataTransform, other.metadataTransform) && Intrinsics.areEqual(this.flags, other.flags);
        }
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash. Every field
        // is dereferenced except inputs and postviewStream, so the other reference fields must be
        // non-null or this throws NullPointerException.
        int result = (this.cameraId.hashCode() * 31 + this.streams.hashCode()) * 31 + this.exclusiveStreamGroups.hashCode();
        result = (result * 31 + (this.inputs == null ? 0 : this.inputs.hashCode())) * 31 + (this.postviewStream == null ? 0 : this.postviewStream.hashCode());
        result = (result * 31 + Integer.hashCode(this.sessionTemplate)) * 31 + this.sessionParameters.hashCode();
        result = (result * 31 + Integer.hashCode(this.sessionMode)) * 31 + Integer.hashCode(this.defaultTemplate);
        result = (result * 31 + this.defaultParameters.hashCode()) * 31 + this.defaultListeners.hashCode();
        result = (result * 31 + this.graphStateListeners.hashCode()) * 31 + this.requiredParameters.hashCode();
        // the unset optional values contribute 0
        result = result * 961 + 0;
        result = result * 31 + this.metadataTransform.hashCode();
        result = result * 31 + this.flags.hashCode();
        // The final step adds one more zero-hash slot, so the result is the running value times
        // 31.
        return result * 31 + 0;
    }

    @Override
    public final String toString() {
        // The camera id, the two templates and the operating mode go through helper formatters
        // instead of printing raw values. Three backend and colour-space entries are printed as a
        // literal null.
        return "Config(camera=" + CameraId.toString(this.cameraId) + ", streams=" + this.streams + ", exclusiveStreamGroups=" + this.exclusiveStreamGroups + ", input=" + this.inputs + ", postviewStream=" + this.postviewStream + ", sessionTemplate=" + RequestTemplate.toString(this.sessionTemplate) + ", sessionParameters=" + this.sessionParameters + ", sessionMode=" + OperatingMode.toString(this.sessionMode) + ", defaultTemplate=" + RequestTemplate.toString(this.defaultTemplate) + ", defaultParameters=" + this.defaultParameters + ", defaultListeners=" + this.defaultListeners + ", graphStateListeners=" + this.graphStateListeners + ", requiredParameters=" + this.requiredParameters + ", cameraBackendId=null, customCameraBackend=null, metadataTransform=" + this.metadataTransform + ", flags=" + this.flags + ", sessionColorSpace=null)";
    }
}
