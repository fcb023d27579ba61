/*
 * Lays out offset blank rows, then one row per item, then offset blank rows again, so a scroll
 * position of k * rowHeight puts item k in the middle band. Scrolling updates selectedIndex in
 * onScrollChanged, and restyle() recolours the rows. A selection set in code is held in
 * pendingScroll until layout has sized the rows. After a touch ends, snapCheck polls until
 * scrolling stops and then smooth-scrolls to the nearest row.
 */
package screen.lock.security.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: a ScrollView of fixed-height text rows with {@code offset} rows
 * visible above and below the selected (middle) row. Row k is selected when the scroll
 * position is k * row height; the wheel snaps to the nearest row after a drag or fling.
 */
public class WheelView extends ScrollView {

    /**
     * Interval in milliseconds between checks of whether scrolling has stopped.
     */
    private static final int SNAP_CHECK_MS = 50;

    private final LinearLayout container;
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<String>();
    /**
     * 40dp rounded to whole pixels and at least 1, so the divisions and modulo by rowHeight never
     * divide by zero.
     */
    private final int rowHeight;
    private int offset = 1;
    private int selectedIndex;
    /**
     * Set while a scroll to selectedIndex in code waits for layout; while it is set,
     * onScrollChanged leaves the selection alone, so layout-time scroll changes cannot override
     * it.
     */
    private boolean pendingScroll;
    /**
     * Scroll position from the previous check; two equal samples in a row mean scrolling has
     * stopped.
     */
    private int lastScrollY;

    private final Runnable snapCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Still moving, for example during a fling, so check again after another interval.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, SNAP_CHECK_MS);
            } else if (y % rowHeight != 0 && !items.isEmpty()) {
                // The smooth scroll fires onScrollChanged, which sets the selection; an aligned
                // position or an empty list needs no snap.
                smoothScrollTo(0, indexFor(y) * rowHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Worked case: density 2.625 gives 105 + 0.5, which truncates to 105 pixels.
        rowHeight = Math.max(1, (int) (40 * density + 0.5f));
        bandPaint.setColor(0xFF0288D1);
        bandPaint.setStrokeWidth(Math.max(1f, density));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes one child, so every row goes into this vertical container.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Rows shown above and below the selected row. */
    public void setOffset(int offset) {
        // A negative offset is treated as 0.
        this.offset = Math.max(0, offset);
        rebuildRows();
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Keeps the old selection inside the new list: with 3 items an old index of 7 becomes 2,
        // and an empty list gives 0.
        selectedIndex = clamp(selectedIndex);
        rebuildRows();
    }

    /** Selects row {@code index} and scrolls it to the middle (after layout if needed). */
    public void setSeletion(int index) {
        // Clamped to the items, for example an index of 9 with 5 items becomes 4.
        selectedIndex = clamp(index);
        pendingScroll = true;
        // Scrolls now if the rows are already laid out; otherwise onLayout applies it later.
        applyPendingScroll();
        restyle();
    }

    /** Index into the items of the middle row, or -1 when there are no items. */
    public int getSeletedIndex() {
        return items.isEmpty() ? -1 : selectedIndex;
    }

    private void rebuildRows() {
        container.removeAllViews();
        // Blank padding rows let the first and last items reach the middle band.
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        for (int i = 0; i < items.size(); i++) {
            container.addView(createRow(items.get(i)));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        restyle();
        // The new rows must be laid out before scrolling, so the scroll is deferred to onLayout.
        pendingScroll = true;
        requestLayout();
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setText(text);
        return tv;
    }

    private void restyle() {
        for (int i = 0; i < items.size(); i++) {
            // Skips the offset leading blank rows to reach the row of item i.
            View child = container.getChildAt(offset + i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                boolean sel = i == selectedIndex;
                tv.setTextColor(sel ? 0xFF0277BD : 0xFFAAAAAA);
                // Fake bold changes no metrics, so restyling never asks for a new layout.
                tv.getPaint().setFakeBoldText(sel);
                tv.invalidate();
            }
        }
    }

    private int clamp(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    private int indexFor(int scrollY) {
        // Rounds to the nearest row: with rowHeight 105, scrollY 150 gives 202/105 = 1 and scrollY
        // 160 gives 212/105 = 2.
        return clamp((scrollY + rowHeight / 2) / rowHeight);
    }

    /** Scrolls to the selected row once the rows have been laid out. */
    private void applyPendingScroll() {
        // ScrollView limits scrolling to its content, so scrolling before the rows have a height
        // would be cut short.
        if (!pendingScroll || container.isLayoutRequested() || container.getHeight() <= 0
                || getHeight() <= 0) {
            return;
        }
        pendingScroll = false;
        int target = selectedIndex * rowHeight;
        scrollTo(0, target);
        // If the scroll was limited, the row that actually landed in the middle becomes the
        // selection.
        if (getScrollY() != target) {
            selectedIndex = indexFor(getScrollY());
            restyle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 2*offset+1 rows, for example 315 pixels with offset 1 and rowHeight 105, within
        // the parent's limits, and then forces that exact height.
        int h = resolveSize((2 * offset + 1) * rowHeight, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyPendingScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Ignores scroll changes caused by layout until the deferred scroll has been applied.
        if (pendingScroll) {
            return;
        }
        int index = indexFor(t);
        if (index != selectedIndex) {
            selectedIndex = index;
            restyle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch overrides any pending scroll set in code and stops a snap that is under
            // way.
            pendingScroll = false;
            removeCallbacks(snapCheck);
        }
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Records where the drag ended and starts polling, since a fling may keep moving after
            // the lift.
            lastScrollY = getScrollY();
            removeCallbacks(snapCheck);
            postDelayed(snapCheck, SNAP_CHECK_MS);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas is in content coordinates, so scrollY is added; offset 1, rowHeight 105 and
        // scrollY 210 put the band lines at 315 and 420.
        float top = getScrollY() + offset * rowHeight;
        float bottom = top + rowHeight;
        int w = getWidth();
        // The band lines span the middle three quarters of the width.
        canvas.drawLine(w / 8f, top, w * 7f / 8f, top, bandPaint);
        canvas.drawLine(w / 8f, bottom, w * 7f / 8f, bottom, bandPaint);
    }
}
