package com.quadetra.queboard;

import static com.quadetra.queboard.QuestionBoardTest.click;
import static com.quadetra.queboard.QuestionBoardTest.next;
import static com.quadetra.queboard.QuestionBoardTest.question;
import static com.quadetra.queboard.QuestionBoardTest.rows;
import static com.quadetra.queboard.QuestionBoardTest.tap;
import static com.quadetra.queboard.QuestionBoardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/** Runs the answers screens against the stand-in service, stubs/AnswersService.java. */
@RunWith(RobolectricTestRunner.class)
public class AnswersTest {
	static Process service;
	static int port;
	PausedExecutorService executor = new PausedExecutorService();

	@BeforeClass
	public static void startService() throws Exception {
		port = freePort();
		service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AnswersService.java", "" + port)
				.directory(new File(System.getProperty("user.dir"))).inheritIO().start();
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("the answers stand-in did not start");
	}

	@AfterClass
	public static void stopService() {
		service.destroy();
	}

	@Before
	public void pointAppAtService() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@Test
	public void answersOpenOnlyWithANetwork() {
		QuestionActivity q = question("buy a car");
		q.findViewById(R.id.btnYahooAnswers).performClick();
		assertEquals(YahooAnswersActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());

		ConnectivityManager cm = (ConnectivityManager) q.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		q.findViewById(R.id.btnYahooAnswers).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connect to the Internet to use this feature", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(q).getNextStartedActivity());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(q).getNextStartedActivity().getAction());
	}

	@Test
	public void answersListShowsTheMatchingQuestions() {
		YahooAnswersActivity answers = answers("buy a car");
		assertEquals("2 answer(s) found for \"buy a car\"", text(answers, R.id.txtYahooAnsInfo));
		assertEquals(Arrays.asList("Asked by roadrunner:", "Asked by carless_in_leeds:"), rows(answers, R.id.answersList, R.id.txtUsername));
		assertEquals("Should I buy a car or keep taking the bus?", rows(answers, R.id.answersList, R.id.txtSubject).get(0));
		assertEquals("2013-03-04 08:15:00", rows(answers, R.id.answersList, R.id.txtDate).get(0));
		String longContent = rows(answers, R.id.answersList, R.id.txtContent).get(1);
		assertEquals(143, longContent.length());
		assertTrue(longContent.startsWith("My old car keeps breaking down") && longContent.endsWith("..."));
		ImageView photo = (ImageView) ((ListView) answers.findViewById(R.id.answersList)).getChildAt(0).findViewById(R.id.imgUserIcon);
		assertNotNull(QueboardData.A.get(0).image);
		assertSame(QueboardData.A.get(0).image, ((BitmapDrawable) photo.getDrawable()).getBitmap());
	}

	@Test
	public void noMatchAndAnUnreachableServiceEachSaySo() throws Exception {
		assertEquals("No answers found for \"adopt a cat\"", text(answers("adopt a cat"), R.id.txtYahooAnsInfo));
		System.setProperty("http.proxyPort", "" + freePort());
		assertEquals("Could not reach the answers service", text(answers("buy a car"), R.id.txtYahooAnsInfo));
	}

	@Test
	public void answerDetailsShowTheQuestionAndItsChosenAnswer() {
		YahooAnswersActivity answers = answers("buy a car");
		AnswerDetailsActivity details = tap(answers, R.id.answersList, 0, AnswerDetailsActivity.class);
		assertEquals("Asked by roadrunner:", text(details, R.id.txtUsernameDetails));
		assertEquals("2013-03-04 08:15:00", text(details, R.id.txtDateDetails));
		assertEquals("Should I buy a car or keep taking the bus?", text(details, R.id.txtSubjectDetails));
		assertTrue(text(details, R.id.txtContentDetails).endsWith("cut that to twenty minutes."));
		assertSame(QueboardData.A.get(0).image, ((BitmapDrawable) ((ImageView) details.findViewById(R.id.imgUserIconDetails)).getDrawable()).getBitmap());
		assertEquals("Answered by wheelsup:", text(details, R.id.txtAnswererName));
		assertTrue(text(details, R.id.txtAnswererAnswer).startsWith("Buy the car if parking"));
		shadowOf(details).clickMenuItem(R.id.closeActivity);
		assertTrue(details.isFinishing());
		assertEquals(YahooAnswersActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

		details = tap(answers, R.id.answersList, 1, AnswerDetailsActivity.class);
		assertEquals("This question hasn't been answered yet", text(details, R.id.txtNotAnswered));
		assertEquals("", text(details, R.id.txtAnswererName));
		details.onBackPressed();
		assertTrue(details.isFinishing());
		assertEquals(YahooAnswersActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnTheAnswersScreenReturnsToTheQuestion() {
		YahooAnswersActivity answers = answers("buy a car");
		answers.onBackPressed();
		assertTrue(answers.isFinishing());
	}

	/** Opens the answers screen from the question screen and lets its search finish. */
	YahooAnswersActivity answers(String title) {
		QuestionActivity q = question(title);
		q.findViewById(R.id.btnYahooAnswers).performClick();
		YahooAnswersActivity answers = next(q, YahooAnswersActivity.class);
		assertEquals("Searching answers for \"" + title + "\"...", text(answers, R.id.txtYahooAnsInfo));
		executor.runAll();
		ShadowLooper.idleMainLooper();
		return answers;
	}

	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
