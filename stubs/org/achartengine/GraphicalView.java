// Stand-in for AChartEngine (not served by Maven Central): a View that draws the line chart of a
// dataset with its renderer's settings (margins, grid, axes, labels, lines and circle points).
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws only a grid, the two axes, five labels per axis rounded to whole numbers, and each series
 * as joined lines with optional circles; unlike the AChartEngine view, it has no touch panning or
 * zooming and draws no legend or titles, so showLegend and the pan settings change nothing here.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(renderer.marginsColor);
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
            minY = 0;
            maxY = 1;
        }
        if (maxX == minX) maxX = minX + 1;
        if (!Double.isNaN(renderer.yAxisMin)) minY = renderer.yAxisMin;
        if (!Double.isNaN(renderer.yAxisMax)) maxY = renderer.yAxisMax;
        if (maxY == minY) maxY = minY + 1;

        float textSize = renderer.labelsTextSize;
        float left = textSize * 3, top = textSize, right = getWidth() - textSize, bottom = getHeight() - textSize * 2;
        paint.setTextSize(textSize);
        paint.setStrokeWidth(1);
        for (int g = 0; g <= 4; g++) {
            float y = bottom - (bottom - top) * g / 4;
            float x = left + (right - left) * g / 4;
            if (renderer.showGrid) {
                paint.setColor(renderer.gridColor);
                canvas.drawLine(left, y, right, y, paint);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            paint.setColor(renderer.yLabelsColor);
            canvas.drawText(String.valueOf(Math.round(minY + (maxY - minY) * g / 4)), 0, y, paint);
            paint.setColor(renderer.xLabelsColor);
            canvas.drawText(String.valueOf(Math.round(minX + (maxX - minX) * g / 4)), x, bottom + textSize * 1.5f, paint);
        }
        paint.setColor(renderer.labelsColor);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.seriesRenderers.size(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = renderer.seriesRenderers.get(s);
            paint.setColor(seriesRenderer.color);
            float lastX = 0, lastY = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (left + (right - left) * (series.getX(i) - minX) / (maxX - minX));
                float y = (float) (bottom - (bottom - top) * (series.getY(i) - minY) / (maxY - minY));
                if (i > 0) {
                    paint.setStrokeWidth(seriesRenderer.lineWidth);
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                if (seriesRenderer.pointStyle == PointStyle.CIRCLE)
                    canvas.drawCircle(x, y, seriesRenderer.pointStrokeWidth, paint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
