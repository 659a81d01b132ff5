package com.Quadevik;

import android.graphics.Canvas;

/**
 * Something drawn around the point (x, y) of a view's canvas. Subclasses animate their own
 * properties; the view that owns them calls draw on every frame.
 */
public abstract class Renderable {
    protected float x;
    protected float y;

    public Renderable(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public abstract void draw(Canvas canvas);
}
