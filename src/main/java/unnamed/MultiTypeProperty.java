/*
 * Implements one android.util.Property whose kind byte chooses the target type and which animated
 * value get and set read or write. The values can be view bounds given as PointF, progress
 * indicator fractions as Float, a switch thumb position, the transition alpha, or clip bounds.
 * Animators call set with each frame's value. For the progress indicator delegates, set then works
 * out the segment positions and colours and invalidates the drawable. Kinds 0 and 1 share counters
 * on a ViewBounds so a pair of properties applies one layout together. The target and value must
 * match the kind, or the casts throw ClassCastException.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultiTypeProperty extends Property {

        /**
         * Values 0 to 11 have their own cases; every other value uses the clip bounds branch.
         */
        public final byte kind;

        public MultiTypeProperty(Class clazz, String name, byte kind) {
            super(clazz, name);
            this.kind = kind;
        }

        @Override
        public final Object get(Object target) {
            switch (this.kind) {
                // Kinds 0 to 4 read nothing from the target and return null; they are used through
                // set.
                case 0:
                    ViewBounds holder0 = (ViewBounds) target;
                    return null;
                case 2:
                    View viewA = (View) target;
                    return null;
                case 4:
                    View viewB = (View) target;
                    return null;
                case 5:
                    // Returns the fraction as last stored by set with kind 5.
                    return ((CircularIndeterminateAnimatorDelegate) target).animationFraction;
                case 6:
                    return Float.valueOf(((CircularIndeterminateAnimatorDelegate) target).completeEndFraction);
                case 1:
                    ViewBounds holder1 = (ViewBounds) target;
                    return null;
                case 3:
                    View viewC = (View) target;
                    return null;
                case 7:
                    return Float.valueOf(
                            ((DeterminateDrawable) target).getIndicatorFraction());
                case 8:
                    return Float.valueOf(
                            ((LinearIndeterminateContiguousAnimatorDelegate) target).animationFraction);
                case 9:
                    return Float.valueOf(
                            ((LinearIndeterminateDisjointAnimatorDelegate) target).animationFraction);
                case 10:
                    return Float.valueOf(
                            ((SwitchCompat) target).thumbPosition);
                case 11:
                    return ((View) target).getTransitionAlpha();
                default:
                    // Kind 12, and any other unlisted kind, reads the view's clip bounds.
                    return ((View) target).getClipBounds();
            }
        }

        @Override
        public final void set(Object target, Object value) {
            switch (this.kind) {
                case 0:
                    ViewBounds holder = (ViewBounds) target;
                    PointF point1 = (PointF) value;
                    // Both coordinates are rounded to whole pixels, so 10.5 gives 11 and 10.4
                    // gives 10.
                    holder.left = Math.round(point1.x);
                    int newTop = Math.round(point1.y);
                    holder.top = newTop;
                    // Kind 0 counts top-left updates in topLeftCalls, and kind 1 counts bottom-right updates
                    // in bottomRightCalls. The view is laid out only when both counts match, and then both reset.
                    // Starting from 0 and 0, kind 0 gives topLeftCalls=1 and bottomRightCalls=0, so it waits; the next kind
                    // 1 makes bottomRightCalls=1 and applies.
                    int currentUpdates1 = ++holder.topLeftCalls;
                    if (currentUpdates1 == holder.bottomRightCalls) {
                        View view1 = holder.view;
                        int left1 = holder.left;
                        int right1 = holder.right;
                        int bottom1 = holder.bottom;
                        // The new top-left is combined with the right and bottom stored by the
                        // most recent kind 1 call.
                        view1.setLeftTopRightBottom(left1, newTop, right1, bottom1);
                        // Both counters go back to 0 so the next pair of updates starts fresh.
                        holder.topLeftCalls = 0;
                        holder.bottomRightCalls = 0;
                        return;
                    }
                    return;
                case 2:
                    // Kind 2 moves only the bottom-right corner and keeps the current left and
                    // top. Point (200, 150) on a view at left 50, top 40 gives bounds 50, 40, 200,
                    // 150.
                    View view = (View) target;
                    PointF pointF = (PointF) value;
                    int left = view.getLeft();
                    int top = view.getTop();
                    int round = Math.round(pointF.x);
                    int round2 = Math.round(pointF.y);
                    view.setLeftTopRightBottom(left, top, round, round2);
                    return;
                case 4:
                    // Kind 4 moves the view and keeps its current size. Point (10, 20) on a 100 by
                    // 50 view gives bounds 10, 20, 110, 70.
                    View view2 = (View) target;
                    PointF pointF2 = (PointF) value;
                    int round3 = Math.round(pointF2.x);
                    int round4 = Math.round(pointF2.y);
                    int width = view2.getWidth() + round3;
                    int height = view2.getHeight() + round4;
                    view2.setLeftTopRightBottom(round3, round4, width, height);
                    return;
                // Kind 5 maps the value onto a 5400 ms cycle, so 0.25 gives 1350. Only the first
                // segment in activeIndicators is written, so activeIndicators must not be empty.
                case 5:
                    CircularIndeterminateAnimatorDelegate spinner = (CircularIndeterminateAnimatorDelegate) target;
                    spinner.animationFraction = (Float) value;
                    // The cast truncates, so 0.9999 gives 5399 rather than rounding up to 5400.
                    int spinnerElapsed = (int) (spinner.animationFraction * 5400.0f);
                    Interpolator spinnerInterpolator = spinner.interpolator;
                    ArrayList spinnerSegments = (ArrayList) spinner.activeIndicators;
                    ActiveIndicator spinnerSegment = (ActiveIndicator) spinnerSegments.get(0);
                    // The base rotation grows by 1520 per unit of fraction, and the head starts 20
                    // behind the tail. At 0.5 the tail is at 760 and the head at 740 before the
                    // steps are added.
                    float sweepBase = spinner.animationFraction * 1520.0f;
                    spinnerSegment.startFraction = -20.0f + sweepBase;
                    spinnerSegment.endFraction = sweepBase;
                    // Each of the four steps adds the interpolated value times 250 to the tail and
                    // then to the head. It uses the 667 ms timings in tailDelays and headDelays respectively.
                    for (int step = 0; step < 4; step++) {
                        // The elapsed time, the step's delay from tailDelays and a 667 ms duration
                        // go to MenuReceiverController.fraction. Its result is then shaped by the
                        // delegate's interpolator.
                        float tailFraction = MenuReceiverController.fraction(spinnerElapsed, CircularIndeterminateAnimatorDelegate.tailDelays[step], 667);
                        spinnerSegment.endFraction =
                                spinnerInterpolator.getInterpolation(tailFraction) * 250.0f
                                        + spinnerSegment.endFraction;
                        float headFraction = MenuReceiverController.fraction(spinnerElapsed, CircularIndeterminateAnimatorDelegate.headDelays[step], 667);
                        spinnerSegment.startFraction =
                                spinnerInterpolator.getInterpolation(headFraction) * 250.0f
                                        + spinnerSegment.startFraction;
                    }
                    float headStart = spinnerSegment.startFraction;
                    float tailEnd = spinnerSegment.endFraction;
                    // spinner.completeEndFraction moves the head toward the tail: 0 leaves it in place and 1 puts it
                    // on the tail. Dividing by 360 stores both as fractions of a full turn.
                    spinnerSegment.startFraction = ((tailEnd - headStart) * spinner.completeEndFraction + headStart) / 360.0f;
                    spinnerSegment.endFraction = tailEnd / 360.0f;
                    for (int colorStep = 0; colorStep < 4; colorStep++) {
                        float colorFraction = MenuReceiverController.fraction(spinnerElapsed, CircularIndeterminateAnimatorDelegate.colorDelays[colorStep], 333);
                        // Only a step whose fraction lies in 0 to 1 blends a colour, and the break
                        // stops at the first such step. At most one colour is written per frame;
                        // if no step is in range, the segment keeps its previous colour.
                        if (colorFraction >= 0.0f && colorFraction <= 1.0f) {
                            int[] colors = spinner.baseSpec.indicatorColors;
                            // Indices wrap around the palette, so with three colours, step 2 and
                            // offset indicatorColorIndexOffset=2 give start 1 and end 2. An empty palette throws
                            // ArithmeticException.
                            int startIndex = (colorStep + spinner.indicatorColorIndexOffset) % colors.length;
                            int endIndex = (startIndex + 1) % colors.length;
                            int startColor = colors[startIndex];
                            int endColor = colors[endIndex];
                            float colorInterpolation =
                                    spinnerInterpolator.getInterpolation(colorFraction);
                            // Blend the two colors in linear (gamma 2.2) space
                            float startA = (startColor >> 24 & 0xff) / 255.0f;
                            float startR = (float) Math.pow((startColor >> 16 & 0xff) / 255.0f, 2.2);
                            float startG = (float) Math.pow((startColor >> 8 & 0xff) / 255.0f, 2.2);
                            float startB = (float) Math.pow((startColor & 0xff) / 255.0f, 2.2);
                            float endR = (float) Math.pow((endColor >> 16 & 0xff) / 255.0f, 2.2);
                            float endG = (float) Math.pow((endColor >> 8 & 0xff) / 255.0f, 2.2);
                            float endB = (float) Math.pow((endColor & 0xff) / 255.0f, 2.2);
                            // Raising to 0.4545 (1/2.2) converts back from linear space. Halfway
                            // between black and white gives 0.5 to that power, about 0.73, times
                            // 255, which is 186 after rounding.
                            float blendR = (float) Math.pow(
                                    (endR - startR) * colorInterpolation + startR,
                                    0.45454545454545453) * 255.0f;
                            float blendG = (float) Math.pow(
                                    (endG - startG) * colorInterpolation + startG,
                                    0.45454545454545453) * 255.0f;
                            float blendB = (float) Math.pow(
                                    (endB - startB) * colorInterpolation + startB,
                                    0.45454545454545453) * 255.0f;
                            // Alpha is blended straight, without the gamma step. Going from 255 to
                            // 0 at 0.5 gives 127.5, which rounds to 128.
                            float blendA =
                                    ((endColor >> 24 & 0xff) / 255.0f - startA) * colorInterpolation
                                            + startA;
                            ((ActiveIndicator) spinnerSegments.get(0)).color =
                                    Math.round(blendA * 255.0f) << 24
                                            | Math.round(blendR) << 16
                                            | Math.round(blendG) << 8
                                            | Math.round(blendB);
                            break;
                        }
                    }
                    ((AnimatedProgressDrawable) spinner.drawable).invalidateSelf();
                    return;
                case 6:
                    ((CircularIndeterminateAnimatorDelegate) target).completeEndFraction = ((Float) value);
                    return;
                case 7:
                    DeterminateDrawable animatableIndicator = (DeterminateDrawable) target;
                    float newProgress = ((Float) value).floatValue();
                    // The drawable is invalidated only when the fraction actually changes, so
                    // repeated equal values cause no redraw.
                    if (animatableIndicator.indicatorFraction != newProgress) {
                        animatableIndicator.indicatorFraction = newProgress;
                        animatableIndicator.invalidateSelf();
                        return;
                    }
                    return;
                case 1:
                    ViewBounds holder2 = (ViewBounds) target;
                    PointF point = (PointF) value;
                    // Mirrors kind 0 for the bottom-right corner. It counts in bottomRightCalls
                    // and lays out only when that count equals topLeftCalls.
                    holder2.right = Math.round(point.x);
                    int newBottom = Math.round(point.y);
                    holder2.bottom = newBottom;
                    int currentUpdates = ++holder2.bottomRightCalls;
                    if (holder2.topLeftCalls == currentUpdates) {
                        View view4 = holder2.view;
                        int left4 = holder2.left;
                        int top4 = holder2.top;
                        int right4 = holder2.right;
                        view4.setLeftTopRightBottom(left4, top4, right4, newBottom);
                        holder2.topLeftCalls = 0;
                        holder2.bottomRightCalls = 0;
                        return;
                    }
                    return;
                case 3:
                    // Kind 3 moves only the top-left corner and keeps the current right and
                    // bottom. Point (10, 20) with right 200 and bottom 150 gives bounds 10, 20,
                    // 200, 150.
                    View view3 = (View) target;
                    PointF pointF3 = (PointF) value;
                    int round5 = Math.round(pointF3.x);
                    int round6 = Math.round(pointF3.y);
                    int right = view3.getRight();
                    int bottom = view3.getBottom();
                    view3.setLeftTopRightBottom(round5, round6, right, bottom);
                    return;
                case 8:
                    // Kind 8 needs at least three segments in activeIndicators, because indices 0
                    // to 2 are read. The three segments cover 0 to 1 end to end: each segment's
                    // end is the next one's start.
                    LinearIndeterminateContiguousAnimatorDelegate animationDriver = (LinearIndeterminateContiguousAnimatorDelegate) target;
                    float floatValue = ((Float) value).floatValue();
                    animationDriver.animationFraction = floatValue;
                    // The value maps onto 333 ms, so 0.5 gives 166 after truncation.
                    int driverElapsed = (int) (floatValue * 333);
                    ArrayList arrayList = (ArrayList) animationDriver.activeIndicators;
                    ((ActiveIndicator) arrayList.get(0)).startFraction = 0.0f;
                    float fraction = MenuReceiverController.fraction(driverElapsed, 0, 667);
                    Object firstSegment = arrayList.get(0);
                    Interpolator driverInterpolator = animationDriver.interpolator;
                    ((ActiveIndicator) firstSegment).endFraction =
                            ((ActiveIndicator) arrayList.get(1)).startFraction =
                                    driverInterpolator.getInterpolation(fraction);
                    ActiveIndicator indicatorSegment =
                            (ActiveIndicator) arrayList.get(1);
                    ActiveIndicator indicatorSegment2 =
                            (ActiveIndicator) arrayList.get(2);
                    float interpolation =
                            driverInterpolator
                                    .getInterpolation(fraction + 0.49925038f);
                    indicatorSegment.endFraction = interpolation;
                    indicatorSegment2.startFraction = interpolation;
                    ((ActiveIndicator) arrayList.get(2)).endFraction = 1.0f;
                    // When dirtyColors is set and segment 1 has not reached 1, colours shift back one
                    // segment and segment 0 takes palette colour newIndicatorColorIndex. They are copied from the last
                    // segment first so none is overwritten. Clearing dirtyColors makes this happen once per
                    // request.
                    if (animationDriver.dirtyColors
                            && ((ActiveIndicator) arrayList.get(1)).endFraction < 1.0f) {
                        ((ActiveIndicator) arrayList.get(2)).color =
                                ((ActiveIndicator) arrayList.get(1)).color;
                        (((ActiveIndicator) arrayList.get(1))).color =
                                ((ActiveIndicator) arrayList.get(0)).color;
                        (((ActiveIndicator) arrayList.get(0))).color =
                                animationDriver.baseSpec.indicatorColors[animationDriver.newIndicatorColorIndex];
                        animationDriver.dirtyColors = false;
                    }
                    ((AnimatedProgressDrawable) animationDriver.drawable).invalidateSelf();
                    return;
                case 9:
                    LinearIndeterminateDisjointAnimatorDelegate ringDriver = (LinearIndeterminateDisjointAnimatorDelegate) target;
                    float floatValue2 = ((Float) value).floatValue();
                    ringDriver.animationFraction = floatValue2;
                    // Kind 9 maps the value onto 1800 ms. Segment i uses index 2i for its head and
                    // 2i+1 for its tail in segmentDelays, segmentDurations and the interpolator array, so each needs
                    // twice as many entries as activeIndicators has segments.
                    int ringElapsed = (int) (1800 * floatValue2);
                    Interpolator[] interpolatorArr = ringDriver.interpolatorArray;
                    // Every segment in the list is updated each frame; an empty list leaves
                    // positions untouched but still invalidates.
                    ArrayList arrayList2 = (ArrayList) ringDriver.activeIndicators;
                    for (int segmentIndex = 0; segmentIndex < arrayList2.size(); segmentIndex++) {
                        ActiveIndicator indicatorSegment3 = (ActiveIndicator) arrayList2.get(segmentIndex);
                        int headIndex = segmentIndex << 1;
                        float fraction2 = MenuReceiverController.fraction(
                                ringElapsed,
                                LinearIndeterminateDisjointAnimatorDelegate.segmentDelays[headIndex],
                                LinearIndeterminateDisjointAnimatorDelegate.segmentDurations[headIndex]);
                        // Interpolated values are clamped to 0 to 1, so an output of 1.1 is stored
                        // as 1 and -0.2 as 0.
                        indicatorSegment3.startFraction =
                                CommonUtils.clamp(
                                        interpolatorArr[headIndex].getInterpolation(fraction2),
                                        0.0f,
                                        1.0f);
                        int tailIndex = headIndex + 1;
                        float fraction3 = MenuReceiverController.fraction(
                                ringElapsed,
                                LinearIndeterminateDisjointAnimatorDelegate.segmentDelays[tailIndex],
                                LinearIndeterminateDisjointAnimatorDelegate.segmentDurations[tailIndex]);
                        indicatorSegment3.endFraction =
                                CommonUtils.clamp(
                                        interpolatorArr[tailIndex].getInterpolation(fraction3),
                                        0.0f,
                                        1.0f);
                    }
                    // When dirtyColors is set, every segment takes palette colour indicatorColorIndex at once and dirtyColors is
                    // cleared.
                    if (ringDriver.dirtyColors) {
                        Iterator segmentIterator = arrayList2.iterator();
                        while (segmentIterator.hasNext()) {
                            ((ActiveIndicator) segmentIterator.next()).color =
                                    ringDriver.baseSpec.indicatorColors[ringDriver.indicatorColorIndex];
                        }
                        ringDriver.dirtyColors = false;
                    }
                    ((AnimatedProgressDrawable) ringDriver.drawable).invalidateSelf();
                    return;
                case 10:
                    ((SwitchCompat) target).setThumbPosition(((Float) value).floatValue());
                    return;
                case 11:
                    ((View) target).setTransitionAlpha(((Float) value).floatValue());
                    return;
                default:
                    ((View) target).setClipBounds((Rect) value);
                    return;
            }
        }
    }
