package org.cydelix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.cydelix.database.LocalDatabaseHandler;
import org.cydelix.javafiles.Video;
import org.cydelix.tubemanager.R;

/**
 * Screen for adding a channel by title and id with an optional picture. Tapping the image opens
 * the gallery, and the button saves the entry to the local database.
 */
public class AddChannelFragment extends Fragment implements View.OnClickListener {
	// id in request for of image
	private static final int SELECT_PHOTO = 100;
	// interstitial ad
	public InterstitialAd interstitial;
	// edit text from ui
	private EditText editTitle;
	private EditText editChannelId;

	// button to add
	private Button add;
	// image from ui
	private ImageView imageView;
	// image return from request of image
	private Bitmap bitmapImage;
	// channels added on this screen
	private List<Video> listDetails;
	// creating a LocalDatabaseHandler instance (our own sqlite database
	// handler)
	private LocalDatabaseHandler handler;

	public AddChannelFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.add_channel, container, false);

		// load banner ads
		AdView adView = v.findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		// loading interstitial ads
		interstitial = new InterstitialAd(getActivity().getBaseContext());
		interstitial.setAdUnitId(getResources()
				.getString(R.string.interstitial_id));

		interstitial.loadAd(request);

		// findViewById value
		editTitle = v.findViewById(R.id.edtTitle);
		editChannelId = v.findViewById(R.id.edtChannelID);

		imageView = v.findViewById(R.id.imgChannelImage);
		imageView.setOnClickListener(this);

		// findViewById button
		add = v.findViewById(R.id.btnAdd);
		add.setOnClickListener(this);

		// creating a LocalDatabaseHandler instance (our own sqlite database
		// handler)
		handler = new LocalDatabaseHandler(getActivity());

		// list reference for each item which is to be saved in database
		listDetails = new ArrayList<Video>();
		return v;

	}

	// onclick function
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgChannelImage:
			chooseImage();
			break;
		case R.id.btnAdd:
			loadChannel();
			break;
		default:
			break;
		}

	}

    /*
     * saving the Channel in database if title and Id are not empty.
     */
	private void loadChannel() {
		String title = editTitle.getText().toString();
		String channelId = editChannelId.getText().toString();

		// The title is checked before the id, so one tap shows at most one message. Input made
		// only of spaces counts as empty, and the field is cleared.
		if (title.trim().equals("")) {
			editTitle.setText("");
			Toast.makeText(getActivity().getBaseContext(),
					"Please enter Channel's Title", Toast.LENGTH_SHORT).show();
		} else if (channelId.trim().equals("")) {
			editChannelId.setText("");
			Toast.makeText(getActivity().getBaseContext(),
					"Please enter Channel's Id ", Toast.LENGTH_SHORT).show();
		} else {
			Video details = new Video();
			// Values are saved trimmed, so "  abc " is stored as "abc".
			details.setTitle(title.trim());
			details.setVideoId(channelId.trim());
			if (bitmapImage != null) {
				Log.i("image", "loading..");
				details.setImage(bitmapImage);
			} else {
				// With no picked image, the default drawable is decoded so every saved channel
				// carries a bitmap.
				Bitmap icon = BitmapFactory.decodeResource(getActivity()
						.getResources(), R.drawable.adele1);
				details.setImage(icon);
			}
			// adding details to the list
			listDetails.add(details);
			// adding to database
			handler.saveChannelDetail(details);
			Toast.makeText(getActivity().getBaseContext(),
					"Channel successfully added", Toast.LENGTH_SHORT).show();
			editTitle.setText("");
			editChannelId.setText("");
			imageView.setImageResource(R.drawable.adele1);
			bitmapImage = null;
		}
	}

    /*
     * Requesting to choose Images
     */
	private void chooseImage() {
		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, SELECT_PHOTO);

	}

	// result returns value of image.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled picks are ignored.
		if (requestCode == SELECT_PHOTO && resultCode == Activity.RESULT_OK) {

			String p = getPathFromCameraData(data, getActivity());
			Log.i("PICTURE", "Path: " + p);
			// A null path leaves the current image unchanged.
			if (p != null) {
				setFullImageFromFilePath(p);
			}

		}
	}

	private void setFullImageFromFilePath(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// ARGB_8888 uses 4 bytes per pixel, so a 1000x1000 photo decodes to about 4,000,000 bytes.
		// The file is read for its size first and decoded at less than 1024 pixels a side.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(options.outWidth, options.outHeight) / 512 + 1;
		options.inJustDecodeBounds = false;

		bitmapImage = BitmapFactory.decodeFile(path, options);
		imageView.setImageBitmap(bitmapImage);

	}

	/**
	 * Turns the picked content Uri into a file path through the DATA column, reading only the
	 * first row; null when there is no such row or column.
	 */
	public static String getPathFromCameraData(Intent data, Context context) {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = context.getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		if (cursor == null)
			return null;
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor
				.getString(columnIndex) : null;
		cursor.close();

		return picturePath;
	}

}
