/*
 * Lays out menu items in a horizontal scroll view: one horizontal LinearLayout inside it holds the
 * item views. setAdapter only stores the adapter, and nothing appears until notifyDataSetChanged
 * asks the adapter for every view again. So notifyDataSetChanged must run after setAdapter and
 * again after each data change.
 */
package com.beldefen.ocr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.beldefen.ocr.view.adapter.BaseMenuAdapter;

/**
 * A horizontal scrolling strip of the adapter's views, one per item, each getViewWidth dp wide.
 */
public class HorizontalScrollMenuView extends HorizontalScrollView {
    /**
     * The one child a HorizontalScrollView allows; all item views go in here, not into this view.
     */
    private final LinearLayout container;
    private BaseMenuAdapter adapter;

    public HorizontalScrollMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseMenuAdapter adapter) {
        this.adapter = adapter;
    }

    /** Lays the adapter's items out again. */
    public void notifyDataSetChanged() {
        // Emptying the row first means that repeated calls never double the items.
        container.removeAllViews();
        // Converts dp to pixels: 60 dp on a screen of density 2.0 gives 120 px, and every item
        // gets the same width.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                adapter.getViewWidth(), getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i),
                    new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
