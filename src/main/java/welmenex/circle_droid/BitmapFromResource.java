/*
 * Loads drawable resources as bitmaps at their file pixel size and makes resized copies of them.
 * Stretch decodes through Get, may mirror and turn the source when hd is set, then draws it with a
 * filtering paint onto a new ARGB_8888 bitmap of the target size. It recycles the source, so only
 * the returned copy stays alive.
 */
package welmenex.circle_droid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Retrieve Bitmap from file resource
 *
 */
public final class BitmapFromResource {
	public  Bitmap 		m_Bitmap;
	
	// Load a Bitmap from given Resource-ID
	public static final Bitmap Get( Context context, int id )
	{
		  Resources res  = context.getResources();		  
		  BitmapFactory.Options opts = new BitmapFactory.Options();
		  
		  // Turning off density scaling keeps the decoded size equal to the file's pixels, so
		  // later size maths works on real dimensions.
		  opts.inScaled = false;
		  return BitmapFactory.decodeResource(res, id, opts);
	}
	
	// Load and Stretch a Bitmap from given Resource-ID
	public static final Bitmap Stretch( Context context, int id, int cx, int cy, boolean hd)
	{
		  Bitmap result  = null;
		  Paint  tpaint  = new Paint();
		  
		  if (tpaint != null) {
			  tpaint.setColor(0xFF000000);
			  tpaint.setFilterBitmap(true);
			  tpaint.setAntiAlias(true);

			  Bitmap tbitmap = BitmapFromResource.Get( context, id );
			  
			  int cxb = tbitmap.getWidth();
			  int cyb = tbitmap.getHeight();
		  		  
			  Rect sr = new Rect( 0, 0, cxb, cyb );					  
			  // A zero side is derived from the other in 10-bit fixed point, keeping the aspect
			  // ratio; e.g. a 200x400 source with cx 100, cy 0 gives (400<<10)/200=2048, times
			  // 100, shifted right by 10 gives 200.
			  Rect dr = new Rect( 0, 0, cx > 0 ? cx : ((cxb << 10)/cyb*cy) >> 10,
									cy > 0 ? cy : ((cyb << 10)/cxb*cx) >> 10);
	
			  result = Bitmap.createBitmap(dr.right - dr.left, dr.bottom - dr.top, Bitmap.Config.ARGB_8888);
			  Canvas cv = new Canvas( result );
			  		
			  if (cv != null ) {		
				  if ( hd ) {
					  Matrix matrix = new Matrix();
					  if ( matrix != null ) {
						  matrix.setScale( -1,  1 );
						  matrix.postRotate( 270);
						  matrix.postTranslate(-cxb, 0);
							
						  Bitmap tb2 =  	Bitmap.createBitmap( tbitmap, 0, 0, 
								  									  cxb, 
								  									  cyb, 
								  									  matrix, true );
						  if ( tb2 != null ) {
							  tbitmap.recycle();
							  tbitmap = tb2;							  
							  // A mirror plus a quarter turn swaps width and height, so the source
							  // rectangle takes the swapped size.
							  sr.set( 0, 0, cyb, cxb );
						  }
					  }
				  }					  
				  
				  cv.drawBitmap( tbitmap,     sr, dr, tpaint);

				  // The drawn source is recycled here; only the stretched copy is returned.
				  tbitmap.recycle();
				  tbitmap = null;
			  }
		  }
	
		  return result;
	}	
}
