// Stand-in for AudioRecordView (com.visualizer.amplitude), written from this app's callers: update(amplitude)
// adds a bar for the latest recorder amplitude (newest on the right, oldest scroll off the left); recreate()
// clears the bars. update may be called from a timer thread.
package com.visualizer.amplitude;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;

public class AudioRecordView extends View {

    // MediaRecorder.getMaxAmplitude() reports up to this value.
    private static final float MAX_AMPLITUDE = 32767f;

    private final ArrayDeque<Integer> amplitudes = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barGap;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Custom attributes from the layout are not read in this stub, while the library takes the
        // bars' colour, width and spacing from them.
        float density = getResources().getDisplayMetrics().density;
        barWidth = 3 * density;
        barGap = 2 * density;
        TypedValue accent = new TypedValue();
        boolean themed = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        paint.setColor(themed && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT ? accent.data : 0xFFE91E63);
        paint.setStrokeWidth(barWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void update(int amplitude) {
        synchronized (amplitudes) {
            amplitudes.addLast(Math.max(0, amplitude));
            int fits = Math.max(1, (int) (getWidth() / (barWidth + barGap)));
            while (amplitudes.size() > fits) amplitudes.removeFirst();
        }
        postInvalidate();
    }

    public void recreate() {
        synchronized (amplitudes) {
            amplitudes.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float x = getWidth() - barWidth / 2f;
        synchronized (amplitudes) {
            java.util.Iterator<Integer> newestFirst = amplitudes.descendingIterator();
            while (newestFirst.hasNext() && x > 0) {
                // A silent sample still shows as a dot, so the line of bars never has holes.
                float half = Math.max(barWidth / 2f, Math.min(1f, newestFirst.next() / MAX_AMPLITUDE) * middle);
                canvas.drawLine(x, middle - half, x, middle + half, paint);
                x -= barWidth + barGap;
            }
        }
    }
}
