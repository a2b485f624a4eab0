// Stand-in for the B4A AppCompat library's ACActionBar (not served by any registry): the activity's support action bar.
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;

public class ACActionBar {
    private ActionBar bar;

    /** The action bar of ba's activity (an AppCompatActivity). */
    public void Initialize(BA ba) {
        bar = ((AppCompatActivity) ba.activity).getSupportActionBar();
    }

    /** Shows the "up" arrow; its tap raises Activity_ActionBarHomeClick. */
    public void setShowUpIndicator(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }
}
