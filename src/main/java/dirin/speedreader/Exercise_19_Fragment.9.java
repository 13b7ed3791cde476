package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Exercise_19_Fragment extends Fragment {

    private CountDownTimer tmrIndicator, tmrChecker, timer, startUpTimer;
    private CountDownTimer tmrMixer;
    private View view;
    private int totalSpentTimeInSecond;
    private Activity activity;

    // When the indicator time is over, show the text and start the checker
    private void SetTmrIndicator(int time, int countInterval){
        tmrIndicator = new CountDownTimer(time, countInterval) {
            @Override
            public void onTick(long millisUntilFinished){}
            @Override
            public void onFinish() {
                tmrIndicator.cancel();
                showText();
                // tmrChecker must be built before the indicator finishes. The chain runs
                // indicator, then checker, then mixer.
                tmrChecker.start();
            }
        };
    }

    // When the checker time is over, hide the text and start the mixer
    private void SetTmrChecker(int time, int countInterval){

        tmrChecker = new CountDownTimer(time, countInterval) {
            @Override
            public void onTick(long millisUntilFinished){
            }
            @Override
            public void onFinish() {
                tmrChecker.cancel();
                hideText();
                tmrMixer.start(); //Start the mixing animation
            }
        };
    }

    //Starts the Mixer Needle animation
    private void setAnimation(){

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView imageNeedle = (ImageView)view.findViewById(R.id.imageViewNeedle);

        anim.reset();
        imageNeedle.clearAnimation();
        imageNeedle.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation animation){
            }
            public void onAnimationRepeat(Animation animation){}
            public void onAnimationStart(Animation animation){}
        });
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        // Nothing is written when no time was spent.
        if (totalSpentTimeInSecond > 0) {
            Activity ma = activity;    //Save the progress in second
            SharedPreferences sprForProgress = ma.getSharedPreferences("progress", Context.MODE_PRIVATE);
            String ex = "exTime_19";

            // Progress is stored as a string, so it is parsed. A missing key counts as 0, and a
            // non-numeric value throws NumberFormatException.
            int spentTimeBeforeInSeconds = Integer.parseInt(sprForProgress.getString(ex, "0"));    //get the progress in second
            SharedPreferences.Editor toEdit = sprForProgress.edit();

            // Adds this visit to the stored total, e.g. stored "120" plus 45 seconds writes "165".
            toEdit.putString(ex, String.valueOf(spentTimeBeforeInSeconds+totalSpentTimeInSecond));    //put the new progress in second
            // apply() writes to disk in the background.
            toEdit.apply();

            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;    //keep total spent time on the exercises in this session
        }

        // Every timer must exist by now, or cancel() here throws NullPointerException while the
        // view is torn down.
        timer.cancel();
        startUpTimer.cancel();
        tmrMixer.cancel();
        tmrIndicator.cancel();
        tmrChecker.cancel();
    }

}
