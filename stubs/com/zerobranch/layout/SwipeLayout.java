// Stand-in for com.zerobranch.layout.SwipeLayout (the library is not served here).
package com.zerobranch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose last child is the dragged view, lying over the views behind it. Among the other
 * children, one with layout_gravity end/right is the right view; otherwise the first is the left
 * view and the second the right view. Dragging the row sideways reveals the view behind: moving it
 * right reveals the left view, moving it left the right view. Let go past half the revealed view's
 * width, the row stays open by that width and onOpen reports LEFT or RIGHT (the side revealed);
 * let go past half the way from there to the row's full width, the row slides out entirely and
 * onOpen reports a continuous swipe.
 */
public class SwipeLayout extends FrameLayout {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    public interface SwipeActionsListener {
        void onOpen(int direction, boolean isContinuous);

        void onClose();
    }

    private SwipeActionsListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnActionsListener(SwipeActionsListener listener) {
        this.listener = listener;
    }

    /** Slides the dragged view back over the views behind it. */
    public void close() {
        View dragged = getDraggedView();
        if (dragged == null) {
            return;
        }
        dragged.animate().translationX(0f).start();
        if (open) {
            open = false;
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    private View getDraggedView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBehindView(int side) {
        View left = null;
        View right = null;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
                    getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (gravity == Gravity.RIGHT) {
                right = child;
            } else if (left == null) {
                left = child;
            } else if (right == null) {
                right = child;
            }
        }
        return side == LEFT ? left : right;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View dragged = getDraggedView();
        if (dragged == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    float translation = startTranslation + dx;
                    float max = getBehindView(LEFT) != null ? getWidth() : 0f;
                    float min = getBehindView(RIGHT) != null ? -getWidth() : 0f;
                    dragged.setTranslationX(Math.max(min, Math.min(max, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(dragged);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        View dragged = getDraggedView();
        startTranslation = dragged == null ? 0f : dragged.getTranslationX();
    }

    private void settle(View dragged) {
        float translation = dragged.getTranslationX();
        int side = translation > 0 ? LEFT : RIGHT;
        View behind = getBehindView(side);
        float distance = Math.abs(translation);
        float openWidth = behind == null ? 0f : behind.getWidth();
        float sign = side == LEFT ? 1f : -1f;
        if (behind != null && distance > openWidth + (getWidth() - openWidth) / 2f) {
            dragged.animate().translationX(sign * getWidth()).start();
            open = true;
            if (listener != null) {
                listener.onOpen(side, true);
            }
        } else if (behind != null && distance > openWidth / 2f) {
            dragged.animate().translationX(sign * openWidth).start();
            open = true;
            if (listener != null) {
                listener.onOpen(side, false);
            }
        } else {
            close();
        }
    }
}
