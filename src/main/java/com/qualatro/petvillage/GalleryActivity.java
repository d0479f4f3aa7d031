/*
 * Opens the gallery picker as soon as the screen is created, asking ImageSelectHelperActivity for
 * a 1:1 crop bounded at 250 before reading the selected file.
 */
package com.qualatro.petvillage;

import android.media.AudioManager;
import android.os.Bundle;

public class GalleryActivity extends ImageSelectHelperActivity
{
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		
		setContentView(R.layout.gallery);
		
		setImageSizeBoundary(250); 
		setCropOption(1, 1);
		setVolumeControlStream( AudioManager.STREAM_MUSIC );
		startSelectImage();
		
		getSelectedImageFile();
	}
}
