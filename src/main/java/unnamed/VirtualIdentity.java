/*
 * Wraps another info source under a fresh id made of "virtual-", the source's virtual id, a dash
 * and a random UUID. Sensor rotation is reported shifted by an adjustable offset.
 */
package unnamed;

import java.util.UUID;

public final class VirtualIdentity extends ForwardingInfo {
    public final String virtualId;
    /**
     * Degrees subtracted from the delegate's rotation; it is 0 until set.
     */
    public int offset;

    public VirtualIdentity(InfoSource source) {
        super(source);
        StringBuilder sb = new StringBuilder("virtual-");
        sb.append(source.getVirtualId());
        sb.append("-");
        sb.append(UUID.randomUUID());
        this.virtualId = sb.toString();
    }

    @Override
    public final int getSensorRotationDegrees() {
        // Equals getSensorRotationDegrees applied to 0.
        return getSensorRotationDegrees(0);
    }

    @Override
    public final String getVirtualId() {
        return this.virtualId;
    }

    @Override
    public final int getSensorRotationDegrees(int relativeRotation) {
        // The delegate's rotation minus offset, normalized by GeometryUtils. For example, delegate
        // 90 and offset 180 give normalizeDegrees(-90).
        return GeometryUtils.normalizeDegrees(this.delegate.getSensorRotationDegrees(relativeRotation) - this.offset);
    }
}
