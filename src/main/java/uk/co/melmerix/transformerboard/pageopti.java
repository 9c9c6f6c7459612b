/*
 * Shows a board of five labelled buttons, each bound to one raw audio clip: a tap plays it through
 * the single MediaPlayer held in mp, and a long press asks whether to make it the default
 * ringtone. On Yes, setRingtone copies the clip to a file, replaces its media store row and points
 * the system default at it. It writes to the same path and file name as pagemega, so a save from
 * either page replaces the other's file. The player is released on each new tap and in pause, stop
 * and destroy.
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

public class pageopti extends Activity {

	// Jump methods
	public void gotoPageDecep(View v) {
		// These jump methods match pagemega's set, including one that starts this page again from
		// itself; the View argument exists only to fit the signature Android needs for layout
		// onClick handlers.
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
		// The five ids below must exist in this layout, since a null button would throw at the
		// first setText.
		setContentView(R.layout.pageopti);


		// make buttons labels
		final Button op_01 = findViewById(R.id.op_01);
		final Button op_02 = findViewById(R.id.op_02);
		final Button op_03 = findViewById(R.id.op_03);
		final Button op_04 = findViewById(R.id.op_04);
		final Button op_05 = findViewById(R.id.op_05);

	    // set texts on buttons
		op_01.setText(Html
				.fromHtml("Now all we<br>need is.."));
		op_02.setText(Html
				.fromHtml("Megatron must<br>be stopped.."));
		op_03.setText(Html
				.fromHtml("You without mercy<br>now plead.."));
		op_04.setText(Html
				.fromHtml("I shall be one with<br>the matrix"));
		op_05.setText(Html
				.fromHtml("But one day an<br>Autobot will.."));

		// Tap plays and long press offers the ringtone, each using the raw clip whose name matches
		// the button id.
		op_01.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.op_01);
			}
		});
		op_01.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.op_01);
				// The true result consumes the long press so the tap listener is not also
				// triggered.
				return true;
			}
		});

		op_02.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.op_02);
			}
		});
		op_02.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.op_02);
				return true;
			}
		});

		op_03.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.op_03);
			}
		});
		op_03.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.op_03);
				return true;
			}
		});

		op_04.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.op_04);
			}
		});
		op_04.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.op_04);
				return true;
			}
		});

		op_05.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.op_05);
			}
		});
		op_05.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				askToSetRingtone(R.raw.op_05);
				return true;
			}
		});
	};
	
	private MediaPlayer mp;

	/**
	 * Releasing before create keeps one player alive at a time, so a new tap cuts off the clip
	 * still playing.
	 */
	public void playSound(int playresource) {
		if (mp != null) mp.release();
		mp = MediaPlayer.create(this, playresource);
		mp.seekTo(0);
		mp.start();
	}	
	
	public void askToSetRingtone(final int ressound){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this); 		
		alertbox.setMessage("Would you like to set this to your ringtone?");
		alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface arg0, int arg1) {
		    	// pageopti.this is needed because plain this here is the dialog listener, not a
		    	// Context.
		    	if (!setRingtone(ressound)) Toast.makeText(pageopti.this, "Ringtone not saved", Toast.LENGTH_SHORT).show();
		    }
		});
		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface arg0, int arg1) {
		    }
		});
		alertbox.show();
	}
	
	
 	/**
 	 * Returns false if a file read or write throws, or if the MediaStore takes no entry, in which
 	 * case the ringtone is left as it was.
 	 */
 	public boolean setRingtone(final int ressound) {
        byte[] buffer = null;
        InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
        int size = 0;
        try {
                    // available() sizes the buffer and one read fills it; an IOException here
                    // returns false before any file is created.
                    size = fIn.available();
                    buffer = new byte[size];
                    fIn.read(buffer);
                    fIn.close();
            } catch (IOException e) {
           return false;
            }
            
        String path = "/sdcard/media/audio/ringtones/";
        String filename = "Transformers.mp3";
            boolean exists = (new File(path)).exists();
            // Missing directories are created before writing, and the same file name is reused for
            // every clip.
            if (!exists){new File(path).mkdirs();}
			
		
        try (FileOutputStream save = new FileOutputStream(path+filename)) {
       save.write(buffer);
       save.flush();
        } catch (FileNotFoundException e) {
            	return false;
        } catch (IOException e) {
            	return false;
        }

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path+filename)));
        File ringtone = new File(path, filename); 
        
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "Transformers Ringtone");
       values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "ExampleDev");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtone.getAbsolutePath());
        // Deleting by DATA first means a repeat save replaces the row for this path instead of
        // adding another.
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + ringtone.getAbsolutePath() + "\"", null);

        
        Uri newUri = this.getContentResolver().insert(uri, values);
        // No Uri means the media store took no entry, so the ringtone stays as it was.
        if (newUri == null) return false;

 
        // The default ringtone changes only after a row is inserted, and it points at that new
        // row's URI.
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
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_insert:
			showAbout();
			return true; // indicate menu item was handled
		case R.id.web_page:
			view_page();
			return true; // indicate menu item was handled
		}
		// Ids other than the about and store items fall through to the superclass.
		return super.onMenuItemSelected(featureId, item);
	}

	public void view_page() {
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(Uri.parse("market://search?q=Example Dev"));
		startActivity(i);
	}

	public void showAbout() {
		AlertDialog.Builder aboutbox = new AlertDialog.Builder(this);
		aboutbox.setMessage(R.string.dialog_message).setTitle("About")
				.setCancelable(false)
				.setPositiveButton("Woof!", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alert = aboutbox.create();
		// Since cancelling is turned off, the single button is the only way to close this dialog.
		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the page; other keys return false without reaching the superclass.
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onPause() { 
		super.onPause();
		// Pause releases the player but keeps the reference; stop and destroy release it if set
		// and then set it to null.
		if (mp != null) mp.release();
	}

	@Override
	public void onStop() { 
		super.onStop();
		if (mp != null) mp.release();
		mp = null;
		// Calling finish on stop closes the page whenever it leaves the screen rather than keeping
		// it in the back stack.
		finish();
	}

	@Override
	public void onDestroy() { 
		super.onDestroy();
		if (mp != null) mp.release();
		mp = null;
		finish();
	}
}
