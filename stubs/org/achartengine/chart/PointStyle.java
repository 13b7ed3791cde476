// Stand-in for AChartEngine (not served by Maven Central): the point styles the app uses.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
