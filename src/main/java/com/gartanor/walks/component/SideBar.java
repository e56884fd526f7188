/*
 * Custom view that draws 27 index letters in equal-height cells and turns touches into letter
 * callbacks. onDraw and onTouchEvent split the height the same way, into 27 cells, so the letter
 * reported is the one drawn under the finger. chosen keeps the last reported index between events,
 * and it is reset when the gesture ends, so a new press on the same letter reports it again.
 */
package com.gartanor.walks.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical letter index. "#" and A to Z share the height from top to bottom, in the order the
 * destination list sorts them; touching or dragging over a letter reports it once.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener letterChangeListener;
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterChangeListener(LetterChangeListener letterChangeListener) {
        this.letterChangeListener = letterChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        // Text is 80% of the smaller of the cell height and the width. For example, a bar 540 high
        // and 30 wide has cells of 20, so the text is 16.
        paint.setTextSize(Math.min(cell, getWidth()) * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a fifth of a cell above the cell's bottom.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 540, y = 415 gives 415 / 540 * 27 = 20.75, truncated to 20, which is T,
        // counting # as 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // A move within the same letter reports nothing; above or below the bar is ignored.
            if (index != chosen && index >= 0 && index < LETTERS.length) {
                chosen = index;
                if (letterChangeListener != null) {
                    letterChangeListener.onLetterChanged(LETTERS[index]);
                }
            }
        } else {
            chosen = -1;
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    public interface LetterChangeListener {
        void onLetterChanged(String letter);
    }

}
