package welmenex.circle_droid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * This class implements our 2D ball object
 * and it handle all things inside
 */
public final class Balls2D {

	// ball structure
	private final class BobBall {
		/**
		 * Index into the bitmap array; Init keeps it below the array length.
		 */
		int id;
		int xp;
		int yp;
		int xd;
		int yd;
				
		public BobBall() {
			xp = 0;
			yp = 0;
		}
		
		// draw a bob to a given XY point
		private final void Draw_Bob(int y) {			
			m_Canvas.drawBitmap( m_BallBobs[id],     xp,      y,        m_Paint);
		}
	}
		
	// arry of bub of ball
	private BobBall 	[] m_BobField;
	private int            m_PointCount;
		
	private Paint          m_Paint;
	
	// pointer to bob bitmap
	private Bitmap []      m_BallBobs;
	
	// temp. canvas
	private Canvas         m_Canvas;
	
	// local random number generator
	Random m_RndGenerator;
	
	// our margins we have to check
	private int m_MaxX;
	private int m_MaxY;
	private int m_cx;
	private int m_cy;

	
	// constructor
	public Balls2D(int cnt, int cx, int cy, Bitmap BallBobs[]) {
		m_BallBobs  = BallBobs;
		
		m_cx        = cx;
		m_cy        = cy;
		
		// our random number generator must work inside
		m_MaxX      = cx - BallBobs[0].getWidth();		
		// Bounds keep the whole bitmap on screen; they go negative if the bitmap is larger than
		// the view.
		m_MaxY      = cy - BallBobs[0].getHeight();		
		
		if (        ( m_PointCount != cnt) 
			|| (    ( m_BobField == null))) {
			
			m_PointCount = cnt;
			
			m_BobField   = new BobBall[cnt];			
		}
		
		// create random number generator
		if (m_RndGenerator == null)
			m_RndGenerator = new Random();
		
		// use repeatable seed
		m_RndGenerator.setSeed(180576L);
		
		// reinit bob field
		Init();
		
		if (m_Paint == null) {
			m_Paint = new Paint();
			m_Paint.setStyle(Paint.Style.STROKE);
			m_Paint.setColor(0xFFFFFFFF);
			m_Paint.setAntiAlias(true);
		}		
	}
	
	// reinit bob field
	public final void Init()
	{
		BobBall bb;
		int     xd;
		int     ballcnt;
		int     n;
		
		// get ball bitmap count
		ballcnt = m_BallBobs.length;
		
		// set dir values
		xd = m_cx >> 5; 
		// Guards views narrower than 32 pixels, where the shift would give 0 and the balls would
		// never move sideways.
		if (xd == 0)
			xd = 1;
		
		// start height range: the drawn height is its square, so it stays within the screen height
		n  = (int)Math.sqrt(m_cy);
		
		// reinit field array
		for ( int i = 0; i < m_PointCount; i++) {
			bb     = m_BobField[i];
			if (bb == null) {
				bb = new BobBall( );
				m_BobField[i] =   bb;
			}

			bb.xd  = xd;
			bb.yd  = 1;
			
			// Math.abs of Integer.MIN_VALUE stays negative, so a negative start is possible if
			// nextInt returns it.
			bb.xp  = Math.abs(m_RndGenerator.nextInt()) % m_cx;
			bb.yp  = Math.abs(m_RndGenerator.nextInt()) % n;
			bb.id  = Math.abs(m_RndGenerator.nextInt()) % ballcnt;
		}
	}
	
	// paint bob field
	public final void Paint( Canvas cv, int alpha)
	{
		BobBall   bb;
		int       xp, yp;
		int       xd, yd;
		
		// use given canvas for drawing
		m_Canvas = cv;
		
		// set alpha
		m_Paint.setAlpha(alpha);
		
		// paint all vecbobs
		for ( int i = 0; i < m_PointCount; i++)
		{		
			bb = m_BobField[i];
			
			// calc X
			xd = bb.xd;
			xp = bb.xp + xd;
			if (xd > 0) {
				if ( xp >= m_MaxX ) {
					xp = m_MaxX;
					m_BobField[i].xd = -xd;
				}
			} else if (xd < 0) {
				if ( xp <= 0  ) {
					xp = 0;
					m_BobField[i].xd = -xd;
				}									
			}
			m_BobField[i].xp = xp;	
			
			// calc Y
			yd = bb.yd;
			yp = bb.yp + yd;
			// The drawn height is yp squared, so balls fall faster the lower they get; yp itself
			// only steps by 1.
			int y = yp*yp;
			if (yd > 0) {
				// At the floor only the drawn height is clamped and yp is kept, so the ball climbs
				// back along the same square curve.
				if ( y > m_MaxY ) {
					y = m_MaxY;
					m_BobField[i].yd = -1;
				}
			} else if (yd < 0) {
				if ( yp <= 0) {
					yp = 0;
					y  = 0;
					m_BobField[i].yd = 1;
				}					
			}
			m_BobField[i].yp = yp;
			
			m_BobField[i].Draw_Bob(y);
		}
	}	
}
