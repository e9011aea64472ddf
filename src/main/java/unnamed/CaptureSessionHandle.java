/*
 * A closable camera capture session contract. It exposes its device, input surface and open or
 * closed state alongside methods that submit single, burst or repeating capture requests.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public interface CaptureSessionHandle extends CameraSession, AutoCloseable {
	DeviceHandle getDevice();

	Surface getInputSurface();

	boolean isClosed();

	boolean isOpen();

	/**
	 * Takes a raw List and reports a boolean, unlike the submit methods, which return an Integer
	 * and may throw CameraAccessException.
	 */
	boolean stopRepeating(List list);

	Integer capture(CaptureRequest captureRequest, CaptureListener listener) throws CameraAccessException;

	Integer captureBurst(ArrayList requests, CaptureListener listener) throws CameraAccessException;

	Integer setRepeatingBurst(ArrayList requests, CaptureListener listener) throws CameraAccessException;

	Integer setSingleRequest(CaptureRequest captureRequest, CaptureListener listener) throws CameraAccessException;
}
