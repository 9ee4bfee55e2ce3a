// Stand-in for com.github.aakira expandable-layout (not served here): a vertical LinearLayout that
// opens to its children's height and closes to nothing, animated, with only the members this app
// calls. It starts closed.
package com.github.aakira.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {
    private static final long DURATION = 300;
    private static final int FULL = -1;
    private boolean expanded;
    private ExpandableLayoutListenerAdapter listener;
    private ValueAnimator animator;
    /** The height shown, or FULL for the children's whole height. */
    private int shownHeight = 0;
    private int contentHeight;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Nothing to do here: the requestLayout() of each step already reaches the list, so the rows
     * below follow.
     */
    public void setInRecyclerView(boolean inRecyclerView) {
    }

    /**
     * Sets the state at once, without animation or listener calls.
     */
    public void setExpanded(boolean expanded) {
        cancel();
        this.expanded = expanded;
        show(expanded ? FULL : 0);
    }

    public void toggle() {
        // Only onPreOpen and onPreClose are called in this stub; the library also reports
        // animation start, animation end, opened and closed.
        if (listener != null) {
            if (expanded) {
                listener.onPreClose();
            } else {
                listener.onPreOpen();
            }
        }
        cancel();
        expanded = !expanded;
        final boolean open = expanded;
        int from = shownHeight == FULL ? contentHeight : Math.min(shownHeight, contentHeight);
        animator = ValueAnimator.ofInt(from, open ? contentHeight : 0).setDuration(DURATION);
        animator.addUpdateListener(a -> show(open && a.getAnimatedFraction() >= 1f ? FULL : (int) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (shownHeight == FULL) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            contentHeight = getMeasuredHeight();
            return;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.min(shownHeight, contentHeight));
    }

    private void show(int height) {
        shownHeight = height;
        requestLayout();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
