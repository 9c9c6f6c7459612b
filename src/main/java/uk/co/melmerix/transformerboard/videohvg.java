package uk.co.melmerix.transformerboard;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * This function is short and sweet.
 * It plays the intro video.
 * Upon completion or when the back press is selected
 * it moves to the main menu
 *  
 * <pre>
 * onCreate - Plays video file and handles finish event
 * onKeyDown - Capture back button 
 * onStop - Cleanup
 * </pre> 
 */
public class videohvg extends Activity {
    private VideoView view;
    private MediaPlayer mediaPlayer;
	private Uri videopath;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        // stop others music
        if (mediaPlayer != null){
            mediaPlayer.release();// make sure only one is playing.
        }
        // to use internal resource for video
        videopath = Uri.parse("android.resource://uk.co.melmerix.transformerboard/" + R.raw.intro);
        
        view = findViewById(R.id.video);
        view.setVideoURI(videopath);
        // The MediaController adds play, pause and seek controls over the video.
        view.setMediaController(new MediaController(this));
        view.start();
        view.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(MediaPlayer player)
            { 
                // The intro finishes before the main menu starts, so pressing back from the main
                // menu does not replay the video.
                finish();
                Intent i = new Intent();
                // The target is named by strings, so these must match the package and class name
                // exactly.
                i.setClassName("uk.co.melmerix.transformerboard",
                        "uk.co.melmerix.transformerboard.mainmenu");
                startActivity(i);
            }
        });
    }
    /**
     * Captures the back key to leave the video and go to the main menu.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking the repeat count means holding back opens the main menu once, not once per key
        // repeat.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            Intent i = new Intent();
            i.setClassName("uk.co.melmerix.transformerboard",
                    "uk.co.melmerix.transformerboard.mainmenu");
            startActivity(i);
        }
        return false;
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) mediaPlayer.release();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        // Finishing on stop means leaving the video by any route closes it rather than keeping it
        // in the back stack.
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
