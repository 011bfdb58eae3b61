package com.quadetra.queboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionBoardTest {
	static final int PRO = DialogInterface.BUTTON_NEGATIVE, CON = DialogInterface.BUTTON_POSITIVE;

	@Test
	public void startListsNoQuestionsOnFirstRun() {
		MainActivity main = start();
		assertEquals("0 question(s) posted", text(main, R.id.txtInfo));
		assertEquals(0, ((ListView) main.findViewById(R.id.questionList)).getCount());
	}

	@Test
	public void questionsWithTheirPointsSurviveARestartNewestFirst() throws IOException {
		MainActivity main = start();
		ask(main, "buy a car");
		addPoint(next(main, QuestionActivity.class), "Cheaper", 2, PRO);
		ask(main, "learn guitar");

		QueboardData.Q = new ArrayList<Question>();
		main = start();
		assertEquals("2 question(s) posted", text(main, R.id.txtInfo));
		assertEquals(Arrays.asList("Should I learn guitar?", "Should I buy a car?"), rows(main, R.id.questionList, R.id.txtQueTitle));
		assertTrue(rows(main, R.id.questionList, R.id.txtQueDate).get(0).matches("[A-Z][a-z]{2}, \\d{1,2} \\d{4} \\d\\d:\\d\\d:\\d\\d"));
		QuestionActivity q = tap(main, R.id.questionList, 1, QuestionActivity.class);
		assertEquals(Arrays.asList("Cheaper [2]"), rows(q, R.id.proList, R.id.txtPoint));

		File file = main.getFileStreamPath(QueboardData.QUEBOARD_SAVED_FILENAME);
		byte[] unreadable = Arrays.copyOf(Files.readAllBytes(file.toPath()), 40);
		Files.write(file.toPath(), unreadable);
		main = start();
		assertEquals("0 question(s) posted", text(main, R.id.txtInfo));
		ask(main, "move abroad");
		assertEquals(1, saved().size());
		assertArrayEquals(unreadable, Files.readAllBytes(main.getFileStreamPath(QueboardData.QUEBOARD_SAVED_FILENAME + "_unreadable").toPath()));
	}

	@Test
	public void newQuestionGoesOnTopIsSavedAndOpens() {
		MainActivity main = start();
		ask(main, "learn guitar");
		shadowOf(main).clickMenuItem(R.id.menuNewQuestion);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Should I..?", shadowOf(dialog).getMessage().toString());
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("buy a car and drive it all the way to the sea");
		assertEquals(30, input.length());
		input.setText("buy a car");
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		assertEquals("Buy a car?", text(next(main, QuestionActivity.class), R.id.txtTitle));
		assertEquals("Should I buy a car?", rows(main, R.id.questionList, R.id.txtQueTitle).get(0));
		assertEquals("buy a car", saved().get(0).title);

		ask(main, "   ");
		assertEquals("Please enter a non-empty question", ShadowToast.getTextOfLatestToast());
		assertEquals(2, QueboardData.Q.size());
	}

	@Test
	public void searchFiltersByTitleAndClosingRestoresTheList() {
		MainActivity main = start();
		ask(main, "buy a car");
		ask(main, "learn guitar");
		View close = main.findViewById(R.id.btnCloseSearch);
		assertEquals(View.GONE, close.getVisibility());

		search(main, " CAR ");
		assertEquals(Arrays.asList("Should I buy a car?"), rows(main, R.id.questionList, R.id.txtQueTitle));
		assertEquals("1 result(s) for \"car\"", text(main, R.id.txtInfo));
		assertEquals(View.VISIBLE, close.getVisibility());

		close.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, rows(main, R.id.questionList, R.id.txtQueTitle).size());
		assertEquals("2 question(s) posted", text(main, R.id.txtInfo));
		assertEquals(View.GONE, close.getVisibility());

		search(main, "  ");
		assertEquals("Enter a non-empty search string", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingAQuestionMovesItToTheTopAndSaves() {
		MainActivity main = start();
		ask(main, "buy a car");
		ask(main, "learn guitar");
		QuestionActivity q = tap(main, R.id.questionList, 1, QuestionActivity.class);
		assertEquals("Buy a car?", text(q, R.id.txtTitle));
		assertEquals("buy a car", saved().get(0).title);

		search(main, "guitar");
		tap(main, R.id.questionList, 0, QuestionActivity.class);
		assertEquals(Arrays.asList("Should I learn guitar?", "Should I buy a car?"), rows(main, R.id.questionList, R.id.txtQueTitle));
		assertEquals("2 question(s) posted", text(main, R.id.txtInfo));
		assertEquals(View.GONE, main.findViewById(R.id.btnCloseSearch).getVisibility());

		QueboardData.makeMostRecent(new Question(" Buy a car", Calendar.getInstance()));
		assertEquals(2, QueboardData.Q.size());
		assertEquals("Buy a car", QueboardData.Q.get(0).title);
	}

	@Test
	public void questionScreenShowsTitleAndPointsWithTacks() {
		QuestionActivity q = question("buy a car");
		addPoint(q, "Cheaper", 3, PRO);
		addPoint(q, "Costly to insure", 2, CON);
		shadowOf(q).clickMenuItem(R.id.closeActivity);

		q = tap(next(q, MainActivity.class), R.id.questionList, 0, QuestionActivity.class);
		assertEquals("Buy a car?", text(q, R.id.txtTitle));
		assertEquals(Arrays.asList("Cheaper [3]"), rows(q, R.id.proList, R.id.txtPoint));
		assertEquals(Arrays.asList("Costly to insure [2]"), rows(q, R.id.conList, R.id.txtPoint));
		assertEquals(R.drawable.tack_green, tack(q, R.id.proList));
		assertEquals(R.drawable.tack_red, tack(q, R.id.conList));
	}

	@Test
	public void addPointPutsItOnTheChosenSideAndSaves() {
		QuestionActivity q = question("buy a car");
		addPoint(q, " Faster ", 4, PRO);
		addPoint(q, "Costly", 1, CON);
		assertEquals(Arrays.asList("Faster [4]"), rows(q, R.id.proList, R.id.txtPoint));
		assertEquals(Arrays.asList("Costly [1]"), rows(q, R.id.conList, R.id.txtPoint));
		assertEquals("", text(q, R.id.txtPointText));
		assertEquals(0, ((Spinner) q.findViewById(R.id.weightSpinner)).getSelectedItemPosition());
		Question stored = saved().get(0);
		assertEquals(4, stored.pros.get(0).weight);
		assertEquals("Costly", stored.cons.get(0).text);

		((EditText) q.findViewById(R.id.txtPointText)).setText("  ");
		q.findViewById(R.id.btnAddPoint).performClick();
		assertEquals("Enter a point to add it to the list!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappedPointCanBeDeletedOrTakenBackToEdit() {
		QuestionActivity q = question("buy a car");
		addPoint(q, "Cheaper", 4, PRO);
		addPoint(q, "Faster", 2, PRO);
		addPoint(q, "Costly", 3, CON);

		tapWithoutStart(q, R.id.proList, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cheaper [4]", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Faster [2]"), rows(q, R.id.proList, R.id.txtPoint));
		assertEquals(1, saved().get(0).pros.size());

		tapWithoutStart(q, R.id.conList, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(0, rows(q, R.id.conList, R.id.txtPoint).size());
		assertEquals("Costly", text(q, R.id.txtPointText));
		assertEquals("3", ((Spinner) q.findViewById(R.id.weightSpinner)).getSelectedItem());
	}

	@Test
	public void verdictWeighsProsAgainstCons() {
		QuestionActivity q = question("buy a car");
		View verdict = q.findViewById(R.id.btnVerdict);
		verdict.performClick();
		assertEquals("List some pros and cons first", ShadowToast.getTextOfLatestToast());
		addPoint(q, "Cheaper", 3, PRO);
		addPoint(q, "Costly", 2, CON);
		verdict.performClick();
		assertEquals("Do it!", ShadowToast.getTextOfLatestToast());
		addPoint(q, "Noisy", 1, CON);
		verdict.performClick();
		assertEquals("Tough choice...", ShadowToast.getTextOfLatestToast());
		addPoint(q, "Slow", 1, CON);
		verdict.performClick();
		assertEquals("Probably not", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteQuestionAsksFirstThenRemovesItAndReturns() {
		QuestionActivity q = question("buy a car");
		View delete = q.findViewById(R.id.btnDeleteQuestion);
		delete.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this question?", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(q.isFinishing());
		assertEquals(1, QueboardData.Q.size());

		delete.performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertReturnedToMain(q);
		assertEquals(0, saved().size());
	}

	@Test
	public void closeAndBackSaveAndReturnToTheList() {
		QuestionActivity q = question("buy a car");
		addPoint(q, "Cheaper", 3, PRO);
		tapWithoutStart(q, R.id.proList, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		shadowOf(q).clickMenuItem(R.id.closeActivity);
		assertReturnedToMain(q);
		assertEquals(0, saved().get(0).pros.size());

		q = tap(start(), R.id.questionList, 0, QuestionActivity.class);
		addPoint(q, "Faster", 2, CON);
		tapWithoutStart(q, R.id.conList, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		q.onBackPressed();
		assertReturnedToMain(q);
		assertEquals(0, saved().get(0).cons.size());
	}

	/** Starts the activity that the manifest names as the launcher. */
	static MainActivity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quadetra.queboard");
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Asks a new question through the menu's dialog. */
	static void ask(MainActivity main, String title) {
		enterInMenuDialog(main, R.id.menuNewQuestion, title);
	}

	static void search(MainActivity main, String query) {
		enterInMenuDialog(main, R.id.menuSearch, query);
	}

	static void enterInMenuDialog(MainActivity main, int menuId, String text) {
		shadowOf(main).clickMenuItem(menuId);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Starts the app, asks a question and opens it. */
	static QuestionActivity question(String title) {
		MainActivity main = start();
		ask(main, title);
		return next(main, QuestionActivity.class);
	}

	static void addPoint(QuestionActivity q, String text, int weight, int side) {
		((EditText) q.findViewById(R.id.txtPointText)).setText(text);
		((Spinner) q.findViewById(R.id.weightSpinner)).setSelection(weight - 1);
		q.findViewById(R.id.btnAddPoint).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), side);
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Builds the activity that from started last, after checking that it is of class cls. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void tapWithoutStart(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		ShadowLooper.idleMainLooper();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		ShadowLooper.idleMainLooper();
	}

	static <T extends Activity> T tap(Activity a, int listId, int position, Class<T> cls) {
		tapWithoutStart(a, listId, position);
		return next(a, cls);
	}

	/** The texts that the list's rows show in their view textId. */
	static List<String> rows(Activity a, int listId, int textId) {
		ListView list = (ListView) a.findViewById(listId);
		ShadowLooper.idleMainLooper();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
		return texts;
	}

	static int tack(Activity a, int listId) {
		ImageView tack = (ImageView) ((ListView) a.findViewById(listId)).getChildAt(0).findViewById(R.id.imgTack);
		return shadowOf(tack.getDrawable()).getCreatedFromResId();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The questions as the app's private file holds them. */
	static List<Question> saved() {
		QueboardData.loadQuestions(RuntimeEnvironment.getApplication());
		return QueboardData.Q;
	}

	static void assertReturnedToMain(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(from.isFinishing());
	}
}
