/*
 * Shows the main menu layout and turns each button click into the start of one page's activity,
 * each gotoPage method building an explicit Intent for its page class. The layout's buttons reach
 * these methods through their onClick names, so each must stay public, return void, take one View
 * and keep its name.
 */
package uk.co.melmerix.transformerboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main menu, opened after the intro and by every page's Main button. Each button in its
 * layout calls the gotoPage method of the page it names.
 */
public class mainmenu extends Activity {

    public void gotoPageTrans(View v) {
        Intent i = new Intent(this, pagetrans.class);
        // The menu is not finished here, so it stays on the back stack beneath the page it opens.
        startActivity(i);
    }
    public void gotoPageDecep(View v) {
        Intent i = new Intent(this, pagedecep.class);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);
    }
}
