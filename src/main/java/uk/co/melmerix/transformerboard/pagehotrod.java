/*
 * Shows eight buttons, each with a two-line quote label and a raw sound. A tap plays the sound,
 * and a long press asks whether to make it the device ringtone. Playback uses one MediaPlayer held
 * in mp: playSound releases and recreates it on each tap, and onPause, onStop and onDestroy
 * release it. A Yes in askToSetRingtone's dialog calls setRingtone, which copies the sound to a
 * fixed file, registers it with the media store and sets it as the default ringtone. The gotoPage
 * methods, the options menu and the back key handle navigation.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class pagehotrod extends Activity{

	/**
	 * The single player that playSound and the lifecycle callbacks share; it is null before the
	 * first tap and after onStop or onDestroy clears it.
	 */
	private MediaPlayer mp;
	
	/**
	 * Each gotoPage method opens a fresh instance of the named page above this one, so
	 * gotoPageHotrod pushes a second copy of this page; the View argument is never read.
	 */
	public void gotoPageDecep (View view){
		Intent changePageDecep = new Intent(this, pagedecep.class);
		startActivity(changePageDecep);
	}

	public void gotoPageMain (View view){
		Intent changePageMain = new Intent(this, mainmenu.class);
		startActivity(changePageMain);
	}
	
	public void gotoPageTrans (View view){
		Intent changePageTrans = new Intent(this, pagetrans.class);
		startActivity(changePageTrans);
	}
	public void gotoPageMegas (View view){
		Intent changePageMegas = new Intent(this, pagemega.class);
		startActivity(changePageMegas);
	}
	public void gotoPageStar (View view){
		Intent changePageStar = new Intent(this, pagestar.class);
		startActivity(changePageStar);
	}
	public void gotoPageHotrod (View view){
		Intent changePageHotrod = new Intent(this, pagehotrod.class);
		startActivity(changePageHotrod);
	}
	public void gotoPageOpti (View view){
		Intent changePageOpti = new Intent(this, pageopti.class);
		startActivity(changePageOpti);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before the findViewById calls, or they return no views.
		setContentView(R.layout.pagehotrod);
		Button hot_01 = findViewById(R.id.hot_01);
		Button hot_02 = findViewById(R.id.hot_02);
		Button hot_03 = findViewById(R.id.hot_03);
		Button hot_04 = findViewById(R.id.hot_04);
		Button hot_05 = findViewById(R.id.hot_05);
		Button hot_06 = findViewById(R.id.hot_06);
		Button hot_07 = findViewById(R.id.hot_07);
		Button hot_08 = findViewById(R.id.hot_08);
		
		// fromHtml renders each <br> as a line break, so for example hot_08_t shows its words on
		// two lines.
		String hot_01_t="If your gonna<br>ride Dano...";
		hot_01.setText(Html.fromHtml(hot_01_t));
		String hot_02_t="No you don't,<br>Megatron";
		hot_02.setText(Html.fromHtml(hot_02_t));
		String hot_03_t="They've got more<br>Sharkticon's";
		hot_03.setText(Html.fromHtml(hot_03_t));
		String hot_04_t="We can't hold out<br>forever Cup";
		hot_04.setText(Html.fromHtml(hot_04_t));
		String hot_05_t="I never thought I'd<br>be so happy";
		hot_05.setText(Html.fromHtml(hot_05_t));
		String hot_06_t="Ba weat grana<br>weep mini bon!";
		hot_06.setText(Html.fromHtml(hot_06_t));
		String hot_07_t="Now light our<br>darkest hour";
		hot_07.setText(Html.fromHtml(hot_07_t));
		String hot_08_t="Autobots transform<br>and roll out";
		hot_08.setText(Html.fromHtml(hot_08_t));
		
		// All eight buttons are wired the same way with their own raw id; returning true from
		// onLongClick consumes the long press, so the click listener does not also fire and play
		// the sound.
		hot_01.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.hot_01);
			}
		}); 
		hot_01.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.hot_01);
			return true;
			}
		});	
		hot_02.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.hot_02);
			}
		}); 
		hot_02.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.hot_02);
			return true;
			}
		});	
		hot_03.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.hot_03);
			}
		}); 
		hot_03.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.hot_03);
			return true;
			}
		});
		hot_04.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.hot_04);
			}
		}); 
		hot_04.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.hot_04);
			return true;
			}
		});	 
		hot_05.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.hot_05);
			}
		}); 
		hot_05.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.hot_05);
			return true;
			}
		});
		hot_06.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.hot_06);
			}
		}); 
		hot_06.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.hot_06);
			return true;
			}
		});	
		hot_07.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.hot_07);
			}
		}); 
		hot_07.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.hot_07);
			return true;
			}
		});
		hot_08.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.hot_08);
			}
		}); 
		hot_08.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.hot_08);
			return true;
			}
		});
		}
	
		// Handle Media player release
	    public void playSound(int playresource){
			// The previous player is released before the next is created, so only one sound plays
			// at a time and a new tap stops the current one.
			if(mp != null) mp.release();
    			// create hands back a prepared player; seekTo(0) makes playback start from the
    			// beginning of the clip.
    			mp = MediaPlayer.create(pagehotrod.this, playresource);
			    mp.seekTo(0);
			    mp.start();
    }

		// Handle Ringtone Saving
		public void askToSetRingtone(final int ressound){
			// The builder's dialog is asynchronous: this method returns after show, and the Yes or
			// No listener runs later on the user's choice.
			AlertDialog.Builder alertbox = new AlertDialog.Builder(pagehotrod.this);

			alertbox.setMessage("Would you like to set this to your ringtone?");

			alertbox.setPositiveButton( "Yes",
		 		 new DialogInterface.OnClickListener(){
		 		  public void onClick(DialogInterface arg0, int arg1) {
		 		   // A toast is shown here only on failure, since setRingtone shows the success
		 		   // toast itself.
		 		   if (!setRingtone(ressound)) Toast.makeText(pagehotrod.this, "Ringtone not saved", Toast.LENGTH_SHORT).show();
		 		   }
		 		});

			alertbox.setNegativeButton( "No",
			  new DialogInterface.OnClickListener(){
			  public void onClick(DialogInterface arg0, int arg1) {
			  //Do nothing
			  }
			 });

		
			alertbox.show();
		}

		/**
		 * Copies a raw sound to a fixed file on external storage, records it in the media store as
		 * a ringtone only, and makes it the default. Returns false if the read or the write
		 * throws, or if the media store takes no entry; otherwise it shows a toast and returns true.
		 */
		public boolean setRingtone(int ressound){
			byte[] buffer = null;
			InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
			int size = 0;
			  
			try {
			   // The byte array is sized from available() and then filled by one read, and the
			   // stream is closed before any file work starts.
			   size = fIn.available();
			   buffer = new byte[size];
			   fIn.read(buffer);
			   fIn.close();
			  } catch (IOException e) {
			   return false;
			  }

			  // The fixed path and name mean every saved ringtone replaces the file written by the
			  // previous save.
			  String path = "/sdcard/media/audio/ringtones/";
			  String filename = "Transformers.mp3";

			  boolean exists = (new File(path)).exists();
			  // mkdirs creates the whole directory chain if it is missing; its result is ignored,
			  // so a failure only appears as an exception when the file is opened.
			  if (!exists){new File(path).mkdirs();}

			  // try-with-resources closes the output stream on success and on every exception
			  // path.
			  try (FileOutputStream save = new FileOutputStream(path+filename)) {
			   save.write(buffer);
			   save.flush();
			   } catch (FileNotFoundException e) {
			    return false;
			   } catch (IOException e) {
			    return false;
			   }
			   sendBroadcast(new Intent(
			    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
			    Uri.parse("file://"+ path+filename)));

				   	File ringtone = new File(path, filename);
				   	ContentValues values = new ContentValues();
				   	values.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath());
				   	values.put(MediaStore.MediaColumns.TITLE, "Transformers Ringtone");
				   	values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				   	values.put(MediaStore.Audio.Media.ARTIST, "SoundWorks");
				   	values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				   	values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				   	values.put(MediaStore.Audio.Media.IS_ALARM, false);
				   	values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				   	
				   	//Insert it into the database
				   	Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtone.getAbsolutePath());
				   	// Any row already stored for this path is deleted first, so the repeatedly
				   	// overwritten file keeps a single media store entry.
				   	getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + ringtone.getAbsolutePath() + "\"", null);
				   	Uri newUri = getContentResolver().insert(uri, values);
				   	// No Uri means the media store took no entry, so the ringtone stays as it was.
				   	if (newUri == null) return false;
				   	// The default ringtone is set to the content Uri of the new media store row,
				   	// not to the raw file path.
				   	RingtoneManager.setActualDefaultRingtoneUri(pagehotrod.this, RingtoneManager.TYPE_RINGTONE, newUri);

				   	CharSequence text = "Saved as Ringtone";
				   	int duration = Toast.LENGTH_SHORT;

				   	Toast toast = Toast.makeText(this, text, duration);
				   	toast.show();
				   	return true;
				   	}
	

	 // Handle the Options Menu
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
	    		super.onCreateOptionsMenu(menu);
	    		// Returning true tells the system to show the menu inflated from list_menu.
	    		getMenuInflater().inflate(R.menu.list_menu, menu);
	    		return true;
		}

		@Override
		public boolean onMenuItemSelected(int featureId, MenuItem item) {
	 		boolean handled = true;
	    	// menu_insert shows the About dialog and web_page opens a store search; every other
	    	// item is passed to the superclass, and its result is returned.
	    	switch (item.getItemId()) {
	    	case R.id.menu_insert:
	    		showAbout();
	    		break;
	    	case R.id.web_page:
                view_page();
                break;
	    	default:
	    		handled = super.onMenuItemSelected(featureId, item);
	    }
	    	return handled;
		}

		public void view_page(){
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
	        // CLEAR_TOP removes activities above a matching one in the target task, and NEW_TASK
	        // launches the store screen in a task of its own.
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setData(Uri.parse("market://search?q=Sound Works"));
	        startActivity(intent);
	        
		}
			
				public void showAbout() {
				
				    // setCancelable(false) means that neither back nor an outside touch dismisses
				    // the dialog; the button's empty listener still closes it, because dialog
				    // buttons dismiss by default.
				    AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    builder.setMessage(R.string.dialog_message)
				           .setTitle("About")
				           .setCancelable(false)
				           .setPositiveButton("Woof!", new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				               }
				           });
				    AlertDialog alert = builder.create();
					alert.show();
				}
				// BACK KEY
				@Override
				public boolean onKeyDown(int keyCode, KeyEvent event) {
					boolean handled = false;
					// The back key finishes this page and is reported as handled; other keys
					// return false and pass on to other handlers.
					if (keyCode == KeyEvent.KEYCODE_BACK) {handled = true; finish();}
					 return handled;
					}
				
				@Override
			    public void onPause() {
			        super.onPause();
					// The player is released on pause but mp still points at it until onStop sets
					// it to null.
					if(mp != null) mp.release();
			    }
				
				@Override 
				public void onStop() 
				{ 
				   super.onStop();  
				   	if(mp != null) mp.release(); 
				   	mp=null;
				   // Calling finish in onStop removes this page from the back stack whenever
				   // another screen covers it.
				   finish();
				} 
				@Override
				public void onDestroy() {
				    super.onDestroy();
				    	if(mp != null) mp.release(); 
				    	mp=null;
				    // onDestroy repeats the release and clear, so a released player is not left in
				    // mp after the activity ends.
				    finish(); 
				}
						
}
