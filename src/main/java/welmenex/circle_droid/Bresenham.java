package welmenex.circle_droid;

/**
 * It support us to run in a shortest way in X and Y
 * direction to any given two points.
 */
public final class Bresenham {
	/**
	 * X increment step
	 */
	private int m_x_inc;
	/**
	 * Y increment step
	 */
	private int m_y_inc;
	/**
	 * The calc. X point
	 */
	private int m_xx;
	/**
	 * The calc. Y point
	 */
	private int m_yy;
	/**
	 * help var. X
	 */
	private int m_dx;
	/**
	 * help var. Y
	 */
	private int m_dy;
	/**
	 * Help var. for the algorithm
	 */
	private int m_error;
	private int m_count;
	private int m_length;

	// calculate the points we need to paint a line 
	// from start point to end point 
	public int Prepaire_Line(int x1 ,int y1 ,int x2 ,int y2 ) {
		m_dx = x2 - x1;
		m_dy = y2 - y1;
		if (m_dx >= 0) {
			m_x_inc = 1;
		} else {
			m_x_inc = -1;
			m_dx = -m_dx;
		}
		if (m_dy >= 0) {
			m_y_inc = 1;
		} else {
			m_y_inc = -1;
			m_dy = -m_dy;
		}
		m_xx = x1;
		m_yy = y1;
		
		if (m_dx > m_dy)
		{
			// Error starts at half the major axis so steps on the minor axis fall on rounded
			// positions.
			m_error = m_dx >> 1;
		} else { 
			m_error = m_dy >> 1;
		}
		m_count = 0;
		m_length  = (m_dx > m_dy ? m_dx : m_dy) + 1;
		
		return m_length;
	}

	// calc the next point we have to paint
	public boolean Calc_Next_Point(  ) {
		if (m_dx > m_dy)
		{
			m_error += m_dy;
			if (m_error >= m_dx) {
				m_error -= m_dx;
				m_yy += m_y_inc;
			}
			m_xx += m_x_inc;
		}
		else
		{
			m_error += m_dx;
			if (m_error >= m_dy) {
				m_error -= m_dy;
				m_xx += m_x_inc;
			}
			m_yy += m_y_inc;
		}
		++m_count;
		
		// False once the last point has been reached; calling on doesn't stop movement.
		return m_count < m_length;
	}

	// get the X value for the curr. point
	public int Get_X(  ) {
		return m_xx;
	}

	// get the Y value for the curr. point
	public int Get_Y(  ) {
		return m_yy;
	}
	
}
