/*
 * Keeps the app's chosen language and builds lookup tables of localized string resources for three
 * groups of texts. The choice is stored in the default SharedPreferences under one key. The static
 * applySavedLanguage → applyLanguage path reads that key, falls back to
 * LanguageSettings.defaultLanguage, applies the locale to a Context, and writes the normalized
 * name back. On the instance side, each load*Strings method fills one SparseArray cache, keyed by
 * resource id, with text from Resources localized to the saved or the default language. Each
 * get*String method reads its cache and throws when an entry is missing, and setLanguage switches
 * the language and empties the caches so the next load rebuilds them.
 */
package sk.dravolin.vrp.exception;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.model.domain.enumerates.ELanguage;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.util.LanguageSettings;

/**
 * One instance holds three independent string caches plus the flags that decide which language
 * they are loaded in. A load*Strings call must happen before the matching get*String call, because
 * the getters only read the caches and never fill them.
 */
public class LocaleManager {
    /**
     * Maps a resource id to its text in the language chosen at load time. It is null until the
     * first loadRequestStrings or setLanguage call. An empty array tells loadRequestStrings that
     * the cache still needs filling.
     */
    private SparseArray<String> requestStrings;
    /**
     * Cache filled by loadClosureStrings and read by getClosureString. It follows the same
     * null/empty rules as requestStrings.
     */
    private SparseArray<String> closureStrings;
    /**
     * Cache filled by loadReceiptStrings and read by getReceiptString. It follows the same
     * null/empty rules as requestStrings.
     */
    private SparseArray<String> receiptStrings;
    /**
     * Raw symbol from setCurrencySymbol. getCurrencySymbol treats null and "" alike and
     * substitutes the euro sign.
     */
    private String currencySymbol = null;
    /**
     * Starts false, so the load methods and getLocale use LanguageSettings.defaultLanguage until
     * setUseSavedLanguage(true) is called, whatever language is saved.
     */
    private boolean useSavedLanguage;
    /**
     * Stays null until setLanguages receives at least one valid entry, and getLanguages then
     * returns null.
     */
    private List<Language> languages;

    /**
     * Returns Resources whose strings resolve in desiredLocale. On API 17+ it builds a separate
     * configuration context, so the caller's own Resources keep their locale. Below 17 there is no
     * createConfigurationContext, so it changes the caller's Resources in place, and the load
     * methods later restore those in-place changes.
     */
    @SuppressLint("ObsoleteSdkInt")
    private Resources localizedResources(Context context, Locale desiredLocale) {

        if (Build.VERSION.SDK_INT >= 17) {
            // Changes the JVM-wide default Locale on this path too. Later Locale-sensitive
            // formatting anywhere in the process will use desiredLocale.
            Locale.setDefault(desiredLocale);
            Configuration config = context.getResources().getConfiguration();
            // Works on a copy so the configuration object owned by the context's Resources is not
            // modified.
            Configuration newConfig = new Configuration(config);
            newConfig.setLocale(desiredLocale);
            // The returned Resources belong to the new context only. Strings read from the
            // original context still come out in its previous locale.
            Context localizedContext = context.createConfigurationContext(newConfig);
            return localizedContext.getResources();
        } else {
            Resources res = context.getResources();
            Configuration conf = res.getConfiguration();
            // This assignment and updateConfiguration alter the shared Resources object. Every
            // reader of this context's Resources sees desiredLocale until another update resets
            // it.
            conf.locale = desiredLocale;
            res.updateConfiguration(conf, null);
            return res;
        }
    }

    /**
     * API 24+ path that replaces the whole locale list with a single locale. It returns a new
     * context that callers must use in place of the one passed in.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context applyLocaleList(Context context, Locale locale) {

        LocaleList localeList = new LocaleList(locale);
        // Sets the process-wide default locale list, not just this context's.
        LocaleList.setDefault(localeList);
        Configuration configuration = context.getResources().getConfiguration();
        // Edits the configuration instance returned by getResources() directly, and then derives
        // the new context from it.
        configuration.setLocales(localeList);
        // Layout direction is taken from the locale, so right-to-left languages flip the layout of
        // views inflated from the returned context.
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Pre-API-24 path. It mutates the context's own Resources and the default Locale, and returns
     * the same context object, because there is nothing new to switch to.
     */
    private static Context applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale.setDefault(locale);
        configuration.locale = locale;
        // Passing the current display metrics keeps them unchanged while only the configuration is
        // replaced.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Reads the stored language name, or defaultValue when nothing has been saved under the key.
     * The stored value is normally a Language name() written by saveLanguage.
     */
    private static String getSavedLanguage(Context context, String defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("key.selected_language", defaultValue);
    }

    /**
     * Stores the name under the same key that getSavedLanguage reads. The two string literals must
     * stay identical or the saved choice is never found.
     */
    private static void saveLanguage(Context context, String selectedLanguage) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key.selected_language", selectedLanguage);
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // a getSavedLanguage call right after sees the new value.
        editor.apply();
    }

    /**
     * Case-insensitive membership test against LanguageSettings.supportedLanguages. For example,
     * "sk" and "SK" both match a constant named SK. The argument must be non-null because
     * toUpperCase is called on it.
     */
    private static boolean isSupportedLanguage(String language) {
        for (Language supportedLanguage : LanguageSettings.supportedLanguages) {
            if (TextUtils.equals(supportedLanguage.name().toUpperCase(), language.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves a free-form language name to a supported Language, applies its locale, and persists
     * the resolved name. Callers must use the returned context, because on API 24+ it is a
     * different object.
     */
    @SuppressLint("ObsoleteSdkInt")
    private static Context applyLanguage(Context context, String selectedLanguage) {
        // Fallback order: an unsupported name becomes the default language's name, and a name that
        // fromName still cannot resolve becomes the default Language itself.
        String language;
        if (isSupportedLanguage(selectedLanguage)) {
            language = selectedLanguage;
        } else {
            language = LanguageSettings.defaultLanguage.name();
        }
        // Upper-cases the name before the lookup, so a lower-case saved value still resolves when
        // the constant names are upper case.
        Language lang = Language.fromName(language.toUpperCase());
        if (lang == null) {
            lang = LanguageSettings.defaultLanguage;
        }
        // 24 is Android N, the first level that has LocaleList, which is also the target of
        // applyLocaleList.
        if (Build.VERSION.SDK_INT >= 24) {
            context = applyLocaleList(context, lang.getLocale());
        } else {
            applyLocale(context, lang.getLocale());
        }
        // Saves the canonical name() rather than the raw input. For example, an unsupported input
        // "xx" ends up stored as the default language's name, so later reads never see the bad
        // value again.
        saveLanguage(context, lang.name());
        return context;
    }

    /**
     * Static entry point that re-applies whatever was saved, or the default when nothing was, and
     * returns the context to use from then on. The call also rewrites the preference with the
     * normalized name.
     */
    public static Context applySavedLanguage(Context context) {
        String savedLanguage = getSavedLanguage(context, LanguageSettings.defaultLanguage.name());
        return applyLanguage(context, savedLanguage);
    }

    /**
     * Looks up a cached request text by resource id. loadRequestStrings must have run first;
     * otherwise requestStrings is null and the lookup fails before the check.
     */
    public String getRequestString(Context context, int key) {
        String text = requestStrings.get(key);
        // A missing key and a resource whose text is empty both count as absent, so an empty
        // translation also throws.
        if (TextUtils.isEmpty(text)) {
            // getResourceEntryName turns the numeric id into the resource's name for the message.
            // Android throws Resources.NotFoundException if the key is not a valid resource id at
            // all.
            throw new AppRuntimeException("Requests/Announcements string map does not contain: " + context.getResources().getResourceEntryName(key));
        }
        return text;
    }

    /**
     * Get configured languages
     *
     * @return configured languages list
     */
    public List<Language> getLanguages() {
        // Returns the field itself, not a copy, so changes made by the caller affect this
        // manager's list. The value is null when setLanguages never accepted a language.
        return languages;
    }

    /**
     * Fills requestStrings once. Later calls do nothing until setLanguage empties the cache, so
     * changing useSavedLanguage alone does not reload texts that are already cached.
     */
    @SuppressLint("ObsoleteSdkInt")
    public void loadRequestStrings(Context context) {
        // The empty check lets setLanguage force a reload by installing a fresh, empty array
        // instead of nulling the field.
        if (requestStrings == null || requestStrings.size() == 0) {
            requestStrings = new SparseArray<>();

            // With useSavedLanguage false, the texts come from the default language even when the
            // user saved another one.
            Language language = useSavedLanguage ? getSelectedLanguage(context) : LanguageSettings.defaultLanguage;
            // On API 17+ this also sets the JVM default Locale to the load language. Below 17 it
            // switches the app's shared Resources to it, which is why the end of the method
            // switches them back.
            Resources res = localizedResources(context, language.getLocale());

            // SparseArray.append is fastest when keys arrive in increasing order. Out-of-order ids
            // still end up stored correctly, and a repeated id overwrites the earlier value.
            requestStrings.append(R.string.pdf_title_vrp_new1, res.getString(R.string.pdf_title_vrp_new1));
            requestStrings.append(R.string.pdf_title_vrp_new2, res.getString(R.string.pdf_title_vrp_new2));
            requestStrings.append(R.string.pdf_text_vrp_new_request_code, res.getString(R.string.pdf_text_vrp_new_request_code));
            requestStrings.append(R.string.pdf_text_vrp_new_dic, res.getString(R.string.pdf_text_vrp_new_dic));
            requestStrings.append(R.string.pdf_text_vrp_new_ico, res.getString(R.string.pdf_text_vrp_new_ico));
            requestStrings.append(R.string.pdf_text_vrp_new_icdph, res.getString(R.string.pdf_text_vrp_new_icdph));
            requestStrings.append(R.string.pdf_text_vrp_new_text, res.getString(R.string.pdf_text_vrp_new_text));
            requestStrings.append(R.string.pdf_text_vrp_new_subject_normal, res.getString(R.string.pdf_text_vrp_new_subject_normal));
            requestStrings.append(R.string.pdf_text_vrp_new_subject_legal, res.getString(R.string.pdf_text_vrp_new_subject_legal));
            requestStrings.append(R.string.pdf_text_vrp_new_residence, res.getString(R.string.pdf_text_vrp_new_residence));
            requestStrings.append(R.string.pdf_text_vrp_new_name, res.getString(R.string.pdf_text_vrp_new_name));
            requestStrings.append(R.string.pdf_text_vrp_new_street, res.getString(R.string.pdf_text_vrp_new_street));
            requestStrings.append(R.string.pdf_text_vrp_new_street_no1, res.getString(R.string.pdf_text_vrp_new_street_no1));
            requestStrings.append(R.string.pdf_text_vrp_new_street_no2, res.getString(R.string.pdf_text_vrp_new_street_no2));
            requestStrings.append(R.string.pdf_text_vrp_new_address1, res.getString(R.string.pdf_text_vrp_new_address1));
            requestStrings.append(R.string.pdf_text_vrp_new_address2, res.getString(R.string.pdf_text_vrp_new_address2));
            requestStrings.append(R.string.pdf_text_vrp_new_address3, res.getString(R.string.pdf_text_vrp_new_address3));
            requestStrings.append(R.string.pdf_text_vrp_new_address3_cancel_lost, res.getString(R.string.pdf_text_vrp_new_address3_cancel_lost));
            requestStrings.append(R.string.pdf_text_vrp_new_city, res.getString(R.string.pdf_text_vrp_new_city));
            requestStrings.append(R.string.pdf_text_vrp_new_zip, res.getString(R.string.pdf_text_vrp_new_zip));
            requestStrings.append(R.string.pdf_text_vrp_new_country, res.getString(R.string.pdf_text_vrp_new_country));
            requestStrings.append(R.string.pdf_text_vrp_new_country_cancel_lost, res.getString(R.string.pdf_text_vrp_new_country_cancel_lost));
            requestStrings.append(R.string.pdf_text_vrp_new_delegate, res.getString(R.string.pdf_text_vrp_new_delegate));
            requestStrings.append(R.string.pdf_text_vrp_new_pos, res.getString(R.string.pdf_text_vrp_new_pos));
            requestStrings.append(R.string.pdf_text_vrp_new_specify1, res.getString(R.string.pdf_text_vrp_new_specify1));
            requestStrings.append(R.string.pdf_text_vrp_new_specify2, res.getString(R.string.pdf_text_vrp_new_specify2));
            requestStrings.append(R.string.pdf_text_vrp_new_pin, res.getString(R.string.pdf_text_vrp_new_pin));
            requestStrings.append(R.string.pdf_text_vrp_new_headquarter, res.getString(R.string.pdf_text_vrp_new_headquarter));
            requestStrings.append(R.string.pdf_text_vrp_new_delegate_name, res.getString(R.string.pdf_text_vrp_new_delegate_name));
            requestStrings.append(R.string.pdf_text_vrp_new_warning, res.getString(R.string.pdf_text_vrp_new_warning));
            requestStrings.append(R.string.pdf_text_vrp_new_warning_texta, res.getString(R.string.pdf_text_vrp_new_warning_texta));
            requestStrings.append(R.string.pdf_text_vrp_new_warning_textb, res.getString(R.string.pdf_text_vrp_new_warning_textb));
            requestStrings.append(R.string.pdf_text_vrp_new_date, res.getString(R.string.pdf_text_vrp_new_date));
            requestStrings.append(R.string.pdf_text_vrp_cancel_name, res.getString(R.string.pdf_text_vrp_cancel_name));
            requestStrings.append(R.string.pdf_text_vrp_cancel_residence, res.getString(R.string.pdf_text_vrp_cancel_residence));
            requestStrings.append(R.string.pdf_text_vrp_cancel_headquarter, res.getString(R.string.pdf_text_vrp_cancel_headquarter));
            requestStrings.append(R.string.pdf_text_vrp_signing1, res.getString(R.string.pdf_text_vrp_signing1));
            requestStrings.append(R.string.pdf_text_vrp_signing2, res.getString(R.string.pdf_text_vrp_signing2));
            requestStrings.append(R.string.pdf_text_vrp_new_signing, res.getString(R.string.pdf_text_vrp_new_signing));
            requestStrings.append(R.string.pdf_text_vrp_new_signing2, res.getString(R.string.pdf_text_vrp_new_signing2));
            requestStrings.append(R.string.pdf_text_vrp_signing_cancel_lost, res.getString(R.string.pdf_text_vrp_signing_cancel_lost));
            requestStrings.append(R.string.pdf_text_vrp_signing2_cancel_lost, res.getString(R.string.pdf_text_vrp_signing2_cancel_lost));
            requestStrings.append(R.string.pdf_text_vrp_signing_line, res.getString(R.string.pdf_text_vrp_signing_line));
            requestStrings.append(R.string.pdf_text_vrp_sk_nace, res.getString(R.string.pdf_text_vrp_sk_nace));
            requestStrings.append(R.string.pdf_text_yes, res.getString(R.string.pdf_text_yes));
            requestStrings.append(R.string.pdf_text_vrp_new_note0, res.getString(R.string.pdf_text_vrp_new_note0));
            requestStrings.append(R.string.pdf_text_vrp_new_note1, res.getString(R.string.pdf_text_vrp_new_note1));
            requestStrings.append(R.string.pdf_text_vrp_new_note2, res.getString(R.string.pdf_text_vrp_new_note2));
            requestStrings.append(R.string.pdf_text_vrp_new_note3, res.getString(R.string.pdf_text_vrp_new_note3));
            requestStrings.append(R.string.pdf_text_vrp_new_note4, res.getString(R.string.pdf_text_vrp_new_note4));
            requestStrings.append(R.string.pdf_text_vrp_new_note5, res.getString(R.string.pdf_text_vrp_new_note5));
            requestStrings.append(R.string.pdf_text_vrp_new_note6, res.getString(R.string.pdf_text_vrp_new_note6));
            requestStrings.append(R.string.pdf_text_vrp_new_note7, res.getString(R.string.pdf_text_vrp_new_note7));
            requestStrings.append(R.string.pdf_text_vrp_new_note8, res.getString(R.string.pdf_text_vrp_new_note8));
            requestStrings.append(R.string.pdf_text_vrp_new_note9, res.getString(R.string.pdf_text_vrp_new_note9));
            requestStrings.append(R.string.pdf_title_vrp_cancel1, res.getString(R.string.pdf_title_vrp_cancel1));
            requestStrings.append(R.string.pdf_title_vrp_cancel2, res.getString(R.string.pdf_title_vrp_cancel2));
            requestStrings.append(R.string.pdf_text_vrp_cancel_text, res.getString(R.string.pdf_text_vrp_cancel_text));
            requestStrings.append(R.string.pdf_text_vrp_cancel_cash_register_code, res.getString(R.string.pdf_text_vrp_cancel_cash_register_code));
            requestStrings.append(R.string.pdf_text_vrp_cancel_date1, res.getString(R.string.pdf_text_vrp_cancel_date1));
            requestStrings.append(R.string.pdf_text_vrp_cancel_date2, res.getString(R.string.pdf_text_vrp_cancel_date2));
            requestStrings.append(R.string.pdf_text_vrp_cancel_note1, res.getString(R.string.pdf_text_vrp_cancel_note1));
            requestStrings.append(R.string.pdf_title_vrp_lost1, res.getString(R.string.pdf_title_vrp_lost1));
            requestStrings.append(R.string.pdf_title_vrp_lost2, res.getString(R.string.pdf_title_vrp_lost2));
            requestStrings.append(R.string.pdf_text_vrp_lost_text, res.getString(R.string.pdf_text_vrp_lost_text));
            requestStrings.append(R.string.pdf_enum_itinerant_portable_register, res.getString(R.string.pdf_enum_itinerant_portable_register));
            requestStrings.append(R.string.pdf_enum_itinerant_standard, res.getString(R.string.pdf_enum_itinerant_standard));
            // Below API 17, localizedResources changed the app's own Resources to the load
            // language. Re-applying the saved language restores the UI locale, which matters when
            // the load language was the default rather than the saved one.
            if (Build.VERSION.SDK_INT < 17) {
                Language selectedLanguage = getSelectedLanguage(context);
                localizedResources(context, selectedLanguage.getLocale());
            }
        }
    }

    /**
     * Persists and applies selectedLanguage, then empties all three caches so each load*Strings
     * call refills them. Only applyLanguage's side effects are used here: the preference, the
     * default locale, and below API 24 the in-place Resources update.
     */
    public void setLanguage(Context context, String selectedLanguage) {
        applyLanguage(context, selectedLanguage);
        // Fresh empty arrays, not null, so the get*String methods find a cache without the key and
        // throw AppRuntimeException until the matching load runs.
        receiptStrings = new SparseArray<>();
        requestStrings = new SparseArray<>();
        closureStrings = new SparseArray<>();
    }

    /**
     * Stored as given. The leading space and the empty-value fallback are added on read by
     * getCurrencySymbol.
     */
    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Affects only loads and getLocale calls made after this point. Caches that are already filled
     * keep their language until setLanguage empties them.
     */
    public void setUseSavedLanguage(boolean use) {
        this.useSavedLanguage = use;
    }

    /**
     * Always prefixes a space so the result can be appended straight after an amount. For example,
     * "CZK" gives " CZK", while null or "" gives " €".
     */
    public String getCurrencySymbol() {
        if (currencySymbol == null || currencySymbol.isEmpty()) {
            return " \u20ac";
        }
        return " " + currencySymbol;
    }

    /**
     * Same contract as getRequestString, but for closureStrings, which loadClosureStrings must
     * have filled.
     */
    public String getClosureString(Context context, int key) {
        String text = closureStrings.get(key);
        if (TextUtils.isEmpty(text)) {
            throw new AppRuntimeException("Requests/Announcements string map do not contain: " + context.getResources().getResourceEntryName(key));
        }
        return text;
    }

    /**
     * Fills closureStrings once, picking the language in the same way as loadRequestStrings. Some
     * ids also appear in the receipt cache, and each cache holds its own copy of the text.
     */
    @SuppressLint("ObsoleteSdkInt")
    public void loadClosureStrings(Context context) {
        if (closureStrings == null || closureStrings.size() == 0) {
            closureStrings = new SparseArray<>();

            Language language = useSavedLanguage ? getSelectedLanguage(context) : LanguageSettings.defaultLanguage;
            // The Resources returned here supply every text appended below, so the whole cache is
            // in a single language.
            Resources res = localizedResources(context, language.getLocale());

            closureStrings.append(R.string.enum_closure_type_interval, res.getString(R.string.enum_closure_type_interval));
            closureStrings.append(R.string.enum_closure_type_overview, res.getString(R.string.enum_closure_type_overview));
            closureStrings.append(R.string.text_ic_dph, res.getString(R.string.text_ic_dph));
            closureStrings.append(R.string.text_dic, res.getString(R.string.text_dic));
            closureStrings.append(R.string.text_cash_register_code, res.getString(R.string.text_cash_register_code));
            closureStrings.append(R.string.text_new_receipt_unit, res.getString(R.string.text_new_receipt_unit));
            closureStrings.append(R.string.text_closure_from, res.getString(R.string.text_closure_from));
            closureStrings.append(R.string.text_closure_to, res.getString(R.string.text_closure_to));
            closureStrings.append(R.string.text_closure_cash_flow, res.getString(R.string.text_closure_cash_flow));
            closureStrings.append(R.string.text_closure_negative_cash_flow, res.getString(R.string.text_closure_negative_cash_flow));
            closureStrings.append(R.string.text_closure_cumulative_balance, res.getString(R.string.text_closure_cumulative_balance));
            closureStrings.append(R.string.text_closure_cash_balance, res.getString(R.string.text_closure_cash_balance));
            closureStrings.append(R.string.text_closure_receipts, res.getString(R.string.text_closure_receipts));

            closureStrings.append(R.string.print_text_multiplier, res.getString(R.string.print_text_multiplier));
            closureStrings.append(R.string.text_closure_deposit, res.getString(R.string.text_closure_deposit));
            closureStrings.append(R.string.text_closure_withdraw, res.getString(R.string.text_closure_withdraw));
            closureStrings.append(R.string.text_closure_invalid_receipt, res.getString(R.string.text_closure_invalid_receipt));
            closureStrings.append(R.string.text_closure_invoice, res.getString(R.string.text_closure_invoice));
            closureStrings.append(R.string.text_closure_advance_payment, res.getString(R.string.text_closure_advance_payment));
            closureStrings.append(R.string.text_closure_storno, res.getString(R.string.text_closure_storno));
            closureStrings.append(R.string.text_closure_discount, res.getString(R.string.text_closure_discount));
            closureStrings.append(R.string.text_closure_return, res.getString(R.string.text_closure_return));
            closureStrings.append(R.string.text_closure_negative, res.getString(R.string.text_closure_negative));
            closureStrings.append(R.string.text_closure_correction, res.getString(R.string.text_closure_correction));
            closureStrings.append(R.string.text_closure_advance, res.getString(R.string.text_closure_advance));
            closureStrings.append(R.string.text_closure_voucher, res.getString(R.string.text_closure_voucher));
            closureStrings.append(R.string.print_text_payment_schedule, res.getString(R.string.print_text_payment_schedule));
            closureStrings.append(R.string.print_text_total2, res.getString(R.string.print_text_total2));
            closureStrings.append(R.string.text_closure_cash, res.getString(R.string.text_closure_cash));
            closureStrings.append(R.string.text_closure_cards, res.getString(R.string.text_closure_cards));
            closureStrings.append(R.string.text_closure_meal_vouchers, res.getString(R.string.text_closure_meal_vouchers));
            closureStrings.append(R.string.text_closure_vouchers, res.getString(R.string.text_closure_vouchers));
            closureStrings.append(R.string.text_closure_other, res.getString(R.string.text_closure_other));
            closureStrings.append(R.string.text_closure_foreign_currency, res.getString(R.string.text_closure_foreign_currency));
            closureStrings.append(R.string.print_text_rate, res.getString(R.string.print_text_rate));
            closureStrings.append(R.string.print_text_vat_without, res.getString(R.string.print_text_vat_without));
            closureStrings.append(R.string.print_text_vat, res.getString(R.string.print_text_vat));
            closureStrings.append(R.string.print_text_total2, res.getString(R.string.print_text_total2));
            closureStrings.append(R.string.print_title_total, res.getString(R.string.print_title_total));
            closureStrings.append(R.string.text_other, res.getString(R.string.text_other));

            // Restores the saved language on the app's Resources below API 17, undoing the
            // in-place switch made by localizedResources.
            if (Build.VERSION.SDK_INT < 17) {
                Language selectedLanguage = getSelectedLanguage(context);
                localizedResources(context, selectedLanguage.getLocale());
            }
        }
    }


    /**
     * Set supported languages
     *
     * @param languageString csv languages
     */
    public void setLanguages(String languageString) {
        // Collects the entries that parse as ELanguage. Only these take part in the matching
        // below.
        List<ELanguage> eLanguages = new ArrayList<>();
        if (!TextUtils.isEmpty(languageString)) {
            // The split does no trimming. For "A, B" the second token is " B", which fails valueOf
            // and is logged and skipped.
            String[] languages = languageString.split(",");
            for (String lang : languages) {
                try {
                    // valueOf needs the exact, case-sensitive constant name and throws
                    // IllegalArgumentException otherwise. Unlike isSupportedLanguage, no
                    // upper-casing is done here.
                    ELanguage eLanguage = ELanguage.valueOf(lang);
                    eLanguages.add(eLanguage);
                } catch (IllegalArgumentException e) {
                    // A bad token is logged at debug level and skipped, and the remaining tokens
                    // are still processed.
                    Log.d("LocaleManager", "Invalid value of language enum: " + lang);
                }
            }
        }
        // If no token parsed, or LanguageSettings.supportedLanguages is null or empty, languages
        // keeps its previous value, which may be null.
        if (!eLanguages.isEmpty() && LanguageSettings.supportedLanguages != null && LanguageSettings.supportedLanguages.length > 0) {
            // A valid input replaces the earlier list entirely rather than adding to it.
            languages = new ArrayList<>();
            // The result follows CSV order and keeps only names that also exist in
            // supportedLanguages. For example, with A and B supported and C a valid ELanguage that
            // is not supported, "B,C,A" gives [B, A]. A token repeated in the CSV appears twice.
            for (ELanguage eLanguage : eLanguages) {
                for (Language defaultLanguage : LanguageSettings.supportedLanguages) {
                    if (TextUtils.equals(eLanguage.name(), defaultLanguage.name())) {
                        languages.add(defaultLanguage);
                    }
                }
            }
        }
    }

    /**
     * Same contract as getRequestString, but for receiptStrings, which loadReceiptStrings must
     * have filled.
     */
    public String getReceiptString(Context context, int key) {
        String text = receiptStrings.get(key);
        if (TextUtils.isEmpty(text)) {
            throw new AppRuntimeException("Receipt string map does not contain: " + context.getResources().getResourceEntryName(key));
        }
        return text;
    }

    /**
     * Fills receiptStrings once, using the same language choice and restore step as the other load
     * methods. It must run before any getReceiptString call.
     */
    @SuppressLint("ObsoleteSdkInt")
    public void loadReceiptStrings(Context context) {
        if (receiptStrings == null || receiptStrings.size() == 0) {
            receiptStrings = new SparseArray<>();
            Language language = useSavedLanguage ? getSelectedLanguage(context) : LanguageSettings.defaultLanguage;
            // Every text appended below comes from this one localized Resources, so the cache is
            // in a single language.
            Resources res = localizedResources(context, language.getLocale());

            receiptStrings.append(R.string.text_new_receipt_valid_id, res.getString(R.string.text_new_receipt_valid_id));
            receiptStrings.append(R.string.text_new_receipt_invoice_number_label_no, res.getString(R.string.text_new_receipt_invoice_number_label_no));
            receiptStrings.append(R.string.hint_new_receipt_invoice_number_label, res.getString(R.string.hint_new_receipt_invoice_number_label));
            receiptStrings.append(R.string.text_new_receipt_valid_without_id, res.getString(R.string.text_new_receipt_valid_without_id));
            receiptStrings.append(R.string.text_new_receipt_invoice_id, res.getString(R.string.text_new_receipt_invoice_id));
            receiptStrings.append(R.string.text_new_receipt_invoice_without_id, res.getString(R.string.text_new_receipt_invoice_without_id));
            receiptStrings.append(R.string.text_new_receipt_advance_payment_id, res.getString(R.string.text_new_receipt_advance_payment_id));
            receiptStrings.append(R.string.text_new_receipt_advance_payment_without_id, res.getString(R.string.text_new_receipt_advance_payment_without_id));
            receiptStrings.append(R.string.text_new_receipt_invalid_id, res.getString(R.string.text_new_receipt_invalid_id));
            receiptStrings.append(R.string.text_new_receipt_invalid_without_id, res.getString(R.string.text_new_receipt_invalid_without_id));
            receiptStrings.append(R.string.text_new_receipt_deposit_id, res.getString(R.string.text_new_receipt_deposit_id));
            receiptStrings.append(R.string.text_new_receipt_deposit_without_id, res.getString(R.string.text_new_receipt_deposit_without_id));
            receiptStrings.append(R.string.text_new_receipt_withdraw_id, res.getString(R.string.text_new_receipt_withdraw_id));
            receiptStrings.append(R.string.text_new_receipt_withdraw_without_id, res.getString(R.string.text_new_receipt_withdraw_without_id));
            receiptStrings.append(R.string.text_new_receipt_unit_itinerant_trade, res.getString(R.string.text_new_receipt_unit_itinerant_trade));
            receiptStrings.append(R.string.text_new_receipt_unit_portable_register, res.getString(R.string.text_new_receipt_unit_portable_register));
            receiptStrings.append(R.string.hint_new_receipt_invoice_amount_label, res.getString(R.string.hint_new_receipt_invoice_amount_label));
            receiptStrings.append(R.string.text_new_receipt_invoice_refund_amount_label, res.getString(R.string.text_new_receipt_invoice_refund_amount_label));
            receiptStrings.append(R.string.text_new_receipt_unit, res.getString(R.string.text_new_receipt_unit));
            receiptStrings.append(R.string.text_ic_dph, res.getString(R.string.text_ic_dph));
            receiptStrings.append(R.string.text_dic, res.getString(R.string.text_dic));
            receiptStrings.append(R.string.text_ico, res.getString(R.string.text_ico));
            receiptStrings.append(R.string.text_okp, res.getString(R.string.text_okp));
            receiptStrings.append(R.string.text_cash_register_code, res.getString(R.string.text_cash_register_code));
            receiptStrings.append(R.string.text_id_code, res.getString(R.string.text_id_code));
            receiptStrings.append(R.string.text_new_receipt_chit_id, res.getString(R.string.text_new_receipt_chit_id));
            receiptStrings.append(R.string.text_new_receipt_issue_date, res.getString(R.string.text_new_receipt_issue_date));
            receiptStrings.append(R.string.text_new_receipt_total_label, res.getString(R.string.text_new_receipt_total_label));
            receiptStrings.append(R.string.text_new_receipt_vat_recap, res.getString(R.string.text_new_receipt_vat_recap));
            receiptStrings.append(R.string.text_new_receipt_vat_rate_label, res.getString(R.string.text_new_receipt_vat_rate_label));
            receiptStrings.append(R.string.text_new_receipt_without_vat_label, res.getString(R.string.text_new_receipt_without_vat_label));
            receiptStrings.append(R.string.text_new_receipt_vat_amount_label, res.getString(R.string.text_new_receipt_vat_amount_label));
            receiptStrings.append(R.string.text_new_receipt_vat_total_label, res.getString(R.string.text_new_receipt_vat_total_label));
            receiptStrings.append(R.string.text_new_receipt_vat_rate_total_label, res.getString(R.string.text_new_receipt_vat_rate_total_label));
            receiptStrings.append(R.string.text_new_receipt_currency, res.getString(R.string.text_new_receipt_currency));
            receiptStrings.append(R.string.text_new_receipt_currency_total, res.getString(R.string.text_new_receipt_currency_total));
            receiptStrings.append(R.string.text_new_receipt_exchange_rate, res.getString(R.string.text_new_receipt_exchange_rate));
            receiptStrings.append(R.string.hint_new_receipt_deposit_amount_label, res.getString(R.string.hint_new_receipt_deposit_amount_label));
            receiptStrings.append(R.string.hint_new_receipt_withdraw_amount_label, res.getString(R.string.hint_new_receipt_withdraw_amount_label));
            receiptStrings.append(R.string.text_label_receipt_sum, res.getString(R.string.text_label_receipt_sum));
            receiptStrings.append(R.string.text_label_receipt_exchange_rate, res.getString(R.string.text_label_receipt_exchange_rate));
            receiptStrings.append(R.string.print_text_paragon_no, res.getString(R.string.print_text_paragon_no));
            receiptStrings.append(R.string.print_text_paragon_date, res.getString(R.string.print_text_paragon_date));
            receiptStrings.append(R.string.print_title_total, res.getString(R.string.print_title_total));
            receiptStrings.append(R.string.print_text_total, res.getString(R.string.print_text_total));
            receiptStrings.append(R.string.print_text_deposit, res.getString(R.string.print_text_deposit));
            receiptStrings.append(R.string.print_text_withdraw, res.getString(R.string.print_text_withdraw));
            receiptStrings.append(R.string.print_text_invoice_no, res.getString(R.string.print_text_invoice_no));
            receiptStrings.append(R.string.print_text_vat_recap, res.getString(R.string.print_text_vat_recap));
            receiptStrings.append(R.string.print_text_rate, res.getString(R.string.print_text_rate));
            receiptStrings.append(R.string.print_text_vat_without, res.getString(R.string.print_text_vat_without));
            receiptStrings.append(R.string.print_text_vat, res.getString(R.string.print_text_vat));
            receiptStrings.append(R.string.print_text_total2, res.getString(R.string.print_text_total2));
            receiptStrings.append(R.string.print_text_payment_schedule, res.getString(R.string.print_text_payment_schedule));
            receiptStrings.append(R.string.print_text_multiplier, res.getString(R.string.print_text_multiplier));
            receiptStrings.append(R.string.print_text_accepted_curr, res.getString(R.string.print_text_accepted_curr));
            receiptStrings.append(R.string.print_text_exchange_rate, res.getString(R.string.print_text_exchange_rate));
            receiptStrings.append(R.string.print_text_receipt_invalid, res.getString(R.string.print_text_receipt_invalid));
            receiptStrings.append(R.string.text_new_receipt_customer_id, res.getString(R.string.text_new_receipt_customer_id));
            receiptStrings.append(R.string.text_new_receipt_check_qr_top, res.getString(R.string.text_new_receipt_check_qr_top));
            receiptStrings.append(R.string.text_osl, res.getString(R.string.text_osl));
            receiptStrings.append(R.string.text_other, res.getString(R.string.text_other));
            receiptStrings.append(R.string.customer_id_type_ico, res.getString(R.string.customer_id_type_ico));
            receiptStrings.append(R.string.customer_id_type_dic, res.getString(R.string.customer_id_type_dic));
            receiptStrings.append(R.string.customer_id_type_ic_dph, res.getString(R.string.customer_id_type_ic_dph));
            receiptStrings.append(R.string.customer_id_type_ine, res.getString(R.string.customer_id_type_ine));
            receiptStrings.append(R.string.text_new_receipt_reference_id, res.getString(R.string.text_new_receipt_reference_id));
            receiptStrings.append(R.string.text_new_receipt_refund_item, res.getString(R.string.text_new_receipt_refund_item));
            receiptStrings.append(R.string.text_new_receipt_correction_item, res.getString(R.string.text_new_receipt_correction_item));
            receiptStrings.append(R.string.text_new_receipt_on_behalf_label, res.getString(R.string.text_new_receipt_on_behalf_label));
            receiptStrings.append(R.string.text_new_receipt_voucher_id, res.getString(R.string.text_new_receipt_voucher_id));
            receiptStrings.append(R.string.enum_collective_subjects_and_antiques, res.getString(R.string.enum_collective_subjects_and_antiques));
            receiptStrings.append(R.string.enum_used_goods, res.getString(R.string.enum_used_goods));
            receiptStrings.append(R.string.enum_art_works, res.getString(R.string.enum_art_works));
            receiptStrings.append(R.string.enum_travel_agencies, res.getString(R.string.enum_travel_agencies));
            receiptStrings.append(R.string.enum_tax_exemption, res.getString(R.string.enum_tax_exemption));
            receiptStrings.append(R.string.enum_tax_obligation_transfer, res.getString(R.string.enum_tax_obligation_transfer));
            receiptStrings.append(R.string.customer_id_type_dic, res.getString(R.string.customer_id_type_dic));
            receiptStrings.append(R.string.customer_id_type_ic_dph, res.getString(R.string.customer_id_type_ic_dph));
            // Restores the saved language on the app's Resources below API 17, after the in-place
            // switch done while reading.
            if (Build.VERSION.SDK_INT < 17) {
                Language selectedLanguage = getSelectedLanguage(context);
                localizedResources(context, selectedLanguage.getLocale());
            }
        }
    }

    /**
     * Resolves the saved name without upper-casing, unlike applyLanguage. It relies on the value
     * having been written by saveLanguage as an exact name(). Anything fromName cannot resolve
     * falls back to the default language.
     */
    public Language getSelectedLanguage(Context context) {
        Language lang = Language.fromName(getSavedLanguage(context, LanguageSettings.defaultLanguage.name()));
        return lang == null ? LanguageSettings.defaultLanguage : lang;
    }

    /**
     * Uses the same language choice as the load methods, so the returned Locale matches the
     * language the caches were filled in, provided useSavedLanguage has not changed since they
     * were loaded.
     */
    public Locale getLocale(Context context) {
        Language language = useSavedLanguage ? getSelectedLanguage(context) : LanguageSettings.defaultLanguage;
        return language.getLocale();
    }
}
