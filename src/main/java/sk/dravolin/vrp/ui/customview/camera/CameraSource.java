package sk.dravolin.vrp.ui.customview.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.util.List;

/**
 * Opens the device camera ({@link android.hardware.Camera}), shows its preview and gives the preview frames to a
 * {@link Detector}, one frame at a time on a background thread (frames arriving while the detector is busy are dropped).
 */
public class CameraSource {

    private static final String TAG = "CameraSource";

    /** Focus modes of the camera. */
    public static final class FocusMode {
        public static final String AUTO = Camera.Parameters.FOCUS_MODE_AUTO;

        private FocusMode() {
        }
    }

    private final Context context;
    private final Detector<?> detector;
    private final int facing;
    private final int requestedWidth;
    private final int requestedHeight;
    private final float requestedFps;
    private final String focusMode;
    private final String flashMode;

    private final Object cameraLock = new Object();
    private Camera camera;
    private Camera.Size previewSize;
    /** Holds the preview when no surface is given. */
    private SurfaceTexture dummyTexture;
    private HandlerThread processingThread;
    private Handler processingHandler;
    private boolean processing;

    private CameraSource(final Builder builder) {
        this.context = builder.context;
        this.detector = builder.detector;
        this.facing = builder.facing;
        this.requestedWidth = builder.requestedWidth;
        this.requestedHeight = builder.requestedHeight;
        this.requestedFps = builder.requestedFps;
        this.focusMode = builder.focusMode;
        this.flashMode = builder.flashMode;
    }

    /** Starts the camera without a visible preview. */
    public CameraSource start() {
        synchronized (cameraLock) {
            try {
                start(null);
            } catch (IOException | RuntimeException exception) {
                Log.e(TAG, "Unable to start the camera.", exception);
                stop();
            }
        }
        return this;
    }

    /** Starts the camera showing its preview on the given surface. */
    public CameraSource start(final SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            camera = openCamera();
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            } else {
                dummyTexture = new SurfaceTexture(100);
                camera.setPreviewTexture(dummyTexture);
            }
            processingThread = new HandlerThread("CameraSourceFrames");
            processingThread.start();
            processingHandler = new Handler(processingThread.getLooper());
            camera.setPreviewCallback(this::onPreviewFrame);
            camera.startPreview();
        }
        return this;
    }

    /** Stops the preview and closes the camera; the source can be started again. */
    public void stop() {
        synchronized (cameraLock) {
            if (processingThread != null) {
                processingThread.quit();
                processingThread = null;
                processingHandler = null;
            }
            processing = false;
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                try {
                    camera.setPreviewTexture(null);
                    camera.setPreviewDisplay(null);
                } catch (IOException exception) {
                    Log.e(TAG, "Failed to clear the camera preview.", exception);
                }
                camera.release();
                camera = null;
            }
            dummyTexture = null;
        }
    }

    /** Stops the camera and releases the detector. */
    public void release() {
        final HandlerThread thread;
        synchronized (cameraLock) {
            thread = processingThread;
            stop();
        }
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (cameraLock) {
            detector.release();
        }
    }

    /** The size of the preview frames, or null while the camera is closed. */
    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    private Camera openCamera() {
        int cameraId = -1;
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new RuntimeException("Could not find requested camera.");
        }
        final Camera opened = Camera.open(cameraId);
        try {
            final Camera.Parameters parameters = opened.getParameters();

            previewSize = closestSize(parameters.getSupportedPreviewSizes());
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            } else {
                previewSize = parameters.getPreviewSize();
            }
            final int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
            if (fpsRange != null) {
                parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            if (focusMode != null && contains(parameters.getSupportedFocusModes(), focusMode)) {
                parameters.setFocusMode(focusMode);
            }
            if (flashMode != null && contains(parameters.getSupportedFlashModes(), flashMode)) {
                parameters.setFlashMode(flashMode);
            }
            opened.setParameters(parameters);
            opened.setDisplayOrientation(displayOrientation(info));
            return opened;
        } catch (RuntimeException exception) {
            opened.release();
            throw exception;
        }
    }

    /** The rotation that shows the camera's frames upright on the current display. */
    private int displayOrientation(final Camera.CameraInfo info) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final int degrees = windowManager != null ? windowManager.getDefaultDisplay().getRotation() * 90 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private Camera.Size closestSize(final List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (final Camera.Size size : sizes) {
                final int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private int[] closestFpsRange(final List<int[]> ranges) {
        final int wanted = (int) (requestedFps * 1000.0F);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (final int[] range : ranges) {
                final int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                        + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < bestDiff) {
                    best = range;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private static boolean contains(final List<String> modes, final String mode) {
        return modes != null && modes.contains(mode);
    }

    /** Hands the frame to the detector unless it is still busy with the previous one. */
    private void onPreviewFrame(final byte[] data, final Camera source) {
        synchronized (cameraLock) {
            final Camera.Size size = previewSize;
            if (data == null || size == null || processingHandler == null || processing) {
                return;
            }
            processing = true;
            final int width = size.width;
            final int height = size.height;
            processingHandler.post(() -> {
                try {
                    detector.receiveFrame(new Frame.Builder().setBitmap(toBitmap(data, width, height)).build());
                } catch (RuntimeException exception) {
                    Log.e(TAG, "Frame detection failed.", exception);
                } finally {
                    synchronized (cameraLock) {
                        processing = false;
                    }
                }
            });
        }
    }

    /** The luminance (Y plane) of an NV21 frame as a grey bitmap. */
    private static Bitmap toBitmap(final byte[] nv21, final int width, final int height) {
        final int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length && i < nv21.length; i++) {
            final int y = nv21[i] & 0xFF;
            pixels[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Builds a camera source for a detector. */
    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private int requestedWidth = 1024;
        private int requestedHeight = 768;
        private float requestedFps = 30.0F;
        private String focusMode;
        private String flashMode;

        public Builder(final Context context, final Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            this.context = context;
            this.detector = detector;
        }

        public Builder setFacing(final int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(final int width, final int height) {
            this.requestedWidth = width;
            this.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(final float fps) {
            this.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(final String mode) {
            this.focusMode = mode;
            return this;
        }

        public Builder setFlashMode(final String mode) {
            this.flashMode = mode;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
