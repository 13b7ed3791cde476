// Stand-in for AChartEngine (not served by Maven Central): the chart-wide settings.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
    public int marginsColor = Color.TRANSPARENT, gridColor = Color.LTGRAY;
    public int xLabelsColor = Color.BLACK, yLabelsColor = Color.BLACK, labelsColor = Color.BLACK;
    public boolean panX, panY, showGrid, showLegend = true;
    public double yAxisMax = Double.NaN, yAxisMin = Double.NaN;
    public float axisTitleTextSize = 12, labelsTextSize = 10, yLabelsPadding;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        panX = enabledX;
        panY = enabledY;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    /**
     * The scale argument is ignored: this stub keeps one y-label color, while AChartEngine keeps a
     * color for each y-axis scale.
     */
    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }
}
