// Stand-in for MPAndroidChart's LineChart (no registry serves MPAndroidChart): draws each data set as a line through
// its points between the left axis' minimum and maximum (or the data's), with its circles and fill; a tap selects the
// nearest point, reports it to the listener and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View implements LineDataProvider {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private Entry selected;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /**
     * This stub never pans or zooms, so this and the scale and pinch settings do nothing; in the
     * library they switch dragging and zooming on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Redraws at once and ignores the duration, unlike the library, which reveals the lines along
     * x over durationMillis.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        return new float[]{min, max > min ? max : min + 1};
    }

    /**
     * The axis maximum is never read, and an unset minimum counts as zero, so the range always
     * includes zero; the library keeps to a set maximum and otherwise fits the range to the data
     * with some spacing.
     */
    private float[] yRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        float axisMin = axisLeft.getAxisMinimum();
        return new float[]{Math.min(min, axisMin), Math.max(max, axisMin + 1)};
    }

    private float px(Entry e, float[] xr) {
        return getPaddingLeft() + (e.getX() - xr[0]) / (xr[1] - xr[0]) * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float py(float y, float[] yr) {
        return getHeight() - getPaddingBottom() - (y - yr[0]) / (yr[1] - yr[0]) * (getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /**
     * Axes, grid lines, labels, values, the legend and the description are never drawn here,
     * though the library draws them when enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float[] xr = xRange();
        float[] yr = yRange();
        for (ILineDataSet iSet : data.getDataSets()) {
            List<Entry> values = iSet.getValues();
            if (values.isEmpty()) {
                continue;
            }
            LineDataSet set = iSet instanceof LineDataSet ? (LineDataSet) iSet : new LineDataSet(values, "");
            Path line = new Path();
            for (int i = 0; i < values.size(); i++) {
                float x = px(values.get(i), xr), y = py(values.get(i).getY(), yr);
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilled()) {
                float fillTo = set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this) : axisLeft.getAxisMinimum();
                Path fill = new Path(line);
                fill.lineTo(px(values.get(values.size() - 1), xr), py(fillTo, yr));
                fill.lineTo(px(values.get(0), xr), py(fillTo, yr));
                fill.close();
                if (set.getFillDrawable() != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    set.getFillDrawable().setBounds(0, 0, getWidth(), getHeight());
                    set.getFillDrawable().draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                    paint.setAlpha(255);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            paint.setPathEffect(set.getLineDashEffect());
            canvas.drawPath(line, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            float radius = set.getCircleRadius() * getResources().getDisplayMetrics().density;
            for (Entry e : values) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e, xr), py(e.getY(), yr), radius, paint);
                if (set.isDrawCircleHole()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px(e, xr), py(e.getY(), yr), radius / 2, paint);
                }
            }
        }
        if (selected != null && marker != null) {
            // The highlight passed is null here, where the library passes the selected point's
            // highlight.
            marker.refreshContent(selected, null);
            canvas.save();
            canvas.translate(px(selected, xr) - marker.getWidth() / 2f, py(selected.getY(), yr) - marker.getHeight());
            marker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSetCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] xr = xRange();
            Entry nearest = null;
            int nearestSet = -1;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                for (Entry e : data.getDataSetByIndex(s).getValues()) {
                    if (nearest == null || Math.abs(px(e, xr) - event.getX()) < Math.abs(px(nearest, xr) - event.getX())) {
                        nearest = e;
                        nearestSet = s;
                    }
                }
            }
            selected = nearest;
            if (listener != null) {
                if (nearest != null) {
                    listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
                } else {
                    listener.onNothingSelected();
                }
            }
            invalidate();
        }
        return true;
    }
}
