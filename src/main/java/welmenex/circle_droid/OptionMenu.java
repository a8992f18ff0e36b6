package welmenex.circle_droid;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This activity is for OpenOptionsMenu by pressing Options key.
 * By onKeyDown the Calling Activity would first call this activity.
 * Now we launch the option menu dialog and close them immediately.
 * So we get control over our option menu, because we get same 
 * events then from option menu. 
 */
public class OptionMenu extends Activity   {
	
	/**
	 * Set once the menu has been opened so it opens only a single time.
	 */
	private boolean m_OptionMenuOpened;
	private boolean m_PendingStillWorking;       
	private boolean m_DismissOptionMenu; 
   
    private Timer           m_UpdateTimer;
    private Handler         m_UpdateHandler;
	
    final Runnable  m_UpdateResults = new Runnable() {
    	public void run() {
    		if ( ! m_PendingStillWorking ) {
    			m_PendingStillWorking = true;
    			if (m_DismissOptionMenu) {
    				m_DismissOptionMenu = false;
					// Marked opened so the menu isn't opened again before finish takes effect.
					m_OptionMenuOpened = true;					
					EndDialog();
    			} 
    			if ( ! m_OptionMenuOpened ) {
    				m_OptionMenuOpened = true;
    				openOptionsMenu();
    			}
    			m_PendingStillWorking = false;
    		}
    	}

    }; // End runable for update dialog    
	
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
    	m_PendingStillWorking = false;
    	m_OptionMenuOpened    = false;
    	m_DismissOptionMenu   = false;
    	
        super.onCreate(savedInstanceState);

        // Set dialog background transparent first 
		setContentView( R.layout.transmenu );
		
        setResult(RESULT_OK);

        try {
		    m_UpdateHandler   = new Handler();
		    if (m_UpdateHandler != null )
		    {
		       m_UpdateTimer = new Timer();
		       if (m_UpdateTimer != null )
			         m_UpdateTimer.schedule( new UpdateTimeTask(), 250, 250);
	        }
        } catch  (Exception e) {
        	;
        }
    }

    // User pressed the menu radio button.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_bar_style, menu);
        return true;
    }
    
	@Override
	// User pressed the menu radio button.
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu handling is passed on to the main activity; without it this helper closes.
        if (Circle.theApp == null) {
        	EndDialog();
        	return false;
        }
        return Circle.theApp.onPrepareOptionsMenu(menu);
    }
	
	@Override
	// Menu item Selected.
    public boolean onOptionsItemSelected(MenuItem item) {    	
		boolean bvalue = Circle.theApp != null && Circle.theApp.onOptionsItemSelected(item);
		// Closes this helper activity on the next timer tick once an item is chosen.
		m_DismissOptionMenu = true;
		return bvalue;
    }
	
	// Options Menu closed.
	public void onOptionsMenuClosed(Menu menu) {
		m_DismissOptionMenu = true;		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event == null)
			return super.onTouchEvent(event);
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			EndDialog();
		};	
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// finish this file page and return to calling activity
				EndDialog();
				return true;
		}
		
		return false;
	}    
	
	protected void EndDialog() {
	    if (m_UpdateTimer != null )
        {
	    	// Stops the timer so no more ticks are posted after finish.
	    	m_UpdateTimer.cancel();
        }		
		finish();
	}
	
	class UpdateTimeTask extends TimerTask {
    	public void run() {
    		if ( ! m_PendingStillWorking )
    			m_UpdateHandler.post(m_UpdateResults);
    	}
    }
}
