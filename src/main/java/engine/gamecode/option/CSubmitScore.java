/*
 * A background thread that sends the best score and the URL-encoded user name through
 * GT_Http.sendToServer and turns the reply into a result code. run passes that code to mHandler as
 * msg.what. bestScore and userName have to be set before start().
 */
package engine.gamecode.option;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.URLEncoder;

import engine.url.GT_Http;

import peldelin.farmbubble.lite.chs.main;

public class CSubmitScore extends Thread
{
	public int bestScore= 0;
	public String userName= "user";
	public main root= null;
	public void run()
	{
		int iResult= SubmitBestScore();
		Message msg= new Message();
		msg.what= iResult;
		mHandler.sendMessage(msg);
	}
	
	 /**
	  * Created while the object is constructed, so it binds to that thread's looper, which must
	  * exist. The message sent from run is handled there, not on the worker thread.
	  */
	 Handler mHandler = new Handler() 
     { 
       public void handleMessage(Message msg) 
       {
           super.handleMessage(msg);
           switch (msg.what)
           {
           }  //end the switch
       }
     };
     
	/**
	 * Returns 1 for a reply of "1" and -2 for "-1". Returns -1 for a null reply, any other text,
	 * or any exception, for example one thrown while encoding.
	 */
	int SubmitBestScore()
	{
		String URL, mima, result;
		mima= "YOUR_SUBMIT_KEY";
		int backcode;
		try
		{
			URL = "&mid=" + mima + "&score=" + bestScore + "&name=" + URLEncoder.encode(userName, "UTF-8");
			result = GT_Http.sendToServer(URL);
			if(result == null)
			{
				backcode = -1;
			}
			else if (result.equals("-1"))
			{
				Log.i("---", "---sendToserverError:" + result);
				backcode= -2;
			}
			else if (result.equals("1"))
			{
				Log.i("---", "---sendToserverSuccess:" + result);
				backcode = 1;
			}
			else
			{
				backcode = -1;
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			backcode = -1;
		}
		return backcode;
	}
}
