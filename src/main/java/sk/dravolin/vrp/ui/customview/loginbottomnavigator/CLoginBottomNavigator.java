/*
 * A three-tab bottom bar for the login screen, with login, PIN and fingerprint tabs that each hold
 * a ButtonState. Taps on a tab's frame pass through AppUtils.isClickAllowed and then reach
 * selectLogin, selectPin or selectFingerprint. Each of these marks its tab CLICKED, drops any
 * other CLICKED tab to ENABLED, redraws through refreshViews and then tells the NavigatorListener.
 * loadAuthenticationStates rebuilds the PIN and fingerprint states from SecurityPreferences and
 * clears any selection. The constructor only sets the states and wires the taps, so the tabs look
 * as the inflated layout defines until loadAuthenticationStates or a select method first calls
 * refreshViews.
 */
package sk.dravolin.vrp.ui.customview.loginbottomnavigator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.crypto.SecurityPreferences;
import sk.dravolin.vrp.util.AppUtils;

public final class CLoginBottomNavigator extends LinearLayout {
   /**
    * Receives tab callbacks. It may be null, in which case selections still update the views but
    * notify nobody.
    */
   private NavigatorListener navigatorListener;
   /**
    * Maps view ids to views for findCachedView. It is created on the first lookup, so it stays
    * null until a view is needed.
    */
   private HashMap viewCache;
   /**
    * At most one of these three states is CLICKED. Only the select methods set CLICKED, and each
    * drops the other two to ENABLED; loadAuthenticationStates sets none to CLICKED.
    */
   private ButtonState loginState;
   private ButtonState pinState;
   private ButtonState fingerprintState;

   public CLoginBottomNavigator(Context context) {
      // Mask 6 has both bit 2 and bit 4 set, so attrs falls back to null and defStyleAttr to 0.
      this(context,(AttributeSet)null,0,6,(DefaultConstructorMarker)null);
   }

   public CLoginBottomNavigator(Context context,  AttributeSet attrs) {
      // Mask 4 keeps the given attrs and uses 0 for defStyleAttr.
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public CLoginBottomNavigator(Context context,  AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // All tabs start ENABLED, but nothing is redrawn here, so the views keep the layout's look
      // until refreshViews first runs.
      loginState = ButtonState.ENABLED;
      pinState = ButtonState.ENABLED;
      fingerprintState = ButtonState.ENABLED;
      // Inflating into this view must come first, because the findCachedView calls below search
      // this view's children for the three frames.
      LayoutInflater.from(context).inflate(R.layout.bottom_navigator_login, this, true);
      ((FrameLayout)this.findCachedView(ViewIds.frameLayoutLogin)).setOnClickListener((OnClickListener)(new OnClickListener() {
         public final void onClick(View it) {
            // Taps are dropped when AppUtils.isClickAllowed returns false; calling selectLogin
            // directly skips this check.
            if (AppUtils.isClickAllowed() != false) {
               selectLogin();
            }

         }
      }));
      ((FrameLayout)this.findCachedView(ViewIds.frameLayoutPin)).setOnClickListener((OnClickListener)(new OnClickListener() {
         public final void onClick(View it) {
            if (AppUtils.isClickAllowed() != false) {
               selectPin();
            }

         }
      }));
      ((FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint)).setOnClickListener((OnClickListener)(new OnClickListener() {
         public final void onClick(View it) {
            if (AppUtils.isClickAllowed() != false) {
               selectFingerprint();
            }

         }
      }));
   }

   // Applies the default arguments selected by the bit mask
   public CLoginBottomNavigator(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Example: mask 4 with attrs A and defStyleAttr 7 gives (context, A, 0), while mask 6 gives
      // (context, null, 0).
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Maps each state to view properties. CLICKED shows the tab enabled, with white text and its
    * strip visible. ENABLED keeps it enabled, with the enabled text colour and the strip gone.
    * DISABLED leaves it visible but not enabled, with the disabled colour and no strip. GONE hides
    * the whole tab and leaves its enabled flag, text colour and strip as an earlier refresh set
    * them.
    */
   private final void refreshViews() {
      FrameLayout layout;
      View strip;
      int visibility;
      // Login is handled before PIN and fingerprint, so its visibility check reads those two tabs
      // as the previous refresh or the layout left them, not as they are set later in this call.
      // Moving this switch after the others would change what the check sees.
      switch(this.loginState) {
      case CLICKED:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutLogin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutLogin");
         // The login tab is left invisible when neither PIN nor fingerprint is shown
         if (((FrameLayout)this.findCachedView(ViewIds.frameLayoutPin)).getVisibility() != 0 && ((FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint)).getVisibility() != 0) {
            // 4 is View.INVISIBLE, which keeps the login tab's space in the row, unlike 8
            // (View.GONE) used in the GONE case.
            visibility = 4;
         } else {
            visibility = 0;
         }

         layout.setVisibility(visibility);
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutLogin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutLogin");
         layout.setEnabled(true);
         ((TextView)this.findCachedView(ViewIds.textViewLogin)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_white));
         strip = this.findCachedView(ViewIds.viewStripLogin);
         Intrinsics.checkExpressionValueIsNotNull(strip, "viewStripLogin");
         // 0 is View.VISIBLE: the strip under a tab appears only for the CLICKED one.
         strip.setVisibility(0);
         break;
      case ENABLED:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutLogin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutLogin");
         if (((FrameLayout)this.findCachedView(ViewIds.frameLayoutPin)).getVisibility() != 0 && ((FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint)).getVisibility() != 0) {
            visibility = 4;
         } else {
            visibility = 0;
         }

         layout.setVisibility(visibility);
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutLogin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutLogin");
         layout.setEnabled(true);
         ((TextView)this.findCachedView(ViewIds.textViewLogin)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_text_primary_enabled));
         strip = this.findCachedView(ViewIds.viewStripLogin);
         Intrinsics.checkExpressionValueIsNotNull(strip, "viewStripLogin");
         strip.setVisibility(8);
         break;
      case DISABLED:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutLogin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutLogin");
         if (((FrameLayout)this.findCachedView(ViewIds.frameLayoutPin)).getVisibility() != 0 && ((FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint)).getVisibility() != 0) {
            visibility = 4;
         } else {
            visibility = 0;
         }

         layout.setVisibility(visibility);
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutLogin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutLogin");
         layout.setEnabled(false);
         ((TextView)this.findCachedView(ViewIds.textViewLogin)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_text_primary_disabled));
         strip = this.findCachedView(ViewIds.viewStripLogin);
         Intrinsics.checkExpressionValueIsNotNull(strip, "viewStripLogin");
         strip.setVisibility(8);
         break;
      case GONE:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutLogin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutLogin");
         // Only visibility changes here; the tab's enabled state, text colour and strip keep
         // whatever an earlier refresh gave them.
         layout.setVisibility(8);
      }

      switch(this.pinState) {
      case CLICKED:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutPin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutPin");
         // Unlike login, the PIN tab is shown in every state except GONE, whatever the other tabs
         // do.
         layout.setVisibility(0);
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutPin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutPin");
         layout.setEnabled(true);
         ((TextView)this.findCachedView(ViewIds.textViewPin)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_white));
         strip = this.findCachedView(ViewIds.viewStripPin);
         Intrinsics.checkExpressionValueIsNotNull(strip, "viewStripPin");
         strip.setVisibility(0);
         break;
      case ENABLED:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutPin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutPin");
         layout.setVisibility(0);
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutPin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutPin");
         layout.setEnabled(true);
         ((TextView)this.findCachedView(ViewIds.textViewPin)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_text_primary_enabled));
         strip = this.findCachedView(ViewIds.viewStripPin);
         Intrinsics.checkExpressionValueIsNotNull(strip, "viewStripPin");
         strip.setVisibility(8);
         break;
      case DISABLED:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutPin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutPin");
         layout.setVisibility(0);
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutPin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutPin");
         layout.setEnabled(false);
         ((TextView)this.findCachedView(ViewIds.textViewPin)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_text_primary_disabled));
         strip = this.findCachedView(ViewIds.viewStripPin);
         Intrinsics.checkExpressionValueIsNotNull(strip, "viewStripPin");
         strip.setVisibility(8);
         break;
      case GONE:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutPin);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutPin");
         layout.setVisibility(8);
      }

      switch(this.fingerprintState) {
      case CLICKED:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutFingerprint");
         layout.setVisibility(0);
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutFingerprint");
         layout.setEnabled(true);
         ((TextView)this.findCachedView(ViewIds.textViewFingerprint)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_white));
         strip = this.findCachedView(ViewIds.viewStripFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(strip, "viewStripFingerprint");
         strip.setVisibility(0);
         break;
      case ENABLED:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutFingerprint");
         layout.setVisibility(0);
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutFingerprint");
         layout.setEnabled(true);
         ((TextView)this.findCachedView(ViewIds.textViewFingerprint)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_text_primary_enabled));
         strip = this.findCachedView(ViewIds.viewStripFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(strip, "viewStripFingerprint");
         strip.setVisibility(8);
         break;
      case DISABLED:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutFingerprint");
         layout.setVisibility(0);
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutFingerprint");
         layout.setEnabled(false);
         ((TextView)this.findCachedView(ViewIds.textViewFingerprint)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_text_primary_disabled));
         strip = this.findCachedView(ViewIds.viewStripFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(strip, "viewStripFingerprint");
         strip.setVisibility(8);
         break;
      case GONE:
         layout = (FrameLayout)this.findCachedView(ViewIds.frameLayoutFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(layout, "frameLayoutFingerprint");
         layout.setVisibility(8);
      }

   }

   /**
    * Looks the view up in the map by its boxed id and, on a miss, falls back to findViewById and
    * stores the result. An id that isn't found stores null, so every later call misses and
    * searches again, and the caller gets null. The Intrinsics checks after most calls then throw
    * rather than let null reach a setter.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public final void selectFingerprint() {
      // Only an ENABLED or CLICKED tab can be selected. A DISABLED or GONE tab makes the call do
      // nothing, with no redraw and no callback. Selecting a tab that is already CLICKED redraws
      // and notifies again.
      if (this.fingerprintState == ButtonState.ENABLED || this.fingerprintState == ButtonState.CLICKED) {
         this.fingerprintState = ButtonState.CLICKED;
         // Dropping the other CLICKED tabs to ENABLED keeps at most one tab selected; DISABLED or
         // GONE tabs are left as they are.
         if (this.loginState == ButtonState.CLICKED) {
            this.loginState = ButtonState.ENABLED;
         }

         if (this.pinState == ButtonState.CLICKED) {
            this.pinState = ButtonState.ENABLED;
         }

         // Redrawing before the callback means the listener runs with the new tab look already
         // applied.
         this.refreshViews();
         NavigatorListener listener = this.navigatorListener;
         if (listener != null) {
            listener.onFingerprintClick();
         }

      }
   }

   public final void selectLogin() {
      // Follows the same rules as selectFingerprint: it has no effect unless login is ENABLED or
      // CLICKED, then any other CLICKED tab drops to ENABLED, and onLoginClick follows the redraw.
      if (this.loginState == ButtonState.ENABLED || this.loginState == ButtonState.CLICKED) {
         this.loginState = ButtonState.CLICKED;
         if (this.pinState == ButtonState.CLICKED) {
            this.pinState = ButtonState.ENABLED;
         }

         if (this.fingerprintState == ButtonState.CLICKED) {
            this.fingerprintState = ButtonState.ENABLED;
         }

         this.refreshViews();
         NavigatorListener listener = this.navigatorListener;
         if (listener != null) {
            listener.onLoginClick();
         }

      }
   }

   public final void selectPin() {
      // Follows the same rules as selectFingerprint, with onPinClick as the callback.
      if (this.pinState == ButtonState.ENABLED || this.pinState == ButtonState.CLICKED) {
         this.pinState = ButtonState.CLICKED;
         if (this.loginState == ButtonState.CLICKED) {
            this.loginState = ButtonState.ENABLED;
         }

         if (this.fingerprintState == ButtonState.CLICKED) {
            this.fingerprintState = ButtonState.ENABLED;
         }

         this.refreshViews();
         NavigatorListener listener = this.navigatorListener;
         if (listener != null) {
            listener.onPinClick();
         }

      }
   }

   /**
    * Resets all three tabs from stored preferences and redraws them without notifying the
    * listener. Login is set to ENABLED, and no state here is CLICKED, so any selection is cleared.
    */
   public final void loadAuthenticationStates() {
      this.loginState = ButtonState.ENABLED;
      Boolean regPin = SecurityPreferences.getRequirePin(this.getContext());
      Intrinsics.checkExpressionValueIsNotNull(regPin, "CAuthenticationPreferences.regPin(context)");
      ButtonState state;
      // PIN: required and in use gives ENABLED; required but not in use gives DISABLED, which is
      // shown but can't be tapped; not required gives GONE. Example: getRequirePin true and
      // getUsePin false lead to DISABLED here.
      if (regPin && !SecurityPreferences.getUsePin(this.getContext())) {
         state = ButtonState.DISABLED;
      } else {
         regPin = SecurityPreferences.getRequirePin(this.getContext());
         Intrinsics.checkExpressionValueIsNotNull(regPin, "CAuthenticationPreferences.regPin(context)");
         if (regPin) {
            Boolean usePin = SecurityPreferences.getUsePin(this.getContext());
            Intrinsics.checkExpressionValueIsNotNull(usePin, "CAuthenticationPreferences.usePin(context)");
            if (usePin) {
               state = ButtonState.ENABLED;
            } else {
               state = ButtonState.GONE;
            }
         } else {
            state = ButtonState.GONE;
         }
      }

      this.pinState = state;
      Boolean regTouchId = SecurityPreferences.getRegisterTouchId(this.getContext());
      Intrinsics.checkExpressionValueIsNotNull(regTouchId, "CAuthenticationPreferences.regTouchID(context)");
      // Fingerprint follows the same table with getRegisterTouchId and getUseTouchId: registered
      // and used gives ENABLED, registered but unused gives DISABLED, and unregistered gives GONE.
      if (regTouchId && !SecurityPreferences.getUseTouchId(this.getContext())) {
         state = ButtonState.DISABLED;
      } else {
         regTouchId = SecurityPreferences.getRegisterTouchId(this.getContext());
         Intrinsics.checkExpressionValueIsNotNull(regTouchId, "CAuthenticationPreferences.regTouchID(context)");
         if (regTouchId) {
            Boolean useTouchId = SecurityPreferences.getUseTouchId(this.getContext());
            Intrinsics.checkExpressionValueIsNotNull(useTouchId, "CAuthenticationPreferences.useTouchID(context)");
            if (useTouchId) {
               state = ButtonState.ENABLED;
            } else {
               state = ButtonState.GONE;
            }
         } else {
            state = ButtonState.GONE;
         }
      }

      this.fingerprintState = state;
      // Example: if PIN and fingerprint both become GONE, this refresh still judges login
      // visibility from how those tabs looked before the call. A later refresh, say from
      // selectLogin, then finds both hidden and makes login INVISIBLE.
      this.refreshViews();
   }

   public final NavigatorListener getNavigatorListener() {
      return this.navigatorListener;
   }

   /**
    * Replaces any previous listener; passing null stops the callbacks.
    */
   public final void setNavigatorListener( NavigatorListener listener) {
      this.navigatorListener = listener;
   }
}
