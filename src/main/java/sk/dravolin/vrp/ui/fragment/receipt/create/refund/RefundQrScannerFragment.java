/*
 * Scans a receipt's QR code with the camera, looks the receipt up through the activity-scoped view
 * model, and opens the item list for the first receipt found. One of two scanner back ends is
 * chosen once in onViewCreated: the Mobile Vision detector with a camera source if Google Play
 * services and the detector are usable, otherwise a ZXing BarcodeView. Scanning is armed by
 * scanRunnable, which qrScannerHandler posts after resume, after the no-receipt dialog's OK, after
 * an error retry, or after a rejected scan. The volatile scannerState is shared between the
 * detector callback and the UI thread, so only one code is handled per arming. onPause stops the
 * camera, resets the state to 0 and drops any pending arming.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.refund;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import sk.pelrira.crp.client.responses.dto.CReceiptWithDkpDtoV4;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.SlideDirection;
import sk.dravolin.vrp.ui.customview.camera.CameraSource;
import sk.dravolin.vrp.ui.customview.camera.CameraSourcePreview;
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt;
import sk.dravolin.vrp.ui.fragment.receipt.create.items.ReceiptItemsFragment;
import sk.dravolin.vrp.util.AppUtils;

public final class RefundQrScannerFragment extends NavigationFragment {

  /**
   * Set only in onViewCreated from setupMobileVision, and read by scanRunnable, onPause and
   * onDestroy to decide which back end to drive.
   */
  private boolean mobileVisionActive;

  /**
   * Created in onViewCreated, so it posts to the thread that ran that callback; onPause removes
   * pending scanRunnable posts from it.
   */
  private Handler qrScannerHandler;

  /**
   * Obtained with the activity as scope in onCreateView, so the receipt type and fetched receipts
   * are shared with other fragments of the same activity.
   */
  private CViewModelNewReceipt viewModel;

  /**
   * Kept so the observer can close it on completion and onPause can close it when leaving.
   */
  private AlertDialog progressDialog;

  /**
   * Kept so a previous no-receipt dialog can be dismissed before a new one replaces it, and so
   * onPause can close it.
   */
  private AlertDialog infoDialog;

  /**
   * Built only when Mobile Vision is usable; released directly if starting the preview fails or if
   * the preview cannot be found in onDestroy.
   */
  private CameraSource cameraSource;

  private ObjectAnimator flashAnimation;

  private BeepManager beepManager;

  /**
   * Built on every setupMobileVision call, even when it turns out not to be operational, and
   * released in onDestroy.
   */
  private BarcodeDetector mobileVisionDetector;

  // 0 = camera stopped, 1 = scanning, 2 = code received
  private volatile int scannerState;

  /**
   * Receives detector results and hands the first code to processScannedCode on the UI thread
   * through runOnUiThread.
   */
  private final Detector.Processor<Barcode> mobileVisionProcessor = new Detector.Processor<Barcode>() {

    @Override
    public void receiveDetections(final Detector.Detections<Barcode> detections) {
      // Null detections or a null item array count as zero, so the frame is ignored.
      int detectedCount = detections != null && detections.getDetectedItems() != null?detections.getDetectedItems().size():0;
      // Frames that arrive while the state is 0 or 2 are dropped. For example, the first frame
      // with a code moves 1 to 2, and later frames are ignored until scanRunnable sets 1 again.
      if(detectedCount > 0 && scannerState == 1) {
        Activity activity = RefundQrScannerFragment.this.getActivity();
        if(activity != null) {
          // Set before posting to the UI thread, so frames that arrive before the posted code runs
          // cannot post a second fetch.
          scannerState = 2;
          activity.runOnUiThread(new Runnable() {
            public final void run() {
              // Takes the first detected item with valueAt(0); if it is missing, null is passed
              // and processScannedCode decides whether to retry.
              processScannedCode(detections != null && detections.getDetectedItems() != null && detections.getDetectedItems().valueAt(0) != null?((Barcode)detections.getDetectedItems().valueAt(0)).rawValue:null);
            }
          });
        }
      }

    }

    @Override
    public void release() {
    }
  };

  /**
   * decodeSingle re-arms this callback for one result at a time, so the state stays 2 until
   * scanRunnable calls decodeSingle again.
   */
  private final BarcodeCallback zxingCallback = new BarcodeCallback() {

    @Override
    public void barcodeResult(BarcodeResult result) {
      scannerState = 2;
      processScannedCode(result.getText());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
  };

  /**
   * Follows the fetch started in processScannedCode: status 1 shows a progress dialog, status 0
   * reads the receipts, status 2 shows an API error with a retry. A null resource matches no
   * branch.
   */
  private final Observer<StatusResource> resultObserver = new Observer<StatusResource>() {

    @Override
    public final void onChanged(StatusResource resource) {
      Integer status = null;
      if(resource != null) {
        status = resource.status;
      }

      // A new non-cancelable progress dialog is made for each status-1 update, so the user cannot
      // dismiss it while the search runs.
      if(status != null && status.intValue() == 1) {
        progressDialog = AndroidDialogsKt.indeterminateProgressDialog(getActivity(),
                getString(R.string.dialog_message_progress_searching_receipt), null, null);
        if(progressDialog != null) {
          progressDialog.setCancelable(false);
        }
        if(progressDialog != null) {
          progressDialog.show();
          return;
        }
      }

      if(status != null && status.intValue() == 0) {
        if(progressDialog != null) {
          progressDialog.dismiss();
        }

        // The receipts are read from the view model rather than from the resource; a null list is
        // handled like an empty one.
        List<CReceiptWithDkpDtoV4> receipts = viewModel.getReceipts();
        if(receipts == null || receipts.isEmpty()) {
          // Closes any earlier no-receipt dialog before its reference is overwritten.
          if(infoDialog != null) {
            infoDialog.dismiss();
          }

          String message = RefundQrScannerFragment.this.
                  getString(R.string.dialog_message_no_receipts_found);
          String title = RefundQrScannerFragment.this.getString(R.string.title_info);
          Function1<AlertBuilder<? extends DialogInterface>, Unit> dialogInit = new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
            @Override
            public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
              builder.positiveButton(android.R.string.ok, new Function1<DialogInterface, Unit>() {
                @Override
                public Unit invoke(DialogInterface dialog) {
                  // Pressing OK re-arms scanning after 500 ms. Until then the state stays 2, so
                  // nothing is scanned while the dialog is open.
                  qrScannerHandler.postDelayed(scanRunnable, 500L);
                  return Unit.INSTANCE;
                }
              });
              return Unit.INSTANCE;
            }
          };
          // Built and shown through the Anko alert helper, then cast so it can be kept and
          // dismissed later.
          infoDialog = (AlertDialog) AndroidDialogsKt.alert(getActivity(), message, title, dialogInit).show();
          if(infoDialog != null) {
            // Not cancelable and not closed by an outside touch, so only the OK button path leads
            // back to scanning.
            infoDialog.setCancelable(false);
          }

          if(infoDialog != null) {
            infoDialog.setCanceledOnTouchOutside(false);
            return;
          }
        } else {
          ActivityNavigator navigator = RefundQrScannerFragment.this.getActivityCallback();
          if(navigator != null) {
            // Only the first receipt of the list is passed on. The new fragment slides in from the
            // left under the given tag.
            navigator.openSlidingFragment(ReceiptItemsFragment.Companion.newInstance(receipts.get(0)),
                    "CFragmentRefundOrCorrectionItemsList", SlideDirection.LEFT, true, true);
            return;
          }
        }
      } else {
        if(status != null && status.intValue() == 2) {
          if(progressDialog != null) {
            progressDialog.dismiss();
          }

          // The resource is non-null here because the status was read from it. RetryScan is the
          // callback that re-arms scanning.
          getApiErrorHandler().showErrorWithCallback(getContext(), resource.errorResponse, resource.httpCode, new RetryScan());
        }

      }
    }
  };

  /**
   * Arms scanning and always ends by setting the state to 1. The camera is started or the
   * BarcodeView resumed only when the state is 0, that is, after onPause or on the first run. From
   * state 2 the running camera is reused, and only the state change or a new decodeSingle
   * re-enables results.
   */
  private final Runnable scanRunnable = new Runnable() {
    @SuppressLint(value = {"MissingPermission"})
    public final void run() {
      if(mobileVisionActive) {
        if(scannerState == 0) {
          try {
            CameraSourcePreview preview = (CameraSourcePreview)RefundQrScannerFragment.this.getCachedView(ViewIds.qrScannerMobileVision);
            if(preview != null) {
              preview.startCamera();
            }
          } catch (IOException exception) {
            // The failure is logged and the camera source released, but the state is still set to
            // 1 below.
            Log.e("CFragmentRefundQR", "Unable to start camera source.", exception);
            CameraSource source = cameraSource;
            if(source != null) {
              source.release();
            }
          }
        }
      } else {
        BarcodeView barcodeView = (BarcodeView)RefundQrScannerFragment.this.getCachedView(ViewIds.qrScannerZxing);
        if(barcodeView != null) {
          // Called on every run, because each decodeSingle delivers just one result.
          barcodeView.decodeSingle(zxingCallback);
        }

        if(scannerState == 0) {
          ((BarcodeView)RefundQrScannerFragment.this.getCachedView(ViewIds.qrScannerZxing)).resume();
        }
      }

      scannerState = 1;
    }
  };

  /**
   * Maps view ids to views found under the fragment's root. It is created on first use and emptied
   * in onDestroyView, so views of a destroyed hierarchy are not reused.
   */
  private HashMap viewCache;

  public static final Companion Companion = new Companion();

  /**
   * Returns the cached view for the id, or looks it up under getView and caches it. With no root
   * view it returns null without caching anything. A null lookup result is stored, but it is
   * looked up again on the next call because the cache check treats null as missing.
   */
  public View getCachedView(int viewId) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View view;
    if(this.viewCache.get(viewId) == null) {
      View root = this.getView();
      if(root == null) {
        return null;
      }

      view = root.findViewById(viewId);
      this.viewCache.put(viewId, view);
    } else {
      view = (View)this.viewCache.get(viewId);
    }

    return view;
  }

  @Override
  public void clearViewCache() {
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * Starts the fetch when the ZXing view has window focus, or when the Mobile Vision preview has
   * focus and a code was read; otherwise it re-arms after 1500 ms. Trace: the ZXing view has no
   * focus, the preview has focus and the code is "A", so retryLater is true && (false || false),
   * which is false, and the fetch runs.
   */
  private final void processScannedCode(String scannedCode) {
    boolean focusZxing = ((BarcodeView)this.getCachedView(ViewIds.qrScannerZxing)).hasWindowFocus();
    // Without window focus on a scanner view, or without a scanned code, scanning is retried later
    boolean retryLater = !focusZxing && (!((CameraSourcePreview)this.getCachedView(ViewIds.qrScannerMobileVision)).hasWindowFocus()
            || scannedCode == null);
    if(!retryLater) {
      this.beepManager.playBeepSoundAndVibrate();
      this.startFlashAnimation();
      // The returned LiveData is observed with this fragment as lifecycle owner, so results are
      // delivered only while the fragment's lifecycle allows.
      this.viewModel.fetchReceipt(null, scannedCode, null).observe(this, this.resultObserver);
    } else {
      // The state stays 2 until this delayed run sets it back to 1.
      this.qrScannerHandler.postDelayed(this.scanRunnable, 1500L);
    }

  }

  private final void startFlashAnimation() {
    this.flashAnimation.start();
  }

  /**
   * mutate() gives this view its own background state, so setting alpha 0 here and animating it
   * does not change other users of the same drawable. The animator runs the background alpha 0 →
   * 230 → 0 linearly over 500 ms, once per start.
   */
  private final void initFlashAnimation() {
    this.beepManager = new BeepManager(this.getActivity());
    View flashBackground = this.getCachedView(ViewIds.viewFlash);
    Drawable flashBackgroundDrawable = flashBackground.getBackground().mutate();
    flashBackgroundDrawable.setAlpha(0);
    View frameBackground = this.getCachedView(ViewIds.viewFlash);
    ObjectAnimator animatorUp = ObjectAnimator.ofInt(frameBackground.getBackground(), "Alpha", new int[]{0, 230, 0});
    this.flashAnimation = animatorUp;
    this.flashAnimation.setDuration(500L);
    this.flashAnimation.setRepeatCount(0);

    LinearInterpolator interpolator = new LinearInterpolator();
    this.flashAnimation.setInterpolator(interpolator);
  }

  @Override
  public boolean isValid() {
    return false;
  }


  /**
   * Goes back only when AppUtils.isClickAllowed() permits it and a host navigator exists.
   */
  @Override
  public void onFinish() {
    if(AppUtils.isClickAllowed()) {
      ActivityNavigator hostActivity = this.getActivityCallback();
      if(hostActivity != null) {
        hostActivity.navigateBack();
        return;
      }
    }

  }

  @Override
  public void onRelease() {
  }

  @Override
  public void onReset() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The factory comes from NavigationFragment. Using requireActivity() as scope is what makes
    // the view model shared across the activity.
    ViewModel model = ViewModelProviders.of(this.requireActivity(),
            this.getViewModelFactory()).get(CViewModelNewReceipt.class);
    this.viewModel = (CViewModelNewReceipt)model;
    return inflater.inflate(R.layout.fragment_refund_qr_scanner, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // After onDestroyView the cache is empty and the lookup may find no view. In that case the
    // camera source is released directly instead of through the preview.
    if(this.mobileVisionActive) {
      CameraSourcePreview qrScannerMobileVision = (CameraSourcePreview)this.getCachedView(ViewIds.qrScannerMobileVision);
      if(qrScannerMobileVision != null) {
        qrScannerMobileVision.releaseCamera();
      } else if(this.cameraSource != null) {
        this.cameraSource.release();
      }
    }
    if(this.mobileVisionDetector != null) {
      this.mobileVisionDetector.release();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops cached views so that a later view hierarchy is looked up again.
    this.clearViewCache();
  }

  /**
   * Closes the dialogs and stops the active back end. Resetting the state to 0 makes the next
   * scanRunnable restart the camera or resume the BarcodeView. Removing pending posts keeps
   * scanRunnable from running while the fragment is paused.
   */
  @Override
  public void onPause() {
    super.onPause();
    if(this.progressDialog != null) {
      this.progressDialog.dismiss();
    }

    if(this.infoDialog != null) {
      this.infoDialog.dismiss();
    }

    if(this.mobileVisionActive) {
      ((CameraSourcePreview)this.getCachedView(ViewIds.qrScannerMobileVision)).stopCamera();
    } else {
      ((BarcodeView)this.getCachedView(ViewIds.qrScannerZxing)).stopDecoding();
      ((BarcodeView)this.getCachedView(ViewIds.qrScannerZxing)).pause();
    }

    this.scannerState = 0;
    this.qrScannerHandler.removeCallbacks(this.scanRunnable);
  }

  @Override
  public void onResume() {
    super.onResume();

    this.viewModel.refreshReceiptState();
    // A result other than 0 (PERMISSION_GRANTED) requests the permission with a rationale shown on
    // the scanner layout, and no scan is scheduled in that branch.
    if (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") != 0) {
      LinearLayout scannerLayout = (LinearLayout) this.getCachedView(ViewIds.linearLayoutQrScanner);
      String rationale = this.getString(R.string.snackbar_rationale_camera_permission);
      this.requestPermissionWithRationale(scannerLayout, "android.permission.CAMERA", rationale);
    } else {
      // Scanning starts 500 ms after resume when the camera permission is already granted.
      this.qrScannerHandler.postDelayed(this.scanRunnable, 500L);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.qrScannerHandler = new Handler();
    // In portrait only, the back icon is set and the title is chosen from the receipt type. Any
    // type other than REFUND or CORRECTION throws.
    if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.PORTRAIT) {
      ActivityNavigator statusBarClickable = this.getActivityCallback();
      if (statusBarClickable != null) {
        statusBarClickable.setNavigationIcon(R.drawable.menu_back);
      }

      int titleRes;
      CViewModelNewReceipt receiptViewModel = this.viewModel;

      ActivityNavigator navigator;
      switch (receiptViewModel.getReceiptType()) {
        case REFUND:
          titleRes = R.string.title_receipt_item_refund;
          break;
        case CORRECTION:
          titleRes = R.string.title_receipt_correction;
          break;
        default:
          throw new IllegalStateException("Invalid receipt type - " + this.viewModel.getReceiptType() + " to set the activity title.");
      }

      navigator = this.getActivityCallback();
      if (navigator != null) {
        navigator.setTitle(titleRes);
      }
    }

    Activity activity = this.requireActivity();
    // This view is looked up in the activity's layout, not the fragment's, and is made visible
    // whenever it exists.
    FrameLayout portrait = (FrameLayout) activity.findViewById(ViewIds.frameLayoutSegmentedButtonGroup);
    if (portrait != null) {
      portrait.setVisibility(View.VISIBLE);
    }

    // The ZXing view is set up only when Mobile Vision cannot be used, so only one scanner view
    // becomes visible.
    this.mobileVisionActive = this.setupMobileVision();
    if (!this.mobileVisionActive) {
      this.setupZxing();
    }

    this.initFlashAnimation();
    // Outside portrait, the info area is fixed to 80 dp high and its header is hidden.
    if (this.getOrientationManager().getOrientation(this.getContext()) != PageOrientation.PORTRAIT) {
      LinearLayout infoLayout = (LinearLayout) this.getCachedView(ViewIds.linearLayoutInfo);
      infoLayout.getLayoutParams().height = AppUtils.dpToPx(this.getContext(), 80.0F);
      TextView infoHeader = (AppCompatTextView) this.getCachedView(ViewIds.textViewInfoHeader);
      infoHeader.setVisibility(View.GONE);
    }

    TextView infoMessage = (AppCompatTextView) this.getCachedView(ViewIds.textViewInfoMessage);
    infoMessage.setText(R.string.info_message_refund_correction_qr);
  }

  @Override
  public void onHomeButtonPressed() {
    ActivityNavigator hostActivity;
    if (AppUtils.isClickAllowed()) {
      hostActivity = this.getActivityCallback();
      if (hostActivity != null) {
        hostActivity.navigateBack();
      }

    }
  }

  /**
   * Four navigation slots: the first shows the back control and the other three are 0.
   */
  @Override
  public int[] getNavigationResources() {
    return new int[]{R.drawable.side_control_back, 0, 0, 0};
  }

  /**
   * Builds a QR-only detector, then returns true only if Google Play services reports SUCCESS and
   * the detector is operational. In that case it builds a camera source at a requested 1600×1024
   * and 16 fps with auto focus, attaches it to the now visible preview, and hooks the processor.
   * The scanner-type label is visible only in test mode.
   */
  private final boolean setupMobileVision() {
    Context context = this.getContext();
    BarcodeDetector.Builder detectorBuilder = new BarcodeDetector.Builder(context);
    detectorBuilder.setBarcodeFormats(Barcode.QR_CODE);
    BarcodeDetector detector = detectorBuilder.build();
    this.mobileVisionDetector = detector;
    int qrCodeAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.getContext());
    boolean isQrCodeDetectorOperational = qrCodeAvailable == ConnectionResult.SUCCESS;
    if(isQrCodeDetectorOperational) {
      isQrCodeDetectorOperational = this.mobileVisionDetector.isOperational();
      if(isQrCodeDetectorOperational) {
        CameraSource.Builder builder = new CameraSource.Builder(this.getContext().getApplicationContext(), this.mobileVisionDetector);
        builder.setFacing(0);
        builder.setRequestedPreviewSize(1600, 1024);
        builder.setRequestedFps(16.0F);
        builder.setFocusMode(CameraSource.FocusMode.AUTO);
        builder.setFlashMode((String)null);
        this.cameraSource = builder.build();
        TextView textViewScannerType = (AppCompatTextView)this.getCachedView(ViewIds.textViewScannerType);
        textViewScannerType.setText((CharSequence)this.getString(R.string.label_mobile_vision));
        textViewScannerType = (AppCompatTextView)this.getCachedView(ViewIds.textViewScannerType);
        textViewScannerType.setVisibility(AppUtils.isTestMode(this.getContext()) ? View.VISIBLE : View.GONE);
        ((CameraSourcePreview)this.getCachedView(ViewIds.qrScannerMobileVision)).setParentViewGroup((FrameLayout)this.getCachedView(ViewIds.frameLayoutPreview));
        ((CameraSourcePreview)this.getCachedView(ViewIds.qrScannerMobileVision)).setCameraSource(this.cameraSource);
        ViewGroup qrScannerMobileVision = (CameraSourcePreview)this.getCachedView(ViewIds.qrScannerMobileVision);
        qrScannerMobileVision.setVisibility(View.VISIBLE);
        this.mobileVisionDetector.setProcessor(this.mobileVisionProcessor);
        return true;
      }
    }

    // On false the detector stays built but unused until onDestroy releases it.
    return false;
  }

  /**
   * Shows the ZXing view and limits decoding to QR codes read as UTF-8 without the TRY_HARDER
   * hint. The same format set goes to both the hints and the decoder factory. The scanner-type
   * label is visible only in test mode.
   */
  private final void setupZxing() {
    TextView scannerTypeView = (AppCompatTextView)this.getCachedView(ViewIds.textViewScannerType);
    scannerTypeView.setText((CharSequence)this.getString(R.string.label_zxing));
    scannerTypeView = (AppCompatTextView)this.getCachedView(ViewIds.textViewScannerType);
    scannerTypeView.setVisibility(AppUtils.isTestMode(this.getContext()) ? View.VISIBLE : View.GONE);
    ViewGroup zxingView = (BarcodeView)this.getCachedView(ViewIds.qrScannerZxing);
    zxingView.setVisibility(View.VISIBLE);
    HashSet formats = new HashSet();
    formats.add(BarcodeFormat.QR_CODE);
    EnumMap hints = new EnumMap(DecodeHintType.class);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    hints.put(DecodeHintType.TRY_HARDER, Boolean.valueOf(false));
    DefaultDecoderFactory decoderFactory = new DefaultDecoderFactory(formats, hints, "utf-8", false);
    BarcodeView barcodeView = (BarcodeView)this.getCachedView(ViewIds.qrScannerZxing);
    barcodeView.setDecoderFactory(decoderFactory);
  }

  /**
   * Holds the factory for new fragments; its private constructor leaves the static Companion field
   * as its only instance.
   */
  public static final class Companion {

    private Companion() {
    }

    public final RefundQrScannerFragment newInstance() {
      return new RefundQrScannerFragment();
    }
  }

  /**
   * Passed to the API error handler as its callback; invoking it re-arms scanning after 500 ms.
   */
  private final class RetryScan implements Function0<Unit> {

    @Override
    public Unit invoke() {
      this.retryScan();
      return Unit.INSTANCE;
    }

    public final void retryScan() {
      qrScannerHandler.postDelayed(scanRunnable, 500L);
    }
  }
}
