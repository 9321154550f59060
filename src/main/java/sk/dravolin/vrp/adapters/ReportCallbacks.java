package sk.dravolin.vrp.adapters;

public interface ReportCallbacks {

    void onStart();

    void onFinish();

    void onReset();

    void onRelease();
}
