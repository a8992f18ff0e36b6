package welmenex.circle_droid;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as the launcher does, with Robolectric standing in for the Android device:
 * Circle runs on real time through all six scenes of the demo, a frame of each scene is
 * saved as target/sceneN.png, then Back closes Circle. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunCircle {

	@Test
	public void Run() throws Exception {
		// the device's player: the sound is taken as one second long
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Circle circle = CircleTest.Start();
		Dialog loading = ShadowDialog.getLatestDialog();
		System.out.println(circle.getTitle() + " started, music playing: " + PlayfieldView.m_Music.isPlaying());
		PlayfieldView view = circle.findViewById(R.id.PlayfieldView);
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// frames counts the frames of the current scene; saved counts the files written.
		int scene = PlayfieldView.m_State, frames = 0, saved = 0;
		while ( saved < 6 ) {
			// the screen is redrawn at the playfield's rate
			CircleTest.Ticks(40);
			view.draw(canvas);
			// Only the 60th frame of a scene is saved. A scene ended sooner is skipped, and a
			// later scene, possibly a repeat, fills the count.
			if ( ++frames == 60 ) {
				String name = "target/scene" + scene + ".png";
				try (FileOutputStream out = new FileOutputStream(name)) {
					screen.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("scene " + scene + " saved as " + name + ", loading dialog showing: " + loading.isShowing());
				saved++;
			}
			// Checked after drawing, because onDraw is what moves m_State to the next scene.
			if ( PlayfieldView.m_State != scene ) {
				scene = PlayfieldView.m_State;
				frames = 0;
			}
		}
		circle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		System.out.println("Back: Circle finishing: " + circle.isFinishing() + ", playfield state " + PlayfieldView.m_State);
	}
}
