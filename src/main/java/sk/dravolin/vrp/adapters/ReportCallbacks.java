/*
 * Callback contract of four argument-less notifications: secondary action, finish, reset and
 * release.
 */
package sk.dravolin.vrp.adapters;

public interface ReportCallbacks {

    void onSecondaryAction();

    void onFinish();

    void onReset();

    void onRelease();
}
