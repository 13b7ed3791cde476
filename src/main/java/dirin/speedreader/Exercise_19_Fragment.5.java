package dirin.speedreader;

import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

/**
 * A fragment that places one random word, letter by letter, on a 9 by 9 grid of TextViews along a
 * row, a column or a diagonal. The word always stays inside the top-left letterCount by
 * letterCount square, because every start row, start column and diagonal end is bounded by
 * letterCount.
 */
public class Exercise_19_Fragment extends Fragment {
    // Variables for words.
    private ArrayList<String> array5letter = new ArrayList<>();
    /**
     * fillText picks from the list whose length matches its argument, from 5 to 9 letters.
     * Whichever list is used must be non-empty, because Random.nextInt(0) throws
     * IllegalArgumentException. Each word must also have at least letterCount characters, because
     * placement reads str by index up to letterCount - 1.
     */
    private ArrayList<String> array6letter = new ArrayList<>();
    private ArrayList<String> array7letter = new ArrayList<>();
    private ArrayList<String> array8letter = new ArrayList<>();
    private ArrayList<String> array9letter = new ArrayList<>();

    /**
     * This field sets how many cells a placement writes and bounds the random start row and
     * column. It must be at least 1 before fillText runs, because Random.nextInt throws on zero or
     * negative bounds.
     */
    private int letterCount;
    /**
     * rowNo, colNo, direction and crossDirection are overwritten on every fillText call. After the
     * call they describe the most recent placement.
     */
    private int rowNo;
    private int colNo;
    private int direction;
    private int crossDirection;

    // Grid cells, named txtWord_<row>_<column>
    private TextView txtWord_1_1;
    private TextView txtWord_1_2;
    private TextView txtWord_1_3;
    private TextView txtWord_1_4;
    private TextView txtWord_1_5;
    private TextView txtWord_1_6;
    private TextView txtWord_1_7;
    private TextView txtWord_1_8;
    private TextView txtWord_1_9;
    private TextView txtWord_2_1;
    private TextView txtWord_2_2;
    private TextView txtWord_2_3;
    private TextView txtWord_2_4;
    private TextView txtWord_2_5;
    private TextView txtWord_2_6;
    private TextView txtWord_2_7;
    private TextView txtWord_2_8;
    private TextView txtWord_2_9;
    private TextView txtWord_3_1;
    private TextView txtWord_3_2;
    private TextView txtWord_3_3;
    private TextView txtWord_3_4;
    private TextView txtWord_3_5;
    private TextView txtWord_3_6;
    private TextView txtWord_3_7;
    private TextView txtWord_3_8;
    private TextView txtWord_3_9;
    private TextView txtWord_4_1;
    private TextView txtWord_4_2;
    private TextView txtWord_4_3;
    private TextView txtWord_4_4;
    private TextView txtWord_4_5;
    private TextView txtWord_4_6;
    private TextView txtWord_4_7;
    private TextView txtWord_4_8;
    private TextView txtWord_4_9;
    private TextView txtWord_5_1;
    private TextView txtWord_5_2;
    private TextView txtWord_5_3;
    private TextView txtWord_5_4;
    private TextView txtWord_5_5;
    private TextView txtWord_5_6;
    private TextView txtWord_5_7;
    private TextView txtWord_5_8;
    private TextView txtWord_5_9;
    private TextView txtWord_6_1;
    private TextView txtWord_6_2;
    private TextView txtWord_6_3;
    private TextView txtWord_6_4;
    private TextView txtWord_6_5;
    private TextView txtWord_6_6;
    private TextView txtWord_6_7;
    private TextView txtWord_6_8;
    private TextView txtWord_6_9;
    private TextView txtWord_7_1;
    private TextView txtWord_7_2;
    private TextView txtWord_7_3;
    private TextView txtWord_7_4;
    private TextView txtWord_7_5;
    private TextView txtWord_7_6;
    private TextView txtWord_7_7;
    private TextView txtWord_7_8;
    private TextView txtWord_7_9;
    private TextView txtWord_8_1;
    private TextView txtWord_8_2;
    private TextView txtWord_8_3;
    private TextView txtWord_8_4;
    private TextView txtWord_8_5;
    private TextView txtWord_8_6;
    private TextView txtWord_8_7;
    private TextView txtWord_8_8;
    private TextView txtWord_8_9;
    private TextView txtWord_9_1;
    private TextView txtWord_9_2;
    private TextView txtWord_9_3;
    private TextView txtWord_9_4;
    private TextView txtWord_9_5;
    private TextView txtWord_9_6;
    private TextView txtWord_9_7;
    private TextView txtWord_9_8;
    private TextView txtWord_9_9;


    // Places a randomly chosen word into the grid along a row, a column or a diagonal.
    private void fillText(int _letterCount){
        // The word is picked by _letterCount, but the number of cells written and the start range
        // come from the letterCount field, so the two are expected to be equal. Only cells on the
        // chosen line are written, and every other cell keeps whatever text it already had.
        String str = "";
        int x = 0;
        int y = 0;
        Random r = new Random();

        // nextInt(letterCount) gives 0 to letterCount - 1, and the + 1 shifts it to 1-based grid
        // numbering. For example, letterCount 7 gives rowNo 1 to 7. rowNo is used only by
        // horizontal placement.
        x = r.nextInt(letterCount) + 1;
        rowNo = x;

        // Same 1-based range as rowNo. colNo is used only by vertical placement, and diagonals
        // ignore both values.
        y = r.nextInt(letterCount) + 1;
        colNo = y;

        // direction: 0 - horizontal / 1 - vertical / 2 - cross-line
        x = r.nextInt(3);
        // Each of the three directions is equally likely.
        direction = x;

        // cross direction: 0 - \ / 1 - /
        x = r.nextInt(2);
        // This is drawn on every call, even when direction is not 2 and the value goes unused.
        crossDirection = x;


        // get the string of the proper length
        switch (_letterCount){
            case 5:
                // A new Random is created for this draw, separate from r. Only the list size
                // bounds the index, so any entry in the list can be chosen.
                x = array5letter.size();
                str = str + array5letter.get(new Random().nextInt(x));
                break;
            case 6:
                x = array6letter.size();
                str = str + array6letter.get(new Random().nextInt(x));
                break;
            case 7:
                x = array7letter.size();
                str = str + array7letter.get(new Random().nextInt(x));
                break;
            case 8:
                x = array8letter.size();
                str = str + array8letter.get(new Random().nextInt(x));
                break;
            case 9:
                x = array9letter.size();
                str = str + array9letter.get(new Random().nextInt(x));
                break;
            default:
                // str stays empty on this path, and the placement below still calls substring(0,1)
                // on it. Callers must therefore keep _letterCount between 5 and 9. The message
                // shows the letterCount field, not the argument.
                Toast.makeText(getActivity(),
                        "letterCount out of order: " + String.valueOf(letterCount),
                        Toast.LENGTH_SHORT).show();
                break;
        }


        // insert word
        switch (direction){
            case 0: // horizontal
                // The word runs left to right from column 1 of row rowNo. For example, rowNo 3
                // with letterCount 7 fills txtWord_3_1 through txtWord_3_7. A rowNo with no
                // matching case writes nothing.
                switch (rowNo){
                    case 1:
                        // The first five letters are written unconditionally, because 5 is the
                        // shortest word length.
                        txtWord_1_1.setText(str.substring(0,1));
                        txtWord_1_2.setText(str.substring(1,2));
                        txtWord_1_3.setText(str.substring(2,3));
                        txtWord_1_4.setText(str.substring(3,4));
                        txtWord_1_5.setText(str.substring(4,5));
                        // This switch adds letters 6 up to letterCount, and each case repeats the
                        // cells of the shorter ones. There is no case 5, so a five-letter word
                        // stops at column 5.
                        switch (letterCount){
                            case 6:
                                txtWord_1_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_1_6.setText(str.substring(5,6));
                                txtWord_1_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_1_6.setText(str.substring(5,6));
                                txtWord_1_7.setText(str.substring(6,7));
                                txtWord_1_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_1_6.setText(str.substring(5,6));
                                txtWord_1_7.setText(str.substring(6,7));
                                txtWord_1_8.setText(str.substring(7,8));
                                txtWord_1_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 2:
                        txtWord_2_1.setText(str.substring(0,1));
                        txtWord_2_2.setText(str.substring(1,2));
                        txtWord_2_3.setText(str.substring(2,3));
                        txtWord_2_4.setText(str.substring(3,4));
                        txtWord_2_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_2_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_2_6.setText(str.substring(5,6));
                                txtWord_2_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_2_6.setText(str.substring(5,6));
                                txtWord_2_7.setText(str.substring(6,7));
                                txtWord_2_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_2_6.setText(str.substring(5,6));
                                txtWord_2_7.setText(str.substring(6,7));
                                txtWord_2_8.setText(str.substring(7,8));
                                txtWord_2_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 3:
                        txtWord_3_1.setText(str.substring(0,1));
                        txtWord_3_2.setText(str.substring(1,2));
                        txtWord_3_3.setText(str.substring(2,3));
                        txtWord_3_4.setText(str.substring(3,4));
                        txtWord_3_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_3_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_3_6.setText(str.substring(5,6));
                                txtWord_3_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_3_6.setText(str.substring(5,6));
                                txtWord_3_7.setText(str.substring(6,7));
                                txtWord_3_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_3_6.setText(str.substring(5,6));
                                txtWord_3_7.setText(str.substring(6,7));
                                txtWord_3_8.setText(str.substring(7,8));
                                txtWord_3_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 4:
                        txtWord_4_1.setText(str.substring(0,1));
                        txtWord_4_2.setText(str.substring(1,2));
                        txtWord_4_3.setText(str.substring(2,3));
                        txtWord_4_4.setText(str.substring(3,4));
                        txtWord_4_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_4_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_4_6.setText(str.substring(5,6));
                                txtWord_4_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_4_6.setText(str.substring(5,6));
                                txtWord_4_7.setText(str.substring(6,7));
                                txtWord_4_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_4_6.setText(str.substring(5,6));
                                txtWord_4_7.setText(str.substring(6,7));
                                txtWord_4_8.setText(str.substring(7,8));
                                txtWord_4_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 5:
                        txtWord_5_1.setText(str.substring(0,1));
                        txtWord_5_2.setText(str.substring(1,2));
                        txtWord_5_3.setText(str.substring(2,3));
                        txtWord_5_4.setText(str.substring(3,4));
                        txtWord_5_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_5_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_5_6.setText(str.substring(5,6));
                                txtWord_5_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_5_6.setText(str.substring(5,6));
                                txtWord_5_7.setText(str.substring(6,7));
                                txtWord_5_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_5_6.setText(str.substring(5,6));
                                txtWord_5_7.setText(str.substring(6,7));
                                txtWord_5_8.setText(str.substring(7,8));
                                txtWord_5_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 6:
                        txtWord_6_1.setText(str.substring(0,1));
                        txtWord_6_2.setText(str.substring(1,2));
                        txtWord_6_3.setText(str.substring(2,3));
                        txtWord_6_4.setText(str.substring(3,4));
                        txtWord_6_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_6_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_6_7.setText(str.substring(6,7));
                                txtWord_6_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_6_7.setText(str.substring(6,7));
                                txtWord_6_8.setText(str.substring(7,8));
                                txtWord_6_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 7:
                        txtWord_7_1.setText(str.substring(0,1));
                        txtWord_7_2.setText(str.substring(1,2));
                        txtWord_7_3.setText(str.substring(2,3));
                        txtWord_7_4.setText(str.substring(3,4));
                        txtWord_7_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_7_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_7_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_7_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_7_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_7_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_7_8.setText(str.substring(7,8));
                                txtWord_7_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 8:
                        txtWord_8_1.setText(str.substring(0,1));
                        txtWord_8_2.setText(str.substring(1,2));
                        txtWord_8_3.setText(str.substring(2,3));
                        txtWord_8_4.setText(str.substring(3,4));
                        txtWord_8_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_8_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_8_6.setText(str.substring(5,6));
                                txtWord_8_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_8_6.setText(str.substring(5,6));
                                txtWord_8_7.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_8_6.setText(str.substring(5,6));
                                txtWord_8_7.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                txtWord_8_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 9:
                        txtWord_9_1.setText(str.substring(0,1));
                        txtWord_9_2.setText(str.substring(1,2));
                        txtWord_9_3.setText(str.substring(2,3));
                        txtWord_9_4.setText(str.substring(3,4));
                        txtWord_9_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_9_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_9_6.setText(str.substring(5,6));
                                txtWord_9_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_9_6.setText(str.substring(5,6));
                                txtWord_9_7.setText(str.substring(6,7));
                                txtWord_9_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_9_6.setText(str.substring(5,6));
                                txtWord_9_7.setText(str.substring(6,7));
                                txtWord_9_8.setText(str.substring(7,8));
                                txtWord_9_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                }
                    break;
            case 1: // vertical
                // The word runs top to bottom from row 1 of column colNo. For example, colNo 4
                // with letterCount 6 fills txtWord_1_4 through txtWord_6_4. A colNo with no
                // matching case writes nothing.
                switch (colNo){
                    case 1:
                        // As in the horizontal branch, rows 1 to 5 are always written, and the
                        // inner switch adds rows 6 to letterCount.
                        txtWord_1_1.setText(str.substring(0,1));
                        txtWord_2_1.setText(str.substring(1,2));
                        txtWord_3_1.setText(str.substring(2,3));
                        txtWord_4_1.setText(str.substring(3,4));
                        txtWord_5_1.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_1.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_1.setText(str.substring(5,6));
                                txtWord_7_1.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_1.setText(str.substring(5,6));
                                txtWord_7_1.setText(str.substring(6,7));
                                txtWord_8_1.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_1.setText(str.substring(5,6));
                                txtWord_7_1.setText(str.substring(6,7));
                                txtWord_8_1.setText(str.substring(7,8));
                                txtWord_9_1.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 2:
                        txtWord_1_2.setText(str.substring(0,1));
                        txtWord_2_2.setText(str.substring(1,2));
                        txtWord_3_2.setText(str.substring(2,3));
                        txtWord_4_2.setText(str.substring(3,4));
                        txtWord_5_2.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_2.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_2.setText(str.substring(5,6));
                                txtWord_7_2.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_2.setText(str.substring(5,6));
                                txtWord_7_2.setText(str.substring(6,7));
                                txtWord_8_2.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_2.setText(str.substring(5,6));
                                txtWord_7_2.setText(str.substring(6,7));
                                txtWord_8_2.setText(str.substring(7,8));
                                txtWord_9_2.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 3:
                        txtWord_1_3.setText(str.substring(0,1));
                        txtWord_2_3.setText(str.substring(1,2));
                        txtWord_3_3.setText(str.substring(2,3));
                        txtWord_4_3.setText(str.substring(3,4));
                        txtWord_5_3.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_3.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_3.setText(str.substring(5,6));
                                txtWord_7_3.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_3.setText(str.substring(5,6));
                                txtWord_7_3.setText(str.substring(6,7));
                                txtWord_8_3.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_3.setText(str.substring(5,6));
                                txtWord_7_3.setText(str.substring(6,7));
                                txtWord_8_3.setText(str.substring(7,8));
                                txtWord_9_3.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 4:
                        txtWord_1_4.setText(str.substring(0,1));
                        txtWord_2_4.setText(str.substring(1,2));
                        txtWord_3_4.setText(str.substring(2,3));
                        txtWord_4_4.setText(str.substring(3,4));
                        txtWord_5_4.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_4.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_4.setText(str.substring(5,6));
                                txtWord_7_4.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_4.setText(str.substring(5,6));
                                txtWord_7_4.setText(str.substring(6,7));
                                txtWord_8_4.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_4.setText(str.substring(5,6));
                                txtWord_7_4.setText(str.substring(6,7));
                                txtWord_8_4.setText(str.substring(7,8));
                                txtWord_9_4.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 5:
                        txtWord_1_5.setText(str.substring(0,1));
                        txtWord_2_5.setText(str.substring(1,2));
                        txtWord_3_5.setText(str.substring(2,3));
                        txtWord_4_5.setText(str.substring(3,4));
                        txtWord_5_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_5.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_5.setText(str.substring(5,6));
                                txtWord_7_5.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_5.setText(str.substring(5,6));
                                txtWord_7_5.setText(str.substring(6,7));
                                txtWord_8_5.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_5.setText(str.substring(5,6));
                                txtWord_7_5.setText(str.substring(6,7));
                                txtWord_8_5.setText(str.substring(7,8));
                                txtWord_9_5.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 6:
                        txtWord_1_6.setText(str.substring(0,1));
                        txtWord_2_6.setText(str.substring(1,2));
                        txtWord_3_6.setText(str.substring(2,3));
                        txtWord_4_6.setText(str.substring(3,4));
                        txtWord_5_6.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_6.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_6.setText(str.substring(6,7));
                                txtWord_8_6.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_6.setText(str.substring(6,7));
                                txtWord_8_6.setText(str.substring(7,8));
                                txtWord_9_6.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 7:
                        txtWord_1_7.setText(str.substring(0,1));
                        txtWord_2_7.setText(str.substring(1,2));
                        txtWord_3_7.setText(str.substring(2,3));
                        txtWord_4_7.setText(str.substring(3,4));
                        txtWord_5_7.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_7.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_7.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_7.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_8_7.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_7.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_8_7.setText(str.substring(7,8));
                                txtWord_9_7.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 8:
                        txtWord_1_8.setText(str.substring(0,1));
                        txtWord_2_8.setText(str.substring(1,2));
                        txtWord_3_8.setText(str.substring(2,3));
                        txtWord_4_8.setText(str.substring(3,4));
                        txtWord_5_8.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_8.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_8.setText(str.substring(5,6));
                                txtWord_7_8.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_8.setText(str.substring(5,6));
                                txtWord_7_8.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_8.setText(str.substring(5,6));
                                txtWord_7_8.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                txtWord_9_8.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 9:
                        txtWord_1_9.setText(str.substring(0,1));
                        txtWord_2_9.setText(str.substring(1,2));
                        txtWord_3_9.setText(str.substring(2,3));
                        txtWord_4_9.setText(str.substring(3,4));
                        txtWord_5_9.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_9.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_9.setText(str.substring(5,6));
                                txtWord_7_9.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_9.setText(str.substring(5,6));
                                txtWord_7_9.setText(str.substring(6,7));
                                txtWord_8_9.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_9.setText(str.substring(5,6));
                                txtWord_7_9.setText(str.substring(6,7));
                                txtWord_8_9.setText(str.substring(7,8));
                                txtWord_9_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                }
                    break;
            case 2: // cross line
                // Diagonals do not use rowNo or colNo, so each length has exactly two possible
                // diagonal placements.
                switch (crossDirection){
                    case 0: // \
                        // The word runs from the top-left corner down to the right, so letter k
                        // goes to txtWord_k_k. With letterCount 8, it ends at txtWord_8_8.
                        txtWord_1_1.setText(str.substring(0,1));
                        txtWord_2_2.setText(str.substring(1,2));
                        txtWord_3_3.setText(str.substring(2,3));
                        txtWord_4_4.setText(str.substring(3,4));
                        txtWord_5_5.setText(str.substring(4,5));
                        // This switch extends the diagonal past the fifth letter in the same way
                        // as the row and column branches.
                        switch (letterCount){
                            case 6:
                                txtWord_6_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                txtWord_9_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 1: // /
                        // The word runs from row letterCount of column 1 up to row 1 of column
                        // letterCount, so row plus column always equals letterCount + 1. For
                        // example, letterCount 6 fills 6_1, 5_2, 4_3, 3_4, 2_5, 1_6. Each length
                        // needs its own full case because the start row changes with the length.
                        // For odd lengths, the middle letter shares its cell with the other
                        // diagonal: 3_3 for 5, 4_4 for 7 and 5_5 for 9.
                        switch (letterCount){
                            case 5:
                                txtWord_5_1.setText(str.substring(0,1));
                                txtWord_4_2.setText(str.substring(1,2));
                                txtWord_3_3.setText(str.substring(2,3));
                                txtWord_2_4.setText(str.substring(3,4));
                                txtWord_1_5.setText(str.substring(4,5));
                                break;
                            case 6:
                                txtWord_6_1.setText(str.substring(0,1));
                                txtWord_5_2.setText(str.substring(1,2));
                                txtWord_4_3.setText(str.substring(2,3));
                                txtWord_3_4.setText(str.substring(3,4));
                                txtWord_2_5.setText(str.substring(4,5));
                                txtWord_1_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_7_1.setText(str.substring(0,1));
                                txtWord_6_2.setText(str.substring(1,2));
                                txtWord_5_3.setText(str.substring(2,3));
                                txtWord_4_4.setText(str.substring(3,4));
                                txtWord_3_5.setText(str.substring(4,5));
                                txtWord_2_6.setText(str.substring(5,6));
                                txtWord_1_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_8_1.setText(str.substring(0,1));
                                txtWord_7_2.setText(str.substring(1,2));
                                txtWord_6_3.setText(str.substring(2,3));
                                txtWord_5_4.setText(str.substring(3,4));
                                txtWord_4_5.setText(str.substring(4,5));
                                txtWord_3_6.setText(str.substring(5,6));
                                txtWord_2_7.setText(str.substring(6,7));
                                txtWord_1_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_9_1.setText(str.substring(0,1));
                                txtWord_8_2.setText(str.substring(1,2));
                                txtWord_7_3.setText(str.substring(2,3));
                                txtWord_6_4.setText(str.substring(3,4));
                                txtWord_5_5.setText(str.substring(4,5));
                                txtWord_4_6.setText(str.substring(5,6));
                                txtWord_3_7.setText(str.substring(6,7));
                                txtWord_2_8.setText(str.substring(7,8));
                                txtWord_1_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                }
                break;
        }
    }
}
