/*
 * Shows the Star page's layout, which holds only the seven-button page bar, and answers each bar
 * button by starting that page's activity with an explicit Intent. The buttons reach these methods
 * by the onClick names in the layout, so each must stay public, return void and take one View.
 */
package uk.co.melmerix.transformerboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The Star page that every page bar's Star button opens. It holds no phrases yet, only the page
 * bar, whose buttons call the gotoPage methods below.
 */
public class pagestar extends Activity {

    public void gotoPageMain(View v) {
        // Main starts a new mainmenu activity rather than returning to an earlier one, and this
        // page is not finished, so it stays beneath.
        Intent i = new Intent(this, mainmenu.class);
        startActivity(i);
    }
    public void gotoPageTrans(View v) {
        Intent i = new Intent(this, pagetrans.class);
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
        setContentView(R.layout.pagestar);
    }
}
