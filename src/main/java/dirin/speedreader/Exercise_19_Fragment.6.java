package dirin.speedreader;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.widget.TextView;

/**
 * Fragment that holds a 9x9 grid of TextViews and highlights one word in it, laid out
 * horizontally, vertically or diagonally, by making its cells bold and giving them a highlight
 * background.
 */
public class Exercise_19_Fragment extends Fragment {

    /**
     * Cell fields are named txtWord_<row>_<column>, both 1-based, so txtWord_3_7 is row 3, column
     * 7. The horizontal branch of showText changes only the second index for a fixed rowNo, which
     * fixes this order. Every field must be bound to a view before showText runs, because any cell
     * it touches while still null throws NullPointerException.
     */
    private TextView txtWord_1_1, txtWord_1_2, txtWord_1_3, txtWord_1_4, txtWord_1_5, txtWord_1_6, txtWord_1_7, txtWord_1_8, txtWord_1_9;
    private TextView txtWord_2_1, txtWord_2_2, txtWord_2_3, txtWord_2_4, txtWord_2_5, txtWord_2_6, txtWord_2_7, txtWord_2_8, txtWord_2_9;
    private TextView txtWord_3_1, txtWord_3_2, txtWord_3_3, txtWord_3_4, txtWord_3_5, txtWord_3_6, txtWord_3_7, txtWord_3_8, txtWord_3_9;
    private TextView txtWord_4_1, txtWord_4_2, txtWord_4_3, txtWord_4_4, txtWord_4_5, txtWord_4_6, txtWord_4_7, txtWord_4_8, txtWord_4_9;
    private TextView txtWord_5_1, txtWord_5_2, txtWord_5_3, txtWord_5_4, txtWord_5_5, txtWord_5_6, txtWord_5_7, txtWord_5_8, txtWord_5_9;
    private TextView txtWord_6_1, txtWord_6_2, txtWord_6_3, txtWord_6_4, txtWord_6_5, txtWord_6_6, txtWord_6_7, txtWord_6_8, txtWord_6_9;
    private TextView txtWord_7_1, txtWord_7_2, txtWord_7_3, txtWord_7_4, txtWord_7_5, txtWord_7_6, txtWord_7_7, txtWord_7_8, txtWord_7_9;
    private TextView txtWord_8_1, txtWord_8_2, txtWord_8_3, txtWord_8_4, txtWord_8_5, txtWord_8_6, txtWord_8_7, txtWord_8_8, txtWord_8_9;
    private TextView txtWord_9_1, txtWord_9_2, txtWord_9_3, txtWord_9_4, txtWord_9_5, txtWord_9_6, txtWord_9_7, txtWord_9_8, txtWord_9_9;

    /**
     * Any value other than 0, 1 or 2 matches no case in showText, so nothing is highlighted and no
     * error is raised.
     */
    private int direction;                   //0 = horizontal; 1 = vertical; 2 = diagonal.
    /**
     * 1-based row of a horizontal word, read only when direction is 0. Valid range is 1 to 9. Any
     * other value, including 0, highlights nothing.
     */
    private int rowNo;
    /**
     * 1-based column of a vertical word, read only when direction is 1. Valid range is 1 to 9. Any
     * other value, including 0, highlights nothing.
     */
    private int colNo;
    /**
     * Read only when direction is 2. Any value other than 0 or 1 highlights nothing. Value 0
     * always starts at the top-left cell. Value 1 starts in column 1 at the row equal to
     * letterCount, so its start cell moves with the word length.
     */
    private int crossDirection;              //0 = top left -> bottom right; 1 = bottom left -> top right.
    /**
     * Length of the word in cells, at most 9 because the grid is 9 wide. For horizontal, vertical
     * and top-left diagonal words, the first five cells are lit whatever this value is. Only 6 to
     * 9 add cells beyond those five, so 0, negatives, 1 to 5 and anything above 9 all give exactly
     * five cells. For the bottom-left diagonal, only 5 to 9 light anything at all.
     */
    private int letterCount;

    /**
     * Resource id handed to setBackgroundResource, not a packed ARGB colour value. It must name a
     * drawable or colour resource. A value of 0 removes the cell background instead of
     * highlighting it.
     */
    private int blColor;

    // Highlights the current word in the grid: bold text and the highlight background.
    private void showText(){

        // This method only ever sets bold and the highlight background. It never restores normal
        // style or background on any cell, so highlights from an earlier call stay visible unless
        // those cells are reset before the next call. The fields read here are direction, then one
        // of rowNo, colNo or crossDirection, then letterCount. The unused position fields for the
        // chosen direction are ignored.
        switch(direction){
            case 0:
                // A horizontal word always starts in column 1 of row rowNo, so only its length
                // varies. Row 4 with letterCount 8 lights txtWord_4_1 through txtWord_4_8.
                switch(rowNo){
                    case 1:
                        // A null typeface with Typeface.BOLD makes the TextView use the default
                        // typeface in bold. Any custom typeface set earlier on the cell is
                        // replaced.
                        txtWord_1_1.setTypeface(null, Typeface.BOLD);
                        txtWord_1_2.setTypeface(null, Typeface.BOLD);
                        txtWord_1_3.setTypeface(null, Typeface.BOLD);
                        txtWord_1_4.setTypeface(null, Typeface.BOLD);
                        txtWord_1_5.setTypeface(null, Typeface.BOLD);

                        // Bold and background are set on the same cells. If one of the two lists
                        // is changed without the other, the cell styling and the highlight no
                        // longer cover the same cells.
                        txtWord_1_1.setBackgroundResource(blColor);
                        txtWord_1_2.setBackgroundResource(blColor);
                        txtWord_1_3.setBackgroundResource(blColor);
                        txtWord_1_4.setBackgroundResource(blColor);
                        txtWord_1_5.setBackgroundResource(blColor);

                        // Only cells 6 to 9 depend on the length, because cells 1 to 5 were
                        // already lit above. No case exists for 5 or below, so those lengths end
                        // after the fixed five cells.
                        switch(letterCount){
                            case 6:
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_6.setBackgroundResource(blColor);
                                break;

                            // Each case ends in break and lists every cell from 6 up to its own
                            // length, rather than falling through from case 6. Removing a cell
                            // from one case does not affect the others. Adding a new length means
                            // adding a full case.
                            case 7:
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_7.setTypeface(null, Typeface.BOLD);

                                txtWord_1_6.setBackgroundResource(blColor);
                                txtWord_1_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_7.setTypeface(null, Typeface.BOLD);
                                txtWord_1_8.setTypeface(null, Typeface.BOLD);

                                txtWord_1_6.setBackgroundResource(blColor);
                                txtWord_1_7.setBackgroundResource(blColor);
                                txtWord_1_8.setBackgroundResource(blColor);
                                break;

                            // The longest word fills the whole row, columns 1 to 9.
                            case 9:
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_7.setTypeface(null, Typeface.BOLD);
                                txtWord_1_8.setTypeface(null, Typeface.BOLD);
                                txtWord_1_9.setTypeface(null, Typeface.BOLD);

                                txtWord_1_6.setBackgroundResource(blColor);
                                txtWord_1_7.setBackgroundResource(blColor);
                                txtWord_1_8.setBackgroundResource(blColor);
                                txtWord_1_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    // Row 2. With letterCount 6, cells txtWord_2_1 to txtWord_2_6 are lit. With
                    // letterCount 3, cells txtWord_2_1 to txtWord_2_5 are still lit.
                    case 2:
                        txtWord_2_1.setTypeface(null, Typeface.BOLD);
                        txtWord_2_2.setTypeface(null, Typeface.BOLD);
                        txtWord_2_3.setTypeface(null, Typeface.BOLD);
                        txtWord_2_4.setTypeface(null, Typeface.BOLD);
                        txtWord_2_5.setTypeface(null, Typeface.BOLD);

                        txtWord_2_1.setBackgroundResource(blColor);
                        txtWord_2_2.setBackgroundResource(blColor);
                        txtWord_2_3.setBackgroundResource(blColor);
                        txtWord_2_4.setBackgroundResource(blColor);
                        txtWord_2_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_7.setTypeface(null, Typeface.BOLD);

                                txtWord_2_6.setBackgroundResource(blColor);
                                txtWord_2_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_7.setTypeface(null, Typeface.BOLD);
                                txtWord_2_8.setTypeface(null, Typeface.BOLD);

                                txtWord_2_6.setBackgroundResource(blColor);
                                txtWord_2_7.setBackgroundResource(blColor);
                                txtWord_2_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_7.setTypeface(null, Typeface.BOLD);
                                txtWord_2_8.setTypeface(null, Typeface.BOLD);
                                txtWord_2_9.setTypeface(null, Typeface.BOLD);

                                txtWord_2_6.setBackgroundResource(blColor);
                                txtWord_2_7.setBackgroundResource(blColor);
                                txtWord_2_8.setBackgroundResource(blColor);
                                txtWord_2_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    // Row 3. Same layout as row 1. With letterCount 9, the full row txtWord_3_1 to
                    // txtWord_3_9 is lit.
                    case 3:
                        txtWord_3_1.setTypeface(null, Typeface.BOLD);
                        txtWord_3_2.setTypeface(null, Typeface.BOLD);
                        txtWord_3_3.setTypeface(null, Typeface.BOLD);
                        txtWord_3_4.setTypeface(null, Typeface.BOLD);
                        txtWord_3_5.setTypeface(null, Typeface.BOLD);

                        txtWord_3_1.setBackgroundResource(blColor);
                        txtWord_3_2.setBackgroundResource(blColor);
                        txtWord_3_3.setBackgroundResource(blColor);
                        txtWord_3_4.setBackgroundResource(blColor);
                        txtWord_3_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_7.setTypeface(null, Typeface.BOLD);

                                txtWord_3_6.setBackgroundResource(blColor);
                                txtWord_3_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_7.setTypeface(null, Typeface.BOLD);
                                txtWord_3_8.setTypeface(null, Typeface.BOLD);

                                txtWord_3_6.setBackgroundResource(blColor);
                                txtWord_3_7.setBackgroundResource(blColor);
                                txtWord_3_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_7.setTypeface(null, Typeface.BOLD);
                                txtWord_3_8.setTypeface(null, Typeface.BOLD);
                                txtWord_3_9.setTypeface(null, Typeface.BOLD);

                                txtWord_3_6.setBackgroundResource(blColor);
                                txtWord_3_7.setBackgroundResource(blColor);
                                txtWord_3_8.setBackgroundResource(blColor);
                                txtWord_3_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    // Row 4. Same layout as row 1. With letterCount 7, cells txtWord_4_1 to
                    // txtWord_4_7 are lit.
                    case 4:
                        txtWord_4_1.setTypeface(null, Typeface.BOLD);
                        txtWord_4_2.setTypeface(null, Typeface.BOLD);
                        txtWord_4_3.setTypeface(null, Typeface.BOLD);
                        txtWord_4_4.setTypeface(null, Typeface.BOLD);
                        txtWord_4_5.setTypeface(null, Typeface.BOLD);

                        txtWord_4_1.setBackgroundResource(blColor);
                        txtWord_4_2.setBackgroundResource(blColor);
                        txtWord_4_3.setBackgroundResource(blColor);
                        txtWord_4_4.setBackgroundResource(blColor);
                        txtWord_4_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_4_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_4_7.setTypeface(null, Typeface.BOLD);

                                txtWord_4_6.setBackgroundResource(blColor);
                                txtWord_4_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_4_7.setTypeface(null, Typeface.BOLD);
                                txtWord_4_8.setTypeface(null, Typeface.BOLD);

                                txtWord_4_6.setBackgroundResource(blColor);
                                txtWord_4_7.setBackgroundResource(blColor);
                                txtWord_4_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_4_7.setTypeface(null, Typeface.BOLD);
                                txtWord_4_8.setTypeface(null, Typeface.BOLD);
                                txtWord_4_9.setTypeface(null, Typeface.BOLD);

                                txtWord_4_6.setBackgroundResource(blColor);
                                txtWord_4_7.setBackgroundResource(blColor);
                                txtWord_4_8.setBackgroundResource(blColor);
                                txtWord_4_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Row 5. Same layout as row 1. With letterCount 5, exactly txtWord_5_1 to
                    // txtWord_5_5 are lit, through the fixed part only.
                    case 5:
                        txtWord_5_1.setTypeface(null, Typeface.BOLD);
                        txtWord_5_2.setTypeface(null, Typeface.BOLD);
                        txtWord_5_3.setTypeface(null, Typeface.BOLD);
                        txtWord_5_4.setTypeface(null, Typeface.BOLD);
                        txtWord_5_5.setTypeface(null, Typeface.BOLD);

                        txtWord_5_1.setBackgroundResource(blColor);
                        txtWord_5_2.setBackgroundResource(blColor);
                        txtWord_5_3.setBackgroundResource(blColor);
                        txtWord_5_4.setBackgroundResource(blColor);
                        txtWord_5_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_5_6.setTypeface(null, Typeface.BOLD);
                                txtWord_5_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_5_6.setTypeface(null, Typeface.BOLD);
                                txtWord_5_7.setTypeface(null, Typeface.BOLD);

                                txtWord_5_6.setBackgroundResource(blColor);
                                txtWord_5_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_5_6.setTypeface(null, Typeface.BOLD);
                                txtWord_5_7.setTypeface(null, Typeface.BOLD);
                                txtWord_5_8.setTypeface(null, Typeface.BOLD);

                                txtWord_5_6.setBackgroundResource(blColor);
                                txtWord_5_7.setBackgroundResource(blColor);
                                txtWord_5_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_5_6.setTypeface(null, Typeface.BOLD);
                                txtWord_5_7.setTypeface(null, Typeface.BOLD);
                                txtWord_5_8.setTypeface(null, Typeface.BOLD);
                                txtWord_5_9.setTypeface(null, Typeface.BOLD);

                                txtWord_5_6.setBackgroundResource(blColor);
                                txtWord_5_7.setBackgroundResource(blColor);
                                txtWord_5_8.setBackgroundResource(blColor);
                                txtWord_5_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Row 6. Same layout as row 1. With letterCount 8, cells txtWord_6_1 to
                    // txtWord_6_8 are lit.
                    case 6:
                        txtWord_6_1.setTypeface(null, Typeface.BOLD);
                        txtWord_6_2.setTypeface(null, Typeface.BOLD);
                        txtWord_6_3.setTypeface(null, Typeface.BOLD);
                        txtWord_6_4.setTypeface(null, Typeface.BOLD);
                        txtWord_6_5.setTypeface(null, Typeface.BOLD);

                        txtWord_6_1.setBackgroundResource(blColor);
                        txtWord_6_2.setBackgroundResource(blColor);
                        txtWord_6_3.setBackgroundResource(blColor);
                        txtWord_6_4.setBackgroundResource(blColor);
                        txtWord_6_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_6_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_6_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_6_8.setBackgroundResource(blColor);
                                txtWord_6_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Row 7. Same layout as row 1. With letterCount 6, cells txtWord_7_1 to
                    // txtWord_7_6 are lit.
                    case 7:
                        txtWord_7_1.setTypeface(null, Typeface.BOLD);
                        txtWord_7_2.setTypeface(null, Typeface.BOLD);
                        txtWord_7_3.setTypeface(null, Typeface.BOLD);
                        txtWord_7_4.setTypeface(null, Typeface.BOLD);
                        txtWord_7_5.setTypeface(null, Typeface.BOLD);

                        txtWord_7_1.setBackgroundResource(blColor);
                        txtWord_7_2.setBackgroundResource(blColor);
                        txtWord_7_3.setBackgroundResource(blColor);
                        txtWord_7_4.setBackgroundResource(blColor);
                        txtWord_7_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);

                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);

                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);
                                txtWord_7_9.setTypeface(null, Typeface.BOLD);

                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                txtWord_7_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Row 8. Same layout as row 1. With letterCount 9, cells txtWord_8_1 to
                    // txtWord_8_9 are lit.
                    case 8:
                        txtWord_8_1.setTypeface(null, Typeface.BOLD);
                        txtWord_8_2.setTypeface(null, Typeface.BOLD);
                        txtWord_8_3.setTypeface(null, Typeface.BOLD);
                        txtWord_8_4.setTypeface(null, Typeface.BOLD);
                        txtWord_8_5.setTypeface(null, Typeface.BOLD);

                        txtWord_8_1.setBackgroundResource(blColor);
                        txtWord_8_2.setBackgroundResource(blColor);
                        txtWord_8_3.setBackgroundResource(blColor);
                        txtWord_8_4.setBackgroundResource(blColor);
                        txtWord_8_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);

                                txtWord_8_6.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);

                                txtWord_8_6.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);
                                txtWord_8_9.setTypeface(null, Typeface.BOLD);

                                txtWord_8_6.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                txtWord_8_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Row 9 is the last row. rowNo 10 or higher matches no case and lights
                    // nothing.
                    case 9:
                        txtWord_9_1.setTypeface(null, Typeface.BOLD);
                        txtWord_9_2.setTypeface(null, Typeface.BOLD);
                        txtWord_9_3.setTypeface(null, Typeface.BOLD);
                        txtWord_9_4.setTypeface(null, Typeface.BOLD);
                        txtWord_9_5.setTypeface(null, Typeface.BOLD);

                        txtWord_9_1.setBackgroundResource(blColor);
                        txtWord_9_2.setBackgroundResource(blColor);
                        txtWord_9_3.setBackgroundResource(blColor);
                        txtWord_9_4.setBackgroundResource(blColor);
                        txtWord_9_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_7.setTypeface(null, Typeface.BOLD);

                                txtWord_9_6.setBackgroundResource(blColor);
                                txtWord_9_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_7.setTypeface(null, Typeface.BOLD);
                                txtWord_9_8.setTypeface(null, Typeface.BOLD);

                                txtWord_9_6.setBackgroundResource(blColor);
                                txtWord_9_7.setBackgroundResource(blColor);
                                txtWord_9_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_7.setTypeface(null, Typeface.BOLD);
                                txtWord_9_8.setTypeface(null, Typeface.BOLD);
                                txtWord_9_9.setTypeface(null, Typeface.BOLD);

                                txtWord_9_6.setBackgroundResource(blColor);
                                txtWord_9_7.setBackgroundResource(blColor);
                                txtWord_9_8.setBackgroundResource(blColor);
                                txtWord_9_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;
                }
                break;
            // A vertical word always starts in row 1 of column colNo and runs downward. Column 5
            // with letterCount 7 lights txtWord_1_5 through txtWord_7_5.
            case 1:
                // Only colNo is read here. rowNo has no effect on a vertical word.
                switch(colNo){
                    case 1:
                        txtWord_1_1.setTypeface(null, Typeface.BOLD);
                        txtWord_2_1.setTypeface(null, Typeface.BOLD);
                        txtWord_3_1.setTypeface(null, Typeface.BOLD);
                        txtWord_4_1.setTypeface(null, Typeface.BOLD);
                        txtWord_5_1.setTypeface(null, Typeface.BOLD);

                        txtWord_1_1.setBackgroundResource(blColor);
                        txtWord_2_1.setBackgroundResource(blColor);
                        txtWord_3_1.setBackgroundResource(blColor);
                        txtWord_4_1.setBackgroundResource(blColor);
                        txtWord_5_1.setBackgroundResource(blColor);

                        // The pattern mirrors the horizontal length switch with row and column
                        // swapped. Rows 6 to 9 are added per length. Lengths of 5 or less, or
                        // above 9, stop at row 5.
                        switch(letterCount){
                            case 6:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_6_1.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_7_1.setTypeface(null, Typeface.BOLD);

                                txtWord_6_1.setBackgroundResource(blColor);
                                txtWord_7_1.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_7_1.setTypeface(null, Typeface.BOLD);
                                txtWord_8_1.setTypeface(null, Typeface.BOLD);

                                txtWord_6_1.setBackgroundResource(blColor);
                                txtWord_7_1.setBackgroundResource(blColor);
                                txtWord_8_1.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_7_1.setTypeface(null, Typeface.BOLD);
                                txtWord_8_1.setTypeface(null, Typeface.BOLD);
                                txtWord_9_1.setTypeface(null, Typeface.BOLD);

                                txtWord_6_1.setBackgroundResource(blColor);
                                txtWord_7_1.setBackgroundResource(blColor);
                                txtWord_8_1.setBackgroundResource(blColor);
                                txtWord_9_1.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    // Column 2. With letterCount 8, cells txtWord_1_2 to txtWord_8_2 are lit.
                    case 2:
                        txtWord_1_2.setTypeface(null, Typeface.BOLD);
                        txtWord_2_2.setTypeface(null, Typeface.BOLD);
                        txtWord_3_2.setTypeface(null, Typeface.BOLD);
                        txtWord_4_2.setTypeface(null, Typeface.BOLD);
                        txtWord_5_2.setTypeface(null, Typeface.BOLD);

                        txtWord_1_2.setBackgroundResource(blColor);
                        txtWord_2_2.setBackgroundResource(blColor);
                        txtWord_3_2.setBackgroundResource(blColor);
                        txtWord_4_2.setBackgroundResource(blColor);
                        txtWord_5_2.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_6_2.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_7_2.setTypeface(null, Typeface.BOLD);

                                txtWord_6_2.setBackgroundResource(blColor);
                                txtWord_7_2.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_7_2.setTypeface(null, Typeface.BOLD);
                                txtWord_8_2.setTypeface(null, Typeface.BOLD);

                                txtWord_6_2.setBackgroundResource(blColor);
                                txtWord_7_2.setBackgroundResource(blColor);
                                txtWord_8_2.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_7_2.setTypeface(null, Typeface.BOLD);
                                txtWord_8_2.setTypeface(null, Typeface.BOLD);
                                txtWord_9_2.setTypeface(null, Typeface.BOLD);

                                txtWord_6_2.setBackgroundResource(blColor);
                                txtWord_7_2.setBackgroundResource(blColor);
                                txtWord_8_2.setBackgroundResource(blColor);
                                txtWord_9_2.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    // Column 3. With letterCount 6, cells txtWord_1_3 to txtWord_6_3 are lit.
                    case 3:
                        txtWord_1_3.setTypeface(null, Typeface.BOLD);
                        txtWord_2_3.setTypeface(null, Typeface.BOLD);
                        txtWord_3_3.setTypeface(null, Typeface.BOLD);
                        txtWord_4_3.setTypeface(null, Typeface.BOLD);
                        txtWord_5_3.setTypeface(null, Typeface.BOLD);

                        txtWord_1_3.setBackgroundResource(blColor);
                        txtWord_2_3.setBackgroundResource(blColor);
                        txtWord_3_3.setBackgroundResource(blColor);
                        txtWord_4_3.setBackgroundResource(blColor);
                        txtWord_5_3.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_6_3.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_7_3.setTypeface(null, Typeface.BOLD);

                                txtWord_6_3.setBackgroundResource(blColor);
                                txtWord_7_3.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_7_3.setTypeface(null, Typeface.BOLD);
                                txtWord_8_3.setTypeface(null, Typeface.BOLD);

                                txtWord_6_3.setBackgroundResource(blColor);
                                txtWord_7_3.setBackgroundResource(blColor);
                                txtWord_8_3.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_7_3.setTypeface(null, Typeface.BOLD);
                                txtWord_8_3.setTypeface(null, Typeface.BOLD);
                                txtWord_9_3.setTypeface(null, Typeface.BOLD);

                                txtWord_6_3.setBackgroundResource(blColor);
                                txtWord_7_3.setBackgroundResource(blColor);
                                txtWord_8_3.setBackgroundResource(blColor);
                                txtWord_9_3.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    // Column 4. With letterCount 9, the full column txtWord_1_4 to txtWord_9_4 is
                    // lit.
                    case 4:
                        txtWord_1_4.setTypeface(null, Typeface.BOLD);
                        txtWord_2_4.setTypeface(null, Typeface.BOLD);
                        txtWord_3_4.setTypeface(null, Typeface.BOLD);
                        txtWord_4_4.setTypeface(null, Typeface.BOLD);
                        txtWord_5_4.setTypeface(null, Typeface.BOLD);

                        txtWord_1_4.setBackgroundResource(blColor);
                        txtWord_2_4.setBackgroundResource(blColor);
                        txtWord_3_4.setBackgroundResource(blColor);
                        txtWord_4_4.setBackgroundResource(blColor);
                        txtWord_5_4.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_6_4.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_7_4.setTypeface(null, Typeface.BOLD);

                                txtWord_6_4.setBackgroundResource(blColor);
                                txtWord_7_4.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_7_4.setTypeface(null, Typeface.BOLD);
                                txtWord_8_4.setTypeface(null, Typeface.BOLD);

                                txtWord_6_4.setBackgroundResource(blColor);
                                txtWord_7_4.setBackgroundResource(blColor);
                                txtWord_8_4.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_7_4.setTypeface(null, Typeface.BOLD);
                                txtWord_8_4.setTypeface(null, Typeface.BOLD);
                                txtWord_9_4.setTypeface(null, Typeface.BOLD);

                                txtWord_6_4.setBackgroundResource(blColor);
                                txtWord_7_4.setBackgroundResource(blColor);
                                txtWord_8_4.setBackgroundResource(blColor);
                                txtWord_9_4.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Column 5. With letterCount 4, cells txtWord_1_5 to txtWord_5_5 are still
                    // lit, because the first five rows are unconditional.
                    case 5:
                        txtWord_1_5.setTypeface(null, Typeface.BOLD);
                        txtWord_2_5.setTypeface(null, Typeface.BOLD);
                        txtWord_3_5.setTypeface(null, Typeface.BOLD);
                        txtWord_4_5.setTypeface(null, Typeface.BOLD);
                        txtWord_5_5.setTypeface(null, Typeface.BOLD);

                        txtWord_1_5.setBackgroundResource(blColor);
                        txtWord_2_5.setBackgroundResource(blColor);
                        txtWord_3_5.setBackgroundResource(blColor);
                        txtWord_4_5.setBackgroundResource(blColor);
                        txtWord_5_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_5.setTypeface(null, Typeface.BOLD);
                                txtWord_6_5.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_5.setTypeface(null, Typeface.BOLD);
                                txtWord_7_5.setTypeface(null, Typeface.BOLD);

                                txtWord_6_5.setBackgroundResource(blColor);
                                txtWord_7_5.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_5.setTypeface(null, Typeface.BOLD);
                                txtWord_7_5.setTypeface(null, Typeface.BOLD);
                                txtWord_8_5.setTypeface(null, Typeface.BOLD);

                                txtWord_6_5.setBackgroundResource(blColor);
                                txtWord_7_5.setBackgroundResource(blColor);
                                txtWord_8_5.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_5.setTypeface(null, Typeface.BOLD);
                                txtWord_7_5.setTypeface(null, Typeface.BOLD);
                                txtWord_8_5.setTypeface(null, Typeface.BOLD);
                                txtWord_9_5.setTypeface(null, Typeface.BOLD);

                                txtWord_6_5.setBackgroundResource(blColor);
                                txtWord_7_5.setBackgroundResource(blColor);
                                txtWord_8_5.setBackgroundResource(blColor);
                                txtWord_9_5.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Column 6. With letterCount 7, cells txtWord_1_6 to txtWord_7_6 are lit.
                    case 6:
                        txtWord_1_6.setTypeface(null, Typeface.BOLD);
                        txtWord_2_6.setTypeface(null, Typeface.BOLD);
                        txtWord_3_6.setTypeface(null, Typeface.BOLD);
                        txtWord_4_6.setTypeface(null, Typeface.BOLD);
                        txtWord_5_6.setTypeface(null, Typeface.BOLD);

                        txtWord_1_6.setBackgroundResource(blColor);
                        txtWord_2_6.setBackgroundResource(blColor);
                        txtWord_3_6.setBackgroundResource(blColor);
                        txtWord_4_6.setBackgroundResource(blColor);
                        txtWord_5_6.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_6.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_8_6.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_8_6.setBackgroundResource(blColor);
                                txtWord_9_6.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Column 7. With letterCount 8, cells txtWord_1_7 to txtWord_8_7 are lit.
                    case 7:
                        txtWord_1_7.setTypeface(null, Typeface.BOLD);
                        txtWord_2_7.setTypeface(null, Typeface.BOLD);
                        txtWord_3_7.setTypeface(null, Typeface.BOLD);
                        txtWord_4_7.setTypeface(null, Typeface.BOLD);
                        txtWord_5_7.setTypeface(null, Typeface.BOLD);

                        txtWord_1_7.setBackgroundResource(blColor);
                        txtWord_2_7.setBackgroundResource(blColor);
                        txtWord_3_7.setBackgroundResource(blColor);
                        txtWord_4_7.setBackgroundResource(blColor);
                        txtWord_5_7.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_6_7.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);
                                txtWord_9_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                txtWord_9_7.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Column 8. With letterCount 6, cells txtWord_1_8 to txtWord_6_8 are lit.
                    case 8:
                        txtWord_1_8.setTypeface(null, Typeface.BOLD);
                        txtWord_2_8.setTypeface(null, Typeface.BOLD);
                        txtWord_3_8.setTypeface(null, Typeface.BOLD);
                        txtWord_4_8.setTypeface(null, Typeface.BOLD);
                        txtWord_5_8.setTypeface(null, Typeface.BOLD);

                        txtWord_1_8.setBackgroundResource(blColor);
                        txtWord_2_8.setBackgroundResource(blColor);
                        txtWord_3_8.setBackgroundResource(blColor);
                        txtWord_4_8.setBackgroundResource(blColor);
                        txtWord_5_8.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_6_8.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_8.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_8.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);
                                txtWord_9_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_8.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                txtWord_9_8.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    // Column 9 is the last column. colNo 10 or higher matches no case and lights
                    // nothing.
                    case 9:
                        txtWord_1_9.setTypeface(null, Typeface.BOLD);
                        txtWord_2_9.setTypeface(null, Typeface.BOLD);
                        txtWord_3_9.setTypeface(null, Typeface.BOLD);
                        txtWord_4_9.setTypeface(null, Typeface.BOLD);
                        txtWord_5_9.setTypeface(null, Typeface.BOLD);

                        txtWord_1_9.setBackgroundResource(blColor);
                        txtWord_2_9.setBackgroundResource(blColor);
                        txtWord_3_9.setBackgroundResource(blColor);
                        txtWord_4_9.setBackgroundResource(blColor);
                        txtWord_5_9.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);
                                txtWord_6_9.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);
                                txtWord_7_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_9.setBackgroundResource(blColor);
                                txtWord_7_9.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);
                                txtWord_7_9.setTypeface(null, Typeface.BOLD);
                                txtWord_8_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_9.setBackgroundResource(blColor);
                                txtWord_7_9.setBackgroundResource(blColor);
                                txtWord_8_9.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);
                                txtWord_7_9.setTypeface(null, Typeface.BOLD);
                                txtWord_8_9.setTypeface(null, Typeface.BOLD);
                                txtWord_9_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_9.setBackgroundResource(blColor);
                                txtWord_7_9.setBackgroundResource(blColor);
                                txtWord_8_9.setBackgroundResource(blColor);
                                txtWord_9_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;
                }
                break;



            // Only crossDirection and letterCount are read for diagonals. rowNo and colNo are
            // ignored, so a diagonal word cannot be shifted off the two corner-anchored diagonals.
            case 2:
                switch(crossDirection){
                    // The main diagonal: cells where row equals column, starting at txtWord_1_1.
                    // As with rows and columns, the first five cells are unconditional. With
                    // letterCount 7, cells 1_1, 2_2, 3_3, 4_4, 5_5, 6_6 and 7_7 are lit.
                    case 0:
                        txtWord_1_1.setTypeface(null, Typeface.BOLD);
                        txtWord_2_2.setTypeface(null, Typeface.BOLD);
                        txtWord_3_3.setTypeface(null, Typeface.BOLD);
                        txtWord_4_4.setTypeface(null, Typeface.BOLD);
                        txtWord_5_5.setTypeface(null, Typeface.BOLD);

                        txtWord_1_1.setBackgroundResource(blColor);
                        txtWord_2_2.setBackgroundResource(blColor);
                        txtWord_3_3.setBackgroundResource(blColor);
                        txtWord_4_4.setBackgroundResource(blColor);
                        txtWord_5_5.setBackgroundResource(blColor);

                        // Cells 6_6 to 9_9 are added by length. With letterCount 3 or 10, only the
                        // five fixed cells up to 5_5 are lit.
                        switch(letterCount){
                            case 6:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);
                                txtWord_9_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                txtWord_9_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    // The anti-diagonal anchored at column 1: every lit cell has row + column =
                    // letterCount + 1. The start row equals the length, so the cells differ
                    // completely between lengths instead of sharing a fixed prefix. letterCount 6
                    // gives 6_1 up to 1_6. letterCount 9 gives 9_1 up to 1_9. Unlike the other
                    // branches, no cells are lit before the length switch.
                    case 1:
                        // Only lengths 5 to 9 have a case here. Any other letterCount lights
                        // nothing in this direction, whereas the other directions always light at
                        // least five cells.
                        switch(letterCount){
                            // Length 5 needs its own case only in this direction, because no fixed
                            // prefix exists. Its cells satisfy row + column = 6, running from 5_1
                            // up to 1_5.
                            case 5:
                                txtWord_5_1.setTypeface(null, Typeface.BOLD);
                                txtWord_4_2.setTypeface(null, Typeface.BOLD);
                                // txtWord_3_3 also lies on the main diagonal. If a top-left word
                                // and this one are both left highlighted, they share this cell.
                                txtWord_3_3.setTypeface(null, Typeface.BOLD);
                                txtWord_2_4.setTypeface(null, Typeface.BOLD);
                                txtWord_1_5.setTypeface(null, Typeface.BOLD);

                                txtWord_5_1.setBackgroundResource(blColor);
                                txtWord_4_2.setBackgroundResource(blColor);
                                txtWord_3_3.setBackgroundResource(blColor);
                                txtWord_2_4.setBackgroundResource(blColor);
                                txtWord_1_5.setBackgroundResource(blColor);
                                break;

                            // Row + column = 7 for every cell, running from 6_1 up to 1_6.
                            case 6:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_5_2.setTypeface(null, Typeface.BOLD);
                                txtWord_4_3.setTypeface(null, Typeface.BOLD);
                                txtWord_3_4.setTypeface(null, Typeface.BOLD);
                                txtWord_2_5.setTypeface(null, Typeface.BOLD);
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);

                                txtWord_6_1.setBackgroundResource(blColor);
                                txtWord_5_2.setBackgroundResource(blColor);
                                txtWord_4_3.setBackgroundResource(blColor);
                                txtWord_3_4.setBackgroundResource(blColor);
                                txtWord_2_5.setBackgroundResource(blColor);
                                txtWord_1_6.setBackgroundResource(blColor);
                                break;

                            // Row + column = 8, running from 7_1 up to 1_7. The middle cell 4_4
                            // also lies on the main diagonal.
                            case 7:
                                txtWord_7_1.setTypeface(null, Typeface.BOLD);
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_5_3.setTypeface(null, Typeface.BOLD);
                                txtWord_4_4.setTypeface(null, Typeface.BOLD);
                                txtWord_3_5.setTypeface(null, Typeface.BOLD);
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_7.setTypeface(null, Typeface.BOLD);

                                txtWord_7_1.setBackgroundResource(blColor);
                                txtWord_6_2.setBackgroundResource(blColor);
                                txtWord_5_3.setBackgroundResource(blColor);
                                txtWord_4_4.setBackgroundResource(blColor);
                                txtWord_3_5.setBackgroundResource(blColor);
                                txtWord_2_6.setBackgroundResource(blColor);
                                txtWord_1_7.setBackgroundResource(blColor);
                                break;

                            // Row + column = 9, running from 8_1 up to 1_8. Eight cells are lit,
                            // all of them distinct from the cells of the length 7 case.
                            case 8:
                                txtWord_8_1.setTypeface(null, Typeface.BOLD);
                                txtWord_7_2.setTypeface(null, Typeface.BOLD);
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_5_4.setTypeface(null, Typeface.BOLD);
                                txtWord_4_5.setTypeface(null, Typeface.BOLD);
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_7.setTypeface(null, Typeface.BOLD);
                                txtWord_1_8.setTypeface(null, Typeface.BOLD);

                                txtWord_8_1.setBackgroundResource(blColor);
                                txtWord_7_2.setBackgroundResource(blColor);
                                txtWord_6_3.setBackgroundResource(blColor);
                                txtWord_5_4.setBackgroundResource(blColor);
                                txtWord_4_5.setBackgroundResource(blColor);
                                txtWord_3_6.setBackgroundResource(blColor);
                                txtWord_2_7.setBackgroundResource(blColor);
                                txtWord_1_8.setBackgroundResource(blColor);
                                break;

                            // Row + column = 10, running from the bottom-left corner 9_1 to the
                            // top-right corner 1_9. The centre cell 5_5 is shared with the main
                            // diagonal.
                            case 9:
                                txtWord_9_1.setTypeface(null, Typeface.BOLD);
                                txtWord_8_2.setTypeface(null, Typeface.BOLD);
                                txtWord_7_3.setTypeface(null, Typeface.BOLD);
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_5_5.setTypeface(null, Typeface.BOLD);
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_7.setTypeface(null, Typeface.BOLD);
                                txtWord_2_8.setTypeface(null, Typeface.BOLD);
                                txtWord_1_9.setTypeface(null, Typeface.BOLD);

                                // These are the same nine cells bolded just above, in the same
                                // order. Both lists must stay in step so that the bold text and
                                // the background mark the same word.
                                txtWord_9_1.setBackgroundResource(blColor);
                                txtWord_8_2.setBackgroundResource(blColor);
                                txtWord_7_3.setBackgroundResource(blColor);
                                txtWord_6_4.setBackgroundResource(blColor);
                                txtWord_5_5.setBackgroundResource(blColor);
                                txtWord_4_6.setBackgroundResource(blColor);
                                txtWord_3_7.setBackgroundResource(blColor);
                                txtWord_2_8.setBackgroundResource(blColor);
                                txtWord_1_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;
                }
                break;
        }
    }



}
