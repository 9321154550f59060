package sk.dravolin.vrp.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CSystemParamDto;
import sk.dravolin.vrp.R;

public class AppUtils {

    /**
     * Shared by isClickAllowed and markClickTime. It starts at 0, so the first check after process
     * start always passes.
     */
    private static long lastClickTime;

    /**
     * Static preference key for last create receipt fragment
     */
    private static final String LAST_CREATE_RECEIPT_FRAG_SHARED_KEY = "sk.qbsw.key.last_create_receipt_fragment";

    /**
     * Static preference constant for POS terminal
     */
    private static final String ENABLE_POS_TERMINAL_KEY = "sk.qbsw.key.enable.pos_terminal";

    /**
     * Static preference constants for the POS printer
     */
    private static final String USE_POS_KEY = "sk.qbsw.key.pos.use.pos";
    private static final String POS_PRINTER_TYPE_KEY = "sk.qbsw.key.pos.printer.type";


    /***
     * Converts dp to px
     *
     * @param context The context from which is the method called
     * @param dps The dp value that will be converted into px
     * @return The px value of the given dp
     */
    public static int dpToPx(Context context, float dps) {

	Resources r = context.getResources();
	int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r
		.getDisplayMetrics());

	return px;
    }

    /***
     * Returns the value of the refresh interval in seconds
     *
     * @param paramDtoList								the list of parameters from the system
     * @return The value of the refresh rate in seconds
     *
     */
    public static int getRefreshInterval(List<CSystemParamDto> paramDtoList) {

	// Stays 0 when the list is null, when the parameter is absent, or when it carries no number.
	int refreshInterval = 0;
	if (paramDtoList != null) {

	    // If the name occurs more than once, the last match with a number wins.
	    for (CSystemParamDto paramDto : paramDtoList) {

	    	if ("REPORTS_OVERVIEW_REFRESH_INTERVAL".equals(paramDto.getName()) &&
				paramDto.getValueNumber() != null) {
	    	    refreshInterval = paramDto.getValueNumber();
	    	}
	    }
	}
	return refreshInterval;
    }

    /***
     * Returns the code of the default (domestic) currency
     *
     * @param paramDtoList								the list of parameters from the system
     * @return The currency code, null if the parameter is not in the list
     *
     */
    public static String getDefaultCurrency(List<CSystemParamDto> paramDtoList) {

	String defaultCurrency = null;
	if (paramDtoList != null) {

	    for (CSystemParamDto paramDto : paramDtoList) {

	    	// The last match wins, and its string value may itself be null even when the name is
	    	// found.
	    	if ("DEFAULT_CURRENCY".equals(paramDto.getName())) {
	    	    defaultCurrency = paramDto.getValueString();
	    	}
	    }
	}
	return defaultCurrency;
    }

    /**
     * Get last receipt fragment value from shared preferences
     *
     * @param context An application context
     * @return Last receipt fragment class name,
     *         "" if last receipt fragment was not set at all.
     */
    public static String getLastCreateReceiptFragment(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(LAST_CREATE_RECEIPT_FRAG_SHARED_KEY, "");
    }

    /**
     * Set last receipt fragment value to shared preferences
     *
     * @param context To get at shared preferences
     * @param lastCreateReceiptFragment Value to be set
     */
    public static void setLastCreateReceiptFragment(Context context, String lastCreateReceiptFragment) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putString(LAST_CREATE_RECEIPT_FRAG_SHARED_KEY, lastCreateReceiptFragment);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after this sees the new value.
        prefsEditor.apply();
    }

    /**
     * Set if POS terminal is enabled
     *
     * @param context To get at shared preferences
     * @param active boolean to be set
     */
    public static void setPosTerminalEnabled(Context context, boolean active) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putBoolean(ENABLE_POS_TERMINAL_KEY, active);
        prefsEditor.apply();
    }

    /**
     * Get if POS terminal is enabled
     *
     * @param context To get at shared preferences
     * @return boolean value if POS terminal is enabled, false as default value
     */
    public static boolean isPosTerminalEnabled(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(ENABLE_POS_TERMINAL_KEY, false);
    }

    /**
     * Save POS printer settings (use POS and printer type)
     *
     * @param context To get at shared preferences
     * @param usePos Whether POS is used
     * @param printerType Type of the POS printer
     */
    public static void savePosPrinterSettings(Context context, boolean usePos, String printerType){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Both values go into one editor and one apply, so the POS flag and the printer type are
        // stored together.
        prefsEditor.putBoolean(USE_POS_KEY, usePos);
        prefsEditor.putString(POS_PRINTER_TYPE_KEY, printerType);
        prefsEditor.apply();
    }

    /***
     * Sets ImageButton enabled property and it's associated drawable color filter
     *
     * @param button ImageButton instance
     * @param enable The new value of button enable indicator
     */
    public static void setButtonEnabled(ImageButton button, boolean enable) {
        button.setEnabled(enable);
        Drawable drawable = button.getDrawable();

        // Precondition: the button must have a drawable set, because the result of getDrawable()
        // is used directly.
        if (enable) {
            drawable.clearColorFilter();
        } else {
            // LightingColorFilter scales each channel by mul/255 and then adds add. A white
            // channel 255 becomes 255*0x55/255 + 0x22 = 85 + 34 = 119, which greys the icon.
            int color = 0x555555;
            int mask =  0x222222;
            ColorFilter colorFilter = new LightingColorFilter(color, mask);
            drawable.setColorFilter(colorFilter);
        }
    }

    /***
     * Returns if click be enabled, this method used
     * to prevent multiple click in 200ms interval
     *
     * @return boolean if click allowed
     */
    public static boolean isClickAllowed(){
    	long currentTime = System.currentTimeMillis();
    	// Because of abs(), a clock set backwards still lets a click through once the gap is 200
    	// ms or more either way.
    	long difference = Math.abs(currentTime - lastClickTime);

    	if (difference < 200){
    		return false;
		}
    	lastClickTime = System.currentTimeMillis();

		return true;
	}

    /**
     * Set last clicked time to prevent click dumping to deeper layers of
     * host fragment
     */
    public static void markClickTime(){
    	// Any isClickAllowed call within the next 200 ms now returns false.
    	lastClickTime = System.currentTimeMillis();
	}

	/**
     * Check if bluetooth is enabled on device
     *
     * @return true is bluetooth is enabled
     */
    public static boolean checkBluetoothEnabled(Fragment fragment) {
        // get Bluetooth adapter
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // if Bluetooth adapter was not found
        if (mBluetoothAdapter == null) {
            // The fragment must be attached, because requireContext() throws otherwise.
            Toast.makeText(
                    fragment.getContext(),
                    fragment.requireContext().getText(R.string.text_bluetooth_adapter_not_found),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        // if Bluetooth is not enabled, request for enable
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBVluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer arrives later in the fragment's onActivityResult with request code
            // 2, so the method reports false for now.
            fragment.startActivityForResult(enableBVluetoothIntent, 2);
            return false;
        }
        return true;
    }

    /**
     * Get the last saved POS printer type or null if POS not usep
     * @param context Context
     * @return String
     */
    public static String getPosPrinterType(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The printer type is returned only while USE_POS_KEY is true. It stays stored, but
        // unread, when POS is turned off.
        if (prefs.getBoolean(USE_POS_KEY, false)) {
            String type = prefs.getString(POS_PRINTER_TYPE_KEY, null);
            return type;
        }
        // Not Using POS default options
        return null;
    }

    /**
     * Check whether the application runs in test mode.
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isTestMode(Context context) {
        return context.getResources().getBoolean(R.bool.test_mode);
    }

    /**
     * Converts strings from base64 to UTF-8
     * @param base64
     * @return String
     */
    public static String base64Decode(String base64) {
        try {
            // Base64.DEFAULT accepts line breaks in the input. Malformed Base64 throws
            // IllegalArgumentException, which is not caught here.
            byte[] b = Base64.decode(base64, Base64.DEFAULT);
            return new String(b, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so the empty-string return below is not
            // reached through this path.
            e.printStackTrace();
        }
        return "";
    }

	/**
	 * Converts string to string with first letter uppercase
	 * @param string
	 * @return String
	 */
	static String capitalizeFirst(String string) {
		if (string == null || string.length() == 0) {
			return "";
		}
		// Only the first UTF-16 char is examined. A leading surrogate pair is left unchanged,
		// because toUpperCase(char) does not alter surrogates.
		char firstCodePoint = string.charAt(0);
		if (Character.isUpperCase(firstCodePoint)) {
			return string;
		} else {
			return Character.toUpperCase(firstCodePoint) + string.substring(1);
		}
	}

	/**
	 * Returns the pattern of allowed characters, optionally allowing line breaks
	 * @param appendEndLine boolean
	 * @param pattern String
	 * @return String
	 */
	public static String buildCharPattern(boolean appendEndLine, String pattern) {
		// The pattern was not passed, use the default one
		if (TextUtils.isEmpty(pattern)) {
			// Default: one or more characters from a fixed set. The class ends at its last ']',
			// just before the '+' quantifier.
			pattern = "[! \"#$%&'()\\*\\+,-\\./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ\\[\\\\\\]^_`abcdefghijklmnopqrstuvwxyz\\{\\|\\}~\u00e4\u00e1\u0107\u00e9\u00ed\u013a\u0144\u00f3\u0155\u015b\u00fa\u00fd\u017a\u016f\u00c4\u00c1\u0106\u00c9\u00cd\u0139\u0143\u00d3\u0154\u015a\u00da\u00dd\u0179\u016e\u010d\u010f\u011b\u013e\u0148\u00f4\u0159\u0161\u0165\u017e\u010c\u010e\u011a\u013d\u0147\u00d4\u0158\u0160\u0164\u017d\u0151\u00f6\u0171\u00fc\u0150\u00d6\u0170\u00dc\u00df\u20ac\u00a7\u00b5\u00b0\u2019\u2018\u02dd\u02c7\u00b4\u201e\u201c\u02c7\u201a\u2019\u2018\u00a9\u00ae\u2122\u00d8\u00b2\u00b3\u2013]+";
		}
		// Allow line breaks by adding them into the character class
		if (appendEndLine) {
			// The last ']' must be the one closing the character class. For example, "[a-z]+"
			// becomes "[a-z\r\n]+". A pattern with no ']' gives -1, and insert then throws.
			final int indexCloseBrace = pattern.lastIndexOf(']');
			pattern = new StringBuilder(pattern).insert(indexCloseBrace, "\\r\\n").toString();
		}
		return pattern;
	}
}
