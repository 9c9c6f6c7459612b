/*
 * Shows a board of eleven labelled buttons, each bound to one raw audio clip. A tap plays the clip
 * through the single MediaPlayer held in mp. A long press opens a yes/no dialog that can copy the
 * clip to a file and make it the device's default ringtone. Each new tap releases the previous
 * player before starting the next, and the pause, stop and destroy callbacks release it as well.
 * Jump methods start the sibling pages, and the options menu offers an about dialog and a store
 * search.
 */
package uk.co.melmerix.transformerboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class pagemega extends Activity {

	// Jump methods
	public void gotoPageDecep(View v) {
		// Each jump method ignores its View argument; the parameter gives the signature Android
		// needs to call a method named in a layout's onClick attribute, and each call starts the
		// named page with no extras or flags.
		Intent i = new Intent(this, pagedecep.class);
		startActivity(i);
	}

	// Jump methods
	public void gotoPageMain(View v) {
		Intent i = new Intent(this, mainmenu.class);
		startActivity(i);
	}

	// Jump methods
	public void gotoPageTrans(View v) {
		Intent i = new Intent(this, pagetrans.class);
		startActivity(i);
	}

	// Jump methods
	public void gotoPageMegas(View v) {
		// This one targets this same class, so it starts this page again from itself.
		Intent i = new Intent(this, pagemega.class);
		startActivity(i);
	}

	// Jump methods
	public void gotoPageStar(View v) {
		Intent i = new Intent(this, pagestar.class);
		startActivity(i);
	}

	// Jump methods
	public void gotoPageHotrod(View v) {
		Intent i = new Intent(this, pagehotrod.class);
		startActivity(i);
	}

	// Jump methods
	public void gotoPageOpti(View v) {
		Intent i = new Intent(this, pageopti.class);
		startActivity(i);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every id looked up below must exist in this layout; a missing one makes findViewById
		// return null and the first call on that button throw.
		setContentView(R.layout.pagemega);


		// make buttons labels
		final Button mega_01 = findViewById(R.id.mega_01);
		final Button mega_02 = findViewById(R.id.mega_02);
		final Button mega_03 = findViewById(R.id.mega_03);
		final Button mega_04 = findViewById(R.id.mega_04);
		final Button mega_05 = findViewById(R.id.mega_05);
		final Button mega_06 = findViewById(R.id.mega_06);
		final Button mega_07 = findViewById(R.id.mega_07);
		final Button mega_08 = findViewById(R.id.mega_08);
		final Button mega_09 = findViewById(R.id.mega_09);
		final Button mega_10 = findViewById(R.id.mega_10);
		final Button mega_11 = findViewById(R.id.mega_11);

	    // set texts on buttons
		mega_01.setText(Html
				.fromHtml("Welcome Lazorbeak"));
		mega_02.setText(Html
				.fromHtml("This was almost<br>to easy"));
		mega_03.setText(Html
				.fromHtml("Your an idoit<br>Starscream!"));
		mega_04.setText(Html
				.fromHtml("The Autobots will<br>be vanquished!"));
		mega_05.setText(Html
				.fromHtml("No more Optimus<br>Prime!"));
		mega_06.setText(Html
				.fromHtml("Fall fall<br>NEVER!!"));
		mega_07.setText(Html
				.fromHtml("Don't leave me<br>Soundwave"));
		mega_08.setText(Html
				.fromHtml("Unicron, my<br>master"));
		mega_09.setText(Html
				.fromHtml("Puny Autobots"));
		mega_10.setText(Html
				.fromHtml("Come out Autobot"));
		mega_11.setText(Html
				.fromHtml("I Galvatron<br>will crush..."));

		// Each of the eleven buttons gets the same pair of listeners, differing only in the raw
		// resource with the button's own number, so adding a button means a new id, a new raw clip
		// and one more pair here.
		mega_01.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_01);
			}
		});
		mega_01.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_01);
				// Returning true marks the long press as consumed, so lifting the finger
				// afterwards does not also fire the click listener and play the clip.
				return true;
			}
		});

		mega_02.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_02);
			}
		});
		mega_02.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_02);
				return true;
			}
		});

		mega_03.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_03);
			}
		});
		mega_03.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_03);
				return true;
			}
		});

		mega_04.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_04);
			}
		});
		mega_04.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_04);
				return true;
			}
		});

		mega_05.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_05);
			}
		});
		mega_05.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_05);
				return true;
			}
		});

		mega_06.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_06);
			}
		});
		mega_06.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_06);
				return true;
			}
		});

		mega_07.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_07);
			}
		});
		mega_07.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_07);
				return true;
			}
		});

		mega_08.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_08);
			}
		});
		mega_08.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_08);
				return true;
			}
		});

		mega_09.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_09);
			}
		});
		mega_09.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_09);
				return true;
			}
		});

		mega_10.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_10);
			}
		});
		mega_10.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_10);
				return true;
			}
		});

		mega_11.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.mega_11);
			}
		});
		mega_11.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.mega_11);
				return true;
			}
		});
	};
	
	/**
	 * Holds the only player this page keeps; it is null before the first tap and after stop or
	 * destroy, and playSound, onPause, onStop and onDestroy all read it.
	 */
	private MediaPlayer mp;

	public void playSound(int playresource) {
		// Releasing first stops any clip still playing, so rapid taps cut the previous clip off
		// instead of overlapping it.
		if (mp != null) mp.release();
		// MediaPlayer.create returns a player that is already prepared, so start can follow
		// without a prepare call.
		mp = MediaPlayer.create(this, playresource);
		mp.seekTo(0);
		mp.start();
	}	
	
	/**
	 * The parameter is final so the anonymous Yes listener can capture it; nothing is written
	 * until the user taps Yes, and No just closes the dialog.
	 */
	public void askToSetRingtone(final int ressound){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this); 		
		alertbox.setMessage("Would you like to set this to your ringtone?");
		alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface arg0, int arg1) {
		    	// A false result is the only failure shown to the user here; success shows its own
		    	// toast inside setRingtone.
		    	if (!setRingtone(ressound)) Toast.makeText(pagemega.this, "Ringtone not saved", Toast.LENGTH_SHORT).show();
		    }
		});
		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface arg0, int arg1) {
		    }
		});
		alertbox.show();
	}
	
	
 	/**
 	 * Copies a raw clip to a fixed file, registers it in MediaStore and makes it the default
 	 * ringtone. Returns false if reading or writing the file throws, before anything is
 	 * registered, or if the media store takes no entry. Otherwise it returns true.
 	 */
 	public boolean setRingtone(final int ressound) {
        byte[] buffer = null;
        InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
        int size = 0;
        try {
                    // The buffer is sized from available() and filled by a single read, then
                    // written out unchanged below.
                    size = fIn.available();
                    buffer = new byte[size];
                    fIn.read(buffer);
                    fIn.close();
            } catch (IOException e) {
           return false;
            }
            
        // Every clip goes to this one path and file name, so each save overwrites the previous
        // ringtone file; mkdirs creates any missing directories first.
        String path = "/sdcard/media/audio/ringtones/";
        String filename = "Transformers.mp3";
            boolean exists = (new File(path)).exists();
            if (!exists){new File(path).mkdirs();}
			
		
        // try-with-resources closes the stream on success and on failure; either exception returns
        // false before the media store is touched.
        try (FileOutputStream save = new FileOutputStream(path+filename)) {
       save.write(buffer);
       save.flush();
        } catch (FileNotFoundException e) {
            	return false;
        } catch (IOException e) {
            	return false;
        }

        // Asks the media scanner to index the newly written file by its file URI.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path+filename)));
        File ringtone = new File(path, filename); 
        
        ContentValues values = new ContentValues();
        // The values mark the entry as a ringtone only, not a notification, alarm or music track,
        // with DATA pointing at the written file.
        values.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "Transformers Ringtone");
       values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "ExampleDev");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtone.getAbsolutePath());
        // Any earlier row for the same file path is deleted first, so a repeat save replaces that
        // entry instead of adding a second one for the file.
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + ringtone.getAbsolutePath() + "\"", null);

        
        Uri newUri = this.getContentResolver().insert(uri, values);
        // No Uri means the media store took no entry, so the ringtone stays as it was.
        if (newUri == null) return false;

 
        // The new entry's URI becomes the system default ringtone, so the clip just saved is what
        // plays for calls.
        RingtoneManager.setActualDefaultRingtoneUri(
                          this,
                         RingtoneManager.TYPE_RINGTONE,
                         newUri);

        Toast.makeText(this, "Saved as Ringtone", Toast.LENGTH_SHORT).show();
        return true;
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.list_menu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the two item ids below are handled here; any other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.menu_insert:
			showAbout();
			return true; // indicate menu item was handled
		case R.id.web_page:
			view_page();
			return true; // indicate menu item was handled
		}
		return super.onMenuItemSelected(featureId, item);
	}

	public void view_page() {
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// ACTION_VIEW with this market URI opens a store search, and NEW_TASK starts it in a task
		// of its own.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(Uri.parse("market://search?q=Example Dev"));
		startActivity(i);
	}

	public void showAbout() {
		AlertDialog.Builder aboutbox = new AlertDialog.Builder(this);
		// setCancelable(false) means back or an outside touch won't close the dialog; only the
		// button does, and its empty listener relies on the dialog closing itself after a button
		// tap.
		aboutbox.setMessage(R.string.dialog_message).setTitle("About")
				.setCancelable(false)
				.setPositiveButton("Woof!", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alert = aboutbox.create();
		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this page directly; any other key returns false, reported as unhandled,
		// without being passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onPause() { 
		super.onPause();
		// Pausing releases the player but leaves the field set; onStop and onDestroy are the
		// callbacks that clear it.
		if (mp != null) mp.release();
	}

	@Override
	public void onStop() { 
		super.onStop();
		if (mp != null) mp.release();
		mp = null;
		// Finishing in onStop closes the page whenever it leaves the screen instead of keeping it
		// in the back stack.
		finish();
	}

	@Override
	public void onDestroy() { 
		super.onDestroy();
		if (mp != null) mp.release();
		// Clearing the field means the next playSound starts from a null player.
		mp = null;
		finish();
	}
}
