/*
 * Shows an outcome screen built from the fragment's arguments: an icon chosen by name, a message,
 * and a count of days left. It also records itself in MainActivity.currentFragment.
 */
package dirin.speedreader;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ResultFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.currentFragment = "ResultFragment";
        // The arguments must carry "icon" and "message", because switching on a null string
        // throws.
        Bundle bundle = this.getArguments();
        String message = bundle.getString("message");
        String icon = bundle.getString("icon");
        long reminedDays = bundle.getLong("remainedDays");

        View view = getView();
        ImageView imViewResult = (ImageView) view.findViewById(R.id.imViewResult);
        TextView txtResult1 = (TextView) view.findViewById(R.id.txtResult1);
        TextView txtResult2 = (TextView) view.findViewById(R.id.txtResult2);

        // Only "shocked", "regret" and "congrats" set an image; any other name keeps the layout's
        // default.
        switch (icon){
            case "shocked": imViewResult.setImageResource(R.drawable.shocked); break;
            case "regret": imViewResult.setImageResource(R.drawable.regret); break;
            case "congrats": imViewResult.setImageResource(R.drawable.congrats); break;
        }

        txtResult1.setText(message);

        // The second line is filled only for a positive day count, e.g. 5 gives "5 " plus the
        // daysMore string; zero or a missing value leaves it blank.
        if(reminedDays > 0){
            txtResult2.setText(String.valueOf(reminedDays) + " " + getString(R.string.daysMore));
        }

    }
}
