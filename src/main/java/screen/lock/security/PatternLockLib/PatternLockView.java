/*
 * Touch samples go to track(), which tests each point against nine dot centres laid out by
 * computeGrid() and appends each newly hit dot to path. onDraw reads the same path, selected flags
 * and last finger position to draw the joining lines and the highlighted dots. On lift, finish()
 * turns path into digits and clears all state before it invokes the callback. The grid is
 * recomputed on size change, on every touch event and on every draw, so hit tests and drawing
 * always use the current size.
 */
package screen.lock.security.PatternLockLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern pad. The nine dots sit in a square centred in the view and are numbered
 * '1'..'9' row by row. When the finger is lifted the crossed dots are reported, in order,
 * to the {@link CallBack} and the pad is cleared.
 */
public class PatternLockView extends View {

    /** Receives the finished pattern, one digit per crossed dot. */
    public interface CallBack {
        void onFinish(String password);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed 0..8 row by row; selected uses the same index and stops a dot from being added to
     * path twice, while path keeps the order of crossing.
     */
    private final float[] centreX = new float[9];
    private final float[] centreY = new float[9];
    private final boolean[] selected = new boolean[9];
    private final List<Integer> path = new ArrayList<Integer>();
    /**
     * Side of one grid cell in pixels; 0 until the view has a size.
     */
    private float cell;
    private float fingerX;
    private float fingerY;
    /**
     * True from ACTION_DOWN until lift or cancel; moves outside that span are ignored.
     */
    private boolean tracking;
    private CallBack callBack;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(0xFF29B6F6);
        selectedPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(0xCC29B6F6);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // A 240dp minimum square; at density 2 this is 480 pixels on each side.
        int min = (int) (240 * context.getResources().getDisplayMetrics().density);
        setMinimumWidth(min);
        setMinimumHeight(min);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeGrid();
    }

    /** Places the dot centres from the current size: cell = min(w, h) / 3. */
    private void computeGrid() {
        int w = getWidth();
        int h = getHeight();
        // Worked case: w=600 and h=900 give side 600, cell 200, left 0 and top 150, so the centre
        // dot (index 4) sits at (300, 450).
        float side = Math.min(w, h);
        cell = side / 3f;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        for (int i = 0; i < 9; i++) {
            centreX[i] = left + cell * (i % 3 + 0.5f);
            centreY[i] = top + cell * (i / 3 + 0.5f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        computeGrid();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops any half-drawn pattern left from before.
                reset();
                tracking = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops the parent from intercepting the rest of the gesture, so a drag across
                    // the pad is not taken as a parent scroll.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                track(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    // Batched intermediate samples are tested as well, so a fast swipe still
                    // catches a dot that only an in-between point crossed.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        track(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    track(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    // The lift point itself can still add a last dot before the pattern is
                    // reported.
                    track(event.getX(), event.getY());
                    finish();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is cleared without reporting anything.
                reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void track(float x, float y) {
        fingerX = x;
        fingerY = y;
        // Hit radius is cell/3; with cell 200 it is about 66.7, and neighbouring centres are 200
        // apart, so one point can hit at most one dot.
        float radius = cell / 3f;
        for (int i = 0; i < 9; i++) {
            if (selected[i]) {
                continue;
            }
            float dx = x - centreX[i];
            float dy = y - centreY[i];
            // Compares squared distances, which avoids a square root.
            if (dx * dx + dy * dy <= radius * radius) {
                selected[i] = true;
                path.add(i);
            }
        }
    }

    private void finish() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < path.size(); i++) {
            // Index 0..8 maps to '1'..'9'; path [0, 1, 2, 4] yields "1235".
            sb.append((char) ('1' + path.get(i)));
        }
        // State is cleared before the callback runs, so the pad is ready for the next attempt
        // whatever the callback does.
        reset();
        // A touch that crossed no dot reports nothing.
        if (sb.length() > 0 && callBack != null) {
            callBack.onFinish(sb.toString());
        }
    }

    private void reset() {
        tracking = false;
        path.clear();
        for (int i = 0; i < 9; i++) {
            selected[i] = false;
        }
        // Redraws so that a reset from finish() or cancel also clears the screen.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeGrid();
        // Before the first layout the cell is 0 and nothing is drawn.
        if (cell <= 0) {
            return;
        }
        // Line width scales with the grid; cell 200 gives a stroke of about 14.3 pixels.
        linePaint.setStrokeWidth(cell / 14f);
        for (int i = 1; i < path.size(); i++) {
            int a = path.get(i - 1);
            int b = path.get(i);
            canvas.drawLine(centreX[a], centreY[a], centreX[b], centreY[b], linePaint);
        }
        // While the finger is down, a trailing line runs from the last crossed dot to the finger.
        if (tracking && !path.isEmpty()) {
            int last = path.get(path.size() - 1);
            canvas.drawLine(centreX[last], centreY[last], fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            if (selected[i]) {
                // A selected dot gets a ring of radius cell/6 drawn first, so the white cell/12
                // dot lies on top of it.
                canvas.drawCircle(centreX[i], centreY[i], cell / 6f, selectedPaint);
            }
            canvas.drawCircle(centreX[i], centreY[i], cell / 12f, dotPaint);
        }
    }
}
