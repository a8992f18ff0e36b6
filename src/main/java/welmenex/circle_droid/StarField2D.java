package welmenex.circle_droid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

//====================================================================
// Class:         StarField2D
// Purpose:       2D starfield of x, y coords designating star positions
// ---------------------------------------------------------------
// Methods:       StarField2D() -> Initialize starfield
//                Paint() -> Starfield effect. Eight layers of stars
//                which move over the screen with different speed.
//                Each star has a trail which dims to the right,
//                faster layers are brighter
//====================================================================
public final class StarField2D
{
	// -----
	private OneStar[] m_StarField;         // Struct of all stars (fixed count)
	private Paint m_Paint;
	/**
	 * Starting offsets differ per layer so the layers do not line up on the first frame; each
	 * entry stays in 0..MAX2DSIZE-1.
	 */
	private int m_moves[]= {43, 189, 13, 67, 5, 123, 97, 286};  // Current X offset of each layer
	Random m_RndGenerator;                 // Generates "fix" stars

	// ==== Defines ====
	private final static int MAX2DLAYER = 8;
	/**
	 * Star coordinates live in a 512x512 virtual field; must equal 1 << MAX2DSIZESHIFT so the
	 * shift in Paint maps 0..511 onto 0..xFkt.
	 */
	private final static int MAX2DSIZE = 512;
	private final static int MAX2DSTARS = 128;
	private final static int MAX2DSIZESHIFT = 9;



	private final class OneStar
	{
		int x;
		int y;
	}
	
	
	//-------------------------------------------------------------------------------------------
	// Constructor / Initialize Field
	//-------------------------------------------------------------------------------------------

	public StarField2D()
	{
		int i;

		Paint pnt = new Paint();
		if ( pnt!=null )
		{
			pnt.setStyle(Paint.Style.FILL);
			pnt.setColor(Color.WHITE);
			pnt.setAntiAlias(false);
		}
		m_Paint = pnt;

		if (m_StarField == null)
		{
			m_StarField = new OneStar[MAX2DSTARS];
		}
		if ( m_RndGenerator == null )
		{
			m_RndGenerator = new Random();
		}
		// Fixed seed gives the same star layout on every construction.
		m_RndGenerator.setSeed(180576);
		for (i=0; i<MAX2DSTARS; i++)
		{
			OneStar astar = new OneStar();
			// abs of Integer.MIN_VALUE stays negative, so x can come out negative in that one
			// case; otherwise 0..511.
			astar.x = Math.abs(m_RndGenerator.nextInt()) % MAX2DSIZE;
			astar.y = Math.abs(m_RndGenerator.nextInt()) % MAX2DSIZE;
			m_StarField[i]=astar;
		}
	}
	
	// --------------------------------------------------------------------------------------
	// Paint X-STARS, 8 Layers with different Speed
	// --------------------------------------------------------------------------------------
	public final void Paint(Canvas cv, int x0, int y0, int xFkt, int yFkt)
	{
		// Average of the two scale factors picks the drawing mode, e.g. 720+1280 gives 1000, so
		// 2x2 rectangles are used.
		boolean bHiRes = ((xFkt+yFkt)>>1) >= 800;
		int StarIdx;
		int Layer;
		int PositionX;
		int PositionY;
		int MoveIdx=0;
		int Star;
		int Color;

		final int[] pMoves= m_moves;
		final Paint pnt = m_Paint;
		final OneStar[] pStars;
		pStars = m_StarField;

		for (Layer=MAX2DLAYER; Layer>0; Layer--)
		{
			PositionX = pMoves[MoveIdx];
			// Layer 8 gives 255, layer 1 gives 143; the first layer drawn is the brightest and
			// each later one is dimmer.
			Color = (Layer<<4)+127;
			for (Star=MAX2DSTARS, StarIdx=0; Star>0; Star--,StarIdx++ )
			{
				// Wraps the shifted star back into the field, e.g. 500+43 gives 31.
				int cx = (pStars[StarIdx].x + PositionX) % MAX2DSIZE;
				int cy = pStars[StarIdx].y + Layer;
				// Scales 0..511 to 0..xFkt-1 with a shift instead of a division, e.g. 256 with
				// xFkt 1024 gives 512.
				cx = x0 + ((cx*xFkt) >> MAX2DSIZESHIFT);
				cy = y0 + ((cy*yFkt) >> MAX2DSIZESHIFT);
				if ( !bHiRes )
				{
					// ===== Lowest resolution. draw single dot =====
					pnt.setColor(0xFF000000 | (Color << 16) | (Color << 8) | Color);
					cv.drawPoint(cx,cy, pnt);
					// Each trail pixel halves the brightness, e.g. 255, 127, 63.
					Color>>=1;
					pnt.setColor(0xFF000000 | (Color<<16) | (Color<<8) | Color );
					cv.drawPoint(cx+1, cy, pnt);
					Color>>=1;
					pnt.setColor(0xFF000000 | (Color<<16) | (Color<<8) | Color );
					cv.drawPoint(cx+2, cy, pnt);
				}
				else
				{
					// ===== Highest resolution. draw a more longer line =====
					pnt.setColor(0xFF000000 | (Color << 16) | (Color << 8) | Color);
					cv.drawRect(cx-1,cy-1, cx+1,cy+1, pnt);
					Color>>=1;
					pnt.setColor(0xFF000000 | (Color<<16) | (Color<<8) | Color );
					cv.drawRect(cx+1,cy-1, cx+3,cy+1, pnt);
					Color>>=1;
					pnt.setColor(0xFF000000 | (Color<<16) | (Color<<8) | Color );
					cv.drawRect(cx+3,cy-1, cx+5,cy+1, pnt);
				}
			}
			// Moves the layer left by Layer pixels per frame; adding MAX2DSIZE first keeps the
			// value non-negative before the modulo.
			pMoves[MoveIdx] = (pMoves[MoveIdx]-Layer+MAX2DSIZE) % MAX2DSIZE;
			MoveIdx++;
		}
		// Leaves the shared Paint white for the next user.
		m_Paint.setColor(android.graphics.Color.WHITE);
	}
	
} // ========== End of class ====================
