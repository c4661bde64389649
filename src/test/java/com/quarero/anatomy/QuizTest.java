/*
 * Plays MediQuiz the way a user does. right finds the shown question in QuizQuestions and returns
 * the index of the button that shows its answer, and answer presses a button by that index. The
 * waits let the marking, the next question, the dialogs and the timer happen. Best scores are read
 * from the "MyPrefsFileQuiz" preferences: quiz 0 is kept under "bestscore_01" and quiz 4 under
 * "bestscore_05".
 */
package com.quarero.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.quarero.anatomy.activities.MainActivity;
import com.quarero.anatomy.activities.MediQuiz;
import com.quarero.anatomy.database.QuizQuestions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class QuizTest extends AppCase {

    /**
     * Index n of BUTTONS and of ANSWERS is the same choice, so one index from right() serves both
     * arrays.
     */
    private static final int[] BUTTONS = {R.id.btA, R.id.btB, R.id.btC, R.id.btD};
    private static final int[] ANSWERS = {R.id.tvA, R.id.tvB, R.id.tvC, R.id.tvD};

    @Test
    public void quizIsPlayedAndItsBestShowsOnTheList() {
        ActivityController<MainActivity> home = launch(MainActivity.class, null);
        menu(home.get(), R.id.action_quiz_dictionary);
        ListView quizzes = home.get().findViewById(R.id.lvTest);
        // Row 2 of the quiz list opens the quiz titled "First Aid", whose questions carry quizId
        // "2".
        quizzes.performItemClick(quizzes.getChildAt(2), 2, 2);
        // Home is paused and stopped as if covered by the quiz, so that it can be restarted later.
        home.pause().stop();

        ActivityController<MediQuiz> play = follow(MediQuiz.class);
        MediQuiz quiz = play.get();
        assertEquals("First Aid", title(quiz));
        assertEquals("Level 1", text(quiz, R.id.txtCau));
        assertEquals("0", text(quiz, R.id.txtDiem));
        // A fresh question starts the timer in the forties of seconds.
        assertTrue(text(quiz, R.id.tvTimer).matches("00:4\\d"));
        HashSet<String> answers = new HashSet<>();
        for (int id : ANSWERS)
            answers.add(text(quiz, id));
        // The four answer texts are all different, so right() cannot match two buttons.
        assertEquals(4, answers.size());
        assertEquals("2", question(quiz).quizId);

        answer(quiz, right(quiz));
        // 1900 ms is long enough for the marking to end and the next question to show.
        wait(1900);
        assertEquals("1", text(quiz, R.id.txtDiem));
        assertEquals("Level 2", text(quiz, R.id.txtCau));

        // (right + 1) % 4 is always some other button; for example, right 3 gives 0.
        answer(quiz, (right(quiz) + 1) % 4);
        wait(2000);
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(wrong.getWindow().getDecorView()).contains("Wrong answer!"));
        wrong.findViewById(R.id.bt_exit).performClick();
        assertTrue(quiz.isFinishing());
        play.pause().stop().destroy();

        // Returning to home lets its list show the best score just stored.
        home.restart().resume();
        wait(100);
        assertTrue(texts(home.get()).contains("Best: 1 / 100"));
    }

    @Test
    public void rightAnswerIsMarkedRightAndWrongMarksBoth() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer the quiz creates is recorded in creation order, one for each answer.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<MediQuiz> play = launch(MediQuiz.class, intent(0));
        MediQuiz quiz = play.get();
        int right = right(quiz);
        answer(quiz, right);
        // After 700 ms the pressed right button shows the correct state.
        wait(700);
        assertEquals(R.drawable.correct_answer_state, background(quiz, right));

        // With the 1900 ms in total, the next question is now shown.
        wait(1200);
        right = right(quiz);
        // (right + 2) % 4 is never the right button; for example, right 1 gives 3.
        int wrong = (right + 2) % 4;
        answer(quiz, wrong);
        wait(900);
        assertEquals(R.drawable.wrong_answer_state, background(quiz, wrong));
        assertEquals(R.drawable.correct_answer_state, background(quiz, right));
        assertEquals(2, players.size());
        // The first answer's player has been released by the time the second answer is marked.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // Closed before the wrong-answer dialog is due: no dialog, and no player left.
        play.pause().stop().destroy();
        wait(2000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void closingTheQuizStopsItsTimer() {
        launch(MediQuiz.class, intent(0)).pause().stop().destroy();
        // 42000 ms is past the whole timer, so a timer left running would have opened its dialog.
        wait(42000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void timeRunningOutOpensTheTimeOutDialogAndReplayStartsOver() {
        MediQuiz quiz = open(0);
        answer(quiz, right(quiz));
        wait(1900);
        // One right answer makes the score 1, and 41500 ms more lets the timer run down to "0".
        wait(41500);
        assertEquals("0", text(quiz, R.id.tvTimer));
        Dialog timeOut = ShadowDialog.getLatestDialog();
        assertTrue(timeOut.isShowing());
        List<String> texts = AppStart.texts(timeOut.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Time is up!") && texts.contains("- New Score:  1"));

        // Replay starts the same quiz over, with score 0 at Level 1, and closes the dialog.
        timeOut.findViewById(R.id.bt_replay).performClick();
        assertEquals("0", text(quiz, R.id.txtDiem));
        assertEquals("Level 1", text(quiz, R.id.txtCau));
        assertTrue(!timeOut.isShowing());
    }

    @Test
    public void reachingTheCapWinsAndStoresTheBest() {
        MediQuiz quiz = open(4);
        // 50 right answers, each followed by 1900 ms, reach the cap of 50 and open the win dialog.
        for (int n = 0; n < 50; n++) {
            answer(quiz, right(quiz));
            wait(1900);
        }
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(win.getWindow().getDecorView()).contains("- Best Score:  50"));
        win.findViewById(R.id.bt_exit).performClick();
        assertTrue(quiz.isFinishing());
        // The default of -1 tells a missing key apart from a stored score.
        assertEquals(50, scores().getInt("bestscore_05", -1));
    }

    @Test
    public void leavingNeverLowersTheStoredBest() {
        // commit writes the value at once, so the quiz reads 7 when it launches.
        scores().edit().putInt("bestscore_01", 7).commit();
        ActivityController<MediQuiz> play = launch(MediQuiz.class, intent(0));
        MediQuiz quiz = play.get();
        assertEquals("7", text(quiz, R.id.txtBest));
        answer(quiz, right(quiz));
        wait(1900);

        // Back does not close the quiz; it asks first. In this dialog bt_replay confirms leaving.
        quiz.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(leave.getWindow().getDecorView()).contains("Leave the quiz?"));
        leave.findViewById(R.id.bt_replay).performClick();
        assertTrue(quiz.isFinishing());
        play.pause().stop().destroy();
        // The score of 1 is below 7, so the stored best stays 7.
        assertEquals(7, scores().getInt("bestscore_01", -1));
    }

    private static MediQuiz open(int quiz) {
        return launch(MediQuiz.class, intent(quiz)).get();
    }

    private static Intent intent(int quiz) {
        return new Intent(RuntimeEnvironment.getApplication(), MediQuiz.class).putExtra("id_position_quiz", quiz);
    }

    private static android.content.SharedPreferences scores() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);
    }

    /** The question shown, as the quiz database holds it. */
    private static QuizQuestions.Question question(MediQuiz quiz) {
        // The shown text has to equal the question's text exactly; if two questions share a text,
        // the first one wins.
        String shown = text(quiz, R.id.tvcauhoi);
        for (QuizQuestions.Question question : QuizQuestions.questions)
            if (question.question.equals(shown))
                return question;
        throw new AssertionError("not a question of the quiz: " + shown);
    }

    /** The button that holds the shown question's answer. */
    private static int right(MediQuiz quiz) {
        String answer = question(quiz).answer;
        for (int n = 0; n < 4; n++)
            if (text(quiz, ANSWERS[n]).equals(answer))
                return n;
        throw new AssertionError("no button holds " + answer);
    }

    private static void answer(MediQuiz quiz, int button) {
        quiz.findViewById(BUTTONS[button]).performClick();
    }

    private static int background(MediQuiz quiz, int button) {
        // Gives the drawable resource that the button's current background was made from.
        return shadowOf(quiz.findViewById(BUTTONS[button]).getBackground()).getCreatedFromResId();
    }
}
