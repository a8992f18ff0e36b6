package welmenex.circle_droid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

// ===================================================================================================
// Helper Class for displaying (multiple) scroller
// ===================================================================================================
public class TextScroller
{
	private String m_ScrollText;          // Text string, null when stopped
	/**
	 * Cached length; Paint reads chars only below this index.
	 */
	private int m_ScrollLen;              // remember scroller text text len
	private int m_ScrollWidth;   
	private int m_ScrollSpeed;
	private boolean m_bShadow;
	private boolean m_bStopOnEnd;
	private int m_Scroller_Y;             // Y-Position of scroller baseline
	private int m_Scroll_Idx;             // Current Scroller Position
	private int m_Scroller_X;
	private int m_Shadowcolor;
	/**
	 * One-slot buffer reused for the width of the current character.
	 */
	private float[] m_CharWidth = new float[1];

	public Paint.FontMetrics m_ScrollFontMetrics;

	

	// --------------------------------------------
	// Takes organisation data and init for ticker
	// - ScrollText - Text to display, null disables the scroller
	// - Width - How scrollere reserved horizontal space shall be
	// - YPos - positioning of base bar for scoller
	// - Speed - Pixels scrolled per frame
	// - StopOnEnd - After text scoll does not start again
	// - Shadowcolor - Undergo to make text more easy readable
	// --------------------------------------------
	public final void Reinit(String ScrollText, int Width, int YPos, int Speed, boolean bShadow, boolean bStopOnEnd, int Shadowcolor)
	{
		m_ScrollText = ScrollText;
		m_ScrollWidth = Width;
		// The text starts just off the right edge of the reserved area.
		m_Scroller_X = Width;
		m_Scroller_Y = YPos;
		m_Scroll_Idx = 0;
		m_bShadow = bShadow;
		m_bStopOnEnd = bStopOnEnd;
		m_Shadowcolor = Shadowcolor;
		if ( m_ScrollText!=null )
		{
			m_ScrollLen = m_ScrollText.length();
		}
		else
		{
			m_ScrollLen = 0;
		}
		// Negative speed is clamped to 0, which freezes the scroller.
		m_ScrollSpeed = Speed<0 ? 0 : Speed;
		// Cleared so Paint fetches metrics from the Paint it is given next.
		m_ScrollFontMetrics = null;
	}
	
	// -------------------------------------------
	// Paint Sroller on actual paint object with actual pos x and y
	// Simplified version - not save against missuse
	// -------------------------------------------	
	public final boolean Paint(Paint pnt, Canvas cv)
	{
		if ( m_ScrollText!=null )
		{
			if ( m_ScrollFontMetrics==null )
			{
				m_ScrollFontMetrics = pnt.getFontMetrics();
			}
			boolean scroller_active=true;
			
			int i;
			pnt.setTextAlign(Paint.Align.LEFT);
			// Width of the leftmost visible char decides when it has fully left the area; an empty
			// text would throw here.
			pnt.getTextWidths(m_ScrollText.substring(m_Scroll_Idx,m_Scroll_Idx+1), m_CharWidth);
			i = (int)-m_CharWidth[0];
			int dx = m_Scroller_X - m_ScrollSpeed;
			// Once the char has moved past its own width to the left, the next char becomes
			// leftmost and dx is moved right by that width.
			if ( dx <= i )
			{
				dx -= i;
				// --- calc next char pos ---
		  		// After the last char the text restarts from the right edge, and this frame
		  		// reports false.
		  		if ( ++m_Scroll_Idx >= m_ScrollLen )
				{
					m_Scroll_Idx=0;
					dx = m_ScrollWidth;
					scroller_active=false;
					if ( m_bStopOnEnd )
					{
						// With stop-on-end the text is dropped; this frame still draws from index
						// 0 and later frames return false.
						m_ScrollText = null;
					}
				}
			}
			m_Scroller_X = dx;  // update
			int cx = dx;
			int dmax = m_ScrollWidth;
			int cy = m_Scroller_Y;
			boolean bShadow = m_bShadow;
			int lnbuf = m_ScrollLen;
			int idx = m_Scroll_Idx;
			String ch;
			String ScrollText = m_ScrollText;
			pnt.setColor(Color.WHITE);
			// Steps by the width of the char just drawn, which getTextWidths put in m_CharWidth,
			// until past the area or the text ends.
			for (; cx < dmax; cx+=(int)m_CharWidth[0] )
			{
				ch = ScrollText.substring(idx,idx+1);		// Get next char
				pnt.getTextWidths(ch, m_CharWidth);			// Get width for this character
				if ( bShadow )
				{
					pnt.setShadowLayer(8,0,0,m_Shadowcolor);
				}
				cv.drawText(ch,cx,cy, pnt);
				if ( bShadow )
				{
					// The shadow is cleared after each char so the shared Paint is left without
					// one.
					pnt.setShadowLayer(0,0,0,0);   // Back to no shadow
				}
				if ( ++idx >= lnbuf ) break;
			}
			return(scroller_active);
	    }
		else
		{
			return false;
		}
	}
	

	// -- Returns true while a scroll text is set
	public boolean Is_Still_Scrolling()
	{
		return m_ScrollText != null;
	}
	
	// -- Reset scolling position toi start state for re-appear
	public void Reset()
	{
		m_Scroll_Idx = 0;
		m_Scroller_X = m_ScrollWidth;
	}
}
