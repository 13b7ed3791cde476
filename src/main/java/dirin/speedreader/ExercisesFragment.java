/*
 * Shows a list of twenty numbered exercises, each with a definition from a string-array resource,
 * a text size taken from saved settings and a needle image turned to match the exercise's saved
 * progress. onActivityCreated runs three steps in a fixed order: preDefine caches the activity,
 * root view and info TextView; SetPreferences reads the text size and applies it to that TextView;
 * fillExercises builds the list, binds MyListAdapter and installs the click handler. MyListAdapter
 * reads both the exercises list and the textSize field, so both must be filled before the ListView
 * asks for rows. Tapping a row, once the connectivity check passes, replaces the frameContainer
 * content with the matching exercise fragment.
 */
package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ExercisesFragment extends Fragment
{
	private View view;
	private Activity activity;
	private TextView txtInfo;
	/**
	 * Raw setting such as "17sp", set by SetPreferences and read on every getView call, so it must
	 * be non-null before the adapter is attached, since a switch on a null String throws
	 * NullPointerException.
	 */
	private String textSize;
	/**
	 * Backing list shared by reference with MyListAdapter; an item's index equals its row position
	 * and its exercise number minus one.
	 */
	private List<listExercises> exercises = new ArrayList<listExercises>();
	private ListView listViewExercises;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_exercises, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Order matters: SetPreferences needs activity and txtInfo from preDefine, and
		// fillExercises needs view as well as the textSize that SetPreferences stores.
		preDefine();
		SetPreferences();
		fillExercises();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		/** Set current fragment **/
		MainActivity.currentFragment = "ExercisesFragment";
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	private void preDefine()
	{
		activity = getActivity();
		// getView returns the view inflated in onCreateView, which exists by the time
		// onActivityCreated runs, so the lookups here and in fillExercises find their widgets.
		view = getView();

		activity.setTitle(getResources().getString(R.string.title_activity_exercises));
		txtInfo = (TextView) view.findViewById(R.id.txtInfo);
	}

	private void fillExercises()
	{
		// The array needs at least twenty entries; indexes 0 to 19 are read below, and a shorter
		// array throws ArrayIndexOutOfBoundsException.
		String exerciseDefinition[] = getResources().getStringArray(R.array.exercise_definitions);

		/**
		 * Exercise List
		 **/
		exercises.clear();
		// The clear() call above matters because MenuFragment can put this same instance back on
		// screen, so onActivityCreated runs again and would otherwise append a second set of
		// twenty rows. Entry n pairs number n with the exercise label plus a space and definition
		// n-1.
		exercises.add(new listExercises(1, getString(R.string.exerciseCapital) + " ", exerciseDefinition[0]));
		exercises.add(new listExercises(2, getString(R.string.exerciseCapital) + " ", exerciseDefinition[1]));
		exercises.add(new listExercises(3, getString(R.string.exerciseCapital) + " ", exerciseDefinition[2]));
		exercises.add(new listExercises(4, getString(R.string.exerciseCapital) + " ", exerciseDefinition[3]));
		exercises.add(new listExercises(5, getString(R.string.exerciseCapital) + " ", exerciseDefinition[4]));
		exercises.add(new listExercises(6, getString(R.string.exerciseCapital) + " ", exerciseDefinition[5]));
		exercises.add(new listExercises(7, getString(R.string.exerciseCapital) + " ", exerciseDefinition[6]));
		exercises.add(new listExercises(8, getString(R.string.exerciseCapital) + " ", exerciseDefinition[7]));
		exercises.add(new listExercises(9, getString(R.string.exerciseCapital) + " ", exerciseDefinition[8]));
		exercises.add(new listExercises(10, getString(R.string.exerciseCapital) + " ", exerciseDefinition[9]));
		exercises.add(new listExercises(11, getString(R.string.exerciseCapital) + " ", exerciseDefinition[10]));
		exercises.add(new listExercises(12, getString(R.string.exerciseCapital) + " ", exerciseDefinition[11]));
		exercises.add(new listExercises(13, getString(R.string.exerciseCapital) + " ", exerciseDefinition[12]));
		exercises.add(new listExercises(14, getString(R.string.exerciseCapital) + " ", exerciseDefinition[13]));
		exercises.add(new listExercises(15, getString(R.string.exerciseCapital) + " ", exerciseDefinition[14]));
		exercises.add(new listExercises(16, getString(R.string.exerciseCapital) + " ", exerciseDefinition[15]));
		exercises.add(new listExercises(17, getString(R.string.exerciseCapital) + " ", exerciseDefinition[16]));
		exercises.add(new listExercises(18, getString(R.string.exerciseCapital) + " ", exerciseDefinition[17]));
		exercises.add(new listExercises(19, getString(R.string.exerciseCapital) + " ", exerciseDefinition[18]));
		exercises.add(new listExercises(20, getString(R.string.exerciseCapital) + " ", exerciseDefinition[19]));

		// The adapter holds the exercises list itself, so rows show whatever the list contains
		// when they are drawn.
		ArrayAdapter<listExercises> adapter = new MyListAdapter();
		listViewExercises = (ListView) view.findViewById(R.id.listViewExercises);
		listViewExercises.setAdapter(adapter);
		listViewExercises.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				/** Check for internet connection **/
				if (CheckForInternetConnectivity())
				{
					// Reached only when CheckForInternetConnectivity returns true; otherwise the
					// check has already shown its dialog and the screen stays as it is.
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

					// Position p opens Exercise_(p+1)_Fragment, tagged with that class name, so
					// position 4 opens Exercise_5_Fragment; unlike the menu's transactions, these
					// add no back-stack entry.
					switch (position)
					{
						case 0:
							Exercise_1_Fragment fragment_Ex_1 = new Exercise_1_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_1, "Exercise_1_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 1:
							Exercise_2_Fragment fragment_Ex_2 = new Exercise_2_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_2, "Exercise_2_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 2:
							Exercise_3_Fragment fragment_Ex_3 = new Exercise_3_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_3, "Exercise_3_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 3:
							Exercise_4_Fragment fragment_Ex_4 = new Exercise_4_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_4, "Exercise_4_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 4:
							Exercise_5_Fragment fragment_Ex_5 = new Exercise_5_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_5, "Exercise_5_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 5:
							Exercise_6_Fragment fragment_Ex_6 = new Exercise_6_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_6, "Exercise_6_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 6:
							Exercise_7_Fragment fragment_Ex_7 = new Exercise_7_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_7, "Exercise_7_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 7:
							Exercise_8_Fragment fragment_Ex_8 = new Exercise_8_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_8, "Exercise_8_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 8:
							Exercise_9_Fragment fragment_Ex_9 = new Exercise_9_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_9, "Exercise_9_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 9:
							Exercise_10_Fragment fragment_Ex_10 = new Exercise_10_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_10, "Exercise_10_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 10:
							Exercise_11_Fragment fragment_Ex_11 = new Exercise_11_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_11, "Exercise_11_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 11:
							Exercise_12_Fragment fragment_Ex_12 = new Exercise_12_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_12, "Exercise_12_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 12:
							Exercise_13_Fragment fragment_Ex_13 = new Exercise_13_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_13, "Exercise_13_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 13:
							Exercise_14_Fragment fragment_Ex_14 = new Exercise_14_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_14, "Exercise_14_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 14:
							Exercise_15_Fragment fragment_Ex_15 = new Exercise_15_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_15, "Exercise_15_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 15:
							Exercise_16_Fragment fragment_Ex_16 = new Exercise_16_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_16, "Exercise_16_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 16:
							Exercise_17_Fragment fragment_Ex_17 = new Exercise_17_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_17, "Exercise_17_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 17:
							Exercise_18_Fragment fragment_Ex_18 = new Exercise_18_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_18, "Exercise_18_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 18:
							Exercise_19_Fragment fragment_Ex_19 = new Exercise_19_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_19, "Exercise_19_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
						case 19:
							Exercise_20_Fragment fragment_Ex_20 = new Exercise_20_Fragment();
							transaction.replace(R.id.frameContainer, fragment_Ex_20, "Exercise_20_Fragment");
							transaction.setTransition(MainActivity.transitionType);
							transaction.commit();
							break;
					}
				}
			}
		});
	}

	/**
	 * Returns true at once for premium accounts; for free accounts it returns false and shows a
	 * blocking dialog when the ConnectivityManager reports no active network.
	 */
	private boolean CheckForInternetConnectivity()
	{
		boolean isInternetConnectivityAvailable = true;

		/** Check Internet Connection only for Free Accounts **/
		if (enterance.premium_account == false)
		{
			// activity is normally set in preDefine; fetching it here covers a call made while the
			// field is still null.
			if (activity==null)
				activity = getActivity();

			ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

			// getActiveNetworkInfo returns null when no network is active, and that is the only
			// case treated as offline.
			if (activeNetwork == null)
			{
				AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(getActivity());
				dlgAlert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						return;
					}
				});
				dlgAlert.setMessage(getResources().getString(R.string.internetConnectionMessage));
				dlgAlert.setTitle(getResources().getString(R.string.internetConnectionHeader));
				// Not cancelable, so the user must press OK; the OK handler does nothing beyond
				// letting the dialog close.
				dlgAlert.setCancelable(false);
				dlgAlert.create().show();

				// Callers read false as "do not navigate".
				isInternetConnectivityAvailable = false;
			}
		}

		return isInternetConnectivityAvailable;
	}

	/**
	 * Reads "textSize" from the private "settings" preferences, defaulting to "15sp", keeps it in
	 * textSize for the adapter and sizes the info text with it.
	 */
	private void SetPreferences()
	{
		SharedPreferences preferences = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
		textSize = preferences.getString("textSize", "15sp");
		SetTextSize(textSize);
	}

	/**
	 * Maps the eight supported strings "11sp" through "25sp" to their number, and anything else
	 * keeps 15. The info text is drawn one point smaller, so "17sp" gives 16 and an unknown value
	 * gives 14.
	 */
	private void SetTextSize(String size)
	{
		int txtSizeNumber = 15;

		switch(size)
		{
			case "11sp": txtSizeNumber = 11;break;
			case "13sp": txtSizeNumber = 13;break;
			case "15sp": txtSizeNumber = 15;break;
			case "17sp": txtSizeNumber = 17;break;
			case "19sp": txtSizeNumber = 19;break;
			case "21sp": txtSizeNumber = 21;break;
			case "23sp": txtSizeNumber = 23;break;
			case "25sp": txtSizeNumber = 25;break;
		}

		txtInfo.setTextSize(txtSizeNumber - 1);
	}

	/**
	 * Row adapter over the exercises list using the dataformat layout; it reuses the recycled row
	 * view passed in and inflates a new one only when none is given.
	 */
	private class MyListAdapter extends ArrayAdapter<listExercises>
	{
		public MyListAdapter()
		{
			super (getActivity(), R.layout.dataformat, exercises);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent)
		{
			View itemView = view;
			if(itemView==null)
				itemView = activity.getLayoutInflater().inflate(R.layout.dataformat, parent, false);

			listExercises currentExercise = exercises.get(position);
			// Same mapping as SetTextSize: a known "NNsp" value gives NN and anything else gives
			// 15. Name and number get six more points while the definition keeps the base size, so
			// "13sp" gives 19 and 13.
			int txtSizeNumber = 15;

			switch(textSize)
			{
				case "11sp": txtSizeNumber = 11;break;
				case "13sp": txtSizeNumber = 13;break;
				case "15sp": txtSizeNumber = 15;break;
				case "17sp": txtSizeNumber = 17;break;
				case "19sp": txtSizeNumber = 19;break;
				case "21sp": txtSizeNumber = 21;break;
				case "23sp": txtSizeNumber = 23;break;
				case "25sp": txtSizeNumber = 25;break;
			}

			TextView txtExerciseName = (TextView) itemView.findViewById(R.id.txtExerciseName);
			txtExerciseName.setText(currentExercise.getExerciseName());
			txtExerciseName.setTextSize(txtSizeNumber + 6);

			TextView txtExerciseNumber = (TextView) itemView.findViewById(R.id.txtExerciseNumber);
			txtExerciseNumber.setText(String.valueOf(currentExercise.getExerciseNumber()));
			txtExerciseNumber.setTextSize(txtSizeNumber + 6);

			TextView txtExerciseDefinition = (TextView) itemView.findViewById(R.id.txtExerciseDefinition);
			txtExerciseDefinition.setText(currentExercise.getExerciseDefiniton());
			txtExerciseDefinition.setTextSize(txtSizeNumber);

			// Progress is stored in the "progress" preferences as a string under "exProgress_"
			// plus the exercise number, e.g. "exProgress_7". A missing key counts as 0, and a
			// stored value that is not an integer string makes parseInt throw
			// NumberFormatException.
			SharedPreferences preferences = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
			int tmpProgress = Integer.parseInt(preferences.getString("exProgress_" + String.valueOf(currentExercise.getExerciseNumber()), "0"));

			final ImageView imViewToRotate = (ImageView) itemView.findViewById(R.id.imageViewNeedle);
			// The needle turns about its own centre from 0 to progress times 2.7 degrees,
			// truncated to int: 100 gives 270 degrees, 33 gives 89 (from 89.1), and 0 gives no
			// turn.
			RotateAnimation anim = new RotateAnimation(0, (int) (tmpProgress * 2.7), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(1000);
			anim.setFillEnabled(true);
			// Fill-after keeps the needle at its end angle once the one-second linear animation
			// ends, instead of snapping back to 0.
			anim.setFillAfter(true);

			// The worker thread only posts the start to the UI thread through runOnUiThread. Each
			// time a row is bound, including when a recycled row is reused, the needle sweeps
			// again from 0.
			new Thread(new Runnable()
			{
				public void run()
				{
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							imViewToRotate.startAnimation(anim);
						}
					});
				}
			}).start();

			return itemView;
		}
	}
}
