package com.eftimoff.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eftimoff.patternview.cells.Cell;
import com.eftimoff.patternview.cells.CellGrid;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the pattern view library (not served): a 3x3 grid of dots that the user draws a
 * pattern on by touch. A drawing starts on touch down and ends when the finger lifts.
 */
public class PatternView extends View {
    private static final int SIZE = 3;
    private final CellGrid grid = new CellGrid(SIZE, SIZE);
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternDetectedListener detectedListener;
    private OnPatternStartListener startListener;
    private boolean shake;
    private boolean wrong;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        detectedListener = listener;
    }

    public void setOnPatternStartListener(OnPatternStartListener listener) {
        startListener = listener;
    }

    /** Vibrates briefly as each cell is added. */
    public void setShake(boolean shake) {
        this.shake = shake;
    }

    /** The SHA-1 of the drawn cells in order, as hex. */
    public String getPatternHash() {
        StringBuilder drawn = new StringBuilder();
        for (Cell cell : pattern) {
            drawn.append(cell.row * SIZE + cell.column);
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte value : MessageDigest.getInstance("SHA-1").digest(drawn.toString().getBytes())) {
                hex.append(String.format("%02x", value));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clears the drawing. */
    public void clearPattern() {
        pattern.clear();
        wrong = false;
        invalidate();
    }

    /** Shows the drawing as wrong until the next one starts. */
    public void showWrongPattern() {
        wrong = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (startListener != null) {
                    startListener.onPatternStart();
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addCellAt(event.getX(), event.getY());
                if (!pattern.isEmpty() && detectedListener != null) {
                    detectedListener.onPatternDetected();
                }
                return true;
            default:
                return false;
        }
    }

    /** Adds the cell whose dot lies under the point, once per drawing. */
    private void addCellAt(float x, float y) {
        float cellWidth = getWidth() / (float) SIZE;
        float cellHeight = getHeight() / (float) SIZE;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float reach = Math.min(cellWidth, cellHeight) * 0.35f;
        Cell cell = grid.get(row, column);
        if (dx * dx + dy * dy > reach * reach || pattern.contains(cell)) {
            return;
        }
        pattern.add(cell);
        if (shake) {
            ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) SIZE;
        float cellHeight = getHeight() / (float) SIZE;
        float radius = Math.min(cellWidth, cellHeight) * 0.12f;
        int drawnColor = wrong ? Color.RED : Color.GREEN;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(drawnColor);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean drawn = pattern.contains(grid.get(row, column));
                paint.setColor(wrong ? Color.RED : drawn ? drawnColor : Color.WHITE);
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, radius, paint);
            }
        }
    }
}
