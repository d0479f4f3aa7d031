/*
 * Lets a subclass pick a gallery image, crop it, and return the cropped file to whoever started
 * the screen. A subclass sets the boundary and aspect, then calls startSelectImage.
 * onActivityResult then runs twice: the pick result starts a crop into a new cache file, and the
 * crop result publishes that file and finishes. A cancel or failure at either step ends the screen
 * with RESULT_CANCELED.
 */
package com.qualatro.petvillage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Base of the image picking screens: picks an image from the gallery, crops it to the set aspect
 * within the size boundary, and hands the cropped file back to the caller with setResult.
 */
public class ImageSelectHelperActivity extends Activity
{
	static final int REQUEST_PICK_IMAGE = 1;
	static final int REQUEST_CROP_IMAGE = 2;

	/**
	 * The aspect parts default to 1:1, a square crop.
	 */
	private int cropX = 1;
	private int cropY = 1;
	/**
	 * Length in px of the longer side of the crop output; while it is 0, both output sizes are 0.
	 */
	private int imageSizeBoundary = 0;
	/**
	 * Set when the crop starts and read when the crop returns, so it carries the target file
	 * between the two results.
	 */
	private File cropFile;
	private File selectedImageFile;

	protected void setImageSizeBoundary(int px)
	{
		imageSizeBoundary = px;
	}

	protected void setCropOption(int x, int y)
	{
		cropX = x;
		cropY = y;
	}

	protected void startSelectImage()
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	/** The cropped image, or null until one is chosen. */
	protected File getSelectedImageFile()
	{
		return selectedImageFile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A pick that returns no data has no image to crop, so it counts as a cancel.
		if (resultCode != RESULT_OK || (requestCode == REQUEST_PICK_IMAGE && data == null)) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (requestCode == REQUEST_PICK_IMAGE) {
			// The timestamped name gives each crop its own file in the external cache.
			cropFile = new File(getExternalCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
			// The longer aspect side gets the full boundary and the other side shrinks by integer
			// division: boundary 600 at 4:3 gives side 4, outputX 600*4/4 = 600 and outputY
			// 600*3/4 = 450.
			int side = Math.max(cropX, cropY);
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(data.getData(), "image/*");
			crop.putExtra("crop", "true");
			crop.putExtra("aspectX", cropX);
			crop.putExtra("aspectY", cropY);
			crop.putExtra("outputX", imageSizeBoundary * cropX / side);
			crop.putExtra("outputY", imageSizeBoundary * cropY / side);
			crop.putExtra("scale", true);
			crop.putExtra("output", Uri.fromFile(cropFile));
			crop.putExtra("outputFormat", "JPEG");
			startActivityForResult(crop, REQUEST_CROP_IMAGE);
		} else if (requestCode == REQUEST_CROP_IMAGE) {
			selectedImageFile = cropFile;
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(selectedImageFile)));
			finish();
		}
	}
}
