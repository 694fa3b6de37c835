/*
 * Full-screen activity that, if a connection is detected, fetches a category list from a JSON
 * endpoint in the background and shows it in a grid. LoadAllProducts parses the response into
 * HashMaps in productsList, and onPostExecute hands that list to GridAdapter. GridAdapter inflates
 * one cell per entry, fills in id, name and package text, and loads each logo through ImageLoader.
 * Tapping a cell opens that package's Play Store page, and the con button starts comoon. onPause
 * finishes the activity, so leaving it closes it.
 */
package com.brasanix.jesuslive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {

	GridAdapter adapter;
	ArrayList<HashMap<String, String>> categoryList;
	JSONParser jParser = new JSONParser();
	private ProgressDialog pDialog;
	private GridView grid;
	final Point p = new Point();
	JSONArray products = null;
	JSONArray category = null;
	PopupWindow window;
	Button con;
	RelativeLayout ll;
	private List<String> data;
	/**
	 * Filled on the background thread and read by the adapter only after onPostExecute runs on the
	 * UI thread.
	 */
	ArrayList<HashMap<String, Object>> productsList;
	static final String TAG_PAKEGE = "app_pakege";
	private static final int DIALOG_LOGIN = 1;
	/**
	 * Category list endpoint, fetched by GET with no parameters.
	 */
	private static String url_all_category = "http://wallpaper-host.example/json/app_list4.php";
	private static final String TAG_SUCCESS = "success";
	/**
	 * Key of the JSON array that holds the categories; it differs from the field name.
	 */
	private static final String TAG_PRODUCTS = "category";
	/**
	 * These keys serve both as JSON field names and as the keys of each item map.
	 */
	static String TAG_ID = "id";
	static String TAG_CATE_NAME = "name";
	static String TAG_CATE_LOGO = "category_logo";

	ArrayList<String> arrNameAll = new ArrayList<String>();
	ListView lv;

	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		grid = (GridView) findViewById(R.id.gridViewCategoryList);
		ll = (RelativeLayout) findViewById(R.id.relativeLayout1);
		productsList = new ArrayList<HashMap<String, Object>>();

		// Returning false leaves the touch unconsumed, so the grid still scrolls and handles item
		// clicks.
		grid.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;

			}

		});

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		// Without a connection no fetch starts and the grid never gets an adapter, so it stays
		// empty.
		if (isInternetPresent) {

			new LoadAllProducts().execute();

		}
		
		con = (Button) findViewById(R.id.con);
		con.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Splash.this , comoon.class);
				startActivity(i);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The activity finishes whenever it leaves the foreground, including when it opens comoon
		// or the Play Store, so returning does not bring this screen back.
		finish();
	}

	class LoadAllProducts extends AsyncTask<Void, Void, Void> {

		/**
		 * Before starting background thread prepare the progress dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Builds a non-cancelable dialog with 1.5x white "Loading...." text. It is created
			// hidden, and onPostExecute dismisses it.
			pDialog = new ProgressDialog(Splash.this, R.style.AppBaseTheme);
			String s = "Loading....";
			SpannableString ss1 = new SpannableString(s);
			ss1.setSpan(new RelativeSizeSpan(1.5f), 0, ss1.length(), 0);
			ss1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss1.length(),
					0);
			pDialog.setMessage(ss1);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.hide();

		}

		@Override
		protected Void doInBackground(Void... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// If no JSON object comes back, productsList stays empty and onPostExecute still sets
			// an empty adapter.
			JSONObject json = jParser.makeHttpRequest(url_all_category, "GET",
					params);
			if (json == null) return null;

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Entries are read only when success equals 1. A missing success field throws
				// JSONException, which the catch below logs.
				if (success == 1) {
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						// Each entry must have all four fields. A missing one throws and ends the
						// loop, but the entries already added stay in the list.
						JSONObject c = products.getJSONObject(i);

						// Storing each json item in variable
						String id = c.getString(TAG_ID);
						String thumb = c.getString(TAG_CATE_LOGO);
						String catename = c.getString(TAG_CATE_NAME);
						String app_pakege = c.getString(TAG_PAKEGE);

						// The logo field is a relative path, joined to the json directory of the
						// same host to form a full image URL.
						String imageurl = "http://wallpaper-host.example/json/"
								+ thumb;

						// creating new HashMap
						HashMap<String, Object> map = new HashMap<String, Object>();

						// adding each child node to HashMap key => value
						map.put(TAG_ID, id);
						map.put(TAG_CATE_NAME, catename);
						map.put(TAG_CATE_LOGO, imageurl);
						map.put(TAG_PAKEGE, app_pakege);

						// adding HashList to ArrayList
						productsList.add(map);

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(Void args) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// updating UI from Background Thread
			adapter = new GridAdapter(Splash.this, productsList);
			// onPostExecute runs on the UI thread, so building the adapter and setting it on the
			// grid is safe here.
			grid.setAdapter(adapter);

		}

	}

	/**
	 * Adapter over the shared productsList; it inflates a new cell for every position instead of
	 * reusing convertView.
	 */
	private class GridAdapter extends BaseAdapter {
		Context context;
		ArrayList<HashMap<String, Object>> data;
		LayoutInflater inflater;
		ImageLoader imageLoader;
		ConnectionDetector cd;
		Boolean isInternetPresent = false;

		/**
		 * Shared across cells: every getView call and every click overwrites it with the map for
		 * its own position.
		 */
		HashMap<String, Object> resultp = new HashMap<String, Object>();

		public GridAdapter(Context context,
				ArrayList<HashMap<String, Object>> allList) {
			this.context = context;
			data = allList;
			imageLoader = new ImageLoader(context);

		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Connectivity is checked again for each cell, so the logo source can change between
		 * cells.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			cd = new ConnectionDetector(context);
			isInternetPresent = cd.isConnectingToInternet();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.image_grid, parent,
					false);
			resultp = data.get(position);

			TextView id = (TextView) itemView.findViewById(R.id.tvIdImageGrid);
			ImageView thumb = (ImageView) itemView
					.findViewById(R.id.ivImageGrid);
			TextView name = (TextView) itemView
					.findViewById(R.id.tvNameImageGrid);
			TextView app_pakege = (TextView) itemView
					.findViewById(R.id.tvapp_pakege);

			id.setText((CharSequence) resultp.get(TAG_ID));
			name.setText((CharSequence) resultp.get(TAG_CATE_NAME));
			app_pakege.setText((CharSequence) resultp.get(TAG_PAKEGE));

			// When online, ImageLoader.DisplayImage gets the full logo URL and the target
			// ImageView.
			if (isInternetPresent) {

				imageLoader.DisplayImage((String) resultp.get(TAG_CATE_LOGO),
						thumb);
			} else {
				ByteArrayInputStream is = new ByteArrayInputStream(
						((String) resultp.get(TAG_CATE_LOGO)).getBytes());
				Bitmap bit1 = BitmapFactory.decodeStream(is);
				thumb.setImageBitmap(bit1);

			}
			((BitmapDrawable) thumb.getDrawable()).getBitmap();
			// The click reads the map again at the captured position, so it opens the package of
			// the tapped cell even though resultp has been overwritten by later cells.
			itemView.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					resultp = data.get(position);

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id="
									+ resultp.get(TAG_PAKEGE))));

				}

			});
			return itemView;
		}
	}

}
