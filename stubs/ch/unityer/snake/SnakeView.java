/** Stand-in for the private ch.unityer.snake library: a snake game on a grid whose cells are sized from the given display width, rows filling the view; swipes steer, food grows the snake, hitting a wall or itself ends the game, a tap then restarts it. */
package ch.unityer.snake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.Random;

public class SnakeView extends View {
    private static final int COLUMNS = 20;
    private static final long STEP_MS = 150L;
    private final int cell;
    private int rows;
    private final LinkedList<Point> snake = new LinkedList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint();
    private final Point food = new Point();
    private int dx, dy;
    private float downX, downY;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            Point head = new Point(snake.getFirst().x + dx, snake.getFirst().y + dy);
            if (head.x < 0 || head.y < 0 || head.x >= COLUMNS || head.y >= rows || snake.contains(head)) {
                running = false;
            } else {
                snake.addFirst(head);
                if (head.equals(food)) placeFood();
                else snake.removeLast();
                postDelayed(this, STEP_MS);
            }
            invalidate();
        }
    };

    public SnakeView(Context context, Point displaySize) {
        super(context);
        cell = Math.max(1, displaySize.x / COLUMNS);
        rows = Math.max(3, displaySize.y / cell);
    }

    public void start() {
        removeCallbacks(step);
        snake.clear();
        for (int i = 0; i < 3; i++) snake.add(new Point(COLUMNS / 2 - i, rows / 2));
        dx = 1;
        dy = 0;
        placeFood();
        running = true;
        postDelayed(step, STEP_MS);
        invalidate();
    }

    private void placeFood() {
        do {
            food.set(random.nextInt(COLUMNS), random.nextInt(rows));
        } while (snake.contains(food));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float mx = event.getX() - downX, my = event.getY() - downY;
            if (Math.max(Math.abs(mx), Math.abs(my)) < cell) {
                if (!running) start();
            } else if (Math.abs(mx) > Math.abs(my)) {
                if (dx == 0) { dx = mx > 0 ? 1 : -1; dy = 0; }
            } else if (dy == 0) {
                dy = my > 0 ? 1 : -1;
                dx = 0;
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        rows = Math.max(3, h / cell);
        if (running) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(33, 33, 33));
        paint.setColor(Color.rgb(229, 57, 53));
        canvas.drawRect(food.x * cell, food.y * cell, (food.x + 1) * cell, (food.y + 1) * cell, paint);
        paint.setColor(running ? Color.rgb(67, 160, 71) : Color.GRAY);
        for (Point p : snake) canvas.drawRect(p.x * cell + 1, p.y * cell + 1, (p.x + 1) * cell - 1, (p.y + 1) * cell - 1, paint);
    }
}
