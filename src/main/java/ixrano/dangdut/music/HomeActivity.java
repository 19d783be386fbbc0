/*
 * Shows a home screen with a banner ad and a button that opens MainActivity. Each press of that
 * button also starts loading an interstitial ad, and the listener shows the interstitial as soon
 * as loading finishes. Back sends the task to the background and ends the process.
 */
package ixrano.dangdut.music;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class HomeActivity extends AppCompatActivity {

    private Button nextButton;
    private InterstitialAd interstitialAd;
    private boolean adDismissed = false;
    private boolean adEnabled = true;

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // After the default Back handling, the task moves to the background, this activity
        // finishes and System.exit(1) ends the whole process.
        moveTaskToBack(true);
        finish();
        System.exit(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Created once per screen and reused by every button press; each press calls loadAd on
        // this same object.
        interstitialAd = new InterstitialAd(this, getString(R.string.interestitial_ixrano_dangdut));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            // Show the interstitial as soon as it has loaded
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // The banner only sounds on screen once it is added to the container from the layout and
        // loadAd is called.
        AdView adView = new AdView(this, getString(R.string.banner_ixrano_dangdut),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // loadAd returns at once, so MainActivity starts on the next lines first
                        // and the interstitial appears later, when onAdLoaded fires.
                        interstitialAd.loadAd();

                        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }
}
