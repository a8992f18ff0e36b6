package welmenex.circle_droid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

//========================================================================
// Class:         StarWay3D
// Purpose:       Stars with x, y, z(-depth) coords flying towards the viewer
// -----------------------------------------------------------------------
// Methods:       ReInit() -> Initialize stars
//                Paint() -> Single points, brightness by distance
//                Effect() -> Drawn alternates cross stars and stars
//                Rush() -> Stars with trails towards the center
//                Circles() -> Circles moving through 3D
//========================================================================
public final class StarWay3D
{
	private Paint m_Paint;
	private OneStar[] m_StarField;              // Struct of all stars (fixed count)
	private int m_MidX,m_MidY;                  // Center of view in X,Y (for fast access)
	private int m_MaxX,m_MaxY;                  // Max. Size of X,Y projection
	private int m_MaxLen;                       // Max. trail length
	private int m_StarCount;
	private Canvas m_Canvas;                    // Pointer to current canvas
	private Bresenham m_Bresenham;
	Random m_RndGenerator;                      // Generates "fix" stars

	private final class OneStar
	{
		/**
		 * z must stay at least 1; the projections divide by it.
		 */
		int x=0;
		int y=0;
		int z=1;

		// --
		// Draw one Star
		// --
		private final void Draw_Star()
		{
			// Use simple near math perception
			int x = this.x*128/this.z + m_MidX;
			int y = this.y*128/this.z + m_MidY;
			// z runs 1..127, so color runs 206..80 and nearer stars are brighter.
			int color = 127 - this.z + 80;
			m_Paint.setColor(0xA0000000 | color << 16 | color << 8 | color);
			// Only the bottom edge is checked; points off the other sides are left to the canvas.
			if ( y<m_MaxY )
			{
				m_Canvas.drawPoint(x, y, m_Paint);
			}
		}

		// --
		// Draw one Star as Long Trail
		// --
		private final void Draw_Rush()
		{
			int x,y,i;
			int alpha,color,trail;

			if ( this.z>=16 )
			{
				alpha=255;
			}
			else
			{
				// Fades in the last steps of approach, e.g. z 8 gives alpha 127; z 16 and above is
				// opaque.
				alpha=(this.z<<4)-1;
			}

			// Use simple near math perception for standard point
			int perspective_z=this.z+32;     // Skalier
			x = this.x*128/perspective_z + m_MidX;
			y = this.y*128/perspective_z + m_MidY;

			// Lets calc trailing
			trail = 128-this.z >> 4;     // trail len
			color = ((127-this.z)*3>>1) + 64;

			if ( trail>0 )
			{
				if ( trail>m_MaxLen ) trail=m_MaxLen;
				// Prepaire_Line returns the length of the path to the center; the trail is cut to
				// that so it never runs past the center.
				i=m_Bresenham.Prepaire_Line(x, y, m_MidX, m_MidY);
				if ( i<trail )
				{
					trail=i;
				}
				// Draw a line how lang max_trail_len allows
				// -----------------------------------------
				for (i=0; i<trail; i++)
				{
					m_Bresenham.Calc_Next_Point();
					m_Paint.setColor((alpha << 24) | (color << 16) | (color << 8) | color);
					m_Canvas.drawPoint(m_Bresenham.Get_X(), m_Bresenham.Get_Y(), m_Paint);
					// Each trail pixel is 8 steps more transparent; the loop stops once it is
					// invisible.
					alpha-=8;
					if (alpha<=0) break;
				}
			}
			else
			{
				m_Paint.setColor((alpha << 24) | (color << 16) | (color << 8) | color);
				m_Canvas.drawPoint(x, y, m_Paint);  // fix point
			}
		}				
		
		
		// --
		// Draw one Star alternating as a dot or cross via perspective
		// --
		private final void Draw_Alternate()
		{
			int x,y,trail;
			int r,g,b,color;
			int perspective_z=this.z+32;
			x = this.x*128/perspective_z + m_MidX;
			y = this.y*128/perspective_z + m_MidY;
			// Cross arm length grows as the star approaches, e.g. z 8 gives 5; z above 104 gives 0
			// and only a dot is drawn.
			trail = (128-this.z)/24;

			color = 0x40 + ((127-this.z)*3>>1);
			// Stars farther from the center get more red (by x) and green (by y), clamped to 255.
			r = color + ((this.x>=0) ? this.x : -this.x);
			if ( r>255 ) r=255;
			g = color + ((this.y>=0) ? this.y : -this.y);
			if ( g>255 ) g=255;
			b=color;
			m_Paint.setColor(0xff000000 | (r << 16) | (g << 8) | b);

			if ( trail>0 )
			{
				m_Canvas.drawLine(x,y-trail,x+1,y+trail+1,m_Paint);
				m_Canvas.drawLine(x-trail,y,x+trail+1,y+1,m_Paint);
				// Halo pixels for short arms only; arm length is at most 5, so this always holds
				// for crosses.
				if ( trail<32 )
				{
					// - Second cross -
					int xl,xr,yo,yu;
					xl = x-1;
					xr = x+1;
					yo = y-1;
					yu = y+1;
					// Halo pixels are 32 steps darker than the cross.
					color -= 32;
					r = color + ((this.x>=0) ? this.x : -this.x);
					if ( r>255 ) r=255;
					g = color + ((this.y>=0) ? this.y : -this.y);
					if ( g>255 ) g=255;
					b=color;
					m_Paint.setColor(0xff000000 | (r << 16) | (g << 8) | b);
					m_Canvas.drawPoint(xr,yo,m_Paint);
					m_Canvas.drawPoint(xr,yu,m_Paint);
					m_Canvas.drawPoint(xl,yo,m_Paint);
					m_Canvas.drawPoint(xl,yu,m_Paint);

					if ( trail<16 )
					{
						// - Other pixels left -
						color -= 32;
						r = color + ((this.x>=0) ? this.x : -this.x);
						if ( r>255 ) r=255;
						g = color + ((this.y>=0) ? this.y : -this.y);
						if ( g>255 ) g=255;
						b=color;
						m_Paint.setColor(0xff000000 | (r << 16) | (g << 8) | b);
						m_Canvas.drawPoint(xr,y-2,m_Paint);
						m_Canvas.drawPoint(xr,y+2,m_Paint);
						m_Canvas.drawPoint(xl,y-2,m_Paint);
						m_Canvas.drawPoint(xl,y+2,m_Paint);
						xr = x+2;
						xl = x-2;
						m_Canvas.drawPoint(xr,yo,m_Paint);
						m_Canvas.drawPoint(xr,yu,m_Paint);
						m_Canvas.drawPoint(xl,yo,m_Paint);
						m_Canvas.drawPoint(xl,yu,m_Paint);
					}
				}
			}
			else
			{
				m_Canvas.drawPoint(x, y, m_Paint);
			}
		}
		
		
		// --
		// Draw some concentrical circles, which move through 3D
		// --
		private final void Draw_Circles()
		{
			int x,y,r;
			int color;
			x = this.x*128/this.z + m_MidX;
			y = this.y*128/this.z + m_MidY;
			color = 127 - this.z + 80;
			// Only the low byte is set, so the circles are pure blue with alpha 0xa0.
			m_Paint.setColor(0xa0000000 | color);

			if ( y<m_MaxY )
			{
				// Radius grows from 0 at z 128 toward m_MidX as z nears 0, e.g. m_MidX 400 and z
				// 64 gives 200.
				r = m_MidX*(128-this.z)>>7;
				if ( r>0 )
				{
					m_Canvas.drawCircle(x,y,r,m_Paint);
				}
			}
		}		
	}
	
	
	
	//-------------------------------------------------------------------------------------------
	// Constructor / Initialize Field
	//-------------------------------------------------------------------------------------------
	public StarWay3D(int MaxStars, int width, int height)
	{
		Paint pnt = new Paint();
		if ( pnt!=null )
		{
			pnt.setStyle(Paint.Style.STROKE);
			pnt.setColor(Color.WHITE);
			pnt.setAntiAlias(false);
		}
		m_Paint = pnt;

		if ( m_Bresenham==null )
		{
			m_Bresenham = new Bresenham();
		}
		ReInit(MaxStars, width, height);
	}

	
	public final void ReInit(int MaxStars, int width, int height)
	{
		// All mode-drawing methods center the projection on these values; they must be refreshed
		// when the view size changes.
		m_MidX = width>>1;
		m_MidY = height>>1;
		m_MaxX = width;
		m_MaxY = height;
		// Trail length is capped at a sixteenth of the shorter half-size.
		m_MaxLen = (m_MidX<m_MidY ? m_MidX : m_MidY)>>4;
		// A new star count drops the array; with the same count the existing objects are reused
		// and only repositioned.
		if ( m_StarCount!=MaxStars )
		{
			m_StarCount = MaxStars;
			m_StarField = null;
		}
		if ( m_StarField==null )
		{
			m_StarField = new OneStar[m_StarCount];
		}
		if ( m_RndGenerator==null )
		{
			m_RndGenerator = new Random();
		}
		// Reseeding makes every ReInit produce the same layout.
		m_RndGenerator.setSeed(180576);
		for (int i=0; i<m_StarCount; i++)
		{
			OneStar astar = m_StarField[i];
			if ( astar==null )
			{
				m_StarField[i] = astar = new OneStar();
			}
			// Centers x on the origin so projection spreads stars around m_MidX; width must be
			// positive or the modulo throws.
			astar.x = Math.abs(m_RndGenerator.nextInt()) % width - m_MidX;
			astar.y = Math.abs(m_RndGenerator.nextInt()) % height - m_MidY;
			// z is 1..128, never zero.
			astar.z = (Math.abs(m_RndGenerator.nextInt()) & 0x7f) + 1;
		}
	}
	
	
	// --------------------------------------------------------------------------------------
	// Depth Starfield -> single points, brightness by z-range
	// --------------------------------------------------------------------------------------
	  
	public final void Paint(Canvas cv)
	{ 
	  	int i;
		m_Canvas = cv;
		for (i=0; i<m_StarCount; i++)
		{ 
			// Stars approach 3 units per frame and restart at the far end after passing the
			// viewer.
			m_StarField[i].z-=3;
			if ( m_StarField[i].z<1 )
			{
				m_StarField[i].z=127;
			}
			m_StarField[i].Draw_Star();
		} // of for all stars  
		m_Paint.setColor(Color.WHITE);
	} // of starfield

	//-------------------------------------------------------------------------------------------
	// Depth Starfield -> fixpoint alternates between cross, point and size inside z-range
	//-------------------------------------------------------------------------------------------
	  
	public final void Effect(Canvas cv)
	{ 
	  	int i;
		m_Canvas = cv;
		for (i=0; i<m_StarCount; i++)
		{ 
			m_StarField[i].z-=3;
			if ( m_StarField[i].z<1 )
			{
				m_StarField[i].z=127;
			}
			m_StarField[i].Draw_Alternate();
		} // of for all stars  
		m_Paint.setColor(Color.WHITE);
	} // of starfield
	
	
	// --------------------------------------------------------------------------------------
	// Depth Starfield -> stars with trails towards the center
	// --------------------------------------------------------------------------------------
	  
	public final void Rush(Canvas cv)
	{ 
	  	int i;
		m_Canvas = cv;
		for (i=0; i<m_StarCount; i++)
		{ 
			m_StarField[i].z-=3;
			if ( m_StarField[i].z<1 )
			{
				m_StarField[i].z=127;
			}
			m_StarField[i].Draw_Rush();
		} // of for all stars  
		m_Paint.setColor(Color.WHITE);
	} // of starfield
	 	
	// - Circles growing towards the viewer, restarting at a new random position

	  
	public final void Circles(Canvas cv)
	{
		int i;
		m_Canvas = cv;
		for (i=0; i<m_StarCount; i++)
		{ 
			m_StarField[i].z-=3;
			if ( m_StarField[i].z<1 )
			{
  				// Unlike the other modes each circle gets a new random origin when it restarts.
  				m_StarField[i].x = Math.abs(m_RndGenerator.nextInt()) % m_MaxX - m_MidX;
  				m_StarField[i].y = Math.abs(m_RndGenerator.nextInt()) % m_MaxY - m_MidY;
				m_StarField[i].z=127;
			}
			m_StarField[i].Draw_Circles();
		} // of for all stars  
		m_Paint.setColor(Color.WHITE);
  	}
}  // ================== End of class ===========================
