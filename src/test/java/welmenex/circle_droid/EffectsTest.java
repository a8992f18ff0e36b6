package welmenex.circle_droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The rules the demo's effects rest on: bitmap stretching, the line path, the scroll text
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

	@Test
	public void StretchTakesZeroSideFromAspectAndHdSwapsSides() {
		Context context = RuntimeEnvironment.getApplication();
		// balloon_red is 48x64
		Bitmap bmp = BitmapFromResource.Stretch(context, R.drawable.balloon_red, 24, 0, false);
		assertEquals(24, bmp.getWidth());
		// the aspect in 10 bit fixed point rounds 32 down
		assertEquals(31, bmp.getHeight());
		// Aspect 48 * 1024 / 64 = 768, and 96 * 768 >> 10 = 72, exact.
		bmp = BitmapFromResource.Stretch(context, R.drawable.balloon_red, 0, 96, false);
		assertEquals(72, bmp.getWidth());
		assertEquals(96, bmp.getHeight());
		// turned a quarter the source is 64x48 and fills a 64x48 result down to its bottom edge
		bmp = BitmapFromResource.Stretch(context, R.drawable.balloon_red, 64, 48, true);
		assertEquals(64, bmp.getWidth());
		assertEquals(48, bmp.getHeight());
		// Row 46 still matching the centre shows the turned image is stretched to the bottom, not
		// left at 48x64.
		assertEquals(bmp.getPixel(32, 24), bmp.getPixel(32, 46));
		assertEquals(0xFFE02020, bmp.getPixel(32, 24));
	}

	@Test
	public void BresenhamPathIsRoundedAndReachesEnd() {
		Bresenham line = new Bresenham();
		// steep: y is the major axis
		int length = line.Prepaire_Line(0, 0, 3, 10);
		assertEquals(11, length);
		for ( int k = 1; k < length; k++ ) {
			line.Calc_Next_Point();
			assertEquals(k, line.Get_Y());
			assertEquals((6 * k + 10) / 20, line.Get_X());
		}
		// flat and backwards
		length = line.Prepaire_Line(10, 5, 0, 2);
		assertEquals(11, length);
		for ( int k = 1; k < length; k++ ) {
			line.Calc_Next_Point();
			assertEquals(10 - k, line.Get_X());
			assertEquals(5 - (6 * k + 10) / 20, line.Get_Y());
		}
	}

	@Test
	public void BallsAreDrawnWithinTheScreen() {
		Bitmap bob = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
		Balls2D balls = new Balls2D(32, 320, 480, new Bitmap[] { bob, bob });
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				// Checks each draw call's position rather than pixels: a 24 px bob must lie in
				// 0..296 across and 0..456 down.
				assertTrue(top + " " + left, top >= 0 && top <= 480 - 24 && left >= 0 && left <= 320 - 24);
			}
		};
		for ( int frame = 0; frame < 100; frame++ )
			balls.Paint(canvas, 255);
	}

	@Test
	public void TextScrollerRepeatsOrStopsOnEnd() {
		Paint pnt = new Paint();
		pnt.setTextSize(20);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
		TextScroller repeat = new TextScroller();
		TextScroller once = new TextScroller();
		// The two only differ in their flags and colour: one repeats, the other stops at the end.
		repeat.Reinit("AB", 100, 30, 10, false, false, 0);
		once.Reinit("AB", 100, 30, 10, true, true, Color.BLACK);
		boolean running, onceRunning;
		int frames = 0;
		do {
			running = repeat.Paint(pnt, canvas);
			onceRunning = once.Paint(pnt, canvas);
			frames++;
		} while ( running && frames < 100 );
		// the text has crossed the width and left it
		assertEquals((100 + pnt.measureText("AB")) / 10, frames, 1);
		assertFalse(onceRunning);
		assertTrue(repeat.Is_Still_Scrolling());
		assertFalse(once.Is_Still_Scrolling());
		// only the repeating one starts again
		assertTrue(repeat.Paint(pnt, canvas));
		assertFalse(once.Paint(pnt, canvas));
	}
}
