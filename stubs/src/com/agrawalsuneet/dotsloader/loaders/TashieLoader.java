// Stand-in for the dots-loader library's TashieLoader (not served): a view that draws a row of
// dots where the sign-in screen shows that it is busy.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws still dots; the library's TashieLoader animates them.
 */
public class TashieLoader extends View {

    private static final int DOTS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TashieLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        setMinimumHeight(40);
        setMinimumWidth(40 * DOTS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = getWidth() / (float) DOTS;
        for (int i = 0; i < DOTS; i++) {
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
    }
}
