package engine.gamecode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import engine.frame.CGameView;
import engine.frame.info.CInfo;
import engine.gamecode.res.CResources;

import peldelin.farmbubble.lite.chs.main;

/**
 * Game surface view. It owns the CGameContent loop and turns message codes from that loop into
 * calls on the hosting main activity.
 */
public class CView extends CGameView
{
	public boolean			bGameRun= false;
	public int				iGameState= 201;
	public CGameContent 	gameContent;
	public static CResources	loadRs;
	main root;
	Context ct;
	
	public CView(Context context)
	{
		super(context);
		// The cast means the context must be a main activity, or construction throws
		// ClassCastException.
		root= (main)context;
		ct= context;
		init(context);
		loadRs= new CResources(context);
		loadRs.loadLogo();
	}
	public void surfaceCreated(SurfaceHolder holder)
	{
		// A loop is built only while gameContent is null, so a repeated surfaceCreated keeps the
		// loop already running.
		if(gameContent == null)
		{
			gameContent= new CGameContent(holder,ct,mHandler);
			// The handler below stops and joins gameloop, so it must point at the same object as
			// gameContent.
			gameloop= gameContent;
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
     * The no-argument Handler binds to the thread that builds the view, so these cases run there,
     * not on the loop thread.
     */
    Handler mHandler = new Handler() 
    { 
      public void handleMessage(Message msg) 
      { 
          super.handleMessage(msg);
          switch (msg.what)
          {
          // exit the game
          case 300:
        	  CInfo.LogE("dev@developer.example", "");
        	  boolean flag= true;
        	  // The run flag is cleared before join. join returns only once the loop thread has
        	  // ended.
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
        	  // This ends the whole process, so code after this message is never reached.
        	  android.os.Process.killProcess(android.os.Process.myPid());
        	  break;
        //initial the other
          case 304:
        	  root.initOther();
        	  // This relies on gameContent still being set. After release() it is null and this
        	  // case would throw.
        	  gameContent.changeCanvas(401);
        	  gameContent.gameState= 202;
        	  break;
        	  
		//the menu for the set----start
        // start the set
    	  case 306:
    		  root.startOption();
    		  break;
    	 
    	 //start the report
    	  case 318:
    		  root.startReport();
    		  break;
    	  case 319:
    		  root.moreGame();
    		  break;
    	  
    	    	  
        //start the about
    	  case 307:
    		  root.startAbout();
    		  break;
    	    	  
    	
    	   case 308:
    		   root.startHelp();
    		   break;
    	  

      ////setting menu---->moregame
    	  case 309:
    		  root.moreGame();
    		  break;
    		  
    	  case 310:
    		  root.showDialog(500);
    		  break;
    		  
    	  case 311:
    		  gameContent.menu.showMenu(4, gameContent);
    		  root.startSubmit();
    		  break;
    		  
    	  case 305:
    		  main.startRank();
    		  break;
    		  
    	  case 312:
    		  main.startChallenge();
    		  break;
    		  
    	  case 313:
    		  root.startProfile();
    		  break;
    		  
       	  case 314:
       		  root.startPostMsg();
       		  break;
       		  
       	  case 315:
       		  root.showDialog(502);
       		  break;

       	  case 316:
       		  root.ads.hideAllAd();
       		  break;

       	  case 317:
       		  root.ads.showAllAd();
       		  break;
      
      
          }  //end the switch
      }
    };
}
