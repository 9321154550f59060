/*
 * Callbacks the login bottom navigator fires after a tab is selected and redrawn.
 */
package sk.dravolin.vrp.ui.customview.loginbottomnavigator;

public interface NavigatorListener {
   void onPinClick();

   void onLoginClick();

   void onFingerprintClick();
}
