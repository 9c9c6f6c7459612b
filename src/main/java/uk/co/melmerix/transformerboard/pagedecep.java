/*
 * Shows six buttons, each labelled with a quote and tied to one raw sound: a tap plays the sound,
 * and a long press offers to make it the ringtone. All playback goes through one MediaPlayer in
 * mp. playSound replaces that player on every tap, and the pause, stop and destroy callbacks
 * release it. A long press leads from askToSetRingtone's dialog to setRingtone, which copies the
 * sound to a file, registers it with the media store and sets it as the default ringtone. The
 * gotoPage methods, the options menu and the back key move the user to other screens.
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

public class pagedecep extends Activity{

	/**
	 * The one player that playSound and the lifecycle callbacks share; it stays null until the
	 * first tap and is set back to null by onStop and onDestroy.
	 */
	private MediaPlayer mp;
	
	/**
	 * Each gotoPage method starts the named page on top of this one without finishing it; the View
	 * is not read, and the public void (View) shape is the one that click handlers named in layout
	 * XML take.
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
		// The layout has to be set before findViewById, or the lookups find no views.
		setContentView(R.layout.pagedecep);
		Button d_01 = findViewById(R.id.d_01);
		Button d_02 = findViewById(R.id.d_02);
		Button d_03 = findViewById(R.id.d_03);
		Button d_04 = findViewById(R.id.d_04);
		Button d_05 = findViewById(R.id.d_05);
		Button d_06 = findViewById(R.id.d_06);
		
		// Html.fromHtml turns each <br> into a line break, so a label such as d_01_t shows on two
		// lines.
		String d_01_t="As you command<br>Megatron!";
		d_01.setText(Html.fromHtml(d_01_t));
		String d_02_t="Much easier<br>mighty Megatron!";
		d_02.setText(Html.fromHtml(d_02_t));
		String d_03_t="Come on down<br>Autobrat!";
		d_03.setText(Html.fromHtml(d_03_t));
		String d_04_t="A little heavy<br>on the electrons!";
		d_04.setText(Html.fromHtml(d_04_t));
		String d_05_t="First we crack<br>the shell...";
		d_05.setText(Html.fromHtml(d_05_t));
		String d_06_t="Unicron";
		d_06.setText(Html.fromHtml(d_06_t));
		
		// Each button gets the same pair of listeners with its own raw id; returning true from the
		// long-press listener consumes the touch, so a long press does not also play the sound.
		d_01.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.d_01);
			}
		}); 
		d_01.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.d_01);
			return true;
			}
		});	
		d_02.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.d_02);
			}
		}); 
		d_02.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.d_02);
			return true;
			}
		});	
		d_03.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.d_03);
			}
		}); 
		d_03.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.d_03);
			return true;
			}
		});	
		d_04.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.d_04);
			}
		}); 
		d_04.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.d_04);
			return true;
			}
		});
		d_05.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.d_05);
			}
		}); 
		d_05.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.d_05);
			return true;
			}
		});	 
		d_06.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				playSound(R.raw.d_06);
			}
		}); 
		d_06.setOnLongClickListener(new Button.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				askToSetRingtone(R.raw.d_06);
			return true;
			}
		});
		}
	
		// Handle Media player release
	    public void playSound(int playresource){
			// Releasing the old player first stops two sounds from overlapping, so a second tap
			// cuts off the sound still playing.
			if(mp != null) mp.release();
    			// MediaPlayer.create returns a player that is already prepared, so start can
    			// follow at once; seekTo(0) makes playback begin at the start of the clip.
    			mp = MediaPlayer.create(pagedecep.this, playresource);
			    mp.seekTo(0);
			    mp.start();
    }

		// Handle Ringtone Saving
		public void askToSetRingtone(final int ressound){
			// show returns at once, and the user's answer arrives later in one of the button
			// listeners.
			AlertDialog.Builder alertbox = new AlertDialog.Builder(pagedecep.this);

			alertbox.setMessage("Would you like to set this to your ringtone?");

			alertbox.setPositiveButton( "Yes",
		 		 new DialogInterface.OnClickListener(){
		 		  public void onClick(DialogInterface arg0, int arg1) {
		 		   // Only failure is reported here, because setRingtone shows its own toast when
		 		   // it succeeds.
		 		   if (!setRingtone(ressound)) Toast.makeText(pagedecep.this, "Ringtone not saved", Toast.LENGTH_SHORT).show();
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
		 * Copies the chosen raw resource to a fixed file on external storage, registers it with
		 * the media store and sets it as the default ringtone. Returns false when reading or
		 * writing the file throws, or when the media store takes no entry.
		 */
		public boolean setRingtone(int ressound){
			byte[] buffer = null;
			InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
			int size = 0;
			  
			try {
			   // The buffer is sized from available() and filled by a single read before the
			   // stream is closed.
			   size = fIn.available();
			   buffer = new byte[size];
			   fIn.read(buffer);
			   fIn.close();
			  } catch (IOException e) {
			   return false;
			  }

			  // Because the directory and file name are fixed, each save overwrites the previous
			  // ringtone file.
			  String path = "/sdcard/media/audio/ringtones/";
			  String filename = "Transformers.mp3";

			  boolean exists = (new File(path)).exists();
			  // mkdirs also creates any missing parent directories; its result is not checked, so
			  // a failure only shows up when the file is opened below.
			  if (!exists){new File(path).mkdirs();}

			  // try-with-resources closes the stream whether the write succeeds or throws.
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
				   	// Removing any existing row with the same path before the insert keeps the one
				   	// overwritten file from building up several media store entries.
				   	getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + ringtone.getAbsolutePath() + "\"", null);
				   	Uri newUri = getContentResolver().insert(uri, values);
				   	// No Uri means the media store took no entry, so the ringtone stays as it was.
				   	if (newUri == null) return false;
				   	// The default ringtone is pointed at the new row's content Uri, not at the
				   	// file path.
				   	RingtoneManager.setActualDefaultRingtoneUri(pagedecep.this, RingtoneManager.TYPE_RINGTONE, newUri);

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
	    		// Returning true lets the inflated list_menu be shown.
	    		getMenuInflater().inflate(R.menu.list_menu, menu);
	    		return true;
		}

		@Override
		public boolean onMenuItemSelected(int featureId, MenuItem item) {
	 		boolean handled = true;
	    	// menu_insert opens the About dialog and web_page opens the store search; any other
	    	// item goes to the superclass, and its result is returned.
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
	        // NEW_TASK starts the store screen in its own task, and CLEAR_TOP drops any activities
	        // above a matching one already in that task.
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setData(Uri.parse("market://search?q=Sound Works"));
	        startActivity(intent);
	        
		}
			
				public void showAbout() {
				
				    // Because the dialog is not cancelable, the back key and outside touches do
				    // not close it; only the button does, and its empty listener relies on the
				    // button's default dismissal.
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
					// Back finishes this page and reports the key as handled; any other key
					// returns false, so it is left for other handlers.
					if (keyCode == KeyEvent.KEYCODE_BACK) {handled = true; finish();}
					 return handled;
					}
				
				@Override
			    public void onPause() {
			        super.onPause();
					// The player is released here but mp keeps its reference until onStop clears
					// it.
					if(mp != null) mp.release();
			    }
				
				@Override 
				public void onStop() 
				{ 
				   super.onStop();  
				   	if(mp != null) mp.release(); 
				   	mp=null;
				   // Finishing in onStop means that leaving for any other screen removes this page
				   // from the back stack.
				   finish();
				} 
				@Override
				public void onDestroy() {
				    super.onDestroy();
				    	if(mp != null) mp.release(); 
				    	mp=null;
				    finish(); 
				}
						
}
