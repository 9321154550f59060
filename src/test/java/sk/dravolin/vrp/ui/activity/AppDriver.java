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
import org.robolectric.shadows.ShadowAlertDialog;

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

    /** logs the seed user in and opens the dashboard once it shows the company */
    static CActivityDashboard dashboard() {
        CActivityDashboard dashboard = open(CActivityDashboard.class, logIn(launch(), "pokladnik", "Heslo123"));
        await(() -> text(dashboard, R.id.textViewCompanyName).length() > 0);
        return dashboard;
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

    /** picks the menu item as a person would (after the double-tap guard) */
    static void menu(Activity activity, int itemId) {
        forgetStartedActivities();
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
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
}
