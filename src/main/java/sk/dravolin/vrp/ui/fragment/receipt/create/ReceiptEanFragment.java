/*
 * Shows a live camera scanner that reads EAN-8, EAN-13 and UPC-A codes and turns each read into a
 * receipt item held in a shared view model. When the view is created it picks Google Mobile Vision
 * if Play services and the detector are usable, and otherwise the ZXing-based BarcodeView; both
 * paths pass the read string to handleBarcode. onResume posts a permission check which, once the
 * camera permission is held, posts scanRunnable to start the chosen scanner and set scannerState
 * to 1. A detection sets the state to 2, and handleBarcode reposts scanRunnable after a delay to
 * scan again. onPause stops the camera, resets the state to 0 and drops pending posts. In portrait
 * a list shows the scanned items, with swipe-to-remove and a button that increments the top item.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create;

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
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptItemDetail;
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptSearch;
import sk.dravolin.vrp.ui.activity.SlideDirection;
import sk.dravolin.vrp.ui.customview.camera.CameraSource;
import sk.dravolin.vrp.ui.customview.camera.CameraSourcePreview;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.ReceiptUtils;
import sk.dravolin.vrp.util.SwipeCallback;

/**
 * Common class for Barcode Scanner API and Mobile Vision API reading EAN barcodes.
 */
public final class ReceiptEanFragment extends BasePermissionFragment implements SwipeCallback.SwipeListener {

    /**
     * Public entry point for creating the fragment; the Factory constructor takes an ignored
     * marker, so null is passed.
     */
    public static final Factory FACTORY = new Factory(null);
    /**
     * Obtained in onCreateView with the activity as scope, so other fragments of the same activity
     * that ask for this class get the same instance and the same scanned items.
     */
    private CViewModelNewReceipt viewModel;
    /**
     * Holds the last "no item found" alert so that a later miss can dismiss it before showing a
     * new one, which keeps these alerts from stacking.
     */
    private AlertDialog dialog;
    /**
     * Created only in portrait; handleBarcode uses it to scroll to the newly inserted top row and
     * null-checks it.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created in onViewCreated on the UI thread, so every runnable posted to it runs there;
     * onResume, handleBarcode, the dialog OK button and stopScanning all rely on it being set
     * first.
     */
    private Handler scanHandler;
    /**
     * Built by setupFlashAnimation and replayed by startFlashAnimation on each accepted barcode;
     * it must exist before the first detection.
     */
    private ObjectAnimator viewFinderFlashAnimation;
    /**
     * Created in setupFlashAnimation; handleBarcode calls it without a null check, so that setup
     * must run before scanning starts.
     */
    private BeepManager beepManager;
    /**
     * Set once in onViewCreated from setupMobileVision's result; it decides which scanner view
     * scanRunnable, stopScanning and onDestroy act on.
     */
    private boolean usingMobileVision;
    /**
     * Assigned in setupMobileVision before the availability checks, so it holds a detector even
     * when the ZXing path is chosen.
     */
    private BarcodeDetector mobileVisionBarcodeDetector;
    /**
     * Stays null unless Mobile Vision was chosen; scanRunnable's fallback start checks for null.
     */
    private CameraSource cameraSource;
    // 0 = stopped, 1 = scanning, 2 = barcode detected
    private int scannerState;
    /**
     * Null when not in portrait, because it is only created there; every use null-checks it, and
     * updateFabAndPadding then counts zero items.
     */
    private ReceiptEanAdapter adapter;
    /**
     * Used as the log tag and passed to the item-detail screen as the caller's tag.
     */
    private static final String SCANNER_FRAGMENT_TAG = "CFragmentNewReceiptEan";
    /**
     * Pause in milliseconds before scanning resumes after a barcode is handled, which gives the
     * beep, flash and list update time to show before the next read.
     */
    private static final int DELAY_SCAN_RUNNABLE = 1500;
    /**
     * Delay in milliseconds between onResume and the camera-permission check.
     */
    private static final int DELAY_PERMISSION_RUNNABLE = 200;

    @Override
    public void onHomeButtonPressed() {

        // The navigate-back call is skipped when AppUtils.isClickAllowed refuses it, so rapid
        // repeated taps do not navigate back more than once.
        if(AppUtils.isClickAllowed()) {
            ActivityNavigator callback = getActivityCallback();
            if(callback != null) {
                callback.navigateBack();
            }
        }
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder, int position) {
        // Enables the increment button except when the swipe callback reports position 1; any
        // other position, including 0, leaves it enabled.
        ImageButton fab = (FloatingActionButton) findCachedView(ViewIds.fabIncrement);
        fab.setEnabled(position != 1);
    }

    @Override
    public void onItemSwiped(int position, int direction) {
        // The item is removed from the view model first, and the adapter is then told that the
        // same position is gone, so the list animates the removal at the swiped row.
        CViewModelNewReceipt model = this.viewModel;
        model.removeItem(position);
        RecyclerView.Adapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyItemRemoved(position);
        }

        // A swipe can empty the list, so the button visibility and top padding are recomputed
        // here.
        this.updateFabAndPadding();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be created before onResume posts permissionRunnable and before any barcode reposts
        // scanRunnable.
        this.scanHandler = new Handler();
        // Only portrait gets the navigation icon, title, search bar and scanned-item list; in any
        // other orientation the list is hidden and adapter and layoutManager stay null.
        if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.setNavigationIcon(R.drawable.menu_back);
            }

            navigator = this.getActivityCallback();
            if (navigator != null) {
                Context context = this.getContext();
                CViewModelNewReceipt model = this.viewModel;
                ReceiptItemKind receiptType = model.getReceiptType();
                // The toolbar title is derived from the receipt type held in the shared view
                // model.
                navigator.setTitle(ReceiptUtils.getReceiptTypeLabel(context, receiptType));
            }

            FragmentActivity activity = this.requireActivity();
            // These views live in the activity layout, not the fragment, so they are looked up on
            // the activity and null-checked.
            FrameLayout segmentedButtonGroup = (FrameLayout)activity.findViewById(ViewIds.frameLayoutSegmentedButtonGroup);
            if (segmentedButtonGroup != null) {
                segmentedButtonGroup.setVisibility(View.VISIBLE);
            }

            activity = this.requireActivity();
            RelativeLayout searchLayout = (RelativeLayout)activity.findViewById(ViewIds.relativeLayoutSearch);
            if (searchLayout != null) {
                searchLayout.setVisibility(View.VISIBLE);
            }

            activity = this.requireActivity();
            // Unlike the two views above, the search hint is used without a null check, so the
            // activity layout must contain it in portrait.
            AppCompatTextView searchHint = (AppCompatTextView)activity.findViewById(ViewIds.textViewSearchHint);
            searchHint.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Tapping the search hint throws away the scanned EAN items before opening the
                    // search screen with the receipt type and the view model's chit.
                    CViewModelNewReceipt model = ReceiptEanFragment.getViewModel(ReceiptEanFragment.this);
                    model.clearEanItems();
                    CActivityNewReceiptSearch.Companion searchStarter = CActivityNewReceiptSearch.companion;
                    Context context = ReceiptEanFragment.this.getContext();
                    CViewModelNewReceipt currentModel = ReceiptEanFragment.getViewModel(ReceiptEanFragment.this);
                    ReceiptItemKind receiptType = currentModel.getReceiptType();
                    searchStarter.start(context, receiptType, ReceiptEanFragment.getViewModel(ReceiptEanFragment.this).getChit());
                }

            }));
            LocaleManager localeManager = this.getLocaleManager();
            CViewModelNewReceipt model = this.viewModel;
            ReceiptItemKind receiptType = model.getReceiptType();
            // The adapter is built with the locale manager and receipt type; its items are filled
            // in later by onResume from the view model.
            this.adapter = new ReceiptEanAdapter(localeManager, receiptType);
            activity = this.getActivity();
            this.layoutManager = new LinearLayoutManager(activity);
            RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
            recyclerView.setLayoutManager(this.layoutManager);
            recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
            recyclerView.setAdapter(this.adapter);
            recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
            // The swipe handler reports back to this fragment through onItemSelected and
            // onItemSwiped.
            SwipeCallback swipeHandler = new SwipeCallback(this, recyclerView);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
            itemTouchHelper.attachToRecyclerView((RecyclerView)this.findCachedView(ViewIds.recyclerView));
        } else {
            RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
            recyclerView.setVisibility(View.GONE);
        }

        // Mobile Vision is preferred; ZXing is configured only when setupMobileVision reports that
        // Play services or the detector cannot be used.
        this.usingMobileVision = this.setupMobileVision();
        if (!this.usingMobileVision) {
            this.setupZxing();
        }

        // Also creates the BeepManager, so it must run before any barcode can reach handleBarcode.
        this.setupFlashAnimation();
        FloatingActionButton fab = (FloatingActionButton)this.findCachedView(ViewIds.fabIncrement);
        fab.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Increments the item at the top of the list; that is position 0, where
                // handleBarcode inserts each newly scanned item, so only row 0 is refreshed.
                CViewModelNewReceipt model = ReceiptEanFragment.getViewModel(ReceiptEanFragment.this);
                model.incrementFirstEanItem();
                RecyclerView.Adapter currentAdapter = ReceiptEanFragment.getAdapter(ReceiptEanFragment.this);
                if (currentAdapter != null) {
                    currentAdapter.notifyItemChanged(0);
                }

            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the Mobile Vision preview holds a camera that needs releasing here; the ZXing view
        // was already paused in onPause.
        if (this.usingMobileVision) {
            CameraSourcePreview preview = (CameraSourcePreview)this.findCachedView(ViewIds.barcodeScannerMobileVision);
            if (preview != null) {
                preview.releaseCamera();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping in onPause, rather than later, makes sure no delayed scan restarts the camera
        // while the fragment is not visible.
        this.stopScanning();
    }

    @Override
    public void onResume() {
        super.onResume();
        CViewModelNewReceipt model = this.viewModel;

        // Services are loaded without force; the observer is registered when the first load
        // returns null, or when the second returns an empty list, so that a later load result can
        // report errors through resultObserver.
        servicesCheck:
        {
            if (model.loadServices(false) != null) {
                List<CServiceDTO> services = this.viewModel.loadServices(false);
                if (services == null || !services.isEmpty()) {
                    break servicesCheck;
                }
            }

            this.viewModel.observeServices(false).observe(this, this.resultObserver);
        }

        Handler handler = this.scanHandler;
        // Scanning is not started directly; the permission runnable runs after 200 ms and either
        // asks for the camera permission or posts scanRunnable.
        handler.postDelayed(this.permissionRunnable, DELAY_PERMISSION_RUNNABLE);
        ReceiptEanAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            CViewModelNewReceipt eanVM = this.viewModel;
            // Items are reloaded from the shared view model on every resume, so changes made by
            // other screens, such as the item-detail screen, show up here.
            List<ReceiptItem> eanItems = eanVM.getEanItems();
            currentAdapter.setItems(eanItems);
        }

        this.updateFabAndPadding();
    }

    /**
     * With one or more items the increment button shows and the list gets a top padding of 30 dp
     * converted to pixels; with none, or with no adapter outside portrait, the button hides and
     * the padding is 0.
     */
    private final void updateFabAndPadding() {
        ReceiptEanAdapter currentAdapter = this.adapter;
        int padding = 0;
        int itemCount = currentAdapter != null ? currentAdapter.getItemCount() : 0;
        if (itemCount > 0) {
            ((FloatingActionButton)this.findCachedView(ViewIds.fabIncrement)).show();
            padding = AppUtils.dpToPx(this.getContext(), 30.0F);
        } else {
            ((FloatingActionButton)this.findCachedView(ViewIds.fabIncrement)).hide();
            padding = 0;
        }

        RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
        recyclerView.setPadding(0, padding, 0, 0);
    }

    /**
     * Plays the alpha pulse prepared in setupFlashAnimation over the viewfinder.
     */
    private final void startFlashAnimation() {
        ObjectAnimator animator = this.viewFinderFlashAnimation;
        animator.start();
    }

    /**
     * Returns true only when Play services report success (result 0) and the detector is
     * operational; only then does it build the camera source, wire it into the preview and attach
     * detectorProcessor. Any false return leaves the ZXing path to onViewCreated.
     */
    private final boolean setupMobileVision() {
        BarcodeDetector.Builder detectorBuilder = new BarcodeDetector.Builder(this.getContext());
        // The three formats are combined as bit flags, so the detector reports only UPC-A, EAN-13
        // and EAN-8 codes.
        detectorBuilder.setBarcodeFormats(Barcode.UPC_A | Barcode.EAN_13 | Barcode.EAN_8);
        BarcodeDetector detector = detectorBuilder.build();
        this.mobileVisionBarcodeDetector = detector;
        int rc = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.getContext());
        if (rc != 0) {
            return false;
        } else {
            BarcodeDetector barcodeDetector = this.mobileVisionBarcodeDetector;
            if (!barcodeDetector.isOperational()) {
                return false;
            } else {
                barcodeDetector = this.mobileVisionBarcodeDetector;

                CameraSource.Builder builder = new CameraSource.Builder(this.getContext().getApplicationContext(), barcodeDetector);
                builder.setFacing(0);
                // These are requested values passed to the builder; the camera source used may
                // pick the nearest values the device supports.
                builder.setRequestedPreviewSize(1600, 1024);
                builder.setRequestedFps(16.0F);
                builder.setFocusMode(CameraSource.FocusMode.AUTO);
                builder.setFlashMode((String)null);
                this.cameraSource = builder.build();
                AppCompatTextView scannerType = (AppCompatTextView)this.findCachedView(ViewIds.textViewScannerType);
                scannerType.setText(this.getString(R.string.label_mobile_vision));
                scannerType = (AppCompatTextView)this.findCachedView(ViewIds.textViewScannerType);
                // 8 is View.GONE and 0 is View.VISIBLE, so the scanner label is shown only in test
                // mode.
                int visibility = 8;
                if (AppUtils.isTestMode(this.getContext())) {
                    visibility = 0;
                }

                scannerType.setVisibility(visibility);
                CameraSourcePreview mobileVisionCameraView = (CameraSourcePreview)this.findCachedView(ViewIds.barcodeScannerMobileVision);
                if (mobileVisionCameraView != null) {
                    // The preview gets the surrounding frame layout as its parent group, then the
                    // camera source it will start and release.
                    mobileVisionCameraView.setParentViewGroup((FrameLayout)this.findCachedView(ViewIds.frameLayoutPreview));
                }

                mobileVisionCameraView = (CameraSourcePreview)this.findCachedView(ViewIds.barcodeScannerMobileVision);
                if (mobileVisionCameraView != null) {
                    mobileVisionCameraView.setCameraSource(this.cameraSource);
                }

                mobileVisionCameraView = (CameraSourcePreview)this.findCachedView(ViewIds.barcodeScannerMobileVision);
                if (mobileVisionCameraView != null) {
                    mobileVisionCameraView.setVisibility(View.VISIBLE);
                }

                Detector<Barcode> processedDetector = this.mobileVisionBarcodeDetector;
                // From here on, detections reach detectorProcessor, which ignores them unless
                // scannerState is 1.
                processedDetector.setProcessor(this.detectorProcessor);
                return true;
            }
        }
    }

    /**
     * Labels the scanner as ZXing, shows the BarcodeView, and limits decoding to EAN-8, EAN-13 and
     * UPC-A with UTF-8 text and TRY_HARDER off. It does not start the camera; scanRunnable does
     * that.
     */
    private final void setupZxing() {
        AppCompatTextView scannerType = (AppCompatTextView)this.findCachedView(ViewIds.textViewScannerType);
        scannerType.setText(this.getString(R.string.label_zxing));
        scannerType = (AppCompatTextView)this.findCachedView(ViewIds.textViewScannerType);
        // Same label-visibility rule as the Mobile Vision path: GONE unless the app is in test
        // mode.
        int visibility = 8;
        if (AppUtils.isTestMode(this.getContext())) {
            visibility = 0;
        }

        scannerType.setVisibility(visibility);
        BarcodeView zxingView = (BarcodeView)this.findCachedView(ViewIds.barcodeScannerZxing);
        zxingView.setVisibility(View.VISIBLE);
        HashSet<BarcodeFormat> formats = new HashSet<>();
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.UPC_A);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, false);
        // The same format set is passed both as a hint and as the factory's format list, so the
        // decoder keeps to the three retail formats.
        DefaultDecoderFactory decoderFactory = new DefaultDecoderFactory(formats, hints, "utf-8", false);
        BarcodeView barcodeView = (BarcodeView)this.findCachedView(ViewIds.barcodeScannerZxing);
        barcodeView.setDecoderFactory(decoderFactory);
    }

    /**
     * Stops whichever scanner is active, resets scannerState to 0 so that the next scanRunnable
     * restarts the camera or view, and removes both pending runnables so that a delayed post
     * cannot reopen the camera after pause.
     */
    private final void stopScanning() {
        if (this.usingMobileVision) {
            CameraSourcePreview preview = (CameraSourcePreview)this.findCachedView(ViewIds.barcodeScannerMobileVision);
            if (preview != null) {
                preview.stopCamera();
            }
        } else {
            BarcodeView barcodeView = (BarcodeView)this.findCachedView(ViewIds.barcodeScannerZxing);
            if (barcodeView != null) {
                // For ZXing, decoding is stopped before the view is paused, so no callback from a
                // pending decodeSingle reaches scanCallback.
                barcodeView.stopDecoding();
            }

            barcodeView = (BarcodeView)this.findCachedView(ViewIds.barcodeScannerZxing);
            if (barcodeView != null) {
                barcodeView.pause();
            }
        }

        this.scannerState = 0;
        Handler handler = this.scanHandler;
        handler.removeCallbacks(this.scanRunnable);
        handler = this.scanHandler;
        handler.removeCallbacks(this.permissionRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the submit action is handled here; every other item goes to the superclass.
        boolean result = false;
        Integer itemId;
        boolean isSubmit;
        if (item != null) {
            itemId = item.getItemId();
        } else {
            itemId = null;
        }

        isSubmit = false;
        if (itemId != null && itemId.intValue() == R.id.action_submit) {
            result = true;
            isSubmit = true;
        }

        if (isSubmit) {
            // A refused click still reports the submit item as handled, so it is not passed on to
            // the superclass.
            if (AppUtils.isClickAllowed()) {
                CViewModelNewReceipt model = this.viewModel;
                // Submitting clears the scanned EAN items, then returns to the previous fragment
                // if the back stack has one, or else opens the receipt overview sliding from the
                // right.
                model.clearEanItems();
                FragmentActivity activity = this.requireActivity();
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                if (supportFragmentManager.getBackStackEntryCount() > 0) {
                    ActivityNavigator navigator = this.getActivityCallback();
                    if (navigator != null) {
                        navigator.navigateBack();
                    }
                } else {
                    ActivityNavigator navigator = this.getActivityCallback();
                    if (navigator != null) {
                        navigator.navigateTo(NewReceiptOverviewFragment.FACTORY.newInstance(), "CFragmentNewReceiptOverview", SlideDirection.RIGHT, false, false);
                    }
                }
            }

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            inflater.inflate(R.menu.menu_new_receipt, menu);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to the activity, not to this fragment, so it outlives this
        // fragment's view and is shared with other fragments of that activity.
        ViewModel viewModel = ViewModelProviders.of(this.requireActivity(), this.getViewModelFactory()).get(CViewModelNewReceipt.class);
        this.viewModel = (CViewModelNewReceipt)viewModel;
        return inflater.inflate(R.layout.fragment_new_receipt_ean, container, false);
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache17 != null) {
            this.viewCache17.clear();
        }

    }

    /**
     * Looks a view up once and caches it by id. Before the view exists it returns null without
     * caching; a lookup that finds nothing stores null, and that null entry triggers a new lookup
     * on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache17 == null) {
            this.viewCache17 = new HashMap();
        }

        View cachedView = (View)this.viewCache17.get(viewId);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(viewId);
            this.viewCache17.put(viewId, cachedView);
        }

        return cachedView;
    }

    @SuppressLint({"MissingPermission"})
    private final Runnable scanRunnable = new Runnable() {
        @Override
        public final void run() {
            if (ReceiptEanFragment.isUsingMobileVision(ReceiptEanFragment.this)) {
                // Mobile Vision keeps its camera running after a detection, so the camera is only
                // started from state 0; from state 2 the runnable just switches the state back to
                // 1.
                if (ReceiptEanFragment.getScannerState(ReceiptEanFragment.this) == 0) {
                    try {
                        CameraSourcePreview preview = (CameraSourcePreview)ReceiptEanFragment.this.findCachedView(ViewIds.barcodeScannerMobileVision);
                        if (preview != null) {
                            preview.startCamera();
                        }
                    } catch (IOException exception) {
                        // If the preview cannot start, the camera source is started directly as a
                        // fallback, without the preview's wiring.
                        Log.e(ReceiptEanFragment.SCANNER_FRAGMENT_TAG, "Unable to start camera source.", exception);
                        CameraSource source = ReceiptEanFragment.getCameraSource(ReceiptEanFragment.this);
                        if (source != null) {
                            source.start();
                        }
                    }
                }
            } else {
                BarcodeView barcodeView = (BarcodeView)ReceiptEanFragment.this.findCachedView(ViewIds.barcodeScannerZxing);
                if (barcodeView != null) {
                    // ZXing decodes one barcode per decodeSingle call, so each scan cycle has to
                    // arm it again with scanCallback.
                    barcodeView.decodeSingle(ReceiptEanFragment.getScanCallback(ReceiptEanFragment.this));
                }

                // The view is resumed only from state 0, that is, after stopScanning paused it or
                // on the first start.
                if (ReceiptEanFragment.getScannerState(ReceiptEanFragment.this) == 0) {
                    ((BarcodeView)ReceiptEanFragment.this.findCachedView(ViewIds.barcodeScannerZxing)).resume();
                }
            }

            ReceiptEanFragment.setScannerState(ReceiptEanFragment.this, 1);
        }
    };
    private final Runnable permissionRunnable = new Runnable() {
        @Override
        public final void run() {
            // checkSelfPermission returns 0 for a granted permission; any other result asks for
            // the camera permission with a rationale anchored on the scanner layout, and scanning
            // does not start from this run.
            if (ContextCompat.checkSelfPermission(ReceiptEanFragment.this.getContext(), "android.permission.CAMERA") != 0) {
                ReceiptEanFragment.this.requestPermissionWithRationale((LinearLayout)ReceiptEanFragment.this.findCachedView(ViewIds.linearLayoutEanScanner), "android.permission.CAMERA", ReceiptEanFragment.this.getString(R.string.snackbar_rationale_camera_permission));
            } else {
                // Posted rather than run directly, so the scan start runs as its own message on
                // the scan handler.
                ReceiptEanFragment.getScanHandler(ReceiptEanFragment.this).post(ReceiptEanFragment.getScanRunnable(ReceiptEanFragment.this));
            }

        }
    };
    private final BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // The state goes to 2 before the barcode is handled, so any repost of scanRunnable
            // knows a detection happened and does not resume the view.
            ReceiptEanFragment.setScannerState(ReceiptEanFragment.this, 2);
            ReceiptEanFragment.onBarcodeDetected(ReceiptEanFragment.this, result.getText());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
    /**
     * Runs off the UI thread for each processed frame. Frames with no barcode, or any frame while
     * scannerState is not 1, are dropped; a hit switches to the UI thread to set the state to 2
     * and hand the first detected value to handleBarcode.
     */
    private final Detector.Processor<Barcode> detectorProcessor = new Detector.Processor<Barcode>() {
        @Override
        public void release() {
        }

        @Override
        public void receiveDetections(final Detector.Detections<Barcode> detections) {
            SparseArray<Barcode> items = detections != null ? detections.getDetectedItems() : null;
            int size = items != null ? items.size() : 0;
            if (size > 0 && ReceiptEanFragment.getScannerState(ReceiptEanFragment.this) == 1) {
                Activity activity;
                // No activity means the fragment is detached, so there is no UI thread to post to
                // and the detection is dropped.
                if ((activity = ReceiptEanFragment.this.getActivity()) != null) {
                    activity.runOnUiThread((new Runnable() {
                        @Override
                        public final void run() {
                            ReceiptEanFragment.setScannerState(ReceiptEanFragment.this, 2);
                            SparseArray<Barcode> detectedItems;
                            Barcode barcode;
                            String rawValue;
                            if (detections != null && (detectedItems = detections.getDetectedItems()) != null
                                    && (barcode = detectedItems.valueAt(0)) != null) {
                                // Only the entry at index 0 is used when several barcodes are in
                                // one frame.
                                rawValue = barcode.rawValue;
                            } else {
                                rawValue = null;
                            }

                            ReceiptEanFragment.onBarcodeDetected(ReceiptEanFragment.this, rawValue);
                        }
                    }));
                }

            }
        }
    };
    private final Observer<StatusResource> resultObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(StatusResource it) {
            Integer status = it != null ? it.status : null;
            // The chain reduces to status == 2: a null status, 0 or 1 does nothing, and only
            // status 2 shows the API error with its response and HTTP code.
            if ((status == null || status != 0) && (status == null || status != 1) && status != null && status == 2) {
                ReceiptEanFragment.this.getApiErrorHandler().showErrorSimple(ReceiptEanFragment.this.getContext(), it.errorResponse, it.httpCode);
            }

        }
    };
    /**
     * Backing map for findCachedView, created on first use and emptied by clearViewCache.
     */
    private HashMap viewCache17;

    /**
     * Static accessors like these let the anonymous inner classes and dialog lambdas reach the
     * fragment's private state through a fragment argument.
     */
    public static final ReceiptEanAdapter getAdapter(ReceiptEanFragment fragment) {
        return fragment.adapter;
    }

    public static final Handler getScanHandler(ReceiptEanFragment fragment) {
        return fragment.scanHandler;
    }

    public static final Runnable getScanRunnable(ReceiptEanFragment fragment) {
        return fragment.scanRunnable;
    }

    public static final int getScannerState(ReceiptEanFragment fragment) {
        return fragment.scannerState;
    }

    public static final void setScannerState(ReceiptEanFragment fragment, int state) {
        fragment.scannerState = state;
    }

    public static final CameraSource getCameraSource(ReceiptEanFragment fragment) {
        return fragment.cameraSource;
    }

    public static final boolean isUsingMobileVision(ReceiptEanFragment fragment) {
        return fragment.usingMobileVision;
    }

    public static final CViewModelNewReceipt getViewModel(ReceiptEanFragment fragment) {
        return fragment.viewModel;
    }

    public static final BarcodeCallback getScanCallback(ReceiptEanFragment fragment) {
        return fragment.scanCallback;
    }

    public static final void onBarcodeDetected(ReceiptEanFragment fragment, String barcode) {
        fragment.handleBarcode(barcode);
    }

    /**
     * Acts only when either scanner view has window focus and the value is not null; otherwise it
     * just schedules the next scan. A hit beeps and flashes, and then the value is looked up as a
     * service. A miss shows a modal alert, a service without a VAT price opens the detail screen,
     * and a priced service is added to the list.
     */
    private final void handleBarcode(String barcode) {
        // Both views are cast and called, so both must be in the layout even though only one is
        // visible; window focus is lost while the alert or another screen covers the scanner.
        if ((((BarcodeView)this.findCachedView(ViewIds.barcodeScannerZxing)).hasWindowFocus() || ((CameraSourcePreview)this.findCachedView(ViewIds.barcodeScannerMobileVision)).hasWindowFocus()) && barcode != null) {
            BeepManager beep = this.beepManager;
            beep.playBeepSoundAndVibrate();
            this.startFlashAnimation();
            CViewModelNewReceipt model = this.viewModel;
            // The barcode string is matched against the loaded services; with no services loaded,
            // every code ends in the "no item found" alert.
            CServiceDTO foundService = model.findService(barcode);
            if (foundService == null) {
                AlertDialog previousDialog = this.dialog;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }

                String message = this.getString(R.string.dialog_message_no_item_found_by_ean);
                String title = this.getString(R.string.title_info);
                NoItemFoundDialog builder = new NoItemFoundDialog();
                // No scan is reposted on this path; scanning resumes only when the user presses
                // OK, through NoItemFoundDialog.
                AlertDialog alertDialog = (AlertDialog) AndroidDialogsKt.alert(this.getActivity(), message, title, builder).show();
                this.dialog = alertDialog;
                AlertDialog shownDialog = this.dialog;
                if (shownDialog != null) {
                    // Neither Back nor a touch outside can close the alert, so the OK button,
                    // which reposts the scan, is the way out.
                    shownDialog.setCancelable(false);
                }

                shownDialog = this.dialog;
                if (shownDialog != null) {
                    shownDialog.setCanceledOnTouchOutside(false);
                }

                return;
            }

            // A service without a VAT price cannot be added directly, so a new item built from it
            // is opened in the detail screen in NEW mode; scanning restarts through onResume when
            // this fragment comes back.
            if (foundService.getPriceWithVat() == null) {
                CActivityNewReceiptItemDetail.Companion detailStarter = CActivityNewReceiptItemDetail.companion;
                Context context = this.getContext();
                CViewModelNewReceipt itemModel = this.viewModel;
                ReceiptItem receiptItem = itemModel.createServiceItem(foundService);
                CViewModelNewReceipt typeModel = this.viewModel;
                ReceiptItemKind receiptType = typeModel.getReceiptType();
                detailStarter.start(context, receiptItem, receiptType, EditMode.NEW, SCANNER_FRAGMENT_TAG);
            } else {
                CViewModelNewReceipt itemModel = this.viewModel;
                // The service is added as an EAN item, which shows at position 0; the adapter is
                // told of the insert there and the list scrolls to it.
                itemModel.addEanItem(foundService);
                RecyclerView.Adapter currentAdapter = this.adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyItemInserted(0);
                }

                RecyclerView.LayoutManager manager = this.layoutManager;
                if (manager != null) {
                    manager.scrollToPosition(0);
                }

                this.updateFabAndPadding();
                Handler handler = this.scanHandler;
                // The camera stays in state 2 for 1500 ms, then scanRunnable sets it back to 1 so
                // the next code is accepted.
                handler.postDelayed(this.scanRunnable, DELAY_SCAN_RUNNABLE);
            }
        } else {
            Handler handler = this.scanHandler;
            // A null value or a covered scanner skips handling, but the next scan is still
            // scheduled so scanning does not stop.
            handler.postDelayed(this.scanRunnable, DELAY_SCAN_RUNNABLE);
        }

    }

    private final void setupFlashAnimation() {
        // The BeepManager is tied to the activity and later gives each accepted barcode its beep
        // and vibration.
        this.beepManager = new BeepManager(this.getActivity());
        View flashView = this.findCachedView(ViewIds.viewFlash);
        // mutate gives this view its own copy of the drawable, so setting alpha to 0 here and
        // animating it later does not change other views that share the same background resource.
        Drawable background = flashView.getBackground().mutate();
        background.setAlpha(0);
        flashView = this.findCachedView(ViewIds.viewFlash);
        // Animates the background's Alpha property 0 → 230 → 0 over 500 ms, linearly, once, so
        // each hit shows one brief, nearly opaque flash that fades out.
        ObjectAnimator animator = ObjectAnimator.ofInt(flashView.getBackground(), "Alpha", new int[]{0, 230, 0});
        this.viewFinderFlashAnimation = animator;
        ObjectAnimator flashAnimation = this.viewFinderFlashAnimation;
        long animationDuration = 500L;
        flashAnimation.setDuration(animationDuration);
        flashAnimation = this.viewFinderFlashAnimation;
        flashAnimation.setRepeatCount(0);
        flashAnimation = this.viewFinderFlashAnimation;
        flashAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Static bridge to requestPermissionWithRationale, taking the fragment as its first argument.
     */
    public static final void showPermissionRationale(ReceiptEanFragment fragment, View layout, String permission, String rationale) {
        fragment.requestPermissionWithRationale(layout, permission, rationale);
    }

    /**
     * Anko builder lambda for the "no item found" alert: it adds a single OK button.
     */
    final class NoItemFoundDialog extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {

        @Override
        public Unit invoke(AlertBuilder<? extends DialogInterface> receiver) {
            final class OkClickListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {

                @Override
                public Unit invoke(DialogInterface it) {
                    // Pressing OK schedules the next scan after the usual 1500 ms, so scanning
                    // resumes once the alert is closed.
                    ReceiptEanFragment.getScanHandler(ReceiptEanFragment.this).postDelayed(ReceiptEanFragment.getScanRunnable(ReceiptEanFragment.this), DELAY_SCAN_RUNNABLE);
                    return Unit.INSTANCE;
                }

                OkClickListener() {
                    super(1);
                }
            }

            receiver.positiveButton(android.R.string.ok, new OkClickListener());
            return Unit.INSTANCE;
        }

        NoItemFoundDialog() {
            super(1);
        }
    }

    /**
     * Creates fresh fragments with no arguments; all state comes from the shared view model and
     * the lifecycle callbacks.
     */
    public static final class Factory {

        public final ReceiptEanFragment newInstance() {
            return new ReceiptEanFragment();
        }

        private Factory() {
        }

        /**
         * The marker argument is ignored; this constructor only forwards to the private one, which
         * is how FACTORY is built with null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
