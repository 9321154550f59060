package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJobScheduler;

import sk.dravolin.vrp.R;

/** Drives the app as a user would: launches it, types, taps, and waits for the server's answers on the main looper. */
final class AppDriver {

    private AppDriver() {
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the screen did not change in time");
    }

    /** waits, the main looper left as it is, until the server has had the request and its answer is queued on the looper */
    static void awaitAnswer(BooleanSupplier requested) {
        try {
            for (long end = System.currentTimeMillis() + 15000; !requested.getAsBoolean() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static CActivityLogin launch() {
        CActivityLogin login = Robolectric.buildActivity(CActivityLogin.class).setup().get();
        await(() -> login.getSupportFragmentManager().findFragmentByTag("CFragmentLogin") != null
                || text(login, R.id.textViewAction).length() > 0);
        return login;
    }

    /** types the name and password on the login tab and taps sign in; returns the next activity started, or null */
    static Intent logIn(CActivityLogin login, String name, String password) {
        ((TextView) login.findViewById(R.id.editTextLogin)).setText(name);
        ((TextView) login.findViewById(R.id.editTextPassword)).setText(password);
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        try {
            Thread.sleep(250); // a person types for longer than the sign-in button's double-tap guard (AppUtils.isClickAllowed)
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        login.findViewById(R.id.linearLayoutSignIn).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || ShadowAlertDialog.getLatestDialog() != before
                && !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return started[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
    }

    /** the screen's window: the views the user sees */
    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** the texts of the visible views on the screen, in layout order */
    static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** the first visible view under root whose text is this one, or null */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** taps the view showing this text, or the nearest view around it that takes taps */
    static void tap(View root, String text) {
        await(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** taps the view as a person would (after the double-tap guard) and opens the activity it starts */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tapAndOpen(Activity from, int id) {
        tap(from.findViewById(id));
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("nothing was started");
        }
        try {
            return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** taps the view after the app's double-tap guard (AppUtils.isClickAllowed) lets it through */
    static void tap(View view) {
        forgetStartedActivities();
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** taps a menu item of the activity's toolbar */
    static void tapMenu(Activity activity, int id) {
        forgetStartedActivities();
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waits for the app to start an activity of this type and opens it (activities started on the way are passed over) */
    static <T extends Activity> T next(Class<T> type) {
        return open(type, nextIntent(type));
    }

    /** waits for the app to start an activity of this type: its intent (activities started on the way are passed over) */
    static Intent nextIntent(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** the seed user's dashboard, its data loaded */
    static CActivityDashboard dashboard() {
        return dashboard("pokladnik", "Heslo123");
    }

    /** this user's dashboard, its data loaded */
    static CActivityDashboard dashboard(String name, String password) {
        CActivityDashboard dashboard = open(CActivityDashboard.class, logIn(launch(), name, password));
        await(() -> text(dashboard, R.id.textViewCompanyName).length() > 0
                && dashboard.findViewById(R.id.imageButtonReceiptAdd).isEnabled());
        return dashboard;
    }

    /**
     * Plays the system's print service (Robolectric registers none): takes the jobs the app hands to PrintManager,
     * then lays out and writes each job's document as the print spooler would, through the app's own adapter.
     */
    static final class PrintService {
        final List<String> jobs = new ArrayList<>();
        private final List<android.print.IPrintDocumentAdapter> documents = new ArrayList<>();

        static PrintService install() {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature(android.content.pm.PackageManager.FEATURE_PRINTING, true);
            PrintService service = new PrintService();
            org.robolectric.shadows.ShadowServiceManager.addBinderService(android.content.Context.PRINT_SERVICE,
                    android.print.IPrintManager.class, calls(android.print.IPrintManager.class, (name, args) -> {
                        if (name.equals("print")) {
                            service.jobs.add((String) args[0]);
                            service.documents.add((android.print.IPrintDocumentAdapter) args[1]);
                        }
                    }));
            return service;
        }

        /** the PDF the app wrote for the job, as the printer receives it */
        byte[] document(int job) throws Exception {
            android.print.IPrintDocumentAdapter document = documents.get(job);
            List<String> results = new ArrayList<>();
            document.start();
            document.layout(null, new android.print.PrintAttributes.Builder()
                            .setMediaSize(android.print.PrintAttributes.MediaSize.ISO_A4).build(),
                    calls(android.print.ILayoutResultCallback.class, (name, args) -> results.add(name)), null, 1);
            await(() -> results.contains("onLayoutFinished"));
            java.io.File out = java.io.File.createTempFile("printed", ".pdf");
            document.write(new android.print.PageRange[]{android.print.PageRange.ALL_PAGES},
                    android.os.ParcelFileDescriptor.open(out, android.os.ParcelFileDescriptor.MODE_READ_WRITE),
                    calls(android.print.IWriteResultCallback.class, (name, args) -> results.add(name)), 2);
            await(() -> results.contains("onWriteFinished"));
            document.finish();
            return java.nio.file.Files.readAllBytes(out.toPath());
        }

        private static <T> T calls(Class<T> type, java.util.function.BiConsumer<String, Object[]> call) {
            return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, method, args) -> {
                        call.accept(method.getName(), args);
                        return method.getReturnType() == boolean.class ? Boolean.FALSE
                                : method.getReturnType().isPrimitive() && method.getReturnType() != void.class ? 0 : null;
                    }));
        }
    }

    /** a receipt of this type (its label in the dashboard's bottom sheet) for the services tapped in the grid, paid as the payment schedule opens; returns its detail once it shows the total */
    static CActivityReceiptDetail sale(CActivityDashboard dashboard, int typeLabel, String total, String... services) {
        submitSale(dashboard, typeLabel, total, services);
        CActivityReceiptDetail detail = next(CActivityReceiptDetail.class);
        await(() -> screenTexts(detail).contains(total + " €"));
        return detail;
    }

    /** the activity has finished with a result: the one that started it for that result receives it */
    static void returnResult(Activity finished, Activity starter) {
        try {
            await(finished::isFinishing);
        } catch (AssertionError e) {
            android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            throw new AssertionError(d == null ? "no dialog" : String.valueOf(shadowOf(d).getMessage()) + screenTexts(finished), e);
        }
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** scrolls the list down a row at a time until the text shows, as a person looks for it; the view showing it, or null */
    static View scrollTo(android.support.v7.widget.RecyclerView list, String text) {
        View root = list.getRootView();
        for (int row = 0; find(root, text) == null && row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return find(root, text);
    }

    /** swipes the list's row towards the start, a finger drawn across the whole row */
    static void swipeAway(android.support.v7.widget.RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getRight() - 1, y = row.getTop() + row.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 16,
                    step < 10 ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP, x - step * row.getWidth() / 10f, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** the view of the fragment (or dialog fragment) shown under this tag, or null */
    static View fragmentView(Activity activity, String tag) {
        android.support.v4.app.Fragment dialog = ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null ? dialog.getView() : null;
    }

    /** the texts of the views with this id under the root (e.g. the names in a list), in layout order */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root.getId() == id && root instanceof TextView) {
                texts.add(String.valueOf(((TextView) root).getText()));
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
                }
            }
        }
        return texts;
    }

    /** the message of the alert dialog shown last, "" when none is showing */
    static String alertMessage() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : "";
    }

    /** taps the button (e.g. DialogInterface.BUTTON_POSITIVE) of the alert dialog shown last */
    static void answerAlert(int which) {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }

    /** the texts of the visible views under this one, in layout order */
    static List<String> screenTextsOf(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** drops the activities started so far, so that the next one read is the one the next tap starts */
    private static void forgetStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** sets the date (month 1–12) on the date picker shown under this tag and confirms it, after a person's pause */
    static void pickDate(Activity activity, String tag, int year, int month, int day) {
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ((android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        dialog.updateDate(year, month - 1, day);
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** sets the time on the time picker shown under this tag and confirms it, after a person's pause */
    static void pickTime(Activity activity, String tag, int hour, int minute) {
        android.app.TimePickerDialog dialog = (android.app.TimePickerDialog) ((android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        dialog.updateTime(hour, minute);
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** the seed user's dashboard, its "+" and the receipt type chosen in the bottom sheet: the screen that type opens */
    static <T extends Activity> T receiptScreen(int typeLabel, Class<T> screen) {
        return receiptScreen(dashboard(), typeLabel, screen);
    }

    /** the dashboard's "+" and the receipt type chosen in the bottom sheet (its label): the screen that type opens */
    static <T extends Activity> T receiptScreen(CActivityDashboard dashboard, int typeLabel, Class<T> screen) {
        tap(dashboard.findViewById(R.id.imageButtonReceiptAdd));
        await(() -> dashboard.getSupportFragmentManager().findFragmentByTag("CDialogFragmentBottomSheetRecyclerView") != null);
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment) dashboard.getSupportFragmentManager()
                .findFragmentByTag("CDialogFragmentBottomSheetRecyclerView");
        tap(sheet.getDialog().getWindow().getDecorView(), dashboard.getString(typeLabel));
        return next(screen);
    }

    /** taps a day of the month a CalendarView shows, as its accessibility action does (the days are drawn, not views) */
    static void pickDay(android.widget.CalendarView calendar, int day) {
        List<View> months = new ArrayList<>();
        findAll(calendar, "android.widget.SimpleMonthView", months);
        try {
            Thread.sleep(220); // after the previous tap, as a person taps (AppUtils.isClickAllowed)
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (View month : months) {
            if (month.getParent() instanceof ViewGroup && month.getLeft() == ((ViewGroup) month.getParent()).getScrollX()) {
                month.getAccessibilityNodeProvider().performAction(day, android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no month shown in the calendar");
    }

    private static void findAll(View view, String className, List<View> found) {
        if (view.getClass().getName().equals(className)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), className, found);
            }
        }
    }

    /** the device has a back camera, and the user lets the app use it; its speaker plays the scanner's beep */
    static void backCamera() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(sound -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(150, 0));
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        info.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /**
     * The host plays the display and the camera of a zxing scanner view: once the app has opened the camera, its preview's
     * texture is there, and the camera's preview frames (NV21, grey) show the code drawn by zxing in the scanner's frame,
     * until the condition holds.
     */
    static void showToCamera(com.journeyapps.barcodescanner.BarcodeView scanner, com.google.zxing.BarcodeFormat format,
            String contents, BooleanSupplier until) {
        await(() -> scanner.getCameraInstance() != null && scanner.getCameraInstance().isOpen() && scanner.getChildCount() > 0
                && scanner.getChildAt(0).getWidth() > 0);
        android.view.TextureView surface = (android.view.TextureView) scanner.getChildAt(0);
        if (surface.getSurfaceTexture() == null) {
            android.graphics.SurfaceTexture texture = new android.graphics.SurfaceTexture(0);
            surface.setSurfaceTexture(texture);
            surface.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, surface.getWidth(), surface.getHeight());
        }
        // the screen's window is the focused one, as the window manager makes a foreground activity's
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(scanner.getRootView().getParent()))
                .callWindowFocusChanged(true);
        await(() -> scanner.isPreviewActive() && scanner.getPreviewFramingRect() != null && scanner.hasWindowFocus());
        // the camera the scanner opened (its camera manager is not public)
        android.hardware.Camera camera = ((com.journeyapps.barcodescanner.camera.CameraManager) org.robolectric.util.ReflectionHelpers
                .callInstanceMethod(scanner.getCameraInstance(), "getCameraManager")).getCamera();
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        android.graphics.Rect frame = scanner.getPreviewFramingRect();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        try {
            int side = Math.min(frame.width(), frame.height()) * 4 / 5;
            com.google.zxing.common.BitMatrix code = new com.google.zxing.MultiFormatWriter().encode(contents, format, side, side);
            int left = frame.centerX() - code.getWidth() / 2;
            int top = frame.centerY() - code.getHeight() / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    nv21[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xFF;
                }
            }
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalArgumentException(e);
        }
        await(() -> {
            shadowOf(camera).invokePreviewCallback(nv21);
            return until.getAsBoolean();
        });
    }

    // --- log in with PIN or fingerprint, pairing, password and language settings (LoginJobsTest) ---

    /** the device's OS before the app starts: its security providers (AndroidKeyStore, AndroidOpenSSL) */
    static void bootDevice() throws ReflectiveOperationException {
        ekasa.device.AndroidKeyStore.install();
        // the device's id, which a device has from its first start
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, Long.toHexString(new java.util.Random().nextLong()));
        // granted at install, as the OS grants a normal permission the manifest names
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
    }

    /** the device's fingerprint sensor, with one finger enrolled */
    static org.robolectric.shadows.ShadowFingerprintManager fingerprintSensor() {
        org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    /** types the text into the field with this id on the screen */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** types the name and password on the login tab and taps sign in, without waiting for what follows */
    static void tapSignIn(CActivityLogin login, String name, String password) {
        type(login, R.id.editTextLogin, name);
        type(login, R.id.editTextPassword, password);
        tap(login.findViewById(R.id.linearLayoutSignIn));
    }

    /** signs in on a new launch and taps Settings on the dashboard once it has loaded */
    static CActivitySettings openSettings(String name, String password) {
        org.robolectric.android.controller.ActivityController<CActivityLogin> login =
                Robolectric.buildActivity(CActivityLogin.class).setup();
        await(() -> login.get().getSupportFragmentManager().findFragmentByTag("CFragmentLogin") != null);
        Intent next = logIn(login.get(), name, password);
        // the dashboard opens on a cleared task (FLAG_ACTIVITY_CLEAR_TASK): the login screen is gone
        login.pause().stop().destroy();
        CActivityDashboard dashboard = open(CActivityDashboard.class, next);
        await(() -> dashboard.findViewById(R.id.imageButtonSettings).isEnabled());
        tap(dashboard.findViewById(R.id.imageButtonSettings));
        return next(CActivitySettings.class);
    }

    /** launches the app and waits for the log-in tab it opens on (the tab fragment's tag, e.g. "CFragmentPin") */
    static CActivityLogin launchOn(String tab) {
        CActivityLogin login = Robolectric.buildActivity(CActivityLogin.class).setup().get();
        await(() -> login.getSupportFragmentManager().findFragmentByTag(tab) != null);
        return login;
    }

    /** sale() up to the payment schedule's submit: the receipt's detail, or the server's error, follows */
    static CActivityPaymentSchedule submitSale(CActivityDashboard dashboard, int typeLabel, String total, String... services) {
        CActivityNewReceipt receipt = receiptScreen(dashboard, typeLabel, CActivityNewReceipt.class);
        for (String service : services) {
            tap(receipt.getWindow().getDecorView(), service);
        }
        tapMenu(receipt, R.id.action_submit);
        await(() -> total.equals(text(receipt, R.id.textViewTotal)));
        tapMenu(receipt, R.id.action_submit);
        CActivityPaymentSchedule payment = next(CActivityPaymentSchedule.class);
        await(() -> total.equals(text(payment, R.id.textViewValueTotal)));
        tapMenu(payment, R.id.action_submit);
        return payment;
    }

    /**
     * The OS's job scheduler as the host plays it: Robolectric's keeps a job but drops its work, so this one also keeps
     * the work's intents, and runJobs hands them to the job's service (a JobIntentService), as the OS does.
     * A test that prints on the Bluetooth printer names it in its @Config(shadows).
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobSchedulerHost extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        private static final List<Object[]> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(android.app.job.JobInfo job, android.app.job.JobWorkItem item) {
            work.add(new Object[]{job, item.getIntent()});
            return super.enqueue(job, item);
        }
    }

    /** runs the work enqueued so far: a service of the job's class is created and handles each intent in turn */
    static void runJobs() {
        try {
            java.lang.reflect.Method handle = android.support.v4.app.JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            while (!JobSchedulerHost.work.isEmpty()) {
                Object[] next = JobSchedulerHost.work.remove(0);
                String service = ((android.app.job.JobInfo) next[0]).getService().getClassName();
                handle.invoke(Robolectric.buildService(Class.forName(service).asSubclass(android.app.Service.class)).create().get(), next[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the device is bonded with a Bixolon SPP-R200III (Robolectric's Bluetooth adapter, switched on) */
    static void bondPrinter() {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(printer).setName("Bixolon SPP-R200III");
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(printer));
    }

    /** the screen's print on the Bluetooth printer: what the printer stand-in received */
    static String printOnPosPrinter(Activity screen) throws Exception {
        int before = com.bluetooth.printer.sdk.BluetoothPrinter.getPrinted().length;
        tapMenu(screen, R.id.action_print);
        runJobs();
        await(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
        byte[] all = com.bluetooth.printer.sdk.BluetoothPrinter.getPrinted();
        return new String(java.util.Arrays.copyOfRange(all, before, all.length), "windows-1250");
    }
}
