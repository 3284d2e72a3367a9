// Stand-in for InkPageIndicator (com.pixelcan.inkpageindicator), written from this app's callers:
// setViewPager(pager) draws one dot per page, the current page's dot in the theme's accent colour and the
// others grey, and follows page changes and changes of the pager's adapter.
package com.pixelcan.inkpageindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * In this stub, changing page recolours the dots at once. The library animates an ink-like
 * movement between them. The attrs are only passed to View, so dot size, gap and colours are fixed
 * here, while the library reads them from its XML attributes.
 */
public class InkPageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private final float gap;
    private final int selectedColor;
    private final int unselectedColor = 0xFFBDBDBD;
    private ViewPager pager;
    private PagerAdapter adapter;
    private final DataSetObserver pagesChanged = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InkPageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dot = 8 * density;
        gap = 8 * density;
        TypedValue accent = new TypedValue();
        boolean themed = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        selectedColor = themed && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT ? accent.data : 0xFFE91E63;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        watch(viewPager.getAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        viewPager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> watch(newAdapter));
    }

    private void watch(PagerAdapter newAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(pagesChanged);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(pagesChanged);
        pagesChanged.onChanged();
    }

    private int pageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = Math.round(count * dot + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dot) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) return;
        int current = pager.getCurrentItem();
        float row = count * dot + (count - 1) * gap;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - row) / 2f + dot / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, dot / 2f, paint);
            x += dot + gap;
        }
    }
}
