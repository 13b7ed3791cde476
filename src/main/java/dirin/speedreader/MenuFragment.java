/*
 * Builds the main menu, where each button replaces the frameContainer content with another screen,
 * pushes that step onto the back stack under the name "MenuFragment" and uses
 * MainActivity.transitionType as the transition. The reading-speed, exercises, word-database and
 * premium-account buttons first pass a connectivity check that applies only to free accounts,
 * while progress and settings open without it. The exercises button puts back an ExercisesFragment
 * the fragment manager already holds under its tag, and creates one only when none is found. A
 * share image opens the system chooser with a text message.
 */
package dirin.speedreader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

/**
 * This fragment shows all buttons to other fragments
 */
public class MenuFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_menu, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Widgets are looked up on the view from onCreateView, which is attached by the time
		// onActivityCreated runs.
		View view = getView();

		/** Button Check Reading Speed **/
		Button btnCheckReadingSpeed = (Button) view.findViewById(R.id.btnCheckReadingSpeed);
		btnCheckReadingSpeed.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				/** Check for internet connection **/
				if (CheckForInternetConnectivity())
				{
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
					ReadingSpeedFragment fragment = new ReadingSpeedFragment();

					transaction.replace(R.id.frameContainer, fragment, "ReadingSpeedFragment");
					// The back-stack entry lets the back button reverse this replace and show the
					// menu again.
					transaction.addToBackStack("MenuFragment");
					transaction.setTransition(MainActivity.transitionType);
					transaction.commit();
				}
			}
		});

		/** Button Exercises **/
		Button btnExercises = (Button) view.findViewById(R.id.btnExercises);
		btnExercises.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				/** Check for internet connection **/
				if (CheckForInternetConnectivity())
				{
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
					// Looks for a fragment stored under the tag "ExercisesFragment", such as one
					// still held on the back stack. When found it is placed back into the
					// container and its view is rebuilt, so its list setup runs again.
					Fragment fragmentExercises = getActivity().getSupportFragmentManager().findFragmentByTag("ExercisesFragment");

					if (fragmentExercises == null)
					{
						ExercisesFragment fragment = new ExercisesFragment();
						transaction.replace(R.id.frameContainer, fragment, "ExercisesFragment");
						transaction.addToBackStack("MenuFragment");
						transaction.setTransition(MainActivity.transitionType);
						transaction.commit();
					}
					else
					{
						transaction.replace(R.id.frameContainer, fragmentExercises, "ExercisesFragment");
						transaction.addToBackStack("MenuFragment");
						transaction.setTransition(MainActivity.transitionType);
						transaction.commit();
					}
				}
			}
		});

		/** Button Progress **/
		Button btnProgress = (Button) view.findViewById(R.id.btnProgress);
		btnProgress.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Progress opens without a connectivity check, for premium and free accounts
				// alike.
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				ProgressFragment fragment = new ProgressFragment();

				transaction.replace(R.id.frameContainer, fragment, "ProgressFragment");
				transaction.addToBackStack("MenuFragment");
				transaction.setTransition(MainActivity.transitionType);
				transaction.commit();
			}
		});

		/** Button Settings **/
		Button btnSettings = (Button) view.findViewById(R.id.btnSettings);
		btnSettings.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Settings also opens without a connectivity check.
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				SettingsFragment fragment = new SettingsFragment();

				transaction.replace(R.id.frameContainer, fragment, "SettingsFragment");
				transaction.addToBackStack("MenuFragment");
				transaction.setTransition(MainActivity.transitionType);
				transaction.commit();
			}
		});

		/** Button Word Database **/
		Button btnWordDatabase = (Button) view.findViewById(R.id.btnWordDatabase);
		btnWordDatabase.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				/** Check for internet connection **/
				if (CheckForInternetConnectivity())
				{
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
					WordDbFragment fragment = new WordDbFragment();

					transaction.replace(R.id.frameContainer, fragment, "WordDbFragment");
					transaction.addToBackStack("MenuFragment");
					transaction.setTransition(MainActivity.transitionType);
					transaction.commit();
				}
			}
		});

        /** Remember the menu as the fragment navigation started from **/
        MainActivity.fromFragment = "MenuFragment";

		/** Button Premium Account **/
		Button btnPremiumAccount = (Button) view.findViewById(R.id.btnPremiumAccount);
		btnPremiumAccount.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				/** Check for internet connection **/
				if (CheckForInternetConnectivity())
				{
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
					PremiumAccountFragment fragment = new PremiumAccountFragment();

					transaction.replace(R.id.frameContainer, fragment, "PremiumAccountFragment");
					transaction.addToBackStack("MenuFragment");
					transaction.setTransition(MainActivity.transitionType);
					transaction.commit();
				}
			}
		});

		/** Button Share Application **/
		ImageView imageButton = (ImageView) view.findViewById(R.id.imgBtnShare);
		imageButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShareEvent();
			}
		});
	}

	/**
	 * Follows the same rule as the exercises screen's check. Premium accounts always pass; free
	 * accounts pass only when getActiveNetworkInfo returns a network, and otherwise get an
	 * OK-only, non-cancelable dialog and a false result, so the caller skips navigation.
	 */
	private boolean CheckForInternetConnectivity()
	{
		boolean isInternetConnectivityAvailable = true;

		/** Check Internet Connection only for Free Accounts **/
		if (enterance.premium_account == false)
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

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
				dlgAlert.setCancelable(false);
				dlgAlert.create().show();

				isInternetConnectivityAvailable = false;
			}
		}

		return isInternetConnectivityAvailable;
	}

	/**
	 * Sends a plain-text ACTION_SEND intent with a fixed subject and the store address as its
	 * text. It is wrapped in a chooser titled from the shareVia string, so the user picks the
	 * target app each time.
	 */
	private void ShareEvent()
	{
		// Text to share
		String message = "https://play.google.com/store/apps/details?id=dirin.speedreader";
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Speed Reader");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareVia)));
	}

	@Override
	public void onResume()
	{
		// Records "MenuFragment" in MainActivity's static currentFragment field each time the menu
		// returns to the foreground, including after back navigation.
		super.onResume();

		/** Set current fragment **/
		MainActivity.currentFragment = "MenuFragment";
	}
}
