/*
 * Live wallpaper service whose engine repaints the surface with one of ten drawable images, moving
 * to the next image on each frame. A Handler reposts a draw Runnable after mSpeed milliseconds
 * while the wallpaper is visible. Becoming visible or a surface change redraws at once; hiding,
 * surface destruction and engine destroy cancel the pending frame. The "speed" and "touch"
 * settings come from the "myPrefs" shared preferences and are reloaded on every change. The image
 * index lives in the static CounterWall.positionum, so all engine instances in the process share
 * it.
 */
package com.brasanix.jesuslive;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class MyWallpaperService extends WallpaperService {    
    public boolean runUp = true;
    /**
     * Loaded from the "touch" preference; when true, a touch resets num to 0.
     */
    public boolean touchEnabled = true;
    /**
     * Delay in milliseconds between frames, parsed from the "speed" preference string, 5000 when
     * unset.
     */
    public int mSpeed = 5000;
    public int num = 0;
    public int bgFrame = 0;
    public int bgFrameMax = 20;
    
    /**
     * Preferences file each engine reads its settings from and listens to.
     */
    public static final String SHARED_PREFS_NAME = "myPrefs";
    
    /**
     * Every call builds a new engine, and each engine registers itself as a preference listener in
     * its constructor.
     */
    @Override
    public Engine onCreateEngine() {
    	  
        return new WallpaperEngine();
    }
        
    
    
    
    public void onPause() {
                super.onDestroy();
        }
    
    
    /**
     * Owns the frame loop: draw paints one frame and schedules the next through mh while mVisible
     * is true.
     */
    private class WallpaperEngine extends Engine
                implements OnSharedPreferenceChangeListener {
                
        /**
         * Holds the bitmap decoded for the latest frame; drawBG replaces it on every call.
         */
        private Bitmap roundimage;
        private boolean mVisible = false;
        /**
         * A no-argument Handler binds to the looper of the thread that builds the engine, so every
         * posted frame runs on that thread.
         */
        private final Handler mh = new Handler(); 
        /**
         * Posting this Runnable triggers draw, which posts it again, and that forms the frame
         * loop.
         */
        private final Runnable mUpdateDisplay = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        private SharedPreferences mPrefs;
        
        /**
         * Passing a null key loads both settings before the first frame, because the listener
         * alone only fires on later changes.
         */
        WallpaperEngine() {
            mPrefs = MyWallpaperService.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            onSharedPreferenceChanged(mPrefs, null); //load initial settings
        }
        
        /**
         * Locks the canvas, fills it black, draws the next background, then posts it; the finally
         * block posts the canvas even if drawing throws, so the surface is not left locked.
         */
        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            
            try {
                // lockCanvas can return null when the surface is not ready; the frame is then
                // skipped, but the next one is still scheduled.
                c = holder.lockCanvas();
                if (c != null) {
                    
                    Paint p = new Paint();
                     p.setColor(Color.BLACK);
                              c.drawRect(0, 0,
                                          c.getWidth(), c.getHeight(), p);

					drawBG(c);
                   
                }
            } finally {
                if (c != null) holder.unlockCanvasAndPost(c);
            }
            
            // Removing the pending Runnable first keeps at most one frame queued, even when draw
            // is also called from onVisibilityChanged or onSurfaceChanged. With mSpeed 5000, the
            // next frame comes 5 seconds later.
            mh.removeCallbacks(mUpdateDisplay);
            if (mVisible) {
                    //schedule the next frame
                mh.postDelayed(mUpdateDisplay, mSpeed); 
            }
        }
                
        /**
         * The event does not change the drawing; it only resets num when touch is enabled.
         */
        @Override
        public void onTouchEvent(MotionEvent event) {
                if (touchEnabled) {
                        num = 0;
                }       
        }
                
        
        
        //cycles through the ten background images, one per frame
        public void drawBG(Canvas c) {
            
        	// The index is incremented before the switch, so the first frame after the start shows
        	// a2 (index 1). From 9 it goes to 10 and then 0, which wraps back to a1.
        	CounterWall.positionum++;
    		 CounterWall.positionum=CounterWall.positionum%(10);
   		   	 // Every case decodes a fresh bitmap from resources on each frame. The default case is
   		   	 // reached only when positionum was negative, because Java's % keeps the sign of the
   		   	 // dividend.
   		   	 switch(CounterWall.positionum){
   		   		  case 0:
   		   		   // The source rectangle covers the whole bitmap and the destination covers the
   		   		   // whole canvas, so the image is stretched to fill the screen without keeping
   		   		   // its aspect ratio.
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a1);
           		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
           	           	        new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		   		  case 1:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a2);
        		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
        	           	        new Rect(0,0,c.getWidth(),c.getHeight()),null);break; 
   		   		  case 2:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a3);
        		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
           	       	        	new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		   		  case 3:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a4);
        		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
           	    	        	new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		   		  case 4:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a5);
        		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
           	    	        	new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		   		  case 5:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a6);
        		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
           	               	new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		   		  case 6:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a7);
        		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
           	    	        	new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		   		  case 7:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a8);
        		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
           	    	        	new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		   		  case 8:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a9);
        		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
           	    	        	new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		   		  case 9:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a10);
        		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
           	    	        	new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		   		  default:
   		   		   roundimage = BitmapFactory.decodeResource(getResources(),R.drawable.a5);
          		   c.drawBitmap(roundimage, new Rect(0,0,roundimage.getWidth(),roundimage.getHeight()),
              	    	        	new Rect(0,0,c.getWidth(),c.getHeight()),null);break;
   		      }
            

        }
        
        
        
                
        /**
         * Showing the wallpaper draws at once, which restarts the loop; hiding it cancels the
         * queued frame, and mVisible false stops draw from rescheduling.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                draw();
            } else {
                mh.removeCallbacks(mUpdateDisplay);
            }
        }
        
        /**
         * A size or format change repaints at once so the image is scaled to the new canvas.
         */
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
            draw();
        }
        
        /**
         * Clearing mVisible before removing callbacks stops an in-progress draw from queueing a
         * frame for a destroyed surface.
         */
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            mh.removeCallbacks(mUpdateDisplay);
        }
        
        @Override
        public void onDestroy() {
            super.onDestroy();
            mVisible = false;
            mh.removeCallbacks(mUpdateDisplay);
        }
    
             
                 
        /**
         * Both settings are reread whatever key changed. The speed is stored as a string: "2000"
         * gives 2-second frames, while a non-numeric value makes Integer.valueOf throw
         * NumberFormatException. A new speed applies from the next scheduled frame.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                        String key) {
            mSpeed = Integer.valueOf(sharedPreferences.getString("speed", "5000")); //Sensible default
            touchEnabled = sharedPreferences.getBoolean("touch" , true);
        }
    }
}
