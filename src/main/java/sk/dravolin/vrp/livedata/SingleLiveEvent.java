package sk.dravolin.vrp.livedata;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * This LiveData only calls the observable if there's an explicit call to setValue() or postValue().
 *
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    /**
     * Every setValue and postValue sets this flag, and the first delivery clears it, so each value
     * reaches a wrapped observer at most once.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public SingleLiveEvent() {
    }

    @Override public void observe(LifecycleOwner owner, final Observer<T> observer) {
        boolean hasActiveObservers = hasActiveObservers();
        if (hasActiveObservers) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // A value set while nobody observed is still delivered to the first observer that
        // registers. A re-delivery of an already consumed value is swallowed.
        super.observe(owner, new Observer<T>() {
            @Override public final void onChanged(T event) {
                // compareAndSet lets only the first wrapped observer that runs see the event.
                // Later ones find the flag already cleared.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(event);
                }
            }
        });
    }

    @Override public void setValue(T event) {
        pending.set(true);
        super.setValue(event);
    }

    @Override public void postValue(T event) {
        pending.set(true);
        super.postValue(event);
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
