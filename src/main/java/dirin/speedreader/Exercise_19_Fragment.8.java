package dirin.speedreader;

import android.support.v4.app.Fragment;
import android.widget.TextView;
import java.util.Random;

/**
 * Shuffles random letters through a square of up to 9 by 9 text cells on a timer. When the timer
 * ends, it calls fillText and starts a second timer.
 */
public class Exercise_19_Fragment extends Fragment {

    /**
     * The grid is 9 by 9, and each field is named by two indices from 1 to 9. onTick reaches the
     * fields only through fixed case numbers, so renaming or adding a field means updating the
     * switch as well.
     */
    private TextView txtWord_1_1;
    private TextView txtWord_2_1;
    private TextView txtWord_3_1;
    private TextView txtWord_4_1;
    private TextView txtWord_5_1;
    private TextView txtWord_6_1;
    private TextView txtWord_7_1;
    private TextView txtWord_8_1;
    private TextView txtWord_9_1;

    private TextView txtWord_1_2;
    private TextView txtWord_2_2;
    private TextView txtWord_3_2;
    private TextView txtWord_4_2;
    private TextView txtWord_5_2;
    private TextView txtWord_6_2;
    private TextView txtWord_7_2;
    private TextView txtWord_8_2;
    private TextView txtWord_9_2;

    private TextView txtWord_1_3;
    private TextView txtWord_2_3;
    private TextView txtWord_3_3;
    private TextView txtWord_4_3;
    private TextView txtWord_5_3;
    private TextView txtWord_6_3;
    private TextView txtWord_7_3;
    private TextView txtWord_8_3;
    private TextView txtWord_9_3;

    private TextView txtWord_1_4;
    private TextView txtWord_2_4;
    private TextView txtWord_3_4;
    private TextView txtWord_4_4;
    private TextView txtWord_5_4;
    private TextView txtWord_6_4;
    private TextView txtWord_7_4;
    private TextView txtWord_8_4;
    private TextView txtWord_9_4;

    private TextView txtWord_1_5;
    private TextView txtWord_2_5;
    private TextView txtWord_3_5;
    private TextView txtWord_4_5;
    private TextView txtWord_5_5;
    private TextView txtWord_6_5;
    private TextView txtWord_7_5;
    private TextView txtWord_8_5;
    private TextView txtWord_9_5;

    private TextView txtWord_1_6;
    private TextView txtWord_2_6;
    private TextView txtWord_3_6;
    private TextView txtWord_4_6;
    private TextView txtWord_5_6;
    private TextView txtWord_6_6;
    private TextView txtWord_7_6;
    private TextView txtWord_8_6;
    private TextView txtWord_9_6;

    private TextView txtWord_1_7;
    private TextView txtWord_2_7;
    private TextView txtWord_3_7;
    private TextView txtWord_4_7;
    private TextView txtWord_5_7;
    private TextView txtWord_6_7;
    private TextView txtWord_7_7;
    private TextView txtWord_8_7;
    private TextView txtWord_9_7;

    private TextView txtWord_1_8;
    private TextView txtWord_2_8;
    private TextView txtWord_3_8;
    private TextView txtWord_4_8;
    private TextView txtWord_5_8;
    private TextView txtWord_6_8;
    private TextView txtWord_7_8;
    private TextView txtWord_8_8;
    private TextView txtWord_9_8;

    private TextView txtWord_1_9;
    private TextView txtWord_2_9;
    private TextView txtWord_3_9;
    private TextView txtWord_4_9;
    private TextView txtWord_5_9;
    private TextView txtWord_6_9;
    private TextView txtWord_7_9;
    private TextView txtWord_8_9;
    private TextView txtWord_9_9;

    /**
     * Side length of the square being shuffled. onTick reads it on every tick, so a change takes
     * effect on the next tick. The case table forms whole squares only for sides 5 to 9.
     */
    private int letterCount;
    /**
     * Pool the letters are drawn from for every cell. It must be set and non-empty whenever the
     * mixer ticks.
     */
    private String[] arrayAlphabet;

    /**
     * Replaced each time SetTmrMixer runs. Its own onFinish calls cancel on this field.
     */
    private CountDownTimer tmrMixer;
    /**
     * Started from the mixer's onFinish, so it has to exist before the mixer ends.
     */
    private CountDownTimer tmrIndicator;

    /**
     * Builds the mixer timer but does not start it. endValue is the total run time and periodValue
     * the gap between ticks, both in milliseconds. For example, 3000 and 100 give about 30
     * reshuffles of the grid before onFinish.
     */
    private void SetTmrMixer(int endValue, int periodValue) {

        tmrMixer = new CountDownTimer(endValue, periodValue) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Cells are ordered so that each larger square extends the previous one
                // (5x5, then 6x6, up to 9x9).
                for (int i = 0; i <= letterCount * letterCount; i++) {
                    // The case numbers follow growth order, not grid order. Each side k from 6 to
                    // 9 adds k cells txtWord_k_1..txtWord_k_k, then k-1 cells
                    // txtWord_1_k..txtWord_(k-1)_k. A cell moved to another case number would join
                    // a different square size.
                    switch (i) {
                        // Indices 0..24 cover txtWord_1_1 through txtWord_5_5, five cells for each
                        // first index. This is the smallest square the table is laid out for.
                        case 0:
                            // Each cell draws its letter on its own, so the same letter can show
                            // in several cells on one tick. The spaces on both sides are part of
                            // the shown text. nextInt throws IllegalArgumentException when
                            // arrayAlphabet is empty, so the array must hold at least one entry
                            // before the first tick.
                            txtWord_1_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 1:
                            txtWord_1_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 2:
                            txtWord_1_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 3:
                            txtWord_1_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 4:
                            txtWord_1_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 5:
                            txtWord_2_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 6:
                            txtWord_2_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 7:
                            txtWord_2_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 8:
                            txtWord_2_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 9:
                            txtWord_2_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 10:
                            txtWord_3_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 11:
                            txtWord_3_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 12:
                            txtWord_3_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 13:
                            txtWord_3_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 14:
                            txtWord_3_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 15:
                            txtWord_4_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 16:
                            txtWord_4_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 17:
                            txtWord_4_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 18:
                            txtWord_4_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 19:
                            txtWord_4_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 20:
                            txtWord_5_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 21:
                            txtWord_5_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 22:
                            txtWord_5_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 23:
                            txtWord_5_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 24:
                            txtWord_5_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        // Side 6 starts here. With letterCount 6 the square needs 36 cells:
                        // indices 0..24 are the 5x5 block, 25..30 are txtWord_6_1..txtWord_6_6,
                        // and 31..35 are txtWord_1_6..txtWord_5_6.
                        case 25:
                            txtWord_6_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 26:
                            txtWord_6_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 27:
                            txtWord_6_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 28:
                            txtWord_6_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 29:
                            txtWord_6_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 30:
                            txtWord_6_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 31:
                            txtWord_1_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 32:
                            txtWord_2_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 33:
                            txtWord_3_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 34:
                            txtWord_4_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 35:
                            txtWord_5_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        // Side 7 adds indices 36..48, which is 7 + 6 = 13 cells, for 49 in total.
                        case 36:
                            txtWord_7_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 37:
                            txtWord_7_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 38:
                            txtWord_7_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 39:
                            txtWord_7_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 40:
                            txtWord_7_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 41:
                            txtWord_7_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 42:
                            txtWord_7_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 43:
                            txtWord_1_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 44:
                            txtWord_2_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 45:
                            txtWord_3_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 46:
                            txtWord_4_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 47:
                            txtWord_5_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 48:
                            txtWord_6_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        // Side 8 adds indices 49..63, which is 8 + 7 = 15 cells, for 64 in total.
                        case 49:
                            txtWord_8_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 50:
                            txtWord_8_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 51:
                            txtWord_8_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 52:
                            txtWord_8_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 53:
                            txtWord_8_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 54:
                            txtWord_8_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 55:
                            txtWord_8_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 56:
                            txtWord_8_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 57:
                            txtWord_1_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 58:
                            txtWord_2_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 59:
                            txtWord_3_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 60:
                            txtWord_4_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 61:
                            txtWord_5_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 62:
                            txtWord_6_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 63:
                            txtWord_7_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        // Side 9 adds indices 64..80, which is 9 + 8 = 17 cells, for 81 in total,
                        // the whole grid.
                        case 64:
                            txtWord_9_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 65:
                            txtWord_9_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 66:
                            txtWord_9_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 67:
                            txtWord_9_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 68:
                            txtWord_9_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 69:
                            txtWord_9_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 70:
                            txtWord_9_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 71:
                            txtWord_9_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 72:
                            txtWord_9_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 73:
                            txtWord_1_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 74:
                            txtWord_2_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 75:
                            txtWord_3_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 76:
                            txtWord_4_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 77:
                            txtWord_5_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 78:
                            txtWord_6_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 79:
                            txtWord_7_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 80:
                            txtWord_8_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        // Any index of 81 or more lands here and changes nothing. With letterCount
                        // 9 the loop reaches 81, and no cell is touched for it.
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFinish() {
                // This cancels whatever timer the tmrMixer field holds when this runs. That is
                // this timer only if SetTmrMixer has not been called again since it was built.
                tmrMixer.cancel();
                // fillText gets the same letterCount field the ticks read. If letterCount changes
                // while the mixer runs, both the shuffled area and this call change with it.
                fillText(letterCount);
                // The indicator timer starts only after the last fill. tmrIndicator must already
                // be assigned by then, or this call throws a NullPointerException.
                tmrIndicator.start();
            }
        };
    }


}
