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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Handles the population, clicks and long click of the buttons
 * containing the phrases from the transformers page. The buttons
 * are all wired by hand.
 * <pre>
 * onCreate      - Sets and populates the page
 * playSound     - Plays clicked phrase
 * askToSetRingtone - Allows user to select longpress phrase to be set as ringtone
 * setRingtone - Does the actual ringtone work
 * onCreateOptions - Inflates the optionsmenu from the menu xml
 * onMenuItemSelected - Where the selected option menu item is taken for action
 * showAbout - Shows the about dialog box
 * onKeyDown - Captures the back key and finishes the activity
 * onStop    - cleans up for the next sound to be played / selected / end
 * pagechange functions should be self explanatory
 * </pre> 
 */
public class pagetrans extends Activity {
    /**
     * The one player shared by every phrase button, so at most one clip is held at a time. It is
     * released and cleared when the activity stops or is destroyed.
     */
    private MediaPlayer mediaPlayer;
    
    // start of page changes
    
    // need a function for each button which calls an intent for each page
    public void gotoPageDecep(View v) {
        // Each page method is public, returns void and takes a View, which is the form a layout
        // onClick attribute needs to find a method by name.
        Intent i = new Intent(this, pagedecep.class);
        startActivity(i);
    }
    public void gotoPageMain(View v) {
        Intent i = new Intent(this, mainmenu.class);
        startActivity(i);
    }
    public void gotoPageTrans(View v) {
        Intent i = new Intent(this, pagetrans.class);
        // This starts a new instance of this same page. onStop below then finishes the instance
        // being left, so the back stack does not fill up with copies.
        startActivity(i);
    }
    public void gotoPageMegas(View v) {
        Intent i = new Intent(this, pagemega.class);
        startActivity(i);
    }
    public void gotoPageStar(View v) {
        Intent i = new Intent(this, pagestar.class);
        startActivity(i);
    }
    public void gotoPageHotrod(View v) {
        Intent i = new Intent(this, pagehotrod.class);
        startActivity(i);
    }
    public void gotoPageOpti(View v) {
        Intent i = new Intent(this, pageopti.class);
        startActivity(i);
    }
    
    /**
     * Initial screen population and button wiring
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.pagetrans);
        
        //And now for entering the buttons etc
        Button t_01 = findViewById(R.id.t_01);
        // Button ids, labels and raw clips share the same t_NN suffix. A new phrase needs a view
        // id, a label, a raw clip and its pair of listeners below.
        Button t_02 = findViewById(R.id.t_02);
        Button t_03 = findViewById(R.id.t_03);
        Button t_04 = findViewById(R.id.t_04);
        Button t_05 = findViewById(R.id.t_05);
        
        Button t_06 = findViewById(R.id.t_06);
        Button t_07 = findViewById(R.id.t_07);
        Button t_08 = findViewById(R.id.t_08);
        Button t_09 = findViewById(R.id.t_09);
        Button t_10 = findViewById(R.id.t_10);
        
        Button t_11 = findViewById(R.id.t_11);
        Button t_12 = findViewById(R.id.t_12);
        Button t_13 = findViewById(R.id.t_13);
        Button t_14 = findViewById(R.id.t_14);
        Button t_15 = findViewById(R.id.t_15);
        
        Button t_16 = findViewById(R.id.t_16);
        Button t_17 = findViewById(R.id.t_17);
        Button t_18 = findViewById(R.id.t_18);
        Button t_19 = findViewById(R.id.t_19);
        Button t_20 = findViewById(R.id.t_20);
        
        Button t_21 = findViewById(R.id.t_21);
        Button t_22 = findViewById(R.id.t_22);
        Button t_23 = findViewById(R.id.t_23);
        Button t_24 = findViewById(R.id.t_24);
        Button t_25 = findViewById(R.id.t_25);
        
        Button t_26 = findViewById(R.id.t_26);
        Button t_27 = findViewById(R.id.t_27);
        
        // Set the button Names with HTML tags
        t_01.setText(Html.fromHtml("Every time I look..."));
        // Html.fromHtml parses each label, so a '<' or '&' in a phrase is read as markup rather
        // than shown as typed.
        t_02.setText(Html.fromHtml("Your days are numbered..."));
        t_03.setText(Html.fromHtml("Jazz to Moonbase 2"));
        t_04.setText(Html.fromHtml("I'll straighten you..."));
        t_05.setText(Html.fromHtml("Not bad for an old..."));
        
        t_06.setText(Html.fromHtml("We're outnumbered!"));
        t_07.setText(Html.fromHtml("Absolutely, Definitely..."));
        t_08.setText(Html.fromHtml("Optimus Prime do..."));
        t_09.setText(Html.fromHtml("Decepticons everywhere!"));
        t_10.setText(Html.fromHtml("I've got better things..."));
        
        t_11.setText(Html.fromHtml("Me Grimlock [1]..."));
        t_12.setText(Html.fromHtml("The Decepticons are..."));
        t_13.setText(Html.fromHtml("We've done it...!"));
        t_14.setText(Html.fromHtml("Nice dino, good dino"));
        t_15.setText(Html.fromHtml("Me Grimlock [2]..."));
        
        t_16.setText(Html.fromHtml("Me Grimlock [3]..."));
        t_17.setText(Html.fromHtml("Tell Grimlock..."));
        t_18.setText(Html.fromHtml("Did we have to..."));
        t_19.setText(Html.fromHtml("Don't act hostile"));
        t_20.setText(Html.fromHtml("Friend find..."));
        
        t_21.setText(Html.fromHtml("Why boy hit..."));
        t_22.setText(Html.fromHtml("My Valentine"));
        t_23.setText(Html.fromHtml("It's not hard..."));
        t_24.setText(Html.fromHtml("You did it...!"));
        t_25.setText(Html.fromHtml("I knew you..."));
        
        t_26.setText(Html.fromHtml("No way, 2 can play!"));
        t_27.setText(Html.fromHtml("Hey Precepter, whats..."));
        
        //And Wire all the buttons up
        t_01.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A short press plays the clip and a long press offers it as the ringtone. Every
                // button follows this same pair.
                playSound(R.raw.t_01);
            }
        });
        t_01.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_01);
                // Returning true consumes the long press, so the click listener does not also fire
                // and play the clip once the finger lifts.
                return true;
            }
        });
        
        t_02.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_02);
            }
        });
        t_02.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_02);
                return true;
            }
        });
        
        t_03.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_03);
            }
        });
        t_03.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_03);
                return true;
            }
        });
        
        t_04.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_04);
            }
        });
        t_04.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_04);
                return true;
            }
        });
        
        t_05.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_05);
            }
        });
        t_05.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_05);
                return true;
            }
        });
        
        // Next five
        t_06.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_06);
            }
        });
        t_06.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_06);
                return true;
            }
        });
        
        t_07.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_07);
            }
        });
        t_07.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_07);
                return true;
            }
        });
        
        t_08.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_08);
            }
        });
        t_08.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_08);
                return true;
            }
        });
        
        t_09.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_09);
            }
        });
        t_09.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_09);
                return true;
            }
        });
        
        t_10.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_10);
            }
        });
        t_10.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_10);
                return true;
            }
        });
        
        // five more
        t_11.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_11);
            }
        });
        t_11.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_11);
                return true;
            }
        });
        
        t_12.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_12);
            }
        });
        t_12.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_12);
                return true;
            }
        });
        
        t_13.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_13);
            }
        });
        t_13.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_13);
                return true;
            }
        });
        t_14.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_14);
            }
        });
        t_14.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_14);
                return true;
            }
        });
        
        t_15.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_15);
            }
        });
        t_15.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_15);
                return true;
            }
        });
        // five more
        t_16.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_16);
            }
        });
        t_16.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_16);
                return true;
            }
        });
        
        t_17.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_17);
            }
        });
        t_17.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_17);
                return true;
            }
        });
        
        t_18.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_18);
            }
        });
        t_18.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_18);
                return true;
            }
        });
        
        t_19.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_19);
            }
        });
        t_19.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_19);
                return true;
            }
        });
        
        t_20.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_20);
            }
        });
        t_20.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_20);
                return true;
            }
        });
        
        // five more
        t_21.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_21);
            }
        });
        t_21.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_21);
                return true;
            }
        });
        t_22.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_22);
            }
        });
        t_22.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_22);
                return true;
            }
        });
        t_23.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_23);
            }
        });
        t_23.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_23);
                return true;
            }
        });
        t_24.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_24);
            }
        });
        t_24.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_24);
                return true;
            }
        });
        t_25.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_25);
            }
        });
        t_25.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_25);
                return true;
            }
        });
        // and two more
        t_26.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_26);
            }
        });
        t_26.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_26);
                return true;
            }
        });
        
        t_27.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.t_27);
            }
        });
        t_27.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // call function set ringtone with value of sound
                askToSetRingtone(R.raw.t_27);
                return true;
            }
        });
    }
    
    /**
     * Stops it playing the previous sound before taking the next
     * and sets up to be able to prep the next one.
     * 
     */
    public void playSound(int playresource) {
        // Releasing first means a second press cuts off the clip already playing instead of mixing
        // the two. A released player cannot be reused, so a new one is built for every press.
        if (mediaPlayer != null){
            mediaPlayer.release(); // stop play the past clip before you play the next one
        }
        // create returns an already prepared player, so start can follow without a separate
        // prepare call.
        mediaPlayer = MediaPlayer.create(this, playresource);//find the clip you want
        mediaPlayer.seekTo(0); // sets the clip to the start of the clip
        mediaPlayer.start();//plays clip 
    }
    
    /**
     * Takes the sound value and prompts the user for them to select if they want
     * the value to be their ringtone for the phone
     * before saving setting setting it for them. 
     * OnCick calls setRingtone if user selects Yes
     * 
     */
    public void askToSetRingtone(final int ressound) {
        // Prompt them for saving to ringtone
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        // The dialog does not block. askToSetRingtone returns as soon as it is shown, and nothing
        // is written unless Yes is pressed later. ressound is final so the listener can capture
        // it.
        alertbox.setMessage("Would you like to set this to your ringtone?");
        alertbox.setPositiveButton(
                "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (!setRingtone(ressound)) Toast.makeText(pagetrans.this,
                                "Ringtone not saved", Toast.LENGTH_SHORT).show();
                        }
                }
                );
        alertbox.setNegativeButton(
                "No", new DialogInterface.OnClickListener() {
                    // No leaves everything unchanged. The dialog button closes the dialog by
                    // itself, so the body can stay empty.
                    public void onClick(DialogInterface arg0, int arg1) {
                        
                    }
                }
                );
        alertbox.show();
    }
    
    /**
     * Sets the sound value returned from previous function 
     * To the ringtone for the phone.
     * 
     */
    public boolean setRingtone(int ressound) {
        //set a few things for the upcoming functions
    	InputStream mp3 = getBaseContext().getResources().openRawResource(ressound);
        // Every phrase is saved under this one file name, so setting a new phrase overwrites the
        // previous file. The delete below replaces its media database row.
        String ringfile = "Transformers.mp3";
        // This is an absolute path on external storage, so the write below needs write access to
        // external storage.
        String ringpath = "/sdcard/media/audio/ringtones/";
        byte[] buffer = null;
        // Every early return leaves this false, so false means the clip was not set as the ringtone.
        boolean result = false; // set to true once the ringtone has been saved and set
        
        // Extract the mp3 from the resource
        try {
            // Read the whole mp3 into a buffer
            int size = mp3.available();
            // The whole clip is held in memory, with the buffer sized from available(), before
            // anything is written to storage.
            buffer = new byte[size];
            mp3.read(buffer);
            mp3.close();
        } catch (IOException e) {
            // Give up if the resource can't be read
            return result;
        }
        
        // Make sure the ringtones folder exists
        File dir = new File(ringpath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders. Its result is not checked, so a
            // folder that could not be made shows up as the FileNotFoundException when the file is
            // opened.
            new File(ringpath).mkdirs();
        }
        try (FileOutputStream save = new FileOutputStream(ringpath + ringfile)) {
            // Write the mp3 into the ringtones folder
            save.write(buffer);
            // Flush and close come before the scan broadcast and database insert, so the scanner
            // and resolver see the complete file.
            save.flush();
        } catch (java.io.FileNotFoundException e) {
            // An error, you will need to check your /sdcard/ exists and is writable
            return result;
        } catch (java.io.IOException e) {
            // Any write failure returns false before the media database or the default ringtone is
            // touched.
            return result;
        }
        
        // Ask the media scanner to pick up the new file
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
                Uri.parse("file://" + ringpath + ringfile)));
        
        // Get the new file we've just saved in it's correct location
        File ringtoneFile = new File(ringpath, ringfile);
        
        // Insert it into the database
        ContentValues values = new ContentValues();
        // DATA holds the absolute file path. It is also the value the delete below matches on.
        values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "Transformers Ringtone");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "Example Studio");
        // Only IS_RINGTONE is true, so the entry is offered as a ringtone but not as a
        // notification, alarm or music track.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        
        // Get the URI of the ringtone file we've just saved
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        
        // Remove any existing entry for this file, then insert the new one
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" 
                + ringtoneFile.getAbsolutePath() + "\"", null);
        // The delete runs before the insert, so saving again to the same path leaves one database
        // row rather than duplicates. The URI returned by insert is what the default ringtone is
        // then pointed at; setActualDefaultRingtoneUri changes a system setting.
        Uri newUri = getContentResolver().insert(uri, values);
        // A null URI means the media database took no entry, so the ringtone is left as it was.
        if (newUri == null) return result;
        
        // Set it as the default ringtone
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
        // The toast and the true result are reached only when no exception was caught above and
        // the insert gave a row.
        Toast.makeText(this, "Saved as Ringtone", Toast.LENGTH_SHORT).show();
        result = true;
        return result;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating lets the menu be shown.
        super.onCreateOptionsMenu(menu);
        // Create and populate menu items.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.list_menu, menu);
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // R.id.menu_insert shows the about dialog and R.id.web_page opens the store search. Any
        // other id falls through to the default handling.
        switch (item.getItemId()) {
        case R.id.menu_insert:
            showAbout();
            return true;
        case R.id.web_page:
            view_page();
            return true;
        default:
            return super.onMenuItemSelected(featureId, item);
        }
    }
    
    public void view_page(){
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // NEW_TASK starts the store viewer in its own task rather than on top of this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The market: scheme is handled by whichever installed app claims it, as a search query.
        intent.setData(Uri.parse("market://search?q=Example Studio"));
        startActivity(intent);
    }
    
    public void showAbout() {
        AlertDialog.Builder aboutbox = new AlertDialog.Builder(this);
        // setCancelable(false) stops the back key from closing the box, so only the button closes
        // it. That button closes the dialog itself, so its listener can be empty.
        aboutbox.setMessage(R.string.dialog_message).setTitle("About").setCancelable(false)
        .setPositiveButton("Woof!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = aboutbox.create();
        dialog.show();
    }
    
    // Captures the back key and finishes the activity; other keys are not handled.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
    
    /**
     * Stops the editing the sound when the activity
     * loses focus to handle the next one
     */
    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops the clip as soon as another screen covers this page.
        if (mediaPlayer != null) mediaPlayer.release();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) mediaPlayer.release();
        // The field is cleared after release so a later playSound or onDestroy does not release
        // the same player again.
        mediaPlayer = null;
        // Finishing on stop means this page never stays behind another screen. Going home or
        // opening another page closes it, and coming back runs onCreate again.
        finish();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        finish();
    }
}
