/*
 * Robolectric tests of the Add Channel tab: they fill the title and id fields, press Add, and read
 * back the toast and the rows written to LocalDatabaseHandler's channels table. One test checks
 * the blank-field messages, the trimming and the default picture. The other picks a picture
 * through a faked gallery result and checks that it is scaled, shown and saved for the next
 * channel only.
 */
package org.cydelix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.cydelix.StartApp;
import org.cydelix.database.LocalDatabaseHandler;
import org.cydelix.tubemanager.R;
import org.cydelix.youtubeplayer.TabActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddChannelFragmentTest {
	private TabActivity activity;

	@Before
	public void openAddChannelTab() throws Exception {
		// Starts on tab 2, so each test finds the Add Channel fragment's views in the activity.
		activity = StartApp.start(2);
	}

	private String add(String title, String channelId) {
		((EditText) activity.findViewById(R.id.edtTitle)).setText(title);
		((EditText) activity.findViewById(R.id.edtChannelID)).setText(channelId);
		activity.findViewById(R.id.btnAdd).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private Cursor savedChannel() {
		// Reads all rows without ORDER BY; the second test relies on the first-added row coming
		// back first.
		Cursor row = new LocalDatabaseHandler(activity).getReadableDatabase()
				.rawQuery("SELECT title, channel_id, image FROM channels", null);
		row.moveToFirst();
		return row;
	}

	private int pictureWidth(Cursor row) {
		byte[] png = row.getBlob(2);
		return BitmapFactory.decodeByteArray(png, 0, png.length).getWidth();
	}

	@Test
	public void titleAndIdAreCheckedAndSavedTrimmedWithTheDefaultPicture() {
		// A title of only spaces counts as blank, and the title field is expected to be emptied
		// after that rejection.
		assertEquals("Please enter Channel's Title", add("   ", "UC123"));
		assertEquals("", ((EditText) activity.findViewById(R.id.edtTitle)).getText().toString());
		assertEquals("Please enter Channel's Id ", add("Cooking", " "));
		assertEquals(0, savedChannel().getCount());

		// Surrounding spaces are trimmed before saving, both fields are cleared, and with no
		// picture picked the saved one is 64 pixels wide.
		assertEquals("Channel successfully added", add(" Cooking ", "UC123"));
		assertEquals("", ((EditText) activity.findViewById(R.id.edtTitle)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.edtChannelID)).getText().toString());
		Cursor row = savedChannel();
		assertEquals(1, row.getCount());
		assertEquals("Cooking", row.getString(0));
		assertEquals("UC123", row.getString(1));
		assertEquals(64, pictureWidth(row));
	}

	@Test
	public void pickedPictureIsShownAndSaved() throws Exception {
		File picture = File.createTempFile("picked", ".png");
		// a camera's photo, shown at 4000 / (4000 / 512 + 1) pixels
		ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_BYTE_GRAY), "png", picture);
		Uri picked = Uri.parse("content://gallery/images/7");
		// the gallery's row: its DATA column holds the file
		shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
			public boolean moveToFirst() {
				return true;
			}

			public int getColumnIndex(String column) {
				return 0;
			}

			public String getString(int column) {
				return picture.getPath();
			}

			public void close() {
			}
		});
		ImageView image = (ImageView) activity.findViewById(R.id.imgChannelImage);
		image.performClick();
		// Tapping the picture must start a pick for a result; the intent it sent is reused below
		// to deliver results back.
		IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// a pick that the gallery finds no row for changes nothing
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/8")));
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// 4000 / 512 is 7 in integer division, so the divisor is 8 and the shown width is 500.
		assertEquals(500, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		add("Cooking", "UC123");
		add("Baking", "UC456");
		Cursor rows = savedChannel();
		// The picked picture goes to the first channel added and the second gets the 64-pixel
		// default again, so a pick is used once.
		assertEquals(500, pictureWidth(rows));
		rows.moveToNext();
		assertEquals(64, pictureWidth(rows));
	}
}
