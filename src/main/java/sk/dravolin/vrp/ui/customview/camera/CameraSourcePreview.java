package sk.dravolin.vrp.ui.customview.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows the preview of a {@link CameraSource} on a surface. The camera is started once both the start was requested and the
 * surface exists; the preview fills the parent view group (cropped, keeping the camera's aspect ratio).
 */
public class CameraSourcePreview extends ViewGroup {

    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private FrameLayout parentViewGroup;

    public CameraSourcePreview(final Context context) {
        this(context, null);
    }

    public CameraSourcePreview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /** The view group whose size the preview fills. */
    public void setParentViewGroup(final FrameLayout parentViewGroup) {
        this.parentViewGroup = parentViewGroup;
    }

    public void setCameraSource(final CameraSource cameraSource) {
        if (this.cameraSource != null && this.cameraSource != cameraSource) {
            stopCamera();
        }
        this.cameraSource = cameraSource;
    }

    /** Starts the camera as soon as the preview surface is ready. */
    public void startCamera() throws IOException {
        if (cameraSource == null) {
            stopCamera();
            return;
        }
        startRequested = true;
        startIfReady();
    }

    public void stopCamera() {
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void releaseCamera() {
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            cameraSource.start(surfaceView.getHolder());
            startRequested = false;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (parentViewGroup != null && parentViewGroup.getWidth() > 0 && parentViewGroup.getHeight() > 0) {
            width = parentViewGroup.getWidth();
            height = parentViewGroup.getHeight();
        }

        int childWidth = width;
        int childHeight = height;
        final Camera.Size size = cameraSource != null ? cameraSource.getPreviewSize() : null;
        if (size != null && width > 0 && height > 0) {
            // The camera delivers landscape frames; in a portrait view they are shown rotated.
            final boolean portrait = height > width;
            final int previewWidth = portrait ? size.height : size.width;
            final int previewHeight = portrait ? size.width : size.height;
            final float scale = Math.max((float) width / previewWidth, (float) height / previewHeight);
            childWidth = Math.round(previewWidth * scale);
            childHeight = Math.round(previewHeight * scale);
        }
        final int offsetX = (width - childWidth) / 2;
        final int offsetY = (height - childHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(offsetX, offsetY, offsetX + childWidth, offsetY + childHeight);
        }

        try {
            startIfReady();
        } catch (IOException exception) {
            Log.e(TAG, "Could not start camera source.", exception);
        }
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException exception) {
                Log.e(TAG, "Could not start camera source.", exception);
            }
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        }
    }
}
