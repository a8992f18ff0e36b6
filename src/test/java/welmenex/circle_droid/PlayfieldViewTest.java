package welmenex.circle_droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

// The demo as Circle shows it: the scenes with their effect and lines, the music, and the stop
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayfieldViewTest {

	// how many pixels of the frame have one of the colours
	static int Count(Bitmap frame, int y0, int y1, int... colors) {
		// Only exact ARGB matches count, so a colour listed twice counts its pixels twice.
		int n = 0;
		for ( int y = y0; y < y1; y++ )
			for ( int x = 0; x < frame.getWidth(); x++ )
				for ( int color : colors )
					if ( frame.getPixel(x, y) == color ) n++;
		return n;
	}

	// the colour at a drawable's centre
	static int Centre(Context context, int id) {
		Bitmap bmp = BitmapFromResource.Get(context, id);
		// The centre colour is used as the drawable's mark in a drawn frame.
		return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
	}

	static void Draw(PlayfieldView view, Canvas canvas, int frames) {
		for ( int i = 0; i < frames; i++ )
			view.draw(canvas);
	}

	@Test
	public void DemoPlaysScenesOverBackgroundUntilStopped() {
		// Gives every data source a one-second sound so the shadow player can load the music.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Circle circle = CircleTest.Start();
		PlayfieldView view = circle.findViewById(R.id.PlayfieldView);
		MediaPlayer music = PlayfieldView.m_Music;
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());

		int w = view.getWidth(), h = view.getHeight();
		Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		// the first scene's lines move in over the background
		Draw(view, canvas, 80);
		assertEquals(0, PlayfieldView.m_State);
		// More than half the frame still shows the background's colour under the effect and text.
		assertTrue(Count(frame, 0, h, Centre(circle, R.drawable.backgnd)) > w * h / 2);
		// The band from h/4 - h/16 to h/4 + h/8 holds both lines, at h/4 and h/4 + 3h/32.
		assertTrue(Count(frame, h / 4 - h / 16, h / 4 + h / 8, Color.WHITE) > 100);
		// the next scene once both lines have run out
		for ( int i = 0; i < 1000 && PlayfieldView.m_State == 0; i++ )
			view.draw(canvas);
		assertEquals(1, PlayfieldView.m_State);

		// Jumps straight to a scene. Set_State also makes the next frame set that scene's lines.
		PlayfieldView.Set_State(4);
		Draw(view, canvas, 60);
		assertTrue(Count(frame, 0, h, Centre(circle, R.drawable.vecbob1), Centre(circle, R.drawable.vecbob2),
				Centre(circle, R.drawable.vecbob3), Centre(circle, R.drawable.vecbob4)) > 0);
		PlayfieldView.Set_State(5);
		Draw(view, canvas, 20);
		assertTrue(Count(frame, 0, h, Centre(circle, R.drawable.balloon_red), Centre(circle, R.drawable.balloon_blue),
				Centre(circle, R.drawable.balloon_yellow)) > 0);

		// stopped: the music is released and nothing is drawn
		PlayfieldView.Set_State(-1);
		assertNull(PlayfieldView.m_Music);
		// END is the state after release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		frame.eraseColor(Color.TRANSPARENT);
		view.draw(canvas);
		// With the state at -1 onDraw returns at once, so every erased pixel must stay
		// transparent.
		assertEquals(w * h, Count(frame, 0, h, Color.TRANSPARENT));
	}
}
