// Stand-in for AChartEngine (not served by Maven Central): how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    public float lineWidth = 1;
    public int color = Color.BLUE;
    public boolean displayBoundingPoints;
    public PointStyle pointStyle;
    public float pointStrokeWidth = 1;

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDisplayBoundingPoints(boolean display) {
        displayBoundingPoints = display;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    /**
     * Here it is the circle radius, not a stroke width.
     */
    public void setPointStrokeWidth(float width) {
        pointStrokeWidth = width;
    }
}
