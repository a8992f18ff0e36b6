package welmenex.circle_droid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The playfield of the demo. Plays its scenes in turn over the background
 * and the 2D star field, each scene with one effect and its two intro lines,
 * with the scroll text along the bottom and the music looping.
 */
public class PlayfieldView extends View {

	// sine of 0..359 degrees, 8 bit fixed point (sin * 256)
	public static int[]	m_sinus_table;

	static {
		// Entries run from -256 to 256: index 30 holds 128, index 90 holds 256 and index 270 holds
		// -256.
		m_sinus_table = new int[360];
		for ( int i = 0; i < 360; i++ )
			m_sinus_table[i] = (int)Math.round(Math.sin(Math.toRadians(i)) * 256);
	}

	// the scene 0..5, or -1 when stopped
	static int				m_State = -1;
	// scene the intro lines were set for, -1 to set them anew
	private static int		m_LineScene;

	// redraw timer and music of the running playfield
	private static Timer	m_UpdateTimer;
	static MediaPlayer		m_Music;

	// the two intro lines of each scene
	private static final int[] m_IntroText = {
		R.string.StrInto1a, R.string.StrInto1b, R.string.StrInto2a, R.string.StrInto2b,
		R.string.StrInto3a, R.string.StrInto3b, R.string.StrInto4a, R.string.StrInto4b,
		R.string.StrInto5a, R.string.StrInto5b, R.string.StrInto6a, R.string.StrInto6b };

	/**
	 * Scenes 0..5 index m_IntroText as 2 * State + i, so SCENES times two must equal its 12
	 * entries.
	 */
	private static final int SCENES    = 6;
	private static final int STARS3D   = 300;
	private static final int BALLS     = 32;
	private static final int BALLOONS  = 24;

	private Bitmap			m_Background;
	private StarField2D		m_StarField;
	private StarWay3D		m_StarWay;
	private Balls2D			m_Balls;
	private Balloons2D		m_Balloons;
	private TextScroller	m_Scroller;
	private TextScroller[]	m_Line;
	private Paint			m_TextPaint;

	public PlayfieldView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// an older playfield ends here
		Set_State(-1);

		m_TextPaint = new Paint();
		m_TextPaint.setAntiAlias(true);
		m_StarField = new StarField2D();
		m_Scroller  = new TextScroller();
		m_Line      = new TextScroller[] { new TextScroller(), new TextScroller() };

		// The timer and music are static and shared by every view, so the older playfield's ones
		// were stopped before these replace them. create gives null when the sound can't be
		// loaded, and the demo then runs without music.
		m_Music = MediaPlayer.create(context, R.raw.wickedgame);
		if (m_Music != null) {
			m_Music.setLooping(true);
			m_Music.start();
		}

		m_UpdateTimer = new Timer();
		// First tick after 40 ms, then every 40 ms, so 25 redraws a second.
		m_UpdateTimer.schedule( new UpdateTimeTask(), 40, 40);
		// Set only after Set_State(-1), which would otherwise leave the new view stopped.
		m_State = 0;
	}

	// Set the scene 0..5, or -1 to stop drawing, timer and music
	public static void Set_State(int State) {
		m_State = State;
		// Forces onDraw to set the lines anew even when the new scene has the number the lines
		// were last set for.
		m_LineScene = -1;
		if ( State == -1 ) {
			if (m_UpdateTimer != null) {
				// The null check lets a second stop pass without touching a cancelled timer.
				m_UpdateTimer.cancel();
				m_UpdateTimer = null;
			}
			if (m_Music != null) {
				// The player is released and dropped, so a later stop or a new view never uses it
				// again.
				m_Music.stop();
				m_Music.release();
				m_Music = null;
			}
		}
	}

	// make the effects for a new size
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Before layout the size can be 0; effects stay unmade and onDraw draws nothing while
		// m_Background is null.
		if ( w <= 0 || h <= 0 )
			return;

		Context context = getContext();
		m_Background = BitmapFromResource.Stretch(context, R.drawable.backgnd, w, h, false);

		// The 3D stars are kept and resized. The balls and balloons are made anew for the new
		// size.
		if (m_StarWay == null)
			m_StarWay = new StarWay3D(STARS3D, w, h);
		else
			m_StarWay.ReInit(STARS3D, w, h);

		Bitmap[] bobs = {
			BitmapFromResource.Get(context, R.drawable.vecbob1),
			BitmapFromResource.Get(context, R.drawable.vecbob2),
			BitmapFromResource.Get(context, R.drawable.vecbob3),
			BitmapFromResource.Get(context, R.drawable.vecbob4) };
		m_Balls    = new Balls2D(BALLS, w, h, bobs);
		m_Balloons = new Balloons2D(context, BALLOONS, w, h);

		// For h = 480 the text is 30 px, and the scroller's line sits at 465.
		int size = h / 16;
		m_TextPaint.setTextSize(size);
		m_Scroller.Reinit(context.getString(R.string.StrScroller), w, h - size / 2, Speed(), true, false, Color.BLACK);
		// the intro lines start anew
		m_LineScene = -1;
	}

	// pixels the text moves a frame
	private int Speed() {
		// 320 px wide gives 3 px a frame and 1080 gives 7. The +1 keeps the speed at least 1 below
		// 160 px.
		return getWidth() / 160 + 1;
	}

	// draw one frame
	@Override
	protected void onDraw(Canvas canvas) {
		// Read once so the whole frame uses one scene even if Set_State changes m_State meanwhile.
		int State = m_State;
		if ( State < 0 || m_Background == null )
			return;

		canvas.drawBitmap(m_Background, 0, 0, null);
		m_StarField.Paint(canvas, 0, 0, getWidth(), getHeight());

		switch (State) {
			case 0: m_StarWay.Paint(canvas); break;
			case 1: m_StarWay.Effect(canvas); break;
			case 2: m_StarWay.Rush(canvas); break;
			case 3: m_StarWay.Circles(canvas); break;
			case 4: m_Balls.Paint(canvas, 255); break;
			case 5: m_Balloons.Paint(canvas); break;
		}

		// the scene's two lines, one above the other
		if ( m_LineScene != State ) {
			// Lines at h / 4 and 1.5 text heights lower: for h = 480 and size 30, at 120 and 165.
			m_LineScene = State;
			Resources res = getResources();
			int size = (int)m_TextPaint.getTextSize();
			for ( int i = 0; i < 2; i++ )
				m_Line[i].Reinit(res.getString(m_IntroText[2 * State + i]), getWidth(),
								 getHeight() / 4 + i * size * 3 / 2, Speed(), true, true, Color.BLACK);
		}
		m_Line[0].Paint(m_TextPaint, canvas);
		m_Line[1].Paint(m_TextPaint, canvas);
		// both lines run out: next scene
		if ( ! m_Line[0].Is_Still_Scrolling() && ! m_Line[1].Is_Still_Scrolling() )
			m_State = (State + 1) % SCENES;

		m_Scroller.Paint(m_TextPaint, canvas);
	}

	// redraws the playfield while it runs
	class UpdateTimeTask extends TimerTask {
		/**
		 * Runs on the timer's own thread, so it uses postInvalidate, not invalidate.
		 */
		public void run() {
			if ( m_State != -1 )
				postInvalidate();
		}
	}
}
