/*
 * Runs a submitted task during the next draw of the activity's window. execute stores the task and
 * either triggers a redraw of the decor view or posts a helper to the next animation frame,
 * depending on drawPending. onDraw runs and clears the stored task. It then schedules run, which
 * removes this object as a draw listener, once the activity's frame state is ready or, with no
 * task waiting, once the deadline has passed.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.invoke.VarHandle;
import java.util.concurrent.Executor;

public final class FrameDeferredExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public long deadline;
    public Runnable pendingTask;
    public boolean drawPending;
    public BaseActivity activity;

    @Override
    public final void execute(Runnable command) {
        pendingTask = command;

        View decorView = activity.getWindow().getDecorView();

        if (drawPending) {
            // Dispatch invalidation according to thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate();
            } else {
                decorView.postInvalidate();
            }
        } else {
            RunnableTask2 task = new RunnableTask2((byte) 3);
            task.target = this;
            VarHandle.storeStoreFence();
            decorView.postOnAnimation(task);
        }
    }

    @Override
    public final void onDraw() {
        Runnable task = pendingTask;
        if (task != null) {

            task.run();
            // Clearing the task after running it means later draws take the deadline branch
            // instead of running it again.
            pendingTask = null;

            FrameState state = activity.frameState;
            boolean ready;
            // The ready flag is read under the frame state's lock.
            synchronized (state.lock) {
                ready = state.ready;
            }
            if (ready) {
                drawPending = false;
                // Removal is posted rather than done here because the view tree observer does not
                // allow removing an OnDrawListener while onDraw is being dispatched.
                activity.getWindow().getDecorView().post(this);
            }
        } else {
            // Stop listening once the deadline has passed
            if (SystemClock.uptimeMillis() > deadline) {
                drawPending = false;
                activity.getWindow().getDecorView().post(this);
            }
        }
    }

    @Override
    public final void run() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
