/*
 * Shows the splash layout, opens a private preferences file and at once starts HomeActivity
 * without finishing itself.
 */
package ixrano.dangdut.music;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Holds the record-audio permission name and a flag that starts false.
     */
    String[] permissions = {Manifest.permission.RECORD_AUDIO};
    private SharedPreferences permissionPrefs;
    private boolean permissionRequested = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Once the window is attached, its surface format is set to 32-bit RGBA, 8 bits per
        // channel.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Opens the "permissionStatus" file, readable only by this app.
        permissionPrefs = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

        // Starts with no delay or finish(), so the splash screen stays beneath HomeActivity.
        Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
        startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
