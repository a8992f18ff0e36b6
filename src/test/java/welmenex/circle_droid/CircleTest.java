/*
 * Robolectric tests that drive the Circle activity the way a user would and check its dialogs,
 * menus and shutdown. Start launches Circle through the launcher intent, and each test then acts
 * on it through menu items or key events. Ticks, CheckAbout and Start are static so that
 * PlayfieldViewTest and RunCircle can reuse them. The playfield state lives in static fields that
 * persist across tests in one JVM, so a test reads PlayfieldView.m_State directly and expects each
 * new Start to reset it to 0.
 */
package welmenex.circle_droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// Circle's jobs as a user drives them: start, About, Quit and Back, the menu key, the action bar menu
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

	// starts Circle through the launcher's intent
	static Circle Start() {
		Context context = RuntimeEnvironment.getApplication();
		// The assertion checks that the manifest makes Circle the launcher activity before the
		// activity is built from that same intent.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Circle.class.getName(), launch.getComponent().getClassName());
		// setup() runs the activity through create, start and resume, so the PlayfieldView
		// constructor has already started its music and its 40 ms timer.
		return Robolectric.buildActivity(Circle.class, launch).setup().get();
	}

	// lets the activities' timers tick, then runs what they posted
	static void Ticks(long ms) throws InterruptedException {
		// The timers run on their own threads in real time, so only a real sleep lets them fire.
		// What they post sits on Robolectric's paused main looper until idle() runs it.
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the About dialog is shown with its texts; OK closes it
	static void CheckAbout(Context context) {
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals(context.getString(R.string.StrAppAbout), shadowOf(about).getMessage().toString());
		assertEquals(context.getString(R.string.StrAbout), shadowOf(about).getTitle().toString());
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dismissal from the click is queued, so the looper must run before the dialog can
		// report that it is no longer showing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(about.isShowing());
	}

	@Test
	public void StartShowsPlayfieldAndLoadingDialogUntilThirdTick() throws Exception {
		Circle circle = Start();
		assertNotNull(circle.findViewById(R.id.PlayfieldView));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals(circle.getString(R.string.StrAppLoading), shadowOf((ProgressDialog)loading).getMessage().toString());
		// ticks at 500, 750 and 1000 ms
		Ticks(2000);
		assertFalse(loading.isShowing());
	}

	@Test
	public void DestroyEndsTimersAndLoadingDialog() throws Exception {
		// The thread snapshot limits the check to timer threads started after this point.
		// java.util.Timer names its threads "Timer-N" by default, and join gives a cancelled
		// thread up to a second to end.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Robolectric.buildActivity(Circle.class).setup().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		for ( Thread thread : Thread.getAllStackTraces().keySet() ) {
			if ( !before.contains(thread) && thread.getName().startsWith("Timer") ) {
				thread.join(1000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
	}

	@Test
	public void AboutShowsDialog() {
		Circle circle = Start();
		shadowOf(circle).clickMenuItem(R.id.about);
		CheckAbout(circle);
	}

	@Test
	public void QuitAndBackStopPlayfieldAndFinish() {
		Circle circle = Start();
		shadowOf(circle).clickMenuItem(R.id.quit);
		assertTrue(circle.isFinishing());
		assertNull(Circle.theApp);
		assertEquals(-1, PlayfieldView.m_State);

		circle = Start();
		// This second Start shows that a new PlayfieldView sets the shared state back to 0 after
		// the quit set it to -1.
		assertEquals(0, PlayfieldView.m_State);
		circle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(circle.isFinishing());
		assertNull(Circle.theApp);
		assertEquals(-1, PlayfieldView.m_State);
	}

	@Test
	public void MenuKeyOpensOptionMenuThatHandsItemToCircle() throws Exception {
		Circle circle = Start();
		circle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The menu key opens no panel here; it starts OptionMenu for a result, so the test builds
		// that activity from the recorded intent.
		Intent started = shadowOf(circle).getNextStartedActivityForResult().intent;
		assertEquals(OptionMenu.class.getName(), started.getComponent().getClassName());

		OptionMenu options = Robolectric.buildActivity(OptionMenu.class, started).setup().get();
		Ticks(400);
		// About chosen in OptionMenu's own menu shows Circle's dialog
		assertTrue(options.getWindow().performPanelIdentifierAction(android.view.Window.FEATURE_OPTIONS_PANEL, R.id.about, 0));
		CheckAbout(circle);
		Ticks(600);
		assertTrue(options.isFinishing());

		// Quit closes Circle
		options = Robolectric.buildActivity(OptionMenu.class, started).setup().get();
		shadowOf(options).clickMenuItem(R.id.quit);
		assertTrue(circle.isFinishing());
		Ticks(600);
		assertTrue(options.isFinishing());

		// with Circle gone the menu's item does nothing and OptionMenu closes
		options = Robolectric.buildActivity(OptionMenu.class, started).setup().get();
		Ticks(400);
		assertTrue(options.isFinishing());
		// Here clickMenuItem returns false because no handler took the item.
		assertFalse(shadowOf(options).clickMenuItem(R.id.about));
	}

	@Test
	public void ActionBarMenuHoldsQuitAndAbout() {
		Circle circle = Start();
		assertNotNull(circle.getActionBar());
		// The PopupMenu serves only as a source of an empty Menu that onCreateOptionsMenu can
		// fill.
		Menu menu = new PopupMenu(circle, circle.findViewById(R.id.baselayout)).getMenu();
		circle.onCreateOptionsMenu(menu);
		assertEquals(1, menu.size());
		MenuItem main = menu.getItem(0);
		assertEquals(R.id.mainMenu, main.getItemId());
		assertEquals(circle.getString(R.string.StrMenu), main.getTitle().toString());
		assertNotNull(main.getIcon());
		Menu sub = main.getSubMenu();
		assertEquals(2, sub.size());
		assertEquals(circle.getString(R.string.StrExit), sub.findItem(R.id.quit).getTitle().toString());
		circle.onOptionsItemSelected(sub.findItem(R.id.about));
		CheckAbout(circle);
	}
}
