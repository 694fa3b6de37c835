/*
 * Loads images into ImageViews. Each call starts its own thread, and a Handler bound to the main
 * looper carries the decoded bitmap back, because Android views may only be changed on that
 * thread.
 */
package com.brasanix.jesuslive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

	private Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	// shows the placeholder, then the image fetched from url off the UI thread
	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setImageResource(R.drawable.placeholder);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					InputStream is = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					handler.post(new Runnable() {

						@Override
						public void run() {
							// BitmapFactory returns null for a stream it can't decode, so the
							// placeholder stays in place.
							if (bitmap != null) imageView.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
