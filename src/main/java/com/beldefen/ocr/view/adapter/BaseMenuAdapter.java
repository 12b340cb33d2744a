package com.beldefen.ocr.view.adapter;

import android.view.View;

/**
 * Feeds a HorizontalScrollMenuView: getCount items, each getView(position), getViewWidth dp wide.
 */
public abstract class BaseMenuAdapter {

    public abstract int getCount();

    public abstract int getViewWidth();

    public abstract View getView(int position);
}
