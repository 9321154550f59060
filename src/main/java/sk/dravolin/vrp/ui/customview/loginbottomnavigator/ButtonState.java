/*
 * States a navigator tab can be in, from selected through hidden.
 */
package sk.dravolin.vrp.ui.customview.loginbottomnavigator;

public enum ButtonState {
   CLICKED,
   ENABLED,
   DISABLED,
   GONE;
}
