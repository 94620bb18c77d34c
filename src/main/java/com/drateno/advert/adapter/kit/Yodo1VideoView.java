/*
 * Video view that fills whatever size its parent's measure specs offer, instead of sizing to the
 * video's aspect ratio as VideoView does.
 */
package com.drateno.advert.adapter.kit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Yodo1VideoView extends VideoView {

    public Yodo1VideoView(Context context) {
        super(context);
    }

    public Yodo1VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Yodo1VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY or AT_MOST specs yield the spec size; UNSPECIFIED yields the zero default.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
