package welmenex.circle_droid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

/**
 * Holds a field of balloons that drift in depth and are drawn scaled by it; reuses its arrays,
 * bitmaps and paint when the same instance is set up again.
 */
public final class Balloons2D {
	
	// oneballoon structure
	private final class OneBalloon {
		int x;
		int y;
		/**
		 * Depth in the range 1..255; it sets the drawn size and indexes the sine table, so the
		 * table must hold at least 345 entries.
		 */
		int z;
		/**
		 * Depth step per frame; never 0 after CalcBalloon, so every balloon keeps moving.
		 */
		int d;
		int idx;
				
		Rect dst;		
		
		public OneBalloon() {
			x = 0; y = 0;
			z = 1;
			d = 4;			
			idx = 0;

			dst = new Rect();		
		}
		
		// draw the balloon to a given XY point
		private final void Draw_Balloon() {			
			// Width grows with depth: z 255 gives 31 before the m_Size scale, z 8 gives 1.
			int cuz = z >> 3;
			// Sideways sway scaled by the shorter screen side; the 45 offset shifts the phase from
			// the vertical sway.
			dst.left  = x - cuz                          - (((PlayfieldView.m_sinus_table[z + 45]*m_Mult) >>  8) );
			dst.top   = y - cuz                          - (((PlayfieldView.m_sinus_table[z + 90]*m_Mult) >>  9) );
			cuz *= m_Size;
			cuz >>= 3;
			dst.right = dst.left + cuz;
			// Height follows the bitmap aspect kept as a 10 bit fixed point ratio in m_XYMul.
			dst.bottom= dst.top  + ((m_XYMul*cuz) >> 10);
			m_Canvas.drawBitmap(  m_BalloonBitmap[idx], m_BalloonRect, dst, m_Paint);			
		}
	}
	
	// arry of balloon
	private OneBalloon []  m_BalloonField;
	private int            m_BalloonCount;
		
	private Paint          m_Paint;
	
	// balloon bitmaps
	private Bitmap []      m_BalloonBitmap;
	private Rect           m_BalloonRect;
	/**
	 * Bitmap height/width times 1024, e.g. a 100x150 bitmap gives 1536.
	 */
	private int            m_XYMul;
	
	// temp. canvas
	private Canvas         m_Canvas;
	
	// local random number generator
	private Random         m_RndGenerator;
	
	// our margins we have to check
	private int 		   m_Width;
	private int 		   m_Height;
	private int 		   m_Mult;
	/**
	 * One sixteenth of the shorter screen side, e.g. 480 gives 30.
	 */
	private int 		   m_Size;
	
		
	// constructor
	public Balloons2D(Context inst, int cnt, int cx, int cy) {
		// get screen size
		m_Width  = cx; 
		m_Height = cy;
		
		// get our smallest direction size
		m_Mult   = cx > cy ? cy : cx;
				
		// calculate balloon size
		m_Size   = m_Mult >> 4;
		
		// create our balloon array
		if (        ( m_BalloonCount != cnt) 
			|| (    ( m_BalloonField == null))) {
			
			// The array is only reallocated when the count changes, so Init fills just the empty
			// slots.
			m_BalloonCount  = cnt;
			
			m_BalloonField  = new OneBalloon[m_BalloonCount];			
		}
		
		// create random number generator
		if (m_RndGenerator == null)
			m_RndGenerator = new Random();
		
		// calc balloon bitmap size
		int width = cx/3;

		// create balloon bitmaps
		if (m_BalloonBitmap == null)			
			m_BalloonBitmap = new Bitmap[3];
					
		// recycle our bitmaps, if needed
		for(int i = 0; i < m_BalloonBitmap.length; i++) {
			// Old bitmaps are recycled before new ones are loaded so a second setup doesn't keep
			// both sets in memory.
			if (m_BalloonBitmap[i] != null) {
				m_BalloonBitmap[i].recycle();
				m_BalloonBitmap[i] = null;
			}
		}
		
		// balloon bitmap 0
		m_BalloonBitmap[0] = BitmapFromResource.Stretch(inst, R.drawable.balloon_red, width, 0, false);
		
		// balloon bitmap 1
		m_BalloonBitmap[1] = BitmapFromResource.Stretch(inst, R.drawable.balloon_blue, width, 0, false);
		
		// balloon bitmap 2
		m_BalloonBitmap[2] = BitmapFromResource.Stretch(inst, R.drawable.balloon_yellow, width, 0, false);
		
		// get balloon size
		if (m_BalloonRect == null) {
			m_BalloonRect = new Rect();
		}					
		m_BalloonRect.left   = 0;
		m_BalloonRect.top    = 0;
		m_BalloonRect.right  = m_BalloonBitmap[0].getWidth();
		// Every balloon is drawn from this rect, so all three bitmaps are assumed to share bitmap
		// 0's size.
		m_BalloonRect.bottom = m_BalloonBitmap[0].getHeight();
		
		// get the Y/X multiplicator
		m_XYMul = (m_BalloonRect.bottom << 10) / m_BalloonRect.right;

		// reinit balloon field
		Init();
		
		// make our ball paint object, if needed
		if (m_Paint == null) {
			m_Paint = new Paint();
			m_Paint.setColor(0xFFFFFFFF);
			m_Paint.setAntiAlias(true);
			m_Paint.setFilterBitmap(true);
		}		
	}
	
	// reinit balloons field
	public void Init()
	{
		// use repeatable seed
		m_RndGenerator.setSeed(180576L);
		
		// init balloons
		for(int pos = 0; pos < m_BalloonCount; pos++) {
			if (m_BalloonField[pos] == null)
				m_BalloonField[pos] = new OneBalloon();
			// The fixed seed makes every Init give the same layout.
			CalcBalloon( pos );
		}	
	}
	
	// create balloon data
	private void CalcBalloon(int pos)
	{
		OneBalloon bub;
		
		bub     =   m_BalloonField[pos];
		
		bub.x   = m_RndGenerator.nextInt(m_Width );
		bub.y   = m_RndGenerator.nextInt(m_Height);
		// Start depth 1..127, the near half of the 1..255 range.
		bub.z   = (m_RndGenerator.nextInt(127) + 1);
		// Gives -4..3 with 0 replaced by 4; the arithmetic shift rounds negatives down.
		bub.d   = (m_RndGenerator.nextInt(16 ) - 8) >> 1;
		if ( bub.d  == 0 )
			bub.d   = 4;
		bub.idx = m_RndGenerator.nextInt(3);
	}
		
	// move and paint all balloons
	public final void Paint( Canvas cv)
	{
		int        n;
		OneBalloon bub[] = m_BalloonField;
		
		// use given canvas for drawing
		m_Canvas = cv;
		
		// get and paint all balloons
		n = m_BalloonCount;
		for(int i = 0; i < n; i++) {
			// demo movement
			int v = bub[i].z + bub[i].d;
			// Near the far end (240) or near end (16) the step shrinks toward 1 or -1 to slow
			// before the turn.
			if (bub[i].d > 0) {
				if (       ( v > 240)
					    && ( bub[i].d > 1)
					) {
					bub[i].d--;
				}
			} else {
				if (       ( v < 16)
					    && ( bub[i].d < -1)
					) {
					bub[i].d++;
				}
			}
			// Out of range depth is clamped and the direction reversed at full speed.
			if (v < 1) {
				bub[i].d = 4;
				bub[i].z = 1;
			} else
			if (v > 255) {
				bub[i].d = -4;
				bub[i].z = 255;
			} else {
				bub[i].z = v;
			}
			// draw the balloon
			bub[i].Draw_Balloon( );			
		}
	}	
}
