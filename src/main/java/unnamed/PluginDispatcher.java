/*
 * Gathers many unrelated callback interfaces into one class: each instance pairs an int kind with
 * an untyped delegate, and every method casts the delegate to the type that method expects, using
 * kind where one method serves several targets. Camera paths hand preview surfaces to a texture
 * producer, keep recent settled frames, and shut registered cameras down. The scan path throttles
 * frames, builds an InputImage, runs the ML Kit barcode scanner and hands the frame to success,
 * failure and cancel listeners. A method-channel handler reports device and package details,
 * checks install permission and starts APK installs, and the VPN path protects socket descriptors.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;
import com.alrotro.mobileclient.AlrotroVpnService;

import io.flutter.view.TextureRegistry;
import io.alrotro.core.siloracore.Protector;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class PluginDispatcher implements CompleterResolver, AsyncTransform, VoidTransform, KeyEventReplyHandler,
        ImageAvailableListener, PreviewSurfaceListener, SuccessCallback, FailureCallback, CompleteCallback,
        ZoomSuggestionOptions.ZoomCallback, Protector, ChannelCallHandler {
    /**
     * Values used here: 0 and 1 in attachCompleter, 3 to forward scanBarcodes, 8 for image counting, 9
     * from the surface constructor, and 10 for scan success.
     */
    public final int kind;
    /**
     * Untyped target whose real type depends on which interface method is invoked; a mismatch
     * fails with ClassCastException at that method's cast.
     */
    public final Object delegate;

    @Override
    public final boolean protectFd(int fd) {
        AlrotroVpnService service = (AlrotroVpnService) this.delegate;
        // Any throwable from protect becomes false, so callers see only success or failure from
        // this call.
        try {
            return service.protect(fd);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Builds the kind 9 surface dispatcher, whose delegate is the texture producer.
     */
    public PluginDispatcher(ScannerSession session, TextureRegistry.SurfaceProducer producer) {
        this.kind = 9;
        this.delegate = producer;
    }

    /**
     * The producer is sized to the requested resolution before its surface is taken and handed
     * over. The release listener runs on the camera library's direct executor.
     */
    @Override
    public void onPreviewSurface(PreviewRequest previewRequest) {
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) this.delegate;
        Objects.requireNonNull(previewRequest);
        // The callback tied to this request is registered before the size is set and the surface
        // is taken.
        producer.setCallback(new SurfaceProducerCallback(0, previewRequest));
        Size resolution = previewRequest.resolution;
        producer.setSize(resolution.getWidth(), resolution.getHeight());
        Surface surface = producer.getSurface();
        Objects.requireNonNull(surface);
        // The release listener is built with the same surface object that is provided to the
        // request.
        previewRequest.provideSurface(surface, CameraExecutors.directExecutor(), new SurfaceReleaseListener(1, surface));
    }

    @Override
    public ListenableFuture apply(Object input) {
        // Forwards to the camera consumer and casts its result to a future; a result of any other
        // type throws ClassCastException.
        return (ListenableFuture) ((CameraConsumer) this.delegate).invoke(input);
    }

    @Override
    public void onKeyEvent(Object reply) {
        // Stays false when the reply is null or its handled field cannot be read as a boolean;
        // JSON errors are logged, not thrown.
        boolean handled = false;
        JSONObject json = (JSONObject) reply;
        // The delegate is another dispatcher whose own delegate is the key event callback, so two
        // levels are unwrapped to reach it.
        PluginDispatcher wrapped = (PluginDispatcher) this.delegate;
        if (reply != null) {
            try {
                handled = json.getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventCallback) wrapped.delegate).onKeyEventHandled(handled);
    }

    @Override
    public void processLatestImage(ImageSource source) {
        Object target = this.delegate;
        switch (this.kind) {
            case 8:
                ImageCountingForwarder forwarder = (ImageCountingForwarder) target;
                // The pending count is raised under the forwarder's lock before forwarding, so it
                // already includes the image about to be delivered.
                synchronized (forwarder.lock) {
                    forwarder.pendingImages++;
                }
                forwarder.onImageAvailable(source);
                return;
            default:
                // Every kind other than 8 treats the delegate as a focus-gated reader.
                FocusGatedReader reader = (FocusGatedReader) target;
                Objects.requireNonNull(source);
                try {
                    ImageProxy latestImage = source.acquireLatestImage();
                    if (latestImage != null) {
                        ImageRingBuffer buffer = reader.imageBuffer;
                        Objects.requireNonNull(buffer);
                        ImageInfo imageInfo = latestImage.getImageInfo();
                        // A capture result exists only when the image info carries capture
                        // metadata; without it the frame is rejected below.
                        CaptureResult captureResult = imageInfo instanceof CaptureImageInfo ? ((CaptureImageInfo) imageInfo).captureResult : null;
                        // Only frames whose capture state has settled are kept in the buffer.
                        if (captureResult == null || !(captureResult.getFocusState() == FocusState.LOCKED_FOCUSED || captureResult.getFocusState() == FocusState.PASSIVE_FOCUSED) || captureResult.getExposureState() != ExposureState.CONVERGED || captureResult.getBalanceState() != BalanceState.CONVERGED) {
                            // A null listener throws NullPointerException here, before the
                            // rejected frame is closed.
                            Objects.requireNonNull(buffer.listener);
                            latestImage.close();
                        } else {
                            Object evicted = null;
                            synchronized (buffer.lock) {
                                // When three frames are already queued, one is removed through
                                // removeOldest before the new frame goes to the front, so once
                                // full the queue stays at three.
                                if (buffer.queue.size() >= 3) {
                                    evicted = buffer.removeOldest();
                                }
                                buffer.queue.addFirst(latestImage);
                            }
                            // The evicted frame is closed outside the lock, and only when a
                            // listener is set.
                            if (buffer.listener == null || evicted == null) {
                                return;
                            }
                            ((ImageProxy) evicted).close();
                            return;
                        }
                    }
                    return;
                } catch (IllegalStateException ignored) {
                    if (CameraLog.isLoggable()) {
                        Log.e("CXCP", "Failed to acquire latest image");
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Kind 3 forwards the frame to the wrapped dispatcher; every other kind scans it against the
     * session delegate.
     */
    public void scanBarcodes(AnalyzedFrame frame) {
        PluginDispatcher wrapped;
        Object target = this.delegate;
        switch (this.kind) {
            case 3:
                wrapped = (PluginDispatcher) target;
                break;
            default:
                ImageInfo imageInfo = frame.imageInfo;
                ScannerSession session = (ScannerSession) target;
                Image image = frame.source.getImage();
                // Frames with no underlying media image are closed and skipped.
                if (image == null) {
                    frame.close();
                    return;
                }
                DetectionSpeed detectionSpeed = session.detectionSpeed;
                ErrorCallback errorCallback = session.errorCallback;
                DetectionSpeed normalSpeed = DetectionSpeed.NORMAL;
                // In NORMAL speed, every frame that arrives while throttled is true is closed
                // unscanned.
                if (detectionSpeed == normalSpeed && session.throttled) {
                    frame.close();
                    return;
                }
                // Accepting a frame sets throttled and posts a DeferredTask holding the session to
                // the main looper, delayed by throttleMs; in other speeds the flag is not touched.
                if (detectionSpeed == normalSpeed) {
                    session.throttled = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(20, session), session.throttleMs);
                }
                // The holder carries any processed bitmap, and the same AtomicBoolean goes to
                // every releaseFrame call, so all release paths share one released flag.
                ValueHolder bitmapHolder = new ValueHolder();
                AtomicBoolean released = new AtomicBoolean(false);
                InputImage inputImage;
                try {
                    // Bitmap mode converts the frame, processes the bitmap, recycles the source
                    // bitmap in finally even if processing throws, and builds the InputImage from
                    // the processed result with the frame's rotation.
                    if (session.useBitmap) {
                        Bitmap bitmap = FrameConverter.toBitmap(frame);
                        try {
                            bitmapHolder.value = BitmapProcessor.process(bitmap);
                        } finally {
                            bitmap.recycle();
                        }
                        inputImage = InputImage.fromBitmap((Bitmap) bitmapHolder.value, imageInfo.getRotationDegrees());
                    } else {
                        // Otherwise the session's converter builds the InputImage directly from
                        // the media image and rotation.
                        inputImage = (InputImage) session.imageConverter.convert(image, imageInfo.getRotationDegrees());
                    }
                } catch (Exception e) {
                    ScannerSession.releaseFrame(released, bitmapHolder, frame);
                    String localizedMessage = e.getLocalizedMessage();
                    errorCallback.onError(localizedMessage == null ? e.toString() : localizedMessage);
                    return;
                }
                Objects.requireNonNull(inputImage);
                BarcodeScanner barcodeScanner = session.scanner;
                // With no scanner bound, the frame is released and no error is reported.
                if (barcodeScanner == null) {
                    ScannerSession.releaseFrame(released, bitmapHolder, frame);
                    return;
                }
                try {
                    PendingTask pending = barcodeScanner.process(inputImage);
                    // Kind 10 sends the scan result through handleResult to the
                    // ScanSuccessHandler, which also receives the frame, image, flag and holder.
                    PluginDispatcher successDispatcher = new PluginDispatcher(10, new ScanSuccessHandler(session, frame, inputImage, released, bitmapHolder));
                    TaskImpl task = (TaskImpl) pending;
                    Objects.requireNonNull(task);
                    // Success, failure and cancel listeners all run on the main executor; the
                    // cancel listener releases the frame.
                    HandlerExecutor mainExecutor = TaskDispatchers.MAIN;
                    task.addSuccessListener(mainExecutor, successDispatcher);
                    task.addFailureListener(mainExecutor, new ScanFailureHandler(session, released, bitmapHolder, frame));
                    task.addCancelListener(mainExecutor, () -> ScannerSession.releaseFrame(released, bitmapHolder, frame));
                    return;
                } catch (Exception e) {
                    ScannerSession.releaseFrame(released, bitmapHolder, frame);
                    String localizedMessage = e.getLocalizedMessage();
                    errorCallback.onError(localizedMessage == null ? e.toString() : localizedMessage);
                    return;
                }
        }
        // Only kind 3 reaches this forwarding call.
        wrapped.scanBarcodes(frame);
    }

    @Override
    public boolean setZoom(float ratio) {
        ScannerHost scannerHost = (ScannerHost) this.delegate;
        try {
            ScannerSession session = scannerHost.scannerSession;
            Objects.requireNonNull(session);
            BoundCamera camera = session.camera;
            if (camera == null) {
                // Thrown only to reach the catch below, which turns it into false.
                throw new NoCameraException();
            }
            CameraControls cameraControls = camera.getCameraControls();
            if (cameraControls != null) {
                ((CameraControlsImpl) cameraControls).setZoomRatio(ratio);
            }
            return true;
        } catch (NoCameraException e) {
            return false;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        ValueTransformer valueTransformer = (ValueTransformer) this.delegate;
        String localizedMessage = exc.getLocalizedMessage();
        valueTransformer.transform(localizedMessage == null ? exc.toString() : localizedMessage);
    }

    @Override
    public void handleResult(Object result) {
        Object target = this.delegate;
        switch (this.kind) {
            case 10:
                ((ScanSuccessHandler) target).handle(result);
                return;
            default:
                ((ResultHandler) target).handle(result);
                return;
        }
    }

    @Override
    public void handleMethodCall(ChannelHolder channelHolder, MethodResult methodResult) {
        UpdateBridge bridge = (UpdateBridge) this.delegate;
        Objects.requireNonNull(channelHolder);
        String method = channelHolder.method;
        switch (method.hashCode()) {
            case -471294213:
                if (method.equals("requestInstallPermission")) {
                    // completePending runs before pendingResult is replaced further down.
                    bridge.completePending();
                    Activity activity = bridge.activity;
                    Objects.requireNonNull(activity);
                    boolean granted = true;
                    // Before API 26 permission counts as granted; from 26 on, any failure from the
                    // package manager counts as denied.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        granted = false;
                        try {
                            granted = activity.getPackageManager().canRequestPackageInstalls();
                        } catch (Throwable ignored) {
                        }
                    }
                    if (granted) {
                        methodResult.success("granted");
                        return;
                    }
                    // Two settings intents are tried in order: the unknown-sources screen for this
                    // package, then the general one.
                    List intents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName())), new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES")});
                    // The channel result is kept in pendingResult instead of being answered now;
                    // the activity is started with request code 28675.
                    bridge.pendingResult = methodResult;
                    bridge.stopped = false;
                    // The first settings screen that can be opened is used.
                    for (Intent intent : (List<Intent>) intents) {
                        // A missing activity moves on to the next intent; any other error
                        // completes the pending result and stops.
                        try {
                            activity.startActivityForResult(intent, 28675);
                            return;
                        } catch (ActivityNotFoundException ignored) {
                        } catch (Throwable e) {
                            bridge.completePending();
                            return;
                        }
                    }
                    // Reached only when neither intent could be started.
                    bridge.completePending();
                    return;
                }
                break;
            case 780852260:
                if (method.equals("deviceInfo")) {
                    Activity activity2 = bridge.activity;
                    String[] supportedAbis = Build.SUPPORTED_ABIS;
                    List abis;
                    // A null ABI array becomes the empty list.
                    if (supportedAbis != null) {
                        abis = ArraysKt.asList(supportedAbis);
                    } else {
                        abis = null;
                    }
                    if (abis == null) {
                        abis = EmptyList.INSTANCE;
                    }
                    KeyValuePair versionInfo;
                    // Any failure in the version lookup yields null code and name; a null
                    // versionName becomes an empty string.
                    try {
                        PackageInfo packageInfo = activity2.getPackageManager().getPackageInfo(activity2.getPackageName(), 0);
                        Objects.requireNonNull(UpdateInstaller.MAIN_HANDLER);
                        Objects.requireNonNull(packageInfo);
                        Long versionCode = UpdateInstaller.versionCodeOf(packageInfo);
                        String name = packageInfo.versionName;
                        String versionName = name != null ? name : "";
                        versionInfo = new KeyValuePair(versionCode, versionName);
                    } catch (Throwable ignored) {
                        versionInfo = new KeyValuePair(null, null);
                    }
                    Object installedVersionCode = versionInfo.key;
                    Object installedVersionName = versionInfo.value;
                    // abi is the first supported ABI, or an empty string when the list is empty.
                    String abi = (String) CollectionUtils.firstOrNull(abis);
                    if (abi == null) {
                        abi = "";
                    }
                    KeyValuePair abiPair = new KeyValuePair("abi", abi);
                    KeyValuePair abisPair = new KeyValuePair("abis", abis);
                    Object sdk = Integer.valueOf(Build.VERSION.SDK_INT);
                    String packageName = activity2.getPackageName();
                    String downloadDir = null;
                    // downloadDir is the update folder in the cache dir; mkdirs is attempted, and
                    // the value stays null if this throws.
                    try {
                        File updateDir = new File(activity2.getCacheDir(), "update");
                        updateDir.mkdirs();
                        downloadDir = updateDir.getAbsolutePath();
                    } catch (Throwable ignored) {
                    }
                    // Reply keys are abi, abis, sdk, packageName, versionCode, versionName and
                    // downloadDir; versionCode, versionName and downloadDir may be null.
                    methodResult.success(MapBuilder.of(abiPair, abisPair, new KeyValuePair("sdk", sdk), new KeyValuePair("packageName", packageName), new KeyValuePair("versionCode", installedVersionCode), new KeyValuePair("versionName", installedVersionName), new KeyValuePair("downloadDir", downloadDir)));
                    return;
                }
                break;
            case 1957569947:
                if (method.equals("install")) {
                    UpdateInstaller.MAIN_HANDLER.getClass();
                    Context context = bridge.activity;
                    // Arguments are path, build (any Number, narrowed to long) and sha256.
                    String path = (String) channelHolder.argument("path");
                    Number number = (Number) channelHolder.argument("build");
                    Long build;
                    if (number != null) {
                        build = number.longValue();
                    } else {
                        build = null;
                    }
                    String sha256 = (String) channelHolder.argument("sha256");
                    // Wraps the channel result so every outcome map in this branch reaches it,
                    // directly or through installer callbacks.
                    ResultCallback resultForwarder = new ResultCallback(methodResult, 8);
                    Objects.requireNonNull(context);
                    Context applicationContext = context.getApplicationContext();
                    // The application context is stored statically on the installer.
                    UpdateInstaller.context = applicationContext;
                    Objects.requireNonNull(applicationContext);
                    // A new install request cancels the one still in progress.
                    InstallSession previous = UpdateInstaller.currentSession;
                    // The earlier session is cleared, abandoned and sent outcome cancelled before
                    // the new request is validated, so even an invalid request cancels it.
                    if (previous != null) {
                        UpdateInstaller.currentSession = null;
                        Log.i("AppUpdate",
                                "\u4f5c\u5e9f\u4e0a\u4e00\u6b21\u5b89\u88c5(#" + previous.id + ",\u4f1a\u8bdd " + previous.sessionId
                                + "):\u53c8\u53d1\u8d77\u4e86\u4e00\u6b21\u5b89\u88c5");
                        UpdateInstaller.abandonSession(applicationContext, previous.sessionId);
                        Map cancelled = Collections.singletonMap("outcome", "cancelled");
                        UpdateInstaller.notifyCallback(previous, cancelled);
                    }
                    // A request needs a non-empty path, a build above zero and a sha256 of exactly
                    // 64 lowercase hex digits; otherwise it fails with code invalidPackage.
                    // Example: build 0, or an uppercase digest, is rejected.
                    if (path != null && path.length() != 0 && build != null && build > 0L && sha256 != null) {
                        Pattern pattern = Pattern.compile("[0-9a-f]{64}");
                        if (pattern.matcher(sha256).matches()) {
                            boolean canInstall = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                try {
                                    canInstall = applicationContext.getPackageManager().canRequestPackageInstalls();
                                } catch (Throwable ignored) {
                                }
                            } else {
                                canInstall = true;
                            }
                            // Without permission, outcome needsPermission is returned and no
                            // session is created.
                            if (!canInstall) {
                                Map needsPermission = Collections.singletonMap("outcome", "needsPermission");
                                resultForwarder.onResult(needsPermission);
                                return;
                            }
                            // The session takes the pre-incremented attempt counter, 1 for the
                            // first request, and becomes current before the task is queued.
                            InstallSession request = new InstallSession(++UpdateInstaller.attempt, resultForwarder);
                            UpdateInstaller.currentSession = request;
                            try {
                                UpdateInstaller.EXECUTOR.execute(new ApkInstallTask(applicationContext, request, path, build, sha256));
                                return;
                            } catch (Throwable e) {
                                KeyValuePair[] pairs = new KeyValuePair[3];
                                String detail = UpdateInstaller.describeThrowable(e);
                                pairs[0] = new KeyValuePair("outcome", "failed");
                                pairs[1] = new KeyValuePair("code", "launchFailed");
                                pairs[2] = new KeyValuePair("detail", detail);
                                UpdateInstaller.finishCallback(request, MapBuilder.of(pairs));
                                return;
                            }
                        }
                    }
                    resultForwarder.onResult(MapBuilder.of(new KeyValuePair("outcome", "failed"), new KeyValuePair("code", "invalidPackage"),
                            new KeyValuePair("detail", "install \u7f3a path / build / sha256")));
                    return;
                }
                break;
            case 2138292682:
                if (method.equals("installPermission")) {
                    Activity activity3 = bridge.activity;
                    Objects.requireNonNull(activity3);
                    boolean installGranted = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        installGranted = false;
                        try {
                            installGranted = activity3.getPackageManager().canRequestPackageInstalls();
                        } catch (Throwable ignored) {
                        }
                    }
                    String answer;
                    // Reports granted or needsUserApproval without opening any screen or storing a
                    // pending result.
                    if (!installGranted) {
                        answer = "needsUserApproval";
                    } else {
                        answer = "granted";
                    }
                    methodResult.success(answer);
                    return;
                }
                break;
        }
        // Reached by every name that matched no branch above.
        methodResult.notImplemented();
    }

    @Override
    public void onComplete(PendingTask task) {
        BarcodeScanner barcodeScanner = (BarcodeScanner) this.delegate;
        Objects.requireNonNull(task);
        barcodeScanner.close();
    }

    @Override
    public Object applyVoid(Object obj) {
        return (Void) ((VoidFunction) this.delegate).invoke(obj);
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        Object target = this.delegate;
        switch (this.kind) {
            case 0:
                ((Job) target).invokeOnCompletion(new CameraConsumer(2, completer));
                return "Job.asListenableFuture";
            case 1:
                CameraRegistry deinitRegistry = (CameraRegistry) target;
                // Stored under the registry lock, which also guards deinitFuture and the camera
                // map below.
                synchronized (deinitRegistry.lock) {
                    deinitRegistry.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            default:
                CameraRuntime runtime = (CameraRuntime) target;
                // The orientation monitor is reset only if its lazy value was already created, so
                // shutdown does not build it just to dispose of it.
                runtime.controller.stop();
                if (runtime.orientationMonitor.isInitialized()) {
                    OrientationMonitor monitor = (OrientationMonitor) runtime.orientationMonitor.getValue();
                    synchronized (monitor.lock) {
                        monitor.sensorListener.disable();
                        monitor.listeners.clear();
                        monitor.lastRotation = -1;
                    }
                }
                CameraRegistry registry = runtime.cameraRegistry;
                ListenableFuture deinitFuture;
                synchronized (registry.lock) {
                    // With no cameras, an existing deinit future is reused, or an already
                    // completed one is used.
                    if (registry.cameras.isEmpty()) {
                        deinitFuture = registry.deinitFuture;
                        if (deinitFuture == null) {
                            deinitFuture = ImmediateFuture.COMPLETED;
                        }
                    } else {
                        // Otherwise one deinit future is created at most once and shared; its
                        // resolver is a kind 1 dispatcher, which stores the completer in the
                        // registry.
                        deinitFuture = registry.deinitFuture;
                        if (deinitFuture == null) {
                            deinitFuture = FutureSupport.fromResolver(new PluginDispatcher(1, registry));
                            registry.deinitFuture = deinitFuture;
                        }
                        // Under the lock, cameras move to releasingCameras, each release gets a
                        // listener on the direct executor, then the active map is cleared.
                        registry.releasingCameras.addAll(registry.cameras.values());
                        for (CameraHandle camera : (Collection<CameraHandle>) registry.cameras.values()) {
                            camera.release().addListener(new DispatchRunnable(7, registry, camera), CameraExecutors.directExecutor());
                        }
                        registry.cameras.clear();
                    }
                }
                // A kind 9 runnable holding the runtime and completer runs on the runtime executor
                // once the deinit future completes.
                deinitFuture.addListener(new DispatchRunnable(9, runtime, completer), runtime.executor);
                return "CameraX shutdownInternal";
        }
    }

    /**
     * General constructor; kind must match the delegate type that each called method expects.
     */
    public PluginDispatcher(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
