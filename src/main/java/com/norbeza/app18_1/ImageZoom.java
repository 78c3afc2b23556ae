/*
 * Shows one image full screen. The image URL and title come from Utils.gallery_image_zoom and
 * Utils.gallery_image_zoom_title, which GalleryAdapter sets before starting this activity.
 * onCreate styles the title bar and starts a task. The task downloads and decodes the image with
 * HttpURLConnection on a background thread, then sets the bitmap on the UI thread and hides the
 * progress bar. The bitmap passes from one step to the next through the imagebmp field.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageZoom extends Activity{
	
	Button btn_back;
	TextView txtTitle;
	RelativeLayout lytTitlebar;
	
	ProgressBar prgLoading;
	
	String image,title;
	Bitmap imagebmp;
	ImageView imageView1;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.activity_image_zoom);
        
        imageView1  = (ImageView)findViewById(R.id.imageView1);
        

        
        prgLoading = (ProgressBar) findViewById(R.id.prgLoading);
        
        
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setTypeface(Utils.tfont_icon);
        btn_back.setTextColor(Color.parseColor(Utils.textcolor2));
        
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        // The title is set at creation, so it appears before the image finishes loading.
        txtTitle.setText(Utils.gallery_image_zoom_title);
        
        txtTitle.setTypeface(Utils.tfont);
        txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
        
        lytTitlebar = (RelativeLayout)findViewById(R.id.lytTitlebar);
        lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));

        // The task is started before the back listener is set. Pressing back finishes the activity
        // without waiting for the download.
        new getBitmap().execute();
        
        btn_back.setOnClickListener(new View.OnClickListener() 
	  	{
			@Override
            public void onClick(View v) 
			{
				finish();
             }
		});
        
        
	}
	/**
	 * This runs on the background thread and only stores its result in imagebmp. On IOException
	 * the field keeps its previous value, null on first load. BitmapFactory.decodeStream also
	 * returns null for data it cannot decode. In either case onPostExecute sets a null bitmap.
	 */
	public void dogetBitmap()
    {
		try {
			URL url = new URL(Utils.gallery_image_zoom);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// The connection will read the response body, which decodeStream consumes below.
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();

			imagebmp = myBitmap;
			} catch (IOException e) {
				e.printStackTrace();

			}
    }

	public class getBitmap extends AsyncTask<Void, Void, Void> 
	{

		/**
		 * This runs on the UI thread when the task is created in onCreate, so it can show the
		 * progress bar.
		 */
		getBitmap() 
		{
			 if (prgLoading.isShown() == false) 
			 {
				 prgLoading.setVisibility(View.VISIBLE);
			 }
		}
		@Override
		protected Void doInBackground(Void... params)
		{
			dogetBitmap();
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			// onPostExecute runs on the UI thread after doInBackground has returned, so imagebmp
			// already holds the download result when it is read here.
			imageView1.setImageBitmap(imagebmp);
			prgLoading.setVisibility(View.GONE);
			
			
		}

	}
// ==========================
//    Touch imageview  
// ==========================
	private static final String TAG = "Touch";
	   
	   Matrix matrix = new Matrix();
	   Matrix savedMatrix = new Matrix();

	   static final int NONE = 0;
	   static final int DRAG = 0;
	   static final int ZOOM = 1;
	   int mode = NONE;

	   PointF start = new PointF();
	   PointF mid = new PointF();
	   float oldDist = 1f;   
}
