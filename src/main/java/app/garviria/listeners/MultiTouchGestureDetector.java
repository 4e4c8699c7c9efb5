/*
 * Turns MotionEvents into scale, rotate and move callbacks for a multi-finger gesture. Each event
 * derives a focal point, span and angle from the pointers still down. A change in the pointer set
 * resets the baseline, and a gesture begins once span or focus leaves the slop area. Listeners
 * receive this detector and compare its fields with the prev ones, which are refreshed after the
 * callbacks.
 */
package app.garviria.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class MultiTouchGestureDetector {
  public boolean inProgress;
  public float focusX;
  public float focusY;
  public float span;
  public float angle;
  public float prevFocusX;
  public float prevFocusY;
  public float prevSpan;
  public float prevAngle;
  public float initialFocusX;
  public float initialFocusY;
  public float initialSpan;
  public final GestureListener listener;
  /**
   * Squared slop radius, compared with the squared focus shift so no square root is needed; an 8
   * px slop gives 64 here and 16 for spanSlop.
   */
  public final int touchSlopSquare;
  public final int spanSlop;

  public MultiTouchGestureDetector(Context context, SimpleGestureListener simpleGestureListener) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    this.listener = simpleGestureListener;
    ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewConfiguration, "get(context)");
    int scaledTouchSlop = viewConfiguration.getScaledTouchSlop();
    this.touchSlopSquare = scaledTouchSlop * scaledTouchSlop;
    this.spanSlop = viewConfiguration.getScaledTouchSlop() * 2;
  }

  public final void onTouchEvent(MotionEvent motionEvent) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "event");
    motionEvent.getEventTime();
    int actionMasked = motionEvent.getActionMasked();
    int pointerCount = motionEvent.getPointerCount();
    // Codes 1 and 3 are ACTION_UP and ACTION_CANCEL, which end any gesture and stop. ACTION_DOWN
    // (0) ends one and goes on to reset the baseline.
    boolean upOrCancel = actionMasked == 1 || actionMasked == 3;
    if (actionMasked == 0 || upOrCancel) {
      if (this.inProgress) {
        this.listener.onEnd();
        this.inProgress = false;
      }
      if (upOrCancel) {
        return;
      }
    }
    // Pointer set changed: down, pointer down or pointer up.
    boolean pointersChanged = actionMasked == 0 || actionMasked == 6 || actionMasked == 5;
    boolean pointerUp = actionMasked == 6;
    // ACTION_POINTER_UP still lists the lifting pointer, so its index is skipped and the count
    // reduced; that action needs two pointers, so count stays at least 1.
    int skipIndex = pointerUp ? motionEvent.getActionIndex() : -1;
    int count = pointerUp ? pointerCount - 1 : pointerCount;
    float sumX = 0.0f;
    float sumY = 0.0f;
    for (int index = 0; index < pointerCount; index++) {
      if (skipIndex != index) {
        sumX += motionEvent.getX(index);
        sumY += motionEvent.getY(index);
      }
    }
    float divisor = count;
    float newFocusX = sumX / divisor;
    float newFocusY = sumY / divisor;
    // For pointers at (0,0) and (6,8) the focus is (3,4), the doubled mean deviations are 6 and 8,
    // and the span is 10, which is their distance.
    float deviationX = 0.0f;
    float deviationY = 0.0f;
    for (int index = 0; index < pointerCount; index++) {
      if (skipIndex != index) {
        deviationX += Math.abs(motionEvent.getX(index) - newFocusX);
        deviationY += Math.abs(motionEvent.getY(index) - newFocusY);
      }
    }
    // Span from the doubled mean distance of the pointers to the focal point.
    float newSpan = (float) Math.hypot((deviationX / divisor) * 2.0f, (deviationY / divisor) * 2.0f);
    // Angle in degrees between the first two remaining pointers.
    float newAngle = 0.0f;
    int first = 0;
    outer: while (true) {
      if (first >= pointerCount) {
        break;
      }
      int next = first + 1;
      if (skipIndex != first) {
        int second = next;
        while (second < pointerCount) {
          int afterSecond = second + 1;
          if (skipIndex == second) {
            second = afterSecond;
          } else {
            float deltaX = motionEvent.getX(first) - motionEvent.getX(second);
            double radians = Math.atan2(motionEvent.getY(first) - motionEvent.getY(second), deltaX);
            // A pointer at (0,0) paired with one at (10,0) gives 180; with a single pointer no
            // pair exists and the angle stays 0.
            newAngle = (float) ((Math.toDegrees(radians) + 360) % 360) + 0.0f;
            break outer;
          }
        }
      }
      first = next;
    }
    boolean wasInProgress = this.inProgress;
    if (wasInProgress) {
      // A pointer joining or leaving mid-gesture ends the gesture. Because wasInProgress is true,
      // the slop test below is bypassed and a new gesture begins on the same event.
      if (pointersChanged) {
        this.listener.onEnd();
        this.inProgress = false;
      }
    }
    if (pointersChanged) {
      this.prevSpan = newSpan;
      this.span = newSpan;
      this.initialSpan = newSpan;
      this.prevFocusX = newFocusX;
      this.focusX = newFocusX;
      this.initialFocusX = newFocusX;
      this.prevFocusY = newFocusY;
      this.focusY = newFocusY;
      this.initialFocusY = newFocusY;
      this.prevAngle = newAngle;
      this.angle = newAngle;
    }
    if (!this.inProgress) {
      boolean withinSlop = false;
      // After a reset the initial values equal the new ones, so nothing begins until span drifts
      // past spanSlop or focus past the slop radius; 6 px on each axis gives 72 > 64.
      if (!wasInProgress && !(Math.abs(newSpan - this.initialSpan) > this.spanSlop)) {
        double squaredDeltaX = Math.pow(this.focusX - this.initialFocusX, 2.0);
        if (!(Math.pow(this.focusY - this.initialFocusY, 2.0) + squaredDeltaX > this.touchSlopSquare)) {
          withinSlop = true;
        }
      }
      if (!withinSlop) {
        this.prevSpan = newSpan;
        this.span = newSpan;
        this.prevFocusX = newFocusX;
        this.focusX = newFocusX;
        this.prevFocusY = newFocusY;
        this.focusY = newFocusY;
        this.prevAngle = newAngle;
        this.angle = newAngle;
        this.listener.onBegin();
        this.inProgress = true;
      }
    }
    GestureListener gestureListener = this.listener;
    if (actionMasked != 2) {
      return;
    }
    this.span = newSpan;
    this.focusX = newFocusX;
    this.focusY = newFocusY;
    this.angle = newAngle;
    if (this.inProgress) {
      float lastSpan = this.prevSpan;
      float scaleFactor = 1.0f;
      // A zero previous span keeps the factor at 1, which avoids dividing by zero and suppresses
      // onScale.
      if (lastSpan > 0.0f) {
        scaleFactor = newSpan / lastSpan;
      }
      if (scaleFactor != 1.0f) {
        gestureListener.onScale(this);
      }
      // onRotate fires only on a move that turned the line between the fingers.
      if (newAngle != this.prevAngle) {
        // Angles wrap at 360, so a listener subtracting prevAngle from angle sees a jump of about
        // 358 when the line crosses 0 degrees.
        gestureListener.onRotate(this);
      }
      if (this.focusX - this.prevFocusX != 0.0f || this.focusY - this.prevFocusY != 0.0f) {
        gestureListener.onMove(this);
      }
    }
    this.prevSpan = this.span;
    this.prevFocusX = this.focusX;
    this.prevFocusY = this.focusY;
    this.prevAngle = this.angle;
  }

  public interface GestureListener {
    void onBegin();

    void onEnd();

    void onMove(MultiTouchGestureDetector multiTouchGestureDetector);

    void onRotate(MultiTouchGestureDetector multiTouchGestureDetector);

    void onScale(MultiTouchGestureDetector multiTouchGestureDetector);
  }

  public abstract static class SimpleGestureListener implements GestureListener {
    @Override
    public final void onBegin() {
    }

    @Override
    public final void onEnd() {
    }
  }
}
