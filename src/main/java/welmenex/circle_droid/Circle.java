package welmenex.circle_droid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Main activity. Shows a loading dialog at start and
 * handles the quit and about menu entries.
 */
public class Circle extends Activity   {

    // Our specific commands
    public final class PendingCommands
    {
        public static final int PENDING_CMD_OPEN_HISCORE	  = 1;	// open hiscore
        public static final int PENDING_CMD_CLOSE_LOADING	  = 2;	// close loading  dialog
    }    
    
	// variable for the update timer
    private Timer           m_UpdateTimer;
    private Handler 	    m_UpdateHandler;
    
    // for synchronization between
    // timer task and handler
    private boolean         m_PendingStillWorking;     
    private int             m_PendingCommand;
	private boolean         m_ExitApplication;
	
	/**
	 * The loading dialog closes only after this many timer ticks, giving the playfield time to
	 * start.
	 */
	private int             m_LoadingDlgCnt;
	private ProgressDialog  m_LoadingDlg;
	// on API 11 or newer use the action bar menu
	private boolean	        m_UseActionBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	
    // This thread will be used for main menu activation
    final Runnable          m_UpdateResults = new Runnable() {
    	@Override
		public void run() {
    		if ( ! m_PendingStillWorking ) {
    			m_PendingStillWorking = true;
    			HandlePendingCommand();
    			m_PendingStillWorking = false;
    		}
    	}
    };
		
	// global access to the activity
	static Circle   theApp = null;  

	// main entry
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		// force our main menu as views
        setContentView(R.layout.activity_main);

        // Static access used by OptionMenu and the ShowAlert helpers; null after ExitInstance.
        theApp = this;
        
		// show loading dialog
		m_LoadingDlgCnt = 3; // must be at least 1!
		m_LoadingDlg = ProgressDialog.show(this, "", getString(R.string.StrAppLoading), true);
		SetPendingCommand( PendingCommands.PENDING_CMD_CLOSE_LOADING ); 
		
	    if (m_UpdateHandler == null )
	    {
	    	m_UpdateHandler = new Handler();
	    	if (m_UpdateHandler != null )
	        {
	        	m_UpdateTimer = new Timer();
	    	   	if (m_UpdateTimer != null )
	    	   		m_UpdateTimer.schedule( new UpdateTimeTask(), 500, 250);
	        }
	    }		
    	}

    @Override
	public void onDestroy() {
		
		// Stops the playfield state, the update timer and the loading dialog, then waits so
		// drawing can end before the activity goes away.
		PlayfieldView.Set_State(-1);
		if (m_UpdateTimer != null )
			m_UpdateTimer.cancel();
		if (m_LoadingDlg != null )
			m_LoadingDlg.dismiss();
		try {
			Thread.sleep( 250 );
		} catch (InterruptedException e) {
		}	
		super.onDestroy();			
	}


    // User pressed the menu radio button.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if ( inflater != null ) {
        	inflater.inflate(m_UseActionBar ? R.menu.menu : R.menu.menu_bar_style, menu);
        }
        return true;
    }
    
    // User pressed the back or menu button.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// finish this file page and return to calling activity
				ExitInstance();
				return true;
			case KeyEvent.KEYCODE_MENU:
			   // On action bar devices the menu key opens OptionMenu, which shows this menu for
			   // it.
			   if (m_UseActionBar) {
				   // open the option menu activity
				   Intent optionMenuIntent = new Intent(this, OptionMenu.class);
				   if (optionMenuIntent != null) {			 		
					   // Open the old dialogs
					   startActivityForResult(optionMenuIntent, 0);
				   }
			   }
			   return false;
		}
		return false;
	}    
    
    @Override
	// User pressed the menu radio button.
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }	
    
    @Override
	// Menu item Selected.
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.quit: ExitInstance(); break;
			case R.id.about: ShowAboutInfo(); break;		
			default:
		    	return super.onOptionsItemSelected(item);
		}

        return true;
    }
    
    // Show the about info
    public void ShowAboutInfo() {
    	ShowAlert( R.string.StrAppAbout, R.string.StrAbout, R.drawable.icon);    	
    }  
    
    // Exit App
    private void ExitInstance() {
		m_ExitApplication       = true;
		PlayfieldView.Set_State(-1);
		try {
			Thread.sleep( 250 );
		} catch (InterruptedException e) {
		}	    	        
		theApp = null;
		finish();
    }    
	
    // Supervise if pending commands are available and execute them.
    private void HandlePendingCommand() {
    	switch (m_PendingCommand) {
    	case PendingCommands.PENDING_CMD_OPEN_HISCORE:
    		break;  
    	case PendingCommands.PENDING_CMD_CLOSE_LOADING:
    			if ( m_LoadingDlgCnt > 0 ) {
    				--m_LoadingDlgCnt;
    				if ( m_LoadingDlgCnt <= 0 ) {
	    				if (m_LoadingDlg != null ) {
	    					m_LoadingDlg.dismiss();
	    				}
    				} else {
    					// Returns without clearing the command so the next tick counts down again.
    					return;
    				}
    			}
    			break;
    	}    	    	
    	// command done!
    	m_PendingCommand = 0;
    }
    
    // Set pending command 
    public void SetPendingCommand(int CommandId) {
    	m_PendingCommand = CommandId;
    }
    
    public static void ShowAlert(int TextResId, int IconResId) {
    	// These helpers need theApp set; after exit it is null.
    	ShowAlert(theApp.getString(TextResId), IconResId	);
    }  
    
    public static void ShowAlert(int TextResId, int CaptionResId, int IconResId) {
    	ShowAlert(theApp.getString(TextResId), theApp.getString(CaptionResId), IconResId	);
    }  
   
    public static void ShowAlert(String NotifyText, int IconResId) {
    	ShowAlert(NotifyText, theApp.getString(R.string.StrNotify), IconResId);
    }  

    public static void ShowAlert(String NotifyText, String CaptionText, int IconResId) {
    	new AlertDialog.Builder(theApp)
        .setIcon(IconResId)
        .setMessage(NotifyText)
        .setTitle(CaptionText)
        .setPositiveButton(R.string.StrOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton){
            }
        })
        .create().show();                
    }  
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}    
	
	// simple timer task for main menu release
    class UpdateTimeTask extends TimerTask {
    	public void run() {
			// The handler does the work on the UI thread; the timer thread only posts.
			if (    ( ! m_ExitApplication      )
				 && ( ! m_PendingStillWorking  ) 
				)
			{
				m_UpdateHandler.post(m_UpdateResults);
			}
    	}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}			
}
