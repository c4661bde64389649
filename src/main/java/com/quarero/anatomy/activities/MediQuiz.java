/*
 * Runs one timed multiple-choice test. onCreate loads the chosen test's questions from the quiz
 * database into the shared QuizQuestions.questions list, reads that test's stored score, shuffles
 * the question order and shows the first question. Each question starts a 41-second countdown and
 * shuffles which button holds which answer. A tap locks the buttons and calls checkAnswer, which
 * uses a Handler to schedule the highlight, the sound, and then the next question or a result
 * dialog. score, questionIndex, bestScore, savedScore, timeUp and paused are shared by the taps,
 * the timer callbacks and the dialogs, and shuffleQuestions must run before showQuestion because
 * showQuestion reads questionOrder.
 */
package com.quarero.anatomy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.a.f;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarero.anatomy.R;
import com.quarero.anatomy.ads.InterstitialAdManager;
import com.quarero.anatomy.database.QuizAdapter;
import com.quarero.anatomy.database.QuizQuestions;
import com.quarero.anatomy.score.AppLinks;

import java.util.Random;

/**
 * Holds the state of a single run through one test. The test is chosen by the "id_position_quiz"
 * extra, and all question text comes from the static QuizQuestions.questions list, which onCreate
 * replaces.
 */
public class MediQuiz extends f {
    private TextView answerViewA, answerViewB, answerViewC, answerViewD, scoreView, timerView;

    private LinearLayout buttonA, buttonB, buttonC, buttonD;

    private TextView bestView, levelView, questionView;
    /**
     * selectedAnswer is the tapped slot, 0 to 3 for A to D. score counts correct answers in this
     * run. testIndex picks the test and its preference key. questionIndex is the position in
     * questionOrder. savedScore is the value read from preferences at start, and bestScore is
     * refreshed from preferences after a save.
     */
    private int selectedAnswer = 0, score = 0, testIndex = 0, questionIndex = 0, bestScore, savedScore;
    /**
     * questionTotal is the size of the loaded question list and sets the length of questionOrder.
     */
    private int questionTotal, answerCount = 0;
    /**
     * Slot 0 always holds the correct answer and slots 1 to 3 hold the wrong ones; answerOrder
     * decides which button shows which slot.
     */
    private String[] answerTexts;
    private String[] testNames;
    private MediaPlayer soundPlayer;
    /**
     * A shuffled permutation of 0..questionTotal-1. questionIndex indexes this array, and the
     * value found there indexes QuizQuestions.questions, so the list order on screen differs on
     * each run.
     */
    private int[] questionOrder;
    /**
     * A shuffled permutation of 0..3. Button k shows answerTexts[answerOrder[k]]; for example
     * {2,0,3,1} puts slot 0, the correct answer, on button B.
     */
    private int[] answerOrder;
    /**
     * Questions per run for each test, indexed by testIndex, so tests run from 0 to 7.
     * questionIndex climbs to the limit minus one, so the loaded list needs at least that many
     * questions for questionOrder to reach that far.
     */
    private int[] questionLimits = new int[]{100, 100, 100, 100, 50, 50, 100, 100};
    private InterstitialAdManager adHelper;
    /**
     * The running countdown; startTimer replaces it for every question, and answer taps cancel it.
     */
    CountDownTimer timer;
    // Posts the delayed steps of an answer, so that they can be dropped when the quiz is closed.
    private final Handler handler = new Handler();
    Dialog resultDialog;
    /**
     * Set true by the timer's onFinish and back to false on each tick; answer taps are refused
     * while it is true unless paused is also true.
     */
    boolean timeUp = false;
    /**
     * Starts true and is cleared in onResume; onBackPressed sets it again. While it is true, a
     * timer that runs out does not open the time-out dialog; the back dialog's bt_exit button
     * opens it later instead.
     */
    boolean paused = true;

    /**
     * Fisher-Yates shuffle: i runs from the length down to 2, and each step swaps slot i-1 with a
     * random slot in 0..i-1. For length 4 that means index 3 with 0..3, then 2 with 0..2, then 1
     * with 0..1. Arrays of length 0 or 1 are left as they are.
     */
    public static void shuffle(int[] arr) {
        Random random = new Random();
        for (int i = arr.length; i > 1; i--) {
            swap(arr, i - 1, random.nextInt(i));
        }
    }

    private static void swap(int[] a, int i, int j) {
        int temp = a[i];
        a[i] = a[j];
        a[j] = temp;
    }

    private void playSound(int file) {
        // One player at a time: the last sound's player is released before the next is made.
        if (soundPlayer != null)
            soundPlayer.release();
        soundPlayer = MediaPlayer.create(this, file);
        soundPlayer.setVolume(60, 60);
        soundPlayer.start();
    }

    /**
     * Shown when the countdown ends while not paused; setCancelable(false) leaves only its two
     * buttons as ways out. Exit saves the score and closes the screen. Replay saves the score,
     * then starts a new run in place with score and questionIndex at zero and a fresh question
     * order.
     */
    public void showTimeOutDialog(final Context context) { // Dialog hết giờ
        resultDialog = new Dialog(context);
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setContentView(R.layout.timer_dialog);
        resultDialog.setCancelable(false);
        TextView scoreText = (TextView) resultDialog.findViewById(R.id.tvDiem),
                bestText = (TextView) resultDialog.findViewById(R.id.tvBest),
                newBestLabel = (TextView) resultDialog.findViewById(R.id.tvNew);
        // Best shown is the largest of this run's score, the loaded savedScore and bestScore. For
        // example, with savedScore 5, bestScore 3 and score 7, previousBest is 5, best is 7, and
        // the "new" label appears.
        int previousBest = Math.max(savedScore, bestScore),
                best = Math.max(score, previousBest);
        if (score > previousBest) {
            newBestLabel.setVisibility(View.VISIBLE);
        }
        scoreText.setText("- New Score:  " + score);
        bestText.setText("- Best Score:  " + best);
        TextView cancel = (TextView) resultDialog.findViewById(R.id.bt_exit);
        TextView reload = (TextView) resultDialog.findViewById(R.id.bt_replay);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                resultDialog.cancel();
                resultDialog.dismiss();
                SharedPreferences preferences1 = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                // commit writes at once, so the read just below already sees this score.
                editor1.putInt(AppLinks.getPrefKey(testIndex), score);
                editor1.commit();
                SharedPreferences shared = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                if (shared != null && score > bestScore) {
                    // The key was just written with score, so this read sets bestScore to score;
                    // it runs only when score beats the previous bestScore.
                    bestScore = shared.getInt(AppLinks.getPrefKey(testIndex), 0);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                // An ad is shown only when leaving at the 10th or 30th question, where
                // questionIndex is 9 or 29.
                if (questionIndex + 1 == 10 || questionIndex + 1 == 30) {
                    adHelper.showAd();
                }
            }
        });
        reload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                resultDialog.cancel();
                resultDialog.dismiss();
                SharedPreferences preferences1 = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                editor1.putInt(AppLinks.getPrefKey(testIndex), score);
                editor1.commit();
                SharedPreferences shared = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                if (shared != null && score > bestScore) {
                    bestScore = shared.getInt(AppLinks.getPrefKey(testIndex), 0);
                }
                // shuffleQuestions has to run before showQuestion so that the new run reads a
                // fresh questionOrder; showQuestion then starts a new countdown and re-enables the
                // buttons.
                score = 0;
                questionIndex = 0;
                shuffleQuestions();
                showQuestion();
            }
        });
        // isFinishing() stops a dialog from being shown on a screen that is already closing.
        if (resultDialog != null && !isFinishing())
            resultDialog.show();
    }

    /**
     * Reached from checkAnswer after the last question of the test's limit is answered correctly.
     * At that point score equals that limit, and this value is what the "Best Score" line shows.
     */
    public void showWinDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.win_dialog);
        dialog.setCancelable(false);
        TextView bestText = (TextView) dialog.findViewById(R.id.tvDiem);
        bestText.setText("- Best Score:  " + score);
        TextView cancel = (TextView) dialog.findViewById(R.id.bt_exit);
        TextView replay = (TextView) dialog.findViewById(R.id.bt_replay);
        // Does the same as the time-out dialog's exit: cancel the timer, save, refresh bestScore
        // and close with the slide animation. Unlike that exit, it never shows an ad.
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
                SharedPreferences preferences1 = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                editor1.putInt(AppLinks.getPrefKey(testIndex), score);
                editor1.commit();
                SharedPreferences shared = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                if (shared != null && score > bestScore) {
                    bestScore = shared.getInt(AppLinks.getPrefKey(testIndex), 0);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });
        // Saves the score, then restarts the same test in place with score and questionIndex back
        // at zero and a new shuffled order.
        replay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
                SharedPreferences preferences = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(AppLinks.getPrefKey(testIndex), score);
                editor.commit();
                SharedPreferences shared = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                if (shared != null && score > bestScore) {
                    bestScore = shared.getInt(AppLinks.getPrefKey(testIndex), 0);
                }
                score = 0;
                questionIndex = 0;
                shuffleQuestions();
                showQuestion();
            }
        });
        if (dialog != null && !isFinishing())
            dialog.show();
    }

    /**
     * Accepted while time remains, or at any time while paused. All four buttons are disabled
     * first, so a second tap cannot start another check before showQuestion calls
     * resetAnswerButtons. On the wrong-answer path checkAnswer has already cancelled the timer, so
     * the cancel below only matters for a correct answer.
     */
    public void btA(View view) { // nút A
        System.out.println("Main.btA()");
        if (!timeUp || paused) {
            buttonA.setEnabled(false);
            buttonB.setEnabled(false);
            buttonC.setEnabled(false);
            buttonD.setEnabled(false);
            selectedAnswer = 0;
            checkAnswer();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Same as btA, for slot 1 (button B).
     */
    public void btB(View view) { // nút B
        if (!timeUp || paused) {
            buttonA.setEnabled(false);
            buttonB.setEnabled(false);
            buttonC.setEnabled(false);
            buttonD.setEnabled(false);
            selectedAnswer = 1;
            checkAnswer();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Same as btA, for slot 2 (button C).
     */
    public void btC(View view) { // nút C
        if (!timeUp || paused) {
            buttonA.setEnabled(false);
            buttonB.setEnabled(false);
            buttonC.setEnabled(false);
            buttonD.setEnabled(false);
            selectedAnswer = 2;
            checkAnswer();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Same as btA, for slot 3 (button D).
     */
    public void btD(View view) { // nút D
        if (!timeUp || paused) {
            buttonA.setEnabled(false);
            buttonB.setEnabled(false);
            buttonC.setEnabled(false);
            buttonD.setEnabled(false);
            selectedAnswer = 3;
            checkAnswer();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Finds the correct answer by comparing its text with each button's shown text in order A, B,
     * C, D, and returns the first match. If two answers have the same text, the earlier button
     * wins; if none match, it returns 0. For example, with answerOrder {3,1,0,2}, slot 0 is on C,
     * so it returns 2.
     */
    public int correctAnswerIndex(int questionIdx) { // đáp án đúng nằm ở vị trí nào?(trả về 0,1,2 or 3)
        return (QuizQuestions.questions.get(questionOrder[questionIdx]).answer.equals(answerViewA.getText())) ? 0 : (QuizQuestions.questions.get(questionOrder[questionIdx]).answer.equals(answerViewB.getText())) ? 1 : (QuizQuestions.questions.get(questionOrder[questionIdx]).answer.equals(answerViewC.getText())) ? 2 : (QuizQuestions.questions.get(questionOrder[questionIdx]).answer.equals(answerViewD.getText())) ? 3 : 0;
    }

    /**
     * Builds the order 0..questionTotal-1 and shuffles it. An empty question list gives an empty
     * array, and showQuestion needs at least one entry to read questionOrder[0].
     */
    public void shuffleQuestions() { // random thứ tự câu hỏi
        questionOrder = new int[questionTotal];

        for (int i = 0; i < questionTotal; i++) {
            questionOrder[i] = i;
        }
        shuffle(questionOrder);
    }

    /**
     * Creates a new answerTexts array each time; showQuestion fills it after this call, so this
     * must run first.
     */
    public void shuffleAnswers() { // random thứ tự phương án trả lời
        answerOrder = new int[4];
        for (int i = 0; i < 4; i++) {
            answerOrder[i] = i;
        }
        shuffle(answerOrder);
        answerTexts = new String[4];
    }

    /**
     * Counts down 41 seconds with a tick each second. A tick with 40500 ms left shows "00:40", and
     * one with 5200 ms left shows "00:5", because whole seconds are appended without padding.
     */
    public void startTimer() { // timer bắt đầu
        timer = new CountDownTimer(41000, 1000) {

            // Marks the time as up either way; the dialog is held back while paused and is shown
            // later from the back dialog's bt_exit button.
            public void onFinish() {
                if (timerView != null) {
                    timerView.setText("0");
                }
                timeUp = true;
                if (!paused) {
                    showTimeOutDialog(MediQuiz.this);
                }
            }

            @Override
            public void onTick(long millis) {
                timeUp = false;
                if (timerView != null) {
                    timerView.setText("00:" + (millis / 1000));
                }
            }
        };
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    /**
     * Called for each new question. It starts the countdown, reshuffles the answer slots,
     * re-enables the buttons, and then fills the score, level and answer texts for
     * questionOrder[questionIndex].
     */
    public void showQuestion() { // mỗi câu hỏi mới sẽ gọi hàm này để load nội dung lên UI
        startTimer();
        shuffleAnswers();
        answerCount = 0;
        resetAnswerButtons();
        // The branches always show the largest of savedScore, bestScore and score when savedScore
        // is zero or more. For example, with saved 12, best 0 and score 5 it shows 12; with score
        // 13 it shows 13.
        if (savedScore > 0) {
            if (score <= savedScore) {
                if (savedScore > bestScore) {
                    bestView.setText(savedScore + "");
                } else {
                    bestView.setText(bestScore + "");
                }
            } else if (score > bestScore) {
                bestView.setText(score + "");
            } else {
                bestView.setText(bestScore + "");
            }
        } else if (score > bestScore) {
            bestView.setText(score + "");
        } else {
            bestView.setText(bestScore + "");
        }
        // questionIndex is zero-based, so the level label shows it plus one.
        levelView.setText(getResources().getString(R.string.level) + " " + (questionIndex + 1));
        scoreView.setText(score + "");

        String correctAnswer = QuizQuestions.questions.get(questionOrder[questionIndex]).answer;
        String wrongAnswer1 = QuizQuestions.questions.get(questionOrder[questionIndex]).wrongAnswer1;
        String wrongAnswer2 = QuizQuestions.questions.get(questionOrder[questionIndex]).wrongAnswer2;
        String wrongAnswer3 = QuizQuestions.questions.get(questionOrder[questionIndex]).wrongAnswer3;
        // The correct answer always goes into slot 0, so answerOrder alone decides its button, and
        // correctAnswerIndex recovers it by text.
        answerTexts[0] = correctAnswer;
        answerTexts[1] = wrongAnswer1;
        answerTexts[2] = wrongAnswer2;
        answerTexts[3] = wrongAnswer3;
        answerViewA.setText(answerTexts[answerOrder[0]]);
        answerViewB.setText(answerTexts[answerOrder[1]]);
        answerViewC.setText(answerTexts[answerOrder[2]]);
        answerViewD.setText(answerTexts[answerOrder[3]]);
        questionView.setText(QuizQuestions.questions.get(questionOrder[questionIndex]).question);
    }

    /**
     * On a correct answer it highlights the answer and plays a sound at 600 ms, then adds a point
     * and moves on at 1800 ms. On a wrong answer it stops the timer, highlights at 800 ms, and
     * shows a non-cancellable result dialog at 1900 ms. All delays run on the handler, which
     * onDestroy clears.
     */
    public void checkAnswer() { // Mỗi lần chọn 1 câu trả lời sẽ gọi hàm này
        if (selectedAnswer == correctAnswerIndex(questionIndex)) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showCorrectAnswer();// highlight correct answer
                }
            }, 600);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    score++;
                    scoreView.setText(score + "");
                    // Moves on while the next position is below the limit. With a limit of 50, a
                    // correct answer at questionIndex 49 opens the win dialog with score 50,
                    // because a wrong answer earlier ends or restarts the run.
                    if (questionIndex + 1 < questionLimits[testIndex]) {
                        questionIndex++;
                        showQuestion();
                    } else {
                        showWinDialog(MediQuiz.this);
                    }
                }
            }, 1800);
        } else {
            if (timer != null) {
                timer.cancel();
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showWrongAnswer();// if not correct, highlight correct + wrong anwser
                }
            }, 800);
            // The dialog is built right away but shown later; score does not change on this path,
            // so the texts set now stay accurate.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.wrong_answer);
            dialog.setCancelable(false);
            TextView scoreText = (TextView) dialog.findViewById(R.id.tvDiem),
                    bestText = (TextView) dialog.findViewById(R.id.tvBest),
                    newBestLabel = (TextView) dialog.findViewById(R.id.tvNew);
            int previousBest = Math.max(savedScore, bestScore),
                    best = Math.max(score, previousBest);
            if (score > previousBest) {
                newBestLabel.setVisibility(View.VISIBLE);
            }
            scoreText.setText("- New Score:  " + score);
            bestText.setText("- Best Score:  " + best);
            TextView cancel = (TextView) dialog.findViewById(R.id.bt_exit);
            TextView replay = (TextView) dialog.findViewById(R.id.bt_replay);
            cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                    SharedPreferences preferences1 = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = preferences1.edit();
                    editor1.putInt(AppLinks.getPrefKey(testIndex), score);
                    editor1.commit();
                    SharedPreferences shared = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                    if (shared != null && score > bestScore) {
                        bestScore = shared.getInt(AppLinks.getPrefKey(testIndex), 0);
                    }
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    // An ad is shown only when leaving after a wrong answer at the 20th or 45th
                    // question.
                    if (questionIndex + 1 == 20 || questionIndex + 1 == 45) {
                        adHelper.showAd();
                    }
                }
            });
            replay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                    SharedPreferences preferences1 = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences1.edit();
                    editor.putInt(AppLinks.getPrefKey(testIndex), score);
                    editor.commit();
                    SharedPreferences shared = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                    if (shared != null && score > bestScore) {
                        bestScore = shared.getInt(AppLinks.getPrefKey(testIndex), 0);
                    }
                    score = 0;
                    questionIndex = 0;
                    shuffleQuestions();
                    showQuestion();
                }
            });
            // 1100 + 800 ms makes the dialog appear 1.1 s after the 800 ms highlight, leaving the
            // coloured buttons visible first.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {// after 1s or more, show wrong dialog
                    if (dialog != null && !isFinishing())
                        dialog.show();
                }
            }, 1100 + 800);
        }
    }

    /**
     * Restores the normal background after the correct or wrong highlight, and re-enables the
     * buttons that the tap handlers disabled.
     */
    public void resetAnswerButtons() {// reset Answer button
        buttonA.setBackgroundResource(R.drawable.quiz_button_selector);
        buttonB.setBackgroundResource(R.drawable.quiz_button_selector);
        buttonC.setBackgroundResource(R.drawable.quiz_button_selector);
        buttonD.setBackgroundResource(R.drawable.quiz_button_selector);
        buttonA.setEnabled(true);
        buttonB.setEnabled(true);
        buttonC.setEnabled(true);
        buttonD.setEnabled(true);
    }

    @Override
    public void onBackPressed() {// override back button
        paused = true;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_test_dialog);
        dialog.setCancelable(false);
        TextView scoreText = (TextView) dialog.findViewById(R.id.tvDiem),
                bestText = (TextView) dialog.findViewById(R.id.tvBest),
                newBestLabel = (TextView) dialog.findViewById(R.id.tvNew);
        int previousBest = Math.max(savedScore, bestScore),
                best = Math.max(score, previousBest);
        if (score > previousBest) {
            newBestLabel.setVisibility(View.VISIBLE);
        }
        scoreText.setText("- New Score:  " + score);
        bestText.setText("- Best Score:  " + best);

        TextView cancel = (TextView) dialog.findViewById(R.id.bt_exit);
        TextView reload = (TextView) dialog.findViewById(R.id.bt_replay);

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
                // Clearing paused lets the next onFinish show the time-out dialog. If time already
                // ran out while this dialog was open, the time-out dialog is shown now instead.
                paused = false;
                if (timeUp) {
                    showTimeOutDialog(MediQuiz.this);
                }
            }
        });
        reload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                paused = false;
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
                SharedPreferences preferences1 = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                editor1.putInt(AppLinks.getPrefKey(testIndex), score);
                editor1.commit();
                SharedPreferences shared = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
                if (shared != null && score > bestScore) {
                    bestScore = shared.getInt(AppLinks.getPrefKey(testIndex), 0);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                // An ad is shown on leaving through this dialog only for tests 2 and 7.
                if (testIndex == 7 || testIndex == 2) {
                    adHelper.showAd();
                }
            }
        });
        if (dialog != null && !isFinishing())
            dialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.quiz_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        // Add back button
        f().b(true);
        f().a(true);

        questionView = (TextView) this.findViewById(R.id.tvcauhoi);
        timerView = (TextView) this.findViewById(R.id.tvTimer);
        scoreView = (TextView) this.findViewById(R.id.txtDiem);
        bestView = (TextView) this.findViewById(R.id.txtBest);
        levelView = (TextView) this.findViewById(R.id.txtCau);
        answerViewA = (TextView) this.findViewById(R.id.tvA);
        answerViewB = (TextView) this.findViewById(R.id.tvB);
        answerViewC = (TextView) this.findViewById(R.id.tvC);
        answerViewD = (TextView) this.findViewById(R.id.tvD);
        buttonA = (LinearLayout) this.findViewById(R.id.btA);
        buttonB = (LinearLayout) this.findViewById(R.id.btB);
        buttonC = (LinearLayout) this.findViewById(R.id.btC);
        buttonD = (LinearLayout) this.findViewById(R.id.btD);

        testNames = getResources().getStringArray(R.array.test_array);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            testIndex = b.getInt("id_position_quiz", 0);
        }

        // The question list is fetched between open and close, so the queries finish before the
        // database is closed.
        QuizAdapter db = new QuizAdapter(this);
        db.createDatabase();
        db.open();
        switch (testIndex) {
            case 0:
                QuizQuestions.questions = db.getQuiz0Questions();
                break;
            case 1:
                QuizQuestions.questions = db.getQuiz1Questions();
                break;
            case 2:
                QuizQuestions.questions = db.getQuiz2Questions();
                break;
            case 3:
                QuizQuestions.questions = db.getQuiz3Questions();
                break;
            case 4:
                QuizQuestions.questions = db.getQuiz4Questions();
                break;
            case 5:
                QuizQuestions.questions = db.getQuiz5Questions();
                break;
            case 6:
                QuizQuestions.questions = db.getQuiz6Questions();
                break;
            case 7:
                QuizQuestions.questions = db.getQuiz7Questions();
                break;

            default:
                break;
        }
        db.close();

        f().a(testNames[testIndex]);

        adHelper = new InterstitialAdManager(this);
        // Defaults savedScore to the starting score, 0, before the stored value for this test's
        // key replaces it.
        savedScore = score;
        SharedPreferences preferences = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
        if (preferences != null) {
            savedScore = preferences.getInt(AppLinks.getPrefKey(testIndex), 0);
        }
        bestView.setText(savedScore + "");

        questionTotal = QuizQuestions.questions.size();

        Log.d("quizlog", " totalQuestion = " + questionTotal);

        shuffleQuestions();
        showQuestion();
    }

    /**
     * The toolbar home button goes through the same pause-and-confirm dialog as the back button.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onPause() {
        SharedPreferences preferences = getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (bestScore > savedScore) {
            editor.putInt(AppLinks.getPrefKey(testIndex), bestScore);
        } else {
            editor.putInt(AppLinks.getPrefKey(testIndex), savedScore);
        }
        editor.commit();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A closed quiz runs no countdown and no pending answer step, and holds no player.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
    }

    /**
     * Runs 600 ms after a correct tap. It turns the button holding the correct text green and
     * plays the correct-answer sound.
     */
    public void showCorrectAnswer() {
        switch (correctAnswerIndex(questionIndex)) {
            case 0:
                buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            case 1:
                buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            case 2:
                buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            case 3:
                buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            default:
                break;
        }
        playSound(R.raw.correct);
    }

    /**
     * Runs 800 ms after a wrong tap. It marks the tapped button with the wrong state and the
     * button holding the correct text with the correct state, then plays the wrong-answer sound.
     * If the tapped slot matches the correct one, only that button is marked correct.
     */
    public void showWrongAnswer() {
        int correctIndex = correctAnswerIndex(questionIndex);
        switch (selectedAnswer) {
            case 0:
                if (selectedAnswer == correctIndex) {
                    buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                } else {
                    buttonA.setBackgroundResource(R.drawable.wrong_answer_state);
                    if (correctIndex == 1) {
                        buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 2) {
                        buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 3) {
                        buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                }
                break;
            case 1:
                if (selectedAnswer == correctIndex) {
                    buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                } else {
                    buttonB.setBackgroundResource(R.drawable.wrong_answer_state);
                    if (correctIndex == 0) {
                        buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 2) {
                        buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 3) {
                        buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                }
                break;
            case 2:
                if (selectedAnswer == correctIndex) {
                    buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                } else {
                    buttonC.setBackgroundResource(R.drawable.wrong_answer_state);
                    if (correctIndex == 1) {
                        buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 0) {
                        buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 3) {
                        buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                }
                break;
            case 3:
                if (selectedAnswer == correctIndex) {
                    buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                } else {
                    buttonD.setBackgroundResource(R.drawable.wrong_answer_state);
                    if (correctIndex == 1) {
                        buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 2) {
                        buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 0) {
                        buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                }
                break;
            default:
                break;
        }
        playSound(R.raw.wrong);
    }
}
