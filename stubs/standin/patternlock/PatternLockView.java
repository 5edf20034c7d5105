/** Stand-in for the unnamed pattern-lock library WordsGameActivity uses: a 3x3 grid of cells, joined by dragging; each cell may carry a text. */
package standin.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    private static final int SIZE = 3;
    private final List<Cell> cells = new ArrayList<>();
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener onPatternListener;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < SIZE * SIZE; i++) cells.add(new Cell(i / SIZE, i % SIZE));
    }

    public List<Cell> getCells() {
        return cells;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        onPatternListener = listener;
    }

    private float cx(Cell c) {
        return (c.column + 0.5f) * getWidth() / SIZE;
    }

    private float cy(Cell c) {
        return (c.row + 0.5f) * getHeight() / SIZE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (!pattern.isEmpty() && onPatternListener != null) onPatternListener.onPatternDetected(new ArrayList<>(pattern));
            pattern.clear();
        } else {
            float radius = Math.min(getWidth(), getHeight()) / (SIZE * 3f);
            for (Cell c : cells) {
                if (!pattern.contains(c) && Math.hypot(event.getX() - cx(c), event.getY() - cy(c)) < radius) {
                    pattern.add(c);
                    if (onPatternListener != null) onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
                }
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / (SIZE * 3f);
        paint.setStrokeWidth(radius / 4);
        paint.setColor(Color.rgb(255, 152, 0));
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(cx(pattern.get(i - 1)), cy(pattern.get(i - 1)), cx(pattern.get(i)), cy(pattern.get(i)), paint);
        }
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Cell c : cells) {
            paint.setColor(pattern.contains(c) ? Color.rgb(255, 152, 0) : Color.LTGRAY);
            canvas.drawCircle(cx(c), cy(c), radius, paint);
            if (c.text != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(c.text, cx(c), cy(c) + radius / 3, paint);
            }
        }
    }

    /** One grid cell; text is what the cell shows (e.g. a letter). */
    public static class Cell {
        public final int row, column;
        public String text;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public interface OnPatternListener {
        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }
}
