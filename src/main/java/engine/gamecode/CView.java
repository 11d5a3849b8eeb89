/*
 * Connects the game thread to the hosting activity. The constructor casts the context to main,
 * calls init and loads the logo into a shared CResources. surfaceCreated then builds one
 * CGameContent, stores it in the inherited gameloop field and starts it. The game thread reports
 * events by sending messages to mHandler, which runs them on the thread that built the view and
 * turns each into an activity call, an ad toggle, a dialog or a game-state change. release clears
 * the run flag and drops the content, so a later surfaceCreated builds a fresh one.
 */
package engine.gamecode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import engine.data.CData;
import engine.frame.CGameView;
import engine.frame.info.CInfo;
import engine.gamecode.res.CResources;

import peldelin.farmbubble.lite.chs.main;

public class CView extends CGameView
{
	public boolean			bGameRun= false;
	public int				iGameState= CData.GS_INIT;
	public CGameContent 	gameContent;
	/**
	 * Static, so these resources are reachable without a view reference; each new CView replaces
	 * them.
	 */
	public static CResources	loadRs;
	main root;
	Context ct;
	
	public CView(Context context)
	{
		super(context);
		// Throws ClassCastException unless the hosting context is the main activity; every root
		// call in the handler depends on this cast.
		root= (main)context;
		ct= context;
		init(context);
		loadRs= new CResources(context);
		loadRs.loadLogo();
	}
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Keeps a recreated surface from starting a second game thread while content still exists.
		if(gameContent == null)
		{
			gameContent= new CGameContent(holder,ct,mHandler);
			gameloop= gameContent;
			// The running flag and doStart are set before start(), so both are in place when the
			// thread begins running.
			gameloop.setRunning(true);
			gameloop.doStart();
			gameloop.start();
		}
	}
	public void release()
	{
		bGameRun= false;
		if(gameContent != null)
			gameContent.release();
		gameContent= null;
	}
	
    /**
     * The no-argument Handler binds to the looper of the thread constructing the view, so its
     * cases may touch activity UI.
     */
    Handler mHandler = new Handler() 
    { 
      public void handleMessage(Message msg) 
      { 
          super.handleMessage(msg);
          switch (msg.what)
          {
          // exit the game
          case CData.MSG_FINISH:
        	  CInfo.LogE("dev@developer.example", "");
        	  boolean flag= true;
        	  // Stops the loop, then join blocks until the game thread ends. An interrupt only
        	  // repeats the wait, so the process is killed only after the thread has finished.
        	  gameloop.setRunning(false);
        	  while (flag)
        	  {
                 try
                 {
                	 gameloop.join();
                	 flag= false;
                 }
                 catch (InterruptedException e) 
                 {
                     // we will try it again and again...
                	 e.printStackTrace();
                 }
        	  }
        	  release();
        	  // Ends the whole process rather than just finishing the activity.
        	  android.os.Process.killProcess(android.os.Process.myPid());
        	  break;
        //initial the other
          case CData.MSG_INIT_GAME:
        	  root.initOther();
        	  // gameContent exists only after surfaceCreated, so this message must not arrive
        	  // before the surface is created.
        	  gameContent.changeCanvas(CData.NEED_MENU);
        	  gameContent.gameState= CData.GS_LOGO;
        	  break;
        	  
		//the menu for the set----start
        // start the set
    	  case CData.MSG_START_SET:
    		  root.startOption();
    		  break;
    	 
    	 //start the report
    	  case CData.MSG_SHOWREPORT:
    		  root.startReport();
    		  break;
    	  case CData.MSG_MORE_GAME:
    		  root.moreGame();
    		  break;
    	  
    	    	  
        //start the about
    	  case CData.MSG_START_ABOUT:
    		  root.startAbout();
    		  break;
    	    	  
    	
    	   case CData.MSG_START_HELP:
    		   root.startHelp();
    		   break;
    	  

      ////setting menu---->moregame
    	  case CData.MSG_START_MORE:
    		  root.moreGame();
    		  break;
    		  
    	  case CData.MSG_START_EXIT:
    		  root.showDialog(CData.DIALOG_EXIT);
    		  break;
    		  
    	  case CData.MSG_SUBMIT:
    		  // The game-over menu is shown in the view before the submit screen is opened.
    		  gameContent.menu.showMenu(CData.MENU_STYLE_OVER, gameContent);
    		  root.startSubmit();
    		  break;
    		  
    	  case CData.MSG_START_RANK:
    		  // startRank and startChallenge are static on main, unlike the other calls made
    		  // through root.
    		  main.startRank();
    		  break;
    		  
    	  case CData.MSG_START_CHALLENGE:
    		  main.startChallenge();
    		  break;
    		  
    	  case CData.MSG_START_PROFILE:
    		  root.startProfile();
    		  break;
    		  
       	  case CData.MSG_START_POST:
       		  root.startPostMsg();
       		  break;
       		  
       	  case CData.MSG_EXIT_GAME:
       		  root.showDialog(CData.DIALOG_ID_BACKMENU);
       		  break;

       	  case CData.MSG_HIDEADS:
       		  root.ads.hideAllAd();
       		  break;

       	  case CData.MSG_SHOWADS:
       		  root.ads.showAllAd();
       		  break;
      
      
          }  //end the switch
      }
    };
}
