/*
 * Runs an endlessly repeating 0-to-1 fraction animation over the segment items in the inherited
 * holder list. onDestroy builds the animator on first use, resets every segment through syncItems
 * and then starts it. onStart only resets the segments, and update cancels the animator if one
 * exists.
 */
package unnamed;

import android.animation.ObjectAnimator;

import java.util.ArrayList;

public final class AnimationDriver extends MenuReceiverController {

    public static final MultiTypeProperty ANIMATION_FRACTION;

    public final Metrics metrics;

    public final ItemList items;

    public int step;

    public boolean running;

    public float fraction;

    public ObjectAnimator animator;

    static {
        // Target property for the animator, which writes each frame's fraction through it.
        ANIMATION_FRACTION = new MultiTypeProperty(Float.class, "animationFraction", (byte) 8);
    }

    public AnimationDriver(Metrics metrics) {
        super(3);
        this.step = 1;
        this.metrics = metrics;
        this.items = new ItemList();
    }

    @Override
    public final void update() {
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override
    public final void onStart() {
        this.syncItems();
    }

    @Override
    public final void onDestroy() {
        if (animator == null) {
            // The animator is created once and reused, so the listener is attached a single time
            // across repeated calls.
            animator = ObjectAnimator.ofFloat(this, AnimationDriver.ANIMATION_FRACTION, new float[]{0, 1});
            animator.setDuration(333L);
            // A null interpolator gives linear timing, so the fraction grows evenly over each 333
            // ms cycle.
            animator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the cycle repeats until update cancels it.
            animator.setRepeatCount(-1);
            MultiAnimatorListener listener = new MultiAnimatorListener(this, (byte) 4);
            animator.addListener(listener);
        }

        this.syncItems();
        animator.start();
    }

    public final void syncItems() {
        this.running = true;
        this.step = 1;
        // holder must be an ArrayList of IndicatorSegment; any other element type fails the cast
        // below.
        ArrayList media = (ArrayList) this.holder;
        int size = media.size();
        int index = 0;
        while (index < size) {
            Object next = media.get(index);
            index++;
            IndicatorSegment item = (IndicatorSegment) next;

            // Every segment restarts at the first position, with a radius of half the gap.
            item.position = this.metrics.positions[0];
            item.radius = this.metrics.gap / 2;
        }
    }
}
