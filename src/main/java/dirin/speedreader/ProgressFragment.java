/*
 * Shows and edits training statistics in the "progress" SharedPreferences file: a line chart of
 * the exReadingProgress_N readings with a percentage gain, and for twenty exercises a 0 to 100
 * bar, a minutes label and, for five of them, option spinners. onActivityCreated runs preDefine,
 * which binds views, restores values and attaches listeners, and then SetGraphic, which needs
 * fields that preDefine sets. A tap on minus or plus steps a bar by one. A long press starts one
 * shared CountDownTimer that keeps stepping the bar named by seekBarNo and seekBarDirection until
 * the finger lifts. A confirmed reset zeroes the stored values and rebuilds the screen.
 */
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
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class ProgressFragment extends Fragment {

	/**
	 * Which exercise's bar, 1 to 20, the long-press timer steps. Each button's long-click handler
	 * sets it just before starting the timer, and the switch in onTick reads it on every tick. Its
	 * initial value 0, or any other number outside 1 to 20, matches no case, so a tick then
	 * changes nothing.
	 */
	private int seekBarNo;
	/**
	 * Scratch value shared by every handler in the fragment. The click and tick handlers compute
	 * the new step here, every bar's onProgressChanged overwrites it, and onStopTrackingTouch
	 * saves whatever it holds when a drag ends. Because all twenty bars write this one field, the
	 * value saved on release is whichever progress was reported last.
	 */
	private int tmpProgress;
	/**
	 * Gate for the drag-release saves in the seek bar listeners. preDefine clears it before it
	 * restores values and sets it to true only as its very last statement, after every bar and
	 * listener is in place.
	 */
	private boolean allowProgress;
	/**
	 * "minus" makes each tick decrement, and onTick treats any other value, in practice "plus", as
	 * an increment. The field is null until the first long press, but the timer is started only
	 * from the long-click handlers, which set it first, so onTick never calls equals on null.
	 */
	private String seekBarDirection;
	/**
	 * Root view of the fragment, taken from getView() in preDefine. SetGraphic and SetTextSize
	 * later use it for lookups of views that are not kept in fields.
	 */
	private View view;
	/**
	 * Text size setting read from the separate "settings" file, such as "15sp". GetPreferences
	 * fills it and SetPreferences passes it on to SetTextSize.
	 */
	private String textSize;
	/**
	 * One repeat timer shared by all forty minus and plus buttons. Which bar it moves depends on
	 * seekBarNo and seekBarDirection at tick time, not on which button started it. preDefine
	 * creates it, a finger lift cancels it and onDestroyView cancels it.
	 */
	private android.os.CountDownTimer longClickTimer;

	/**
	 * Minus and plus buttons of the twenty exercises. A tap moves the matching bar by one and
	 * saves it; a long press points seekBarNo at that bar and starts longClickTimer.
	 */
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

	/**
	 * One bar per exercise. The step handlers clamp values to 0..100, and each bar's value is
	 * stored as a decimal string under exProgress_N in the "progress" file.
	 */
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

	/**
	 * Option pickers for exercises 2, 15, 16, 19 and 20 only. The selected position is stored as a
	 * string under a key per spinner, such as exWordCount_2, and restored with setSelection when
	 * preDefine runs.
	 */
	private Spinner spinnerEx_2_wordCount;
	private Spinner spinnerEx_15_wordCount;
	private Spinner spinnerEx_16_blockCount;
	private Spinner spinnerEx_19_letterCount;
	private Spinner spinnerEx_20_exType;
	private Spinner spinnerEx_20_wordCount;

	/**
	 * Title, progress ("N/100") and minutes labels. Only exercises 1, 2 and 19 keep their title
	 * view in a field; SetTextSize looks up the other titles by id each time it runs.
	 */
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

    /**
     * Inflates the layout without attaching it, because the framework adds the returned view to
     * the container itself. Returning it here is what makes getView() non-null by the time
     * onActivityCreated calls preDefine.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_progress, container, false);
	}

	/**
	 * Runs after the view exists, so the lookups in preDefine can find their views. The two calls
	 * must stay in this order: SetGraphic writes into txtEx_ProgressRate and uses the view field,
	 * and preDefine assigns both.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity's title is changed from a string resource, so it follows the app's
		// language resources.
		getActivity().setTitle(getString(R.string.title_activity_progress));

		preDefine();
		SetGraphic();
	}

	private TextView txtEx_Progress;
	private TextView txtEx_ProgressRate;
	/**
	 * Builds the reading-speed line chart from preferences and fills the gain label. Points come
	 * from keys exReadingProgress_1, _2 and so on, read in order until the first one that is
	 * missing or holds "0"; point i is (i, value). The last reading is then compared with the
	 * first, the chart is styled and swapped into layoutChart. It runs from onActivityCreated and
	 * again after a reset, so it replaces its chart instead of adding one.
	 */
	private void SetGraphic(){
		// The loop below appends points in key order.
		XYSeries series = new XYSeries("Okuma Hızı");

		// The same "progress" file that preDefine and the reset dialog write. After a reset
		// exReadingProgress_1 holds "0", so the loop ends at i = 1 and the chart is empty.
		SharedPreferences prefsProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);

		// i is both the key suffix and the x coordinate. It starts at 1 to match the first stored
		// key.
		int i = 1;
		String ReadingProgress;
		int intReadingProgress;
		// Ceiling of the y axis. It starts at 100, so the axis spans at least 0 to 100 even when
		// every reading is lower, and grows to the largest reading otherwise. Example: readings
		// 80, 250 and 190 give a y range of 0 to 250.
		int maxRead = 100;
		// First and last readings as doubles. Both stay 0 when no reading is stored, which the
		// gain formula below turns into 0.
		double firstRead = 0;
		double lastRead =0;

		// Stops at the first missing or "0" entry, so a gap ends the series: with _1=120, _2=0 and
		// _3=180, only one point is plotted. The i < 1000000 bound limits the number of preference
		// lookups.
		while (i<1000000 && !(prefsProgress.getString("exReadingProgress_" + String.valueOf(i),"0").equals("0"))){
			ReadingProgress = prefsProgress.getString("exReadingProgress_" + String.valueOf(i),"0");
			// Integer.parseInt throws NumberFormatException for a value that is not a plain
			// integer, such as "12.5". The loop condition rules out only "0" and missing keys.
			intReadingProgress = Integer.parseInt(ReadingProgress);
			// Only the reading under key _1 becomes the baseline for the gain.
			if(i==1){
				firstRead=Double.parseDouble(String.valueOf(intReadingProgress));
			}
			// Overwritten on every pass, so after the loop it holds the final reading of the
			// series.
			lastRead=Double.parseDouble(String.valueOf(intReadingProgress));
			// The x value is the entry's position in the sequence, not a time.
			series.add(i, intReadingProgress);
			// Raises the axis ceiling to the highest reading seen so far.
			if(intReadingProgress>maxRead){
				maxRead=intReadingProgress;
			}
			i++;
		}

		//Okuduklarından ve ilk kısımda okuduğu hızdan hesaplama
		double progressRate =(( lastRead/(1+firstRead))-1)*100;
		// Gains at or below zero show as 0. The added 1 in the divisor keeps the division defined
		// when no reading is stored, and it makes equal readings come out slightly negative. First
		// 200, last 200: (200/201 - 1) × 100 ≈ -0.5, shown as 0. First 200, last 301: 301/201 =
		// 1.4975, giving 49.75. No readings: 0/1 - 1 = -1, so -100, shown as 0.
		if(progressRate<0){
			progressRate=0;
		}
		// Formats with one decimal in the device's default locale, so 49.75 prints as "49.8", or
		// "49,8" where the comma is the decimal separator. The number follows the progressRate
		// string directly, with nothing added between them.
		txtEx_ProgressRate.setText( getString(R.string.progressRate) + String.format("%.1f", progressRate) );

		// The chart factory takes a multi-series dataset and renderer even for one line, so the
		// single series is wrapped here.
		XYMultipleSeriesDataset mSeries = new XYMultipleSeriesDataset();

		mSeries.addSeries(series);

		// Style of the only series: a width-3 red line with circle markers at the points.
		XYSeriesRenderer renderer = new XYSeriesRenderer();

		renderer.setLineWidth(3);
		renderer.setColor(Color.RED);
		renderer.setDisplayBoundingPoints(true);
		renderer.setPointStyle(PointStyle.CIRCLE);
		renderer.setPointStrokeWidth(5);

		// The chart library pairs renderers with series by index, so this first renderer styles
		// the first and only series.
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.addSeriesRenderer(renderer);

		// Alpha 0 makes the area around the plot transparent, so the layout's background shows
		// through.
		mRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
		// Panning works along x only. Long histories can be scrolled sideways while the y range
		// stays fixed.
		mRenderer.setPanEnabled(true, false);
		// The y axis is fixed from 0 to maxRead, which is at least 100.
		mRenderer.setYAxisMax(maxRead);
		mRenderer.setYAxisMin(0);
		mRenderer.setShowGrid(true);
		mRenderer.setGridColor(Color.GRAY);
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		// These sizes are in the chart library's own units and do not follow the text size setting
		// that SetTextSize applies to the labels.
		mRenderer.setAxisTitleTextSize(30);
		mRenderer.setLabelsTextSize(20);
		mRenderer.setYLabelsPadding(-20);
		// With the legend hidden, the series title given in the XYSeries constructor never
		// appears.
		mRenderer.setShowLegend(false);
		mRenderer.setLabelsColor(Color.BLACK);

		// A new chart view is made on each call from the dataset and renderer built above.
		GraphicalView chartView = ChartFactory.getLineChartView(getActivity(), mSeries, mRenderer);


		// The container must be a LinearLayout in the layout, or the cast fails at run time.
		LinearLayout layoutChart = (LinearLayout) view.findViewById(R.id.layoutChart);
		// Clearing first keeps one chart on screen. Without it, the chart built after a reset
		// would appear next to the old one.
		layoutChart.removeAllViews();
		layoutChart.addView(chartView);
	}


    /**
     * Binds every view, restores each exercise's stored values, attaches all listeners and creates
     * the long-press timer, then applies the text size. It runs from onActivityCreated and again
     * after a reset; the setListener calls replace the listeners from the previous run instead of
     * adding to them. allowProgress is false for the whole run and becomes true only at the end.
     */
    private void preDefine(){
        // getView() is non-null here because onCreateView returned the inflated layout before
        // onActivityCreated. The field is reused later by SetGraphic and SetTextSize.
        view = getView();

        // Kept false while bars are restored, so drag-release saves stay off until setup finishes
        // at the end of this method.
        allowProgress = false;

        // Entry point of the reset. A tap opens the confirmation dialog in ShowCancel, which may
        // zero all statistics.
        ImageView imViewCancel = view.findViewById(R.id.imViewCancel);
        imViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCancel();
            }
        });

        // Heading of the chart area. This class changes only its text size.
        txtEx_Progress = view.findViewById(R.id.txtEx_Progress);

        txtEx_ProgressRate = view.findViewById(R.id.txtEx_ProgressRate);

        // Exercise 1 views, looked up in this order: title, progress label, minus button, bar,
        // plus button and minutes label.
        txtEx_1 = view.findViewById(R.id.txtEx_1);
        txtEx_1_Progress = view.findViewById(R.id.txtEx_1_Progress);
        imViewEx_1_Minus = view.findViewById(R.id.imViewEx_1_Minus);
        seekBarEx_1 = view.findViewById(R.id.seekBarEx_1);
        imViewEx_1_Plus = view.findViewById(R.id.imViewEx_1_Plus);
        txtEx_1_Time = view.findViewById(R.id.txtEx_1_Time);

        txtEx_2 = view.findViewById(R.id.txtEx_2);
        txtEx_2_Progress = view.findViewById(R.id.txtEx_2_Progress);
        imViewEx_2_Minus = view.findViewById(R.id.imViewEx_2_Minus);
        seekBarEx_2 = view.findViewById(R.id.seekBarEx_2);
        imViewEx_2_Plus = view.findViewById(R.id.imViewEx_2_Plus);
        txtEx_2_Time = view.findViewById(R.id.txtEx_2_Time);
        // Exercise 2 is the first exercise with an option spinner. Its adapter is attached further
        // down, where its stored values are restored.
        spinnerEx_2_wordCount = view.findViewById(R.id.spinnerEx_2_wordCount);

        // Exercises 3 to 14 have neither a title field nor a spinner; SetTextSize looks up their
        // titles by id.
        txtEx_3_Progress = view.findViewById(R.id.txtEx_3_Progress);
        imViewEx_3_Minus = view.findViewById(R.id.imViewEx_3_Minus);
        seekBarEx_3 = view.findViewById(R.id.seekBarEx_3);
        imViewEx_3_Plus = view.findViewById(R.id.imViewEx_3_Plus);
        txtEx_3_Time = view.findViewById(R.id.txtEx_3_Time);

        txtEx_4_Progress = view.findViewById(R.id.txtEx_4_Progress);
        imViewEx_4_Minus = view.findViewById(R.id.imViewEx_4_Minus);
        seekBarEx_4 = view.findViewById(R.id.seekBarEx_4);
        imViewEx_4_Plus = view.findViewById(R.id.imViewEx_4_Plus);
        txtEx_4_Time = view.findViewById(R.id.txtEx_4_Time);

        txtEx_5_Progress = view.findViewById(R.id.txtEx_5_Progress);
        imViewEx_5_Minus = view.findViewById(R.id.imViewEx_5_Minus);
        seekBarEx_5 = view.findViewById(R.id.seekBarEx_5);
        imViewEx_5_Plus = view.findViewById(R.id.imViewEx_5_Plus);
        txtEx_5_Time = view.findViewById(R.id.txtEx_5_Time);

        txtEx_6_Progress = view.findViewById(R.id.txtEx_6_Progress);
        imViewEx_6_Minus = view.findViewById(R.id.imViewEx_6_Minus);
        seekBarEx_6 = view.findViewById(R.id.seekBarEx_6);
        imViewEx_6_Plus = view.findViewById(R.id.imViewEx_6_Plus);
        txtEx_6_Time = view.findViewById(R.id.txtEx_6_Time);

        txtEx_7_Progress = view.findViewById(R.id.txtEx_7_Progress);
        imViewEx_7_Minus = view.findViewById(R.id.imViewEx_7_Minus);
        seekBarEx_7 = view.findViewById(R.id.seekBarEx_7);
        imViewEx_7_Plus = view.findViewById(R.id.imViewEx_7_Plus);
        txtEx_7_Time = view.findViewById(R.id.txtEx_7_Time);

        txtEx_8_Progress = view.findViewById(R.id.txtEx_8_Progress);
        imViewEx_8_Minus = view.findViewById(R.id.imViewEx_8_Minus);
        seekBarEx_8 = view.findViewById(R.id.seekBarEx_8);
        imViewEx_8_Plus = view.findViewById(R.id.imViewEx_8_Plus);
        txtEx_8_Time = view.findViewById(R.id.txtEx_8_Time);

        txtEx_9_Progress = view.findViewById(R.id.txtEx_9_Progress);
        imViewEx_9_Minus = view.findViewById(R.id.imViewEx_9_Minus);
        seekBarEx_9 = view.findViewById(R.id.seekBarEx_9);
        imViewEx_9_Plus = view.findViewById(R.id.imViewEx_9_Plus);
        txtEx_9_Time = view.findViewById(R.id.txtEx_9_Time);

        txtEx_10_Progress = view.findViewById(R.id.txtEx_10_Progress);
        imViewEx_10_Minus = view.findViewById(R.id.imViewEx_10_Minus);
        seekBarEx_10 = view.findViewById(R.id.seekBarEx_10);
        imViewEx_10_Plus = view.findViewById(R.id.imViewEx_10_Plus);
        txtEx_10_Time = view.findViewById(R.id.txtEx_10_Time);

        txtEx_11_Progress = view.findViewById(R.id.txtEx_11_Progress);
        imViewEx_11_Minus = view.findViewById(R.id.imViewEx_11_Minus);
        seekBarEx_11 = view.findViewById(R.id.seekBarEx_11);
        imViewEx_11_Plus = view.findViewById(R.id.imViewEx_11_Plus);
        txtEx_11_Time = view.findViewById(R.id.txtEx_11_Time);

        txtEx_12_Progress = view.findViewById(R.id.txtEx_12_Progress);
        imViewEx_12_Minus = view.findViewById(R.id.imViewEx_12_Minus);
        seekBarEx_12 = view.findViewById(R.id.seekBarEx_12);
        imViewEx_12_Plus = view.findViewById(R.id.imViewEx_12_Plus);
        txtEx_12_Time = view.findViewById(R.id.txtEx_12_Time);

        txtEx_13_Progress = view.findViewById(R.id.txtEx_13_Progress);
        imViewEx_13_Minus = view.findViewById(R.id.imViewEx_13_Minus);
        seekBarEx_13 = view.findViewById(R.id.seekBarEx_13);
        imViewEx_13_Plus = view.findViewById(R.id.imViewEx_13_Plus);
        txtEx_13_Time = view.findViewById(R.id.txtEx_13_Time);

        txtEx_14_Progress = view.findViewById(R.id.txtEx_14_Progress);
        imViewEx_14_Minus = view.findViewById(R.id.imViewEx_14_Minus);
        seekBarEx_14 = view.findViewById(R.id.seekBarEx_14);
        imViewEx_14_Plus = view.findViewById(R.id.imViewEx_14_Plus);
        txtEx_14_Time = view.findViewById(R.id.txtEx_14_Time);

        txtEx_15_Progress = view.findViewById(R.id.txtEx_15_Progress);
        imViewEx_15_Minus = view.findViewById(R.id.imViewEx_15_Minus);
        seekBarEx_15 = view.findViewById(R.id.seekBarEx_15);
        imViewEx_15_Plus = view.findViewById(R.id.imViewEx_15_Plus);
        txtEx_15_Time = view.findViewById(R.id.txtEx_15_Time);
        // Exercise 15's word-count spinner uses the same adapter object that is built for exercise
        // 2.
        spinnerEx_15_wordCount = view.findViewById(R.id.spinnerEx_15_wordCount);

        txtEx_16_Progress = view.findViewById(R.id.txtEx_16_Progress);
        imViewEx_16_Minus = view.findViewById(R.id.imViewEx_16_Minus);
        seekBarEx_16 = view.findViewById(R.id.seekBarEx_16);
        imViewEx_16_Plus = view.findViewById(R.id.imViewEx_16_Plus);
        txtEx_16_Time = view.findViewById(R.id.txtEx_16_Time);
        // Exercise 16's spinner gets its own adapter over a different string array.
        spinnerEx_16_blockCount = view.findViewById(R.id.spinnerEx_16_blockCount);

        txtEx_17_Progress = view.findViewById(R.id.txtEx_17_Progress);
        imViewEx_17_Minus = view.findViewById(R.id.imViewEx_17_Minus);
        seekBarEx_17 = view.findViewById(R.id.seekBarEx_17);
        imViewEx_17_Plus = view.findViewById(R.id.imViewEx_17_Plus);
        txtEx_17_Time = view.findViewById(R.id.txtEx_17_Time);

        txtEx_18_Progress = view.findViewById(R.id.txtEx_18_Progress);
        imViewEx_18_Minus = view.findViewById(R.id.imViewEx_18_Minus);
        seekBarEx_18 = view.findViewById(R.id.seekBarEx_18);
        imViewEx_18_Plus = view.findViewById(R.id.imViewEx_18_Plus);
        txtEx_18_Time = view.findViewById(R.id.txtEx_18_Time);

        // Exercise 19 keeps its title in a field and has a letter-count spinner.
        txtEx_19 = view.findViewById(R.id.txtEx_19);
        txtEx_19_Progress = view.findViewById(R.id.txtEx_19_Progress);
        imViewEx_19_Minus = view.findViewById(R.id.imViewEx_19_Minus);
        seekBarEx_19 = view.findViewById(R.id.seekBarEx_19);
        imViewEx_19_Plus = view.findViewById(R.id.imViewEx_19_Plus);
        txtEx_19_Time = view.findViewById(R.id.txtEx_19_Time);
        spinnerEx_19_letterCount = view.findViewById(R.id.spinnerEx_19_letterCount);

        txtEx_20_Progress = view.findViewById(R.id.txtEx_20_Progress);
        imViewEx_20_Minus = view.findViewById(R.id.imViewEx_20_Minus);
        seekBarEx_20 = view.findViewById(R.id.seekBarEx_20);
        imViewEx_20_Plus = view.findViewById(R.id.imViewEx_20_Plus);
        txtEx_20_Time = view.findViewById(R.id.txtEx_20_Time);
        // Exercise 20 has two spinners: a word count that shares exercise 2's adapter, and an
        // exercise type with its own adapter.
        spinnerEx_20_wordCount = view.findViewById(R.id.spinnerEx_20_wordCount);
        spinnerEx_20_exType = view.findViewById(R.id.spinnerEx_20_exType);

        // Ticks every 100 ms for up to 10,000,000 ms, which is 10,000 seconds or about 2.8 hours,
        // so in practice it runs until a finger lift cancels it. Each tick moves the chosen bar
        // one step, so holding for 3 seconds moves it about 30 steps, for example from 40 to about
        // 70 on plus. Long presses call start() on this object and touch-ups call cancel().
        longClickTimer = new CountDownTimer(10000000, 100){

            @Override
            public void onTick(long millisUntilFinished) {
                // Dispatches on seekBarNo. Case N reads seekBarEx_N, steps it by one, stores it
                // under exProgress_N and updates txtEx_N_Progress. A number outside 1 to 20
                // matches no case, and the tick then changes nothing.
                switch (seekBarNo){
                    case 1:
                        // "minus" goes down; any other direction value goes up.
                        if (seekBarDirection.equals("minus")){
                            // The step starts from the value the bar shows, not from tmpProgress,
                            // which any bar's onProgressChanged may have overwritten since.
                            tmpProgress = seekBarEx_1.getProgress();
                            tmpProgress--;
                            // Holding minus at 0 writes 0 again on every tick instead of going
                            // negative.
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            // A new editor on every tick. apply() updates the in-memory values at
                            // once and writes to disk in the background, so ten saves a second do
                            // not block the main thread.
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            // Saved as a decimal string, the form that the restore code parses
                            // back with Integer.parseInt.
                            saveProgressEdit.putString("exProgress_1", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            // When the value changes, setProgress also calls this bar's
                            // onProgressChanged listener, which sets the same label text and
                            // copies the value into tmpProgress.
                            seekBarEx_1.setProgress(tmpProgress);
                            // Label format "N/100", for example "39/100" after one step down from
                            // 40.
                            txtEx_1_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            // The increase branch follows the same steps as the decrease branch
                            // above.
                            tmpProgress = seekBarEx_1.getProgress();
                            tmpProgress++;
                            // The cap of 100 matches the "/100" shown in the label. Holding plus
                            // at 100 keeps writing 100 on each tick.
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_1", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_1.setProgress(tmpProgress);
                            txtEx_1_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        // Without this break, the next case would also run and step exercise 2's
                        // bar on the same tick.
                        break;
                    // Case 2 is chosen by exercise 2's buttons and stores exProgress_2. Its
                    // word-count spinner is not touched.
                    case 2:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_2.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_2", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_2.setProgress(tmpProgress);
                            txtEx_2_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_2.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_2", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_2.setProgress(tmpProgress);
                            txtEx_2_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 3 steps seekBarEx_3 and stores exProgress_3. From 98, two plus ticks
                    // reach 100 and a third keeps 100.
                    case 3:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_3.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_3", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_3.setProgress(tmpProgress);
                            txtEx_3_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_3.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_3", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_3.setProgress(tmpProgress);
                            txtEx_3_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 4 pairs seekBarEx_4 with exProgress_4 and txtEx_4_Progress. From 1, two
                    // minus ticks give 0 and then 0 again.
                    case 4:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_4.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_4", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_4.setProgress(tmpProgress);
                            txtEx_4_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_4.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_4", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_4.setProgress(tmpProgress);
                            txtEx_4_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 5 stores exProgress_5. From 50, ten plus ticks, about one second of
                    // holding, give 60.
                    case 5:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_5.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_5", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_5.setProgress(tmpProgress);
                            txtEx_5_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_5.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_5", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_5.setProgress(tmpProgress);
                            txtEx_5_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 6 reads seekBarEx_6 on every tick, so a drag of bar 6 during the repeat
                    // becomes the new starting point.
                    case 6:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_6.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_6", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_6.setProgress(tmpProgress);
                            txtEx_6_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_6.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_6", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_6.setProgress(tmpProgress);
                            txtEx_6_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 7 stores exProgress_7 and updates txtEx_7_Progress. From 7, five minus
                    // ticks give 2.
                    case 7:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_7.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_7", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_7.setProgress(tmpProgress);
                            txtEx_7_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_7.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_7", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_7.setProgress(tmpProgress);
                            txtEx_7_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 8 stores exProgress_8. From 95, eight plus ticks stop at 100 after five
                    // of them.
                    case 8:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_8.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_8", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_8.setProgress(tmpProgress);
                            txtEx_8_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_8.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_8", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_8.setProgress(tmpProgress);
                            txtEx_8_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 9 pairs seekBarEx_9 with exProgress_9. From 0, twenty plus ticks, about
                    // two seconds, give 20.
                    case 9:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_9.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_9", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_9.setProgress(tmpProgress);
                            txtEx_9_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_9.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_9", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_9.setProgress(tmpProgress);
                            txtEx_9_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 10 stores exProgress_10. From 33, three minus ticks give 30.
                    case 10:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_10.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_10", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_10.setProgress(tmpProgress);
                            txtEx_10_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_10.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_10", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_10.setProgress(tmpProgress);
                            txtEx_10_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 11 stores exProgress_11 and shows "N/100" in txtEx_11_Progress.
                    case 11:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_11.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_11", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_11.setProgress(tmpProgress);
                            txtEx_11_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_11.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_11", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_11.setProgress(tmpProgress);
                            txtEx_11_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 12 pairs seekBarEx_12 with exProgress_12. From 12, one plus tick gives
                    // 13.
                    case 12:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_12.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_12", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_12.setProgress(tmpProgress);
                            txtEx_12_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_12.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_12", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_12.setProgress(tmpProgress);
                            txtEx_12_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 13 stores exProgress_13. From 100, a minus tick gives 99.
                    case 13:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_13.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_13", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_13.setProgress(tmpProgress);
                            txtEx_13_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_13.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_13", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_13.setProgress(tmpProgress);
                            txtEx_13_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 14 pairs seekBarEx_14 with exProgress_14 and txtEx_14_Progress.
                    case 14:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_14.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_14", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_14.setProgress(tmpProgress);
                            txtEx_14_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_14.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_14", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_14.setProgress(tmpProgress);
                            txtEx_14_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 15 steps bar 15 only; its word-count spinner is left as it is.
                    case 15:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_15.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_15", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_15.setProgress(tmpProgress);
                            txtEx_15_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_15.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_15", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_15.setProgress(tmpProgress);
                            txtEx_15_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 16 steps bar 16 only; its block-count spinner is left as it is.
                    case 16:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_16.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_16", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_16.setProgress(tmpProgress);
                            txtEx_16_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_16.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_16", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_16.setProgress(tmpProgress);
                            txtEx_16_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 17 stores exProgress_17. From 2, four minus ticks give 0.
                    case 17:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_17.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_17", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_17.setProgress(tmpProgress);
                            txtEx_17_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_17.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_17", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_17.setProgress(tmpProgress);
                            txtEx_17_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 18 stores exProgress_18. From 60, forty plus ticks give 100.
                    case 18:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_18.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_18", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_18.setProgress(tmpProgress);
                            txtEx_18_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_18.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_18", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_18.setProgress(tmpProgress);
                            txtEx_18_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 19 steps bar 19 only; its letter-count spinner is left as it is.
                    case 19:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_19.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_19", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_19.setProgress(tmpProgress);
                            txtEx_19_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_19.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_19", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_19.setProgress(tmpProgress);
                            txtEx_19_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                    // Case 20 is the last case; both of exercise 20's spinners are left as they
                    // are.
                    case 20:
                        if (seekBarDirection.equals("minus")){
                            tmpProgress = seekBarEx_20.getProgress();
                            tmpProgress--;
                            if (tmpProgress < 0)
                                tmpProgress = 0;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_20", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_20.setProgress(tmpProgress);
                            txtEx_20_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        else{
                            tmpProgress = seekBarEx_20.getProgress();
                            tmpProgress++;
                            if (tmpProgress > 100)
                                tmpProgress = 100;
                            //Save Progress
                            SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                            saveProgressEdit.putString("exProgress_20", String.valueOf(tmpProgress));
                            saveProgressEdit.apply();

                            seekBarEx_20.setProgress(tmpProgress);
                            txtEx_20_Progress.setText(String.valueOf(tmpProgress) + "/100");
                        }
                        break;
                }
            }

            // Nothing happens when the long countdown runs out. The bar simply stops moving, even
            // if the button is still held.
            @Override
            public void onFinish() {

            }
        };

        //Get Exercise Progress
        SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
        // Restores exercise 1. A missing key reads as "0", so a fresh install shows 0/100. On the
        // first run of preDefine the bar has no listener yet, so the label is set by hand on the
        // next line.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_1", "0"));
        seekBarEx_1.setProgress(tmpProgress);
        txtEx_1_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_1 is divided by 60 with integer division and shown with the minute string: 150
        // shows as 2 and 59 as 0. A missing key shows 0.
        txtEx_1_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_1", "0")) / 60) + " " + getString(R.string.minute));
        // Drag handling for bar 1. The label follows the thumb live, and the value is saved only
        // when the drag ends.
        seekBarEx_1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for programmatic setProgress calls as well, such as the tap and tick
                // steps, so the label matches the bar whoever moved it.
                txtEx_1_Progress.setText(String.valueOf(progress) + "/100");
                // Keeps the latest value for onStopTrackingTouch, which receives no progress
                // argument.
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves only once preDefine has finished, under the same exProgress_1 key that the
                // restore above reads.
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_1", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // A tap lowers bar 1 by one. The value is saved before the view is updated, and at 0 it
        // stays at 0.
        imViewEx_1_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step starts from the value the bar shows.
                tmpProgress = seekBarEx_1.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_1", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_1.setProgress(tmpProgress);
                txtEx_1_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // A long press on minus starts the repeat. Direction and bar number must be set before
        // start(), because onTick reads them from its first tick on.
        imViewEx_1_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 1;
                longClickTimer.start();
                // Returning true marks the long press as handled, so no click fires when the
                // finger lifts and the single step of onClick is not added on top of the repeat.
                return true;
            }
        });
        // Only ACTION_UP or ACTION_CANCEL stops the repeat. Returning false passes the event on to
        // the view's own handling, which is what detects the tap and the long press.
        imViewEx_1_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // A tap raises bar 1 by one, capped at 100.
        imViewEx_1_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_1.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_1", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_1.setProgress(tmpProgress);
                txtEx_1_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // A long press on plus repeats increments of bar 1 until the finger lifts.
        imViewEx_1_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 1;
                longClickTimer.start();
                return true;
            }
        });
        // The plus button has its own touch listener, so lifting from either button stops the one
        // shared timer, whichever button started it.
        imViewEx_1_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 2 from exProgress_2, with "0" for a missing key.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_2", "0"));
        seekBarEx_2.setProgress(tmpProgress);
        txtEx_2_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_2 of 600 shows as 10 minutes; the integer division drops any remainder below 60.
        txtEx_2_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_2", "0")) / 60) + " " + getString(R.string.minute));
        // The options come from the blockCount4Asc string array. This one adapter is also given to
        // the spinners of exercises 15 and 20.
        String[] spinnerArrayWoType = getResources().getStringArray(R.array.blockCount4Asc);
        // Only simple_spinner_item is given, so ArrayAdapter uses that one-line layout for the
        // drop-down list as well.
        ArrayAdapter adapterSpinner = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArrayWoType);
        spinnerEx_2_wordCount.setAdapter(adapterSpinner);
        // The stored value is a list position. "0", which is also the default, selects the first
        // entry.
        spinnerEx_2_wordCount.setSelection(Integer.parseInt(saveProgress.getString("exWordCount_2", "0")));
        // Saves the chosen position each time the selection changes.
        spinnerEx_2_wordCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Save Exercise Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                // For an ArrayAdapter the item id equals the position, so the string saved here,
                // such as "2" for the third entry, is exactly what setSelection above reads back.
                saveProgressEdit.putString("exWordCount_2", String.valueOf(spinnerEx_2_wordCount.getSelectedItemId()));
                saveProgressEdit.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Bar 2 follows the same drag pattern as bar 1 and saves to exProgress_2 on release.
        seekBarEx_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_2_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Skipped while preDefine is still setting up.
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_2", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Tap steps for exercise 2: minus clamps at 0 and plus at 100, and each step is saved
        // immediately.
        imViewEx_2_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_2.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_2", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_2.setProgress(tmpProgress);
                txtEx_2_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Points the shared timer at bar 2 and a downward direction.
        imViewEx_2_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 2;
                longClickTimer.start();
                return true;
            }
        });
        // Lifting the finger from exercise 2's minus button cancels the shared timer.
        imViewEx_2_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // From 99, a tap on plus gives 100 and a second tap keeps 100.
        imViewEx_2_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_2.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_2", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_2.setProgress(tmpProgress);
                txtEx_2_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Points the shared timer at bar 2 and an upward direction.
        imViewEx_2_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 2;
                longClickTimer.start();
                return true;
            }
        });
        // Touch-up on plus also cancels the shared timer.
        imViewEx_2_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 3 from exProgress_3. The stored string must be a plain integer for
        // Integer.parseInt.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_3", "0"));
        seekBarEx_3.setProgress(tmpProgress);
        txtEx_3_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_3 of 3599 shows as 59 minutes, and 3600 shows as 60.
        txtEx_3_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_3", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 3's drag listener keeps the label in step and saves exProgress_3 when the drag ends.
        seekBarEx_3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_3_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Uses tmpProgress, which bar 3's onProgressChanged set during the drag.
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_3", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 3 minus tap: from 0 it stays at 0, and the unchanged 0 is written again.
        imViewEx_3_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_3.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_3", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_3.setProgress(tmpProgress);
                txtEx_3_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 3's minus points the timer at bar 3.
        imViewEx_3_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 3;
                longClickTimer.start();
                return true;
            }
        });
        // Only lifting the finger or a cancelled gesture ends the repeat for this button.
        imViewEx_3_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 3 plus tap saves exProgress_3 before moving the bar.
        imViewEx_3_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_3.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_3", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_3.setProgress(tmpProgress);
                txtEx_3_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 3's plus starts upward steps of bar 3.
        imViewEx_3_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 3;
                longClickTimer.start();
                return true;
            }
        });
        // Lift or gesture cancel on exercise 3's plus stops the repeat.
        imViewEx_3_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Restores exercise 4 from exProgress_4.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_4", "0"));
        seekBarEx_4.setProgress(tmpProgress);
        txtEx_4_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_4 of 61 shows as 1 minute.
        txtEx_4_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_4", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 4's drag listener saves exProgress_4 on release once setup is finished.
        seekBarEx_4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_4_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_4", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 4 minus tap: from 10 it gives 9, saved and then shown as "9/100".
        imViewEx_4_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_4.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_4", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_4.setProgress(tmpProgress);
                txtEx_4_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 4's minus points the timer at bar 4.
        imViewEx_4_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 4;
                longClickTimer.start();
                return true;
            }
        });
        // Touch-up on exercise 4's minus cancels the timer.
        imViewEx_4_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 4 plus tap, capped at 100.
        imViewEx_4_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_4.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_4", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_4.setProgress(tmpProgress);
                txtEx_4_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 4's plus points the timer at bar 4 going up.
        imViewEx_4_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 4;
                longClickTimer.start();
                return true;
            }
        });
        // Touch-up on exercise 4's plus cancels the timer.
        imViewEx_4_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 5 from exProgress_5.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_5", "0"));
        seekBarEx_5.setProgress(tmpProgress);
        txtEx_5_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // A missing exTime_5 reads as "0" and shows as 0 minutes.
        txtEx_5_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_5", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 5's drag listener saves exProgress_5 on release.
        seekBarEx_5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_5_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The save runs only when allowProgress is true.
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_5", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 5 minus tap, clamped at 0.
        imViewEx_5_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_5.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_5", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_5.setProgress(tmpProgress);
                txtEx_5_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 5's minus points the timer at bar 5 going down.
        imViewEx_5_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 5;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_5_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 5 plus tap: from 49 it gives 50.
        imViewEx_5_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_5.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_5", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_5.setProgress(tmpProgress);
                txtEx_5_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 5's plus points the timer at bar 5 going up.
        imViewEx_5_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 5;
                longClickTimer.start();
                return true;
            }
        });
        // Touch-up on exercise 5's plus cancels the timer.
        imViewEx_5_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Restores exercise 6 from exProgress_6.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_6", "0"));
        seekBarEx_6.setProgress(tmpProgress);
        txtEx_6_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_6 of 1200 shows as 20 minutes.
        txtEx_6_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_6", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 6's drag listener saves exProgress_6 on release.
        seekBarEx_6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_6_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_6", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 6 minus tap, clamped at 0 and saved immediately.
        imViewEx_6_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_6.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_6", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_6.setProgress(tmpProgress);
                txtEx_6_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 6's minus points the timer at bar 6.
        imViewEx_6_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 6;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_6_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 6 plus tap, capped at 100.
        imViewEx_6_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_6.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_6", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_6.setProgress(tmpProgress);
                txtEx_6_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 6's plus points the timer at bar 6 going up.
        imViewEx_6_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 6;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_6_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 7 from exProgress_7.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_7", "0"));
        seekBarEx_7.setProgress(tmpProgress);
        txtEx_7_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_7 of 119 shows as 1 minute, because the integer division drops the remaining 59.
        txtEx_7_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_7", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 7's drag listener saves exProgress_7 on release.
        seekBarEx_7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_7_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_7", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 7 minus tap: from 1 it gives 0.
        imViewEx_7_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_7.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_7", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_7.setProgress(tmpProgress);
                txtEx_7_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 7's minus points the timer at bar 7.
        imViewEx_7_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 7;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_7_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 7 plus tap, capped at 100.
        imViewEx_7_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_7.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_7", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_7.setProgress(tmpProgress);
                txtEx_7_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 7's plus points the timer at bar 7 going up.
        imViewEx_7_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 7;
                longClickTimer.start();
                return true;
            }
        });
        // Touch-up on exercise 7's plus cancels the timer.
        imViewEx_7_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 8 from exProgress_8.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_8", "0"));
        seekBarEx_8.setProgress(tmpProgress);
        txtEx_8_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_8 of 90 shows as 1 minute.
        txtEx_8_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_8", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 8's drag listener saves exProgress_8 on release.
        seekBarEx_8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_8_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_8", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 8 minus tap, clamped at 0.
        imViewEx_8_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_8.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_8", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_8.setProgress(tmpProgress);
                txtEx_8_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 8's minus points the timer at bar 8.
        imViewEx_8_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 8;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_8_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 8 plus tap: from 100 it stays at 100.
        imViewEx_8_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_8.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_8", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_8.setProgress(tmpProgress);
                txtEx_8_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 8's plus points the timer at bar 8 going up.
        imViewEx_8_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 8;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_8_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 9 from exProgress_9.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_9", "0"));
        seekBarEx_9.setProgress(tmpProgress);
        txtEx_9_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_9 of 360 shows as 6 minutes.
        txtEx_9_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_9", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 9's drag listener saves exProgress_9 on release.
        seekBarEx_9.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_9_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_9", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 9 minus tap, clamped at 0.
        imViewEx_9_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_9.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_9", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_9.setProgress(tmpProgress);
                txtEx_9_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 9's minus points the timer at bar 9.
        imViewEx_9_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 9;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_9_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 9 plus tap, capped at 100.
        imViewEx_9_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_9.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_9", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_9.setProgress(tmpProgress);
                txtEx_9_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 9's plus points the timer at bar 9 going up.
        imViewEx_9_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 9;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_9_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 10 from exProgress_10.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_10", "0"));
        seekBarEx_10.setProgress(tmpProgress);
        txtEx_10_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_10 of 45 shows as 0 minutes, because values below 60 round down to 0.
        txtEx_10_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_10", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 10's drag listener saves exProgress_10 on release.
        seekBarEx_10.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_10_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_10", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 10 minus tap: from 30 it gives 29.
        imViewEx_10_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_10.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_10", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_10.setProgress(tmpProgress);
                txtEx_10_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 10's minus points the timer at bar 10.
        imViewEx_10_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 10;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_10_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 10 plus tap, capped at 100.
        imViewEx_10_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_10.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_10", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_10.setProgress(tmpProgress);
                txtEx_10_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 10's plus points the timer at bar 10 going up.
        imViewEx_10_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 10;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_10_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 11 from exProgress_11.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_11", "0"));
        seekBarEx_11.setProgress(tmpProgress);
        txtEx_11_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_11 of 7200 shows as 120 minutes; there is no conversion to hours.
        txtEx_11_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_11", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 11's drag listener saves exProgress_11 on release.
        seekBarEx_11.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_11_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_11", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 11 minus tap, clamped at 0.
        imViewEx_11_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_11.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_11", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_11.setProgress(tmpProgress);
                txtEx_11_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 11's minus points the timer at bar 11.
        imViewEx_11_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 11;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_11_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 11 plus tap, capped at 100.
        imViewEx_11_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_11.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_11", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_11.setProgress(tmpProgress);
                txtEx_11_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 11's plus points the timer at bar 11 going up.
        imViewEx_11_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 11;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_11_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        //Get Exercise Progress
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_12", "0"));
        // Reads exProgress_12 from the same preferences object used for the earlier exercises.
        seekBarEx_12.setProgress(tmpProgress);
        txtEx_12_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_12 of 300 shows as 5 minutes.
        txtEx_12_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_12", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 12's drag listener saves exProgress_12 on release.
        seekBarEx_12.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_12_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_12", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 12 minus tap, clamped at 0.
        imViewEx_12_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_12.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_12", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_12.setProgress(tmpProgress);
                txtEx_12_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 12's minus points the timer at bar 12.
        imViewEx_12_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 12;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_12_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 12 plus tap: from 12 it gives 13.
        imViewEx_12_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_12.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_12", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_12.setProgress(tmpProgress);
                txtEx_12_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 12's plus points the timer at bar 12 going up.
        imViewEx_12_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 12;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_12_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        //Get Exercise Progress
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_13", "0"));
        // Reads exProgress_13, with "0" for a missing key.
        seekBarEx_13.setProgress(tmpProgress);
        txtEx_13_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_13 of 179 shows as 2 minutes.
        txtEx_13_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_13", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 13's drag listener saves exProgress_13 on release.
        seekBarEx_13.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_13_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_13", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 13 minus tap, clamped at 0.
        imViewEx_13_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_13.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_13", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_13.setProgress(tmpProgress);
                txtEx_13_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 13's minus points the timer at bar 13.
        imViewEx_13_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 13;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_13_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 13 plus tap, capped at 100.
        imViewEx_13_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_13.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_13", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_13.setProgress(tmpProgress);
                txtEx_13_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 13's plus points the timer at bar 13 going up.
        imViewEx_13_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 13;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_13_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        //Get Exercise Progress
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_14", "0"));
        // Reads exProgress_14, with "0" for a missing key.
        seekBarEx_14.setProgress(tmpProgress);
        txtEx_14_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_14 of 900 shows as 15 minutes.
        txtEx_14_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_14", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 14's drag listener saves exProgress_14 on release.
        seekBarEx_14.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_14_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_14", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 14 minus tap, clamped at 0.
        imViewEx_14_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_14.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_14", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_14.setProgress(tmpProgress);
                txtEx_14_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 14's minus points the timer at bar 14.
        imViewEx_14_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 14;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_14_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 14 plus tap, capped at 100.
        imViewEx_14_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_14.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_14", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_14.setProgress(tmpProgress);
                txtEx_14_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 14's plus points the timer at bar 14 going up.
        imViewEx_14_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 14;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_14_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 15 from exProgress_15.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_15", "0"));
        seekBarEx_15.setProgress(tmpProgress);
        txtEx_15_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_15 of 240 shows as 4 minutes.
        txtEx_15_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_15", "0")) / 60) + " " + getString(R.string.minute));
        // Reuses exercise 2's adapter, so both spinners list the same blockCount4Asc entries.
        spinnerEx_15_wordCount.setAdapter(adapterSpinner);
        // The position is restored from exWordCount_15, which is independent of exercise 2's
        // stored choice.
        spinnerEx_15_wordCount.setSelection(Integer.parseInt(saveProgress.getString("exWordCount_15", "0")));
        // Saves exercise 15's position each time its selection changes.
        spinnerEx_15_wordCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Save Exercise Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                // The item id equals the position for an ArrayAdapter, so the saved string
                // round-trips through setSelection.
                saveProgressEdit.putString("exWordCount_15", String.valueOf(spinnerEx_15_wordCount.getSelectedItemId()));
                saveProgressEdit.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Bar 15's drag listener saves exProgress_15 on release.
        seekBarEx_15.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_15_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_15", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 15 minus tap, clamped at 0.
        imViewEx_15_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_15.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_15", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_15.setProgress(tmpProgress);
                txtEx_15_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 15's minus points the timer at bar 15.
        imViewEx_15_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 15;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_15_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 15 plus tap, capped at 100.
        imViewEx_15_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_15.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_15", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_15.setProgress(tmpProgress);
                txtEx_15_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 15's plus points the timer at bar 15 going up.
        imViewEx_15_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 15;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_15_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 16 from exProgress_16.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_16", "0"));
        seekBarEx_16.setProgress(tmpProgress);
        txtEx_16_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_16 of 59 shows as 0 minutes.
        txtEx_16_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_16", "0")) / 60) + " " + getString(R.string.minute));
        // The options come from the blockCount4Desc array, not the ascending array shared by
        // exercises 2, 15 and 20.
        String[] listForBlockCount = getResources().getStringArray(R.array.blockCount4Desc);
        // Own adapter, used only by exercise 16's spinner.
        ArrayAdapter adapterSpinner_16 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listForBlockCount);
        spinnerEx_16_blockCount.setAdapter(adapterSpinner_16);
        // The position is restored from exBlockCount_16, with "0" selecting the first entry.
        spinnerEx_16_blockCount.setSelection(Integer.parseInt(saveProgress.getString("exBlockCount_16", "0")));
        // Saves exercise 16's position each time its selection changes.
        spinnerEx_16_blockCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Save Exercise Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                // Saved under exBlockCount_16, the key the restore above reads.
                saveProgressEdit.putString("exBlockCount_16", String.valueOf(spinnerEx_16_blockCount.getSelectedItemId()));
                saveProgressEdit.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Bar 16's drag listener saves exProgress_16 on release.
        seekBarEx_16.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_16_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_16", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 16 minus tap, clamped at 0.
        imViewEx_16_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_16.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_16", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_16.setProgress(tmpProgress);
                txtEx_16_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 16's minus points the timer at bar 16.
        imViewEx_16_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 16;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_16_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 16 plus tap, capped at 100.
        imViewEx_16_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_16.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_16", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_16.setProgress(tmpProgress);
                txtEx_16_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 16's plus points the timer at bar 16 going up.
        imViewEx_16_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 16;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_16_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 17 from exProgress_17.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_17", "0"));
        seekBarEx_17.setProgress(tmpProgress);
        txtEx_17_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_17 of 1800 shows as 30 minutes.
        txtEx_17_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_17", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 17's drag listener saves exProgress_17 on release.
        seekBarEx_17.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_17_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_17", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 17 minus tap, clamped at 0.
        imViewEx_17_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_17.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_17", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_17.setProgress(tmpProgress);
                txtEx_17_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 17's minus points the timer at bar 17.
        imViewEx_17_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 17;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_17_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 17 plus tap, capped at 100.
        imViewEx_17_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_17.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_17", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_17.setProgress(tmpProgress);
                txtEx_17_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 17's plus points the timer at bar 17 going up.
        imViewEx_17_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 17;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_17_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Restores exercise 18 from exProgress_18.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_18", "0"));
        seekBarEx_18.setProgress(tmpProgress);
        txtEx_18_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_18 of 121 shows as 2 minutes.
        txtEx_18_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_18", "0")) / 60) + " " + getString(R.string.minute));
        // Bar 18's drag listener saves exProgress_18 on release.
        seekBarEx_18.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_18_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_18", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 18 minus tap, clamped at 0.
        imViewEx_18_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_18.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_18", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_18.setProgress(tmpProgress);
                txtEx_18_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 18's minus points the timer at bar 18.
        imViewEx_18_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 18;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_18_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 18 plus tap, capped at 100.
        imViewEx_18_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_18.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_18", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_18.setProgress(tmpProgress);
                txtEx_18_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 18's plus points the timer at bar 18 going up.
        imViewEx_18_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 18;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_18_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 19 from exProgress_19.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_19", "0"));
        seekBarEx_19.setProgress(tmpProgress);
        txtEx_19_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_19 of 480 shows as 8 minutes.
        txtEx_19_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_19", "0")) / 60) + " " + getString(R.string.minute));
        // The options come from the letterCount string array.
        String[] spnnrArrayLetterCount = getResources().getStringArray(R.array.letterCount);
        // Own adapter, used only by exercise 19's spinner.
        ArrayAdapter adapterLetterCount = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spnnrArrayLetterCount);
        spinnerEx_19_letterCount.setAdapter(adapterLetterCount);
        // The position is restored from exLetterCount_19.
        spinnerEx_19_letterCount.setSelection(Integer.parseInt(saveProgress.getString("exLetterCount_19", "0")));
        // Saves exercise 19's position each time its selection changes.
        spinnerEx_19_letterCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Save Exercise Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                // Saved under exLetterCount_19 as the position string.
                saveProgressEdit.putString("exLetterCount_19", String.valueOf(spinnerEx_19_letterCount.getSelectedItemId()));
                saveProgressEdit.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Bar 19's drag listener saves exProgress_19 on release.
        seekBarEx_19.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_19_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_19", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 19 minus tap, clamped at 0.
        imViewEx_19_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_19.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_19", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_19.setProgress(tmpProgress);
                txtEx_19_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 19's minus points the timer at bar 19.
        imViewEx_19_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 19;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_19_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 19 plus tap, capped at 100.
        imViewEx_19_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_19.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_19", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_19.setProgress(tmpProgress);
                txtEx_19_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 19's plus points the timer at bar 19 going up.
        imViewEx_19_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 19;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_19_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Restores exercise 20 from exProgress_20.
        tmpProgress = Integer.parseInt(saveProgress.getString("exProgress_20", "0"));
        seekBarEx_20.setProgress(tmpProgress);
        txtEx_20_Progress.setText(String.valueOf(tmpProgress) + "/100");
        // exTime_20 of 3000 shows as 50 minutes.
        txtEx_20_Time.setText(String.valueOf(Integer.parseInt(saveProgress.getString("exTime_20", "0")) / 60) + " " + getString(R.string.minute));
        // Third spinner on exercise 2's adapter, with the same blockCount4Asc entries.
        spinnerEx_20_wordCount.setAdapter(adapterSpinner);
        // The word-count position is restored from exWordCount_20.
        spinnerEx_20_wordCount.setSelection(Integer.parseInt(saveProgress.getString("exWordCount_20", "0")));
        // Saves exercise 20's word-count position each time it changes.
        spinnerEx_20_wordCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Save Exercise Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                // Saved under exWordCount_20, separate from the type choice below.
                saveProgressEdit.putString("exWordCount_20", String.valueOf(spinnerEx_20_wordCount.getSelectedItemId()));
                saveProgressEdit.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The exercise-type options come from the gameType string array.
        String[] spinnerArrayGameType = getResources().getStringArray(R.array.gameType);
        // Own adapter for the type spinner.
        ArrayAdapter adapterGameType = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArrayGameType);
        spinnerEx_20_exType.setAdapter(adapterGameType);
        // The type position is stored under exWordType_20, not under a key with "Type" alone, so
        // the reset and the restore must both use this exact name.
        spinnerEx_20_exType.setSelection(Integer.parseInt(saveProgress.getString("exWordType_20", "0")));
        // Saves exercise 20's type position each time it changes.
        spinnerEx_20_exType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                // Uses the same position-as-id round trip as the other spinners.
                saveProgressEdit.putString("exWordType_20", String.valueOf(spinnerEx_20_exType.getSelectedItemId()));
                saveProgressEdit.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Bar 20's drag listener saves exProgress_20 on release.
        seekBarEx_20.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtEx_20_Progress.setText(String.valueOf(progress) + "/100");
                tmpProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (allowProgress){
                    SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                    saveProgressEdit.putString("exProgress_20", String.valueOf(tmpProgress));
                    saveProgressEdit.apply();
                }
            }
        });
        // Exercise 20 minus tap, clamped at 0.
        imViewEx_20_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_20.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_20", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_20.setProgress(tmpProgress);
                txtEx_20_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 20's minus points the timer at bar 20, the highest number the
        // switch in onTick handles.
        imViewEx_20_Minus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                seekBarNo = 20;
                longClickTimer.start();
                return true;
            }
        });
        imViewEx_20_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });
        // Exercise 20 plus tap, capped at 100.
        imViewEx_20_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpProgress = seekBarEx_20.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
                //Save Progress
                SharedPreferences saveProgress = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor saveProgressEdit = saveProgress.edit();
                saveProgressEdit.putString("exProgress_20", String.valueOf(tmpProgress));
                saveProgressEdit.apply();

                seekBarEx_20.setProgress(tmpProgress);
                txtEx_20_Progress.setText(String.valueOf(tmpProgress) + "/100");
            }
        });
        // Long press on exercise 20's plus points the timer at bar 20 going up.
        imViewEx_20_Plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                seekBarNo = 20;
                longClickTimer.start();
                return true;
            }
        });
        // Touch-up on exercise 20's plus cancels the timer.
        imViewEx_20_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    longClickTimer.cancel();
                }
                return false;
            }
        });

        // Loads textSize. It must come before SetPreferences, which reads that field.
        GetPreferences();

        // Applies the loaded size to the labels.
        SetPreferences();

        // Last step: drag-release saves become active for all twenty bars.
        allowProgress = true;
    }

    /**
     * Reads "textSize" from the "settings" preferences file, a different file from the "progress"
     * one used everywhere else in this class. A missing key gives "15sp".
     */
    private void GetPreferences()
    {
        SharedPreferences preferencesForHome;
        preferencesForHome = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        textSize = preferencesForHome.getString("textSize", "15sp");
    }

    /**
     * Text size is the only preference applied here.
     */
    private void SetPreferences()
    {
        SetTextSize(textSize);
    }

    /**
     * Maps the setting string to a number N and sizes three tiers: titles and the chart heading
     * get N + 1, progress labels and the gain label get N, and minutes and spinner labels get N -
     * 1. Example: "19sp" gives 20, 19 and 18. TextView.setTextSize(float) takes sp units.
     */
    private void SetTextSize(String txtSize)
    {
        // Kept when the string matches no case, so "14sp" or "large" both give 15.
        int txtSizeNumber = 15; //default size

        // Only these eight exact strings change the size; matching is case-sensitive and needs the
        // "sp" suffix.
        switch (txtSize)
        {
            case "11sp": txtSizeNumber = 11; break;
            case "13sp": txtSizeNumber = 13; break;
            case "15sp": txtSizeNumber = 15; break;
            case "17sp": txtSizeNumber = 17; break;
            case "19sp": txtSizeNumber = 19; break;
            case "21sp": txtSizeNumber = 21; break;
            case "23sp": txtSizeNumber = 23; break;
            case "25sp": txtSizeNumber = 25; break;
        }

        // Chart heading one step above the base size.
        txtEx_Progress.setTextSize(txtSizeNumber + 1);
        txtEx_ProgressRate.setTextSize(txtSizeNumber);
        txtEx_1.setTextSize(txtSizeNumber + 1);
        txtEx_1_Progress.setTextSize(txtSizeNumber);
        txtEx_1_Time.setTextSize(txtSizeNumber - 1);
        txtEx_2.setTextSize(txtSizeNumber + 1);
        txtEx_2_Progress.setTextSize(txtSizeNumber);
        txtEx_2_Time.setTextSize(txtSizeNumber - 1);
        // These ids must exist in the inflated layout, or findViewById returns null and
        // setTextSize throws. They are looked up again on each call.
        TextView txtWordCountEx_2 = (TextView) view.findViewById(R.id.txtWordCountEx_2); txtWordCountEx_2.setTextSize(txtSizeNumber - 1);
        TextView txtEx_3 = (TextView) view.findViewById(R.id.txtEx_3); txtEx_3.setTextSize(txtSizeNumber + 1);
        txtEx_3_Progress.setTextSize(txtSizeNumber);
        txtEx_3_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_4 = (TextView) view.findViewById(R.id.txtEx_4); txtEx_4.setTextSize(txtSizeNumber + 1);
        txtEx_4_Progress.setTextSize(txtSizeNumber);
        txtEx_4_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_5 = (TextView) view.findViewById(R.id.txtEx_5); txtEx_5.setTextSize(txtSizeNumber + 1);
        txtEx_5_Progress.setTextSize(txtSizeNumber);
        txtEx_5_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_6 = (TextView) view.findViewById(R.id.txtEx_6); txtEx_6.setTextSize(txtSizeNumber + 1);
        txtEx_6_Progress.setTextSize(txtSizeNumber);
        txtEx_6_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_7 = (TextView) view.findViewById(R.id.txtEx_7); txtEx_7.setTextSize(txtSizeNumber + 1);
        txtEx_7_Progress.setTextSize(txtSizeNumber);
        txtEx_7_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_8 = (TextView) view.findViewById(R.id.txtEx_8); txtEx_8.setTextSize(txtSizeNumber + 1);
        txtEx_8_Progress.setTextSize(txtSizeNumber);
        txtEx_8_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_9 = (TextView) view.findViewById(R.id.txtEx_9); txtEx_9.setTextSize(txtSizeNumber + 1);
        txtEx_9_Progress.setTextSize(txtSizeNumber);
        txtEx_9_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_10 = (TextView) view.findViewById(R.id.txtEx_10); txtEx_10.setTextSize(txtSizeNumber + 1);
        txtEx_10_Progress.setTextSize(txtSizeNumber);
        txtEx_10_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_11 = (TextView) view.findViewById(R.id.txtEx_11); txtEx_11.setTextSize(txtSizeNumber + 1);
        txtEx_11_Progress.setTextSize(txtSizeNumber);
        txtEx_11_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_12 = (TextView) view.findViewById(R.id.txtEx_12); txtEx_12.setTextSize(txtSizeNumber + 1);
        txtEx_12_Progress.setTextSize(txtSizeNumber);
        txtEx_12_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_13 = (TextView) view.findViewById(R.id.txtEx_13); txtEx_13.setTextSize(txtSizeNumber + 1);
        txtEx_13_Progress.setTextSize(txtSizeNumber);
        txtEx_13_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_14 = (TextView) view.findViewById(R.id.txtEx_14); txtEx_14.setTextSize(txtSizeNumber + 1);
        txtEx_14_Progress.setTextSize(txtSizeNumber);
        txtEx_14_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_15 = (TextView) view.findViewById(R.id.txtEx_15); txtEx_15.setTextSize(txtSizeNumber + 1);
        txtEx_15_Progress.setTextSize(txtSizeNumber);
        txtEx_15_Time.setTextSize(txtSizeNumber - 1);
        TextView txtWordCountEx_15 = (TextView) view.findViewById(R.id.txtWordCountEx_15); txtWordCountEx_15.setTextSize(txtSizeNumber - 1);
        TextView txtEx_16 = (TextView) view.findViewById(R.id.txtEx_16); txtEx_16.setTextSize(txtSizeNumber + 1);
        txtEx_16_Progress.setTextSize(txtSizeNumber);
        txtEx_16_Time.setTextSize(txtSizeNumber - 1);
        TextView txtWordCountEx_16 = (TextView) view.findViewById(R.id.txtWordCountEx_16); txtWordCountEx_16.setTextSize(txtSizeNumber - 1);
        TextView txtEx_17 = (TextView) view.findViewById(R.id.txtEx_17); txtEx_17.setTextSize(txtSizeNumber + 1);
        txtEx_17_Progress.setTextSize(txtSizeNumber);
        txtEx_17_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_18 = (TextView) view.findViewById(R.id.txtEx_18); txtEx_18.setTextSize(txtSizeNumber + 1);
        txtEx_18_Progress.setTextSize(txtSizeNumber);
        txtEx_18_Time.setTextSize(txtSizeNumber - 1);
        // Exercise 19's title is already a field, so no lookup is needed.
        txtEx_19.setTextSize(txtSizeNumber + 1);
        txtEx_19_Progress.setTextSize(txtSizeNumber);
        txtEx_19_Time.setTextSize(txtSizeNumber - 1);
        TextView txtLetterCountEx_19 = (TextView) view.findViewById(R.id.txtLetterCountEx_19); txtLetterCountEx_19.setTextSize(txtSizeNumber - 1);
        TextView txtEx_20 = (TextView) view.findViewById(R.id.txtEx_20); txtEx_20.setTextSize(txtSizeNumber + 1);
        txtEx_20_Progress.setTextSize(txtSizeNumber);
        txtEx_20_Time.setTextSize(txtSizeNumber - 1);
        // Exercise 20 has two spinners, but only its word-count label is resized here.
        TextView txtWordCountEx_20 = (TextView) view.findViewById(R.id.txtWordCountEx_20); txtWordCountEx_20.setTextSize(txtSizeNumber - 1);
    }

    /**
     * Asks for confirmation before erasing statistics. Yes zeroes the reading-speed entries and
     * the listed per-exercise keys in the "progress" file, shows a toast, then runs preDefine and
     * SetGraphic again so the screen shows the zeroed state. No only shows a toast.
     */
    private void ShowCancel()
    {
        // One listener serves both buttons, and the which argument tells them apart.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        Context mContext; int i; SharedPreferences preferences; SharedPreferences.Editor preferenceEditor; String temp;
                        mContext = getActivity();
                        // The same file that SetGraphic and preDefine read.
                        preferences = mContext.getSharedPreferences("progress", Context.MODE_PRIVATE);
                        preferenceEditor = preferences.edit();
                        // Both speed keys are set to "0" rather than removed.
                        preferenceEditor.putString("nowReadSpeed", "0");
                        preferenceEditor.putString("beginReadSpeed", "0");
                        // The loop reads from preferences, which still hold the values from before
                        // the reset because the editor's changes are applied only after the loop.
                        // It stops at the first entry that is missing or "0", the same end marker
                        // that SetGraphic uses.
                        for(i = 1; i < 1000000; i++)                                                       //delete everything which was written related to files getting read
                        {
                            // The test runs before the write, so the entry that ends the loop is
                            // not written.
                            temp = preferences.getString("exReadingProgress"  + "_" + String.valueOf(i), "0"); if(temp.equals("0")) { break; }
                            preferenceEditor.putString("exReadingProgress"  + "_" + String.valueOf(i), "0");
                        }
                        // All twenty progress values go back to 0, which the restore code shows as
                        // 0/100.
                        preferenceEditor.putString("exProgress_1",  "0");                                  //write defaults
                        preferenceEditor.putString("exProgress_2",  "0");
                        preferenceEditor.putString("exProgress_3",  "0");
                        preferenceEditor.putString("exProgress_4",  "0");
                        preferenceEditor.putString("exProgress_5",  "0");
                        preferenceEditor.putString("exProgress_6",  "0");
                        preferenceEditor.putString("exProgress_7",  "0");
                        preferenceEditor.putString("exProgress_8",  "0");
                        preferenceEditor.putString("exProgress_9",  "0");
                        preferenceEditor.putString("exProgress_10", "0");
                        preferenceEditor.putString("exProgress_11", "0");
                        preferenceEditor.putString("exProgress_12", "0");
                        preferenceEditor.putString("exProgress_13", "0");
                        preferenceEditor.putString("exProgress_14", "0");
                        preferenceEditor.putString("exProgress_15", "0");
                        preferenceEditor.putString("exProgress_16", "0");
                        preferenceEditor.putString("exProgress_17", "0");
                        preferenceEditor.putString("exProgress_18", "0");
                        preferenceEditor.putString("exProgress_19", "0");
                        preferenceEditor.putString("exProgress_20", "0");
                        // Time counters reset, so every minutes label shows 0 after the rebuild.
                        preferenceEditor.putString("exTime_1",  "0");
                        preferenceEditor.putString("exTime_2",  "0");
                        preferenceEditor.putString("exTime_3",  "0");
                        preferenceEditor.putString("exTime_4",  "0");
                        preferenceEditor.putString("exTime_5",  "0");
                        preferenceEditor.putString("exTime_6",  "0");
                        preferenceEditor.putString("exTime_7",  "0");
                        preferenceEditor.putString("exTime_8",  "0");
                        preferenceEditor.putString("exTime_9",  "0");
                        preferenceEditor.putString("exTime_10", "0");
                        preferenceEditor.putString("exTime_11", "0");
                        preferenceEditor.putString("exTime_12", "0");
                        preferenceEditor.putString("exTime_13", "0");
                        preferenceEditor.putString("exTime_14", "0");
                        preferenceEditor.putString("exTime_15", "0");
                        preferenceEditor.putString("exTime_16", "0");
                        preferenceEditor.putString("exTime_17", "0");
                        preferenceEditor.putString("exTime_18", "0");
                        preferenceEditor.putString("exTime_19", "0");
                        preferenceEditor.putString("exTime_20", "0");
                        // The autoIncrementedTime_N keys are reset along with the rest; nothing
                        // else in this class reads them.
                        preferenceEditor.putString("autoIncrementedTime_1",  "0");
                        preferenceEditor.putString("autoIncrementedTime_2",  "0");
                        preferenceEditor.putString("autoIncrementedTime_3",  "0");
                        preferenceEditor.putString("autoIncrementedTime_4",  "0");
                        preferenceEditor.putString("autoIncrementedTime_5",  "0");
                        preferenceEditor.putString("autoIncrementedTime_6",  "0");
                        preferenceEditor.putString("autoIncrementedTime_7",  "0");
                        preferenceEditor.putString("autoIncrementedTime_8",  "0");
                        preferenceEditor.putString("autoIncrementedTime_9",  "0");
                        preferenceEditor.putString("autoIncrementedTime_10", "0");
                        preferenceEditor.putString("autoIncrementedTime_11", "0");
                        preferenceEditor.putString("autoIncrementedTime_12", "0");
                        preferenceEditor.putString("autoIncrementedTime_13", "0");
                        preferenceEditor.putString("autoIncrementedTime_14", "0");
                        preferenceEditor.putString("autoIncrementedTime_15", "0");
                        preferenceEditor.putString("autoIncrementedTime_16", "0");
                        preferenceEditor.putString("autoIncrementedTime_17", "0");
                        preferenceEditor.putString("autoIncrementedTime_18", "0");
                        preferenceEditor.putString("autoIncrementedTime_19", "0");
                        preferenceEditor.putString("autoIncrementedTime_20", "0");
                        // Spinner positions go back to the first entry of each list.
                        preferenceEditor.putString("exWordCount_2", "0");
                        preferenceEditor.putString("exWordCount_15", "0");
                        preferenceEditor.putString("exBlockCount_16", "0");
                        preferenceEditor.putString("exLetterCount_19", "0");
                        preferenceEditor.putString("exWordCount_20", "0");
                        // The type key of exercise 20 uses the same name that preDefine reads.
                        preferenceEditor.putString("exWordType_20", "0");
                        // apply() updates the in-memory preferences at once, so preDefine and
                        // SetGraphic below already read the zeroed values, although the disk write
                        // finishes later.
                        preferenceEditor.apply();                //save changes

                        // Short confirmation toast from a string resource.
                        Toast.makeText(getActivity(), getString(R.string.statisticsErased), Toast.LENGTH_SHORT).show();

                        // Rebuilds the screen from the zeroed values: bars show 0/100 and spinners
                        // their first item. A new timer is assigned to longClickTimer, and the
                        // listeners are set again, replacing the previous ones.
                        preDefine();
                        // With exReadingProgress_1 now "0", the loop adds no points, the gain
                        // shows 0.0 and the old chart is replaced by an empty one.
                        SetGraphic();
                        break;
                    // No erases nothing.
                    case DialogInterface.BUTTON_NEGATIVE:
                        Toast.makeText(getActivity(), getString(R.string.nothingDone), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Uses the support library's AlertDialog with the activity as context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Sets the message and both buttons, then shows the dialog. Dismissing it another way,
        // such as with the back key, calls neither branch.
        builder.setMessage(getString(R.string.cancelMessage)).setPositiveButton(getString(R.string.yes), dialogClickListener).setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }



    /**
     * Each time the fragment resumes, including a return from another screen, it records its name
     * in MainActivity's static currentFragment field.
     */
    @Override public void onResume()
    {
        super.onResume();
        MainActivity.currentFragment = "ProgressFragment";
    }

    /**
     * Stops the repeat timer before the views go away, because its ticks call getActivity() and
     * update bars that belong to the destroyed view.
     */
    @Override public void onDestroyView()
    {
        longClickTimer.cancel();
        super.onDestroyView();
    }
}
