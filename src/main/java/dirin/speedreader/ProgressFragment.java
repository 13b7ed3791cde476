package dirin.speedreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Shows stored reading speeds as a line chart plus an overall progress percentage.
 */
public class ProgressFragment extends Fragment {

	private int seekBarNo;
	private int tmpProgress;
	private boolean allowProgress;
	private String seekBarDirection;
	private View view;
	private String textSize;
	private android.os.CountDownTimer longClickTimer;

	private ImageView imViewEx_1_Minus;
	private ImageView imViewEx_1_Plus;
	private ImageView imViewEx_2_Minus;
	private ImageView imViewEx_2_Plus;
	private ImageView imViewEx_3_Minus;
	private ImageView imViewEx_3_Plus;
	private ImageView imViewEx_4_Minus;
	private ImageView imViewEx_4_Plus;
	private ImageView imViewEx_5_Minus;
	private ImageView imViewEx_5_Plus;
	private ImageView imViewEx_6_Minus;
	private ImageView imViewEx_6_Plus;
	private ImageView imViewEx_7_Minus;
	private ImageView imViewEx_7_Plus;
	private ImageView imViewEx_8_Minus;
	private ImageView imViewEx_8_Plus;
	private ImageView imViewEx_9_Minus;
	private ImageView imViewEx_9_Plus;
	private ImageView imViewEx_10_Minus;
	private ImageView imViewEx_10_Plus;
	private ImageView imViewEx_11_Minus;
	private ImageView imViewEx_11_Plus;
	private ImageView imViewEx_12_Minus;
	private ImageView imViewEx_12_Plus;
	private ImageView imViewEx_13_Minus;
	private ImageView imViewEx_13_Plus;
	private ImageView imViewEx_14_Minus;
	private ImageView imViewEx_14_Plus;
	private ImageView imViewEx_15_Minus;
	private ImageView imViewEx_15_Plus;
	private ImageView imViewEx_16_Minus;
	private ImageView imViewEx_16_Plus;
	private ImageView imViewEx_17_Minus;
	private ImageView imViewEx_17_Plus;
	private ImageView imViewEx_18_Minus;
	private ImageView imViewEx_18_Plus;
	private ImageView imViewEx_19_Minus;
	private ImageView imViewEx_19_Plus;
	private ImageView imViewEx_20_Minus;
	private ImageView imViewEx_20_Plus;

	private SeekBar seekBarEx_1;
	private SeekBar seekBarEx_2;
	private SeekBar seekBarEx_3;
	private SeekBar seekBarEx_4;
	private SeekBar seekBarEx_5;
	private SeekBar seekBarEx_6;
	private SeekBar seekBarEx_7;
	private SeekBar seekBarEx_8;
	private SeekBar seekBarEx_9;
	private SeekBar seekBarEx_10;
	private SeekBar seekBarEx_11;
	private SeekBar seekBarEx_12;
	private SeekBar seekBarEx_13;
	private SeekBar seekBarEx_14;
	private SeekBar seekBarEx_15;
	private SeekBar seekBarEx_16;
	private SeekBar seekBarEx_17;
	private SeekBar seekBarEx_18;
	private SeekBar seekBarEx_19;
	private SeekBar seekBarEx_20;

	private Spinner spinnerEx_2_wordCount;
	private Spinner spinnerEx_15_wordCount;
	private Spinner spinnerEx_16_blockCount;
	private Spinner spinnerEx_19_letterCount;
	private Spinner spinnerEx_20_exType;
	private Spinner spinnerEx_20_wordCount;

	private TextView txtEx_1;
	private TextView txtEx_2;
	private TextView txtEx_19;
	private TextView txtEx_1_Progress;
	private TextView txtEx_1_Time;
	private TextView txtEx_2_Progress;
	private TextView txtEx_2_Time;
	private TextView txtEx_3_Progress;
	private TextView txtEx_3_Time;
	private TextView txtEx_4_Progress;
	private TextView txtEx_4_Time;
	private TextView txtEx_5_Progress;
	private TextView txtEx_5_Time;
	private TextView txtEx_6_Progress;
	private TextView txtEx_6_Time;
	private TextView txtEx_7_Progress;
	private TextView txtEx_7_Time;
	private TextView txtEx_8_Progress;
	private TextView txtEx_8_Time;
	private TextView txtEx_9_Progress;
	private TextView txtEx_9_Time;
	private TextView txtEx_10_Progress;
	private TextView txtEx_10_Time;
	private TextView txtEx_11_Progress;
	private TextView txtEx_11_Time;
	private TextView txtEx_12_Progress;
	private TextView txtEx_12_Time;
	private TextView txtEx_13_Progress;
	private TextView txtEx_13_Time;
	private TextView txtEx_14_Progress;
	private TextView txtEx_14_Time;
	private TextView txtEx_15_Progress;
	private TextView txtEx_15_Time;
	private TextView txtEx_16_Progress;
	private TextView txtEx_16_Time;
	private TextView txtEx_17_Progress;
	private TextView txtEx_17_Time;
	private TextView txtEx_18_Progress;
	private TextView txtEx_18_Time;
	private TextView txtEx_19_Progress;
	private TextView txtEx_19_Time;
	private TextView txtEx_20_Progress;
	private TextView txtEx_20_Time;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_progress, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.title_activity_progress));

		// SetGraphic reads view and txtEx_ProgressRate, so both must be set before it runs; keep
		// this call first.
		preDefine();
		SetGraphic();
	}

	private TextView txtEx_Progress;
	private TextView txtEx_ProgressRate;
	private void SetGraphic(){
		XYSeries series = new XYSeries("Okuma Hızı");

		SharedPreferences prefsProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);

		int i = 1;
		String ReadingProgress;
		int intReadingProgress;
		// Starts at 100 so the Y axis spans at least 0..100 even when every stored speed is lower.
		int maxRead = 100;
		double firstRead = 0;
		double lastRead =0;

		// Reads entries "exReadingProgress_1", "_2" and so on until the first key that is missing
		// or holds "0", so a gap ends the series and later entries are never plotted. Non-integer
		// text throws NumberFormatException.
		while (i<1000000 && !(prefsProgress.getString("exReadingProgress_" + String.valueOf(i),"0").equals("0"))){
			ReadingProgress = prefsProgress.getString("exReadingProgress_" + String.valueOf(i),"0");
			intReadingProgress = Integer.parseInt(ReadingProgress);
			// Only the first entry is the baseline; lastRead keeps being overwritten and ends as
			// the latest entry.
			if(i==1){
				firstRead=Double.parseDouble(String.valueOf(intReadingProgress));
			}
			lastRead=Double.parseDouble(String.valueOf(intReadingProgress));
			series.add(i, intReadingProgress);
			if(intReadingProgress>maxRead){
				maxRead=intReadingProgress;
			}
			i++;
		}

		//Okuduklarından ve ilk kısımda okuduğu hızdan hesaplama
		double progressRate =(( lastRead/(1+firstRead))-1)*100;
		if(progressRate<0){
			progressRate=0;
		}
		// String.format uses the default locale, so the decimal separator may be a comma.
		txtEx_ProgressRate.setText( getString(R.string.progressRate) + String.format("%.1f", progressRate) );

		XYMultipleSeriesDataset mSeries = new XYMultipleSeriesDataset();

		mSeries.addSeries(series);

		XYSeriesRenderer renderer = new XYSeriesRenderer();

		renderer.setLineWidth(3);
		renderer.setColor(Color.RED);
		renderer.setDisplayBoundingPoints(true);
		renderer.setPointStyle(PointStyle.CIRCLE);
		renderer.setPointStrokeWidth(5);

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.addSeriesRenderer(renderer);

		// Alpha 0 makes the chart margins transparent.
		mRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
		// Panning is horizontal only; the Y range stays fixed at 0..maxRead.
		mRenderer.setPanEnabled(true, false);
		mRenderer.setYAxisMax(maxRead);
		mRenderer.setYAxisMin(0);
		mRenderer.setShowGrid(true);
		mRenderer.setGridColor(Color.GRAY);
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		mRenderer.setAxisTitleTextSize(30);
		mRenderer.setLabelsTextSize(20);
		mRenderer.setYLabelsPadding(-20);
		mRenderer.setShowLegend(false);
		mRenderer.setLabelsColor(Color.BLACK);

		GraphicalView chartView = ChartFactory.getLineChartView(getActivity(), mSeries, mRenderer);


		LinearLayout layoutChart = (LinearLayout) view.findViewById(R.id.layoutChart);
		// Clears any earlier chart so that a repeat call replaces it instead of stacking a second
		// one.
		layoutChart.removeAllViews();
		layoutChart.addView(chartView);
	}

}
