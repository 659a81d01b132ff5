/*
 * Callback reporting that a drawing finished, with a boxed Boolean flag that may be null.
 */
package com.dranovik.app.Interfaces;

public interface DrawingMarkListner {
    void DrawingFinished(Boolean value);
}
