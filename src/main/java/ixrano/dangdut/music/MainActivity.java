/*
 * Turns 24 on-screen buttons into a touch instrument: a button plays a short clip while pressed,
 * and a banner ad loads into its container. onCreate builds one SoundPool, schedules all clips to
 * be loaded 100 ms later into a map keyed 1 to 24, and wires each button's touch listener to
 * handleNoteTouch with that button's own number. A press looks up noteOffset plus the number in
 * the map and plays the clip; lifting or cancelling a touch pauses every playing stream. The same
 * pool is used by the loader, the touch handler and the two teardown methods, which release it.
 */
package ixrano.dangdut.music;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    private Button noteButton1;
    private Button noteButton2;
    private Button noteButton3;
    private Button noteButton4;
    private Button noteButton5;
    private Button noteButton6;
    private Button noteButton7;
    private Button noteButton8;
    private Button noteButton9;
    private Button noteButton10;
    private Button noteButton11;
    private Button noteButton12;
    private Button noteButton13;
    private Button noteButton14;
    private Button noteButton15;
    private Button noteButton16;
    private Button noteButton17;
    private Button noteButton18;
    private Button noteButton19;
    private Button noteButton20;
    private Button noteButton21;
    private Button noteButton22;
    private Button noteButton23;
    private Button noteButton24;
    /**
     * Created in onCreate before the load is scheduled, so it already exists when the delayed
     * loader and any touch use it.
     */
    private SoundPool soundPool;
    /**
     * Key is noteOffset plus a button number; value is the sound id returned by SoundPool.load. It
     * stays empty for the first 100 ms, until the delayed loader fills keys 1 to 24.
     */
    private Map<Integer, Integer> noteSoundIds = new HashMap<>();
    /**
     * Sound ids of the eight scale clips, filled by the delayed loader and copied into
     * noteSoundIds under keys 1 to 8.
     */
    private int soundDo1;
    private int soundRe;
    private int soundMi;
    private int soundFa;
    private int soundSo;
    private int soundLa;
    private int soundSi;
    private int soundDo2;

    /**
     * Sound ids of the eight flute clips, stored under keys 9 to 16.
     */
    private int soundFluteDo;
    private int soundFluteRe;
    private int soundFluteMi;
    private int soundFluteFa;
    private int soundFluteSol;
    private int soundFluteLa;
    private int soundFluteSi;
    private int soundFluteDu;

    /**
     * Sound ids of the eight sample clips, stored under keys 17 to 24.
     */
    private int soundSample1;
    private int soundSample2;
    private int soundSample3;
    private int soundSample4;
    private int soundSample5;
    private int soundSample6;
    private int soundSample7;
    private int soundSample8;
    /**
     * Added to the button number to form the map key. It stays 0 here, so button 10 reads key 10,
     * a flute clip; an offset of 8 would make button 1 read key 9 instead.
     */
    private int noteOffset = 0;

    // Klik nada
    private boolean handleNoteTouch(int buttonNumber, MotionEvent event) {

        // Masking drops the pointer index bits, so the cases below match the plain action codes.
        switch(event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                // The map is empty until the clips are loaded, so an early touch plays nothing
                Integer soundId = noteSoundIds.get(this.noteOffset + buttonNumber);
                if (soundId != null) {
                    // Arguments are left and right volume 1, priority 0, loop 0 (play once) and
                    // rate 1 (normal speed).
                    soundPool.play(soundId, 1, 1, 0, 0, 1);
                }

                break;

            case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL:

                // autoPause pauses every active stream in the pool, so releasing one button also
                // silences notes still held on other buttons.
                soundPool.autoPause();

                break;

        }

        // Returning true for every action consumes the event, so the button's own touch handling,
        // such as its pressed state and click, does not run.
        return true;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Frees the pool when Back leaves the screen; onDestroy, which runs later, calls release
        // as well.
        soundPool.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool however the screen goes, as on rotation, not only on Back
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Same banner placement as on the home screen, loaded into this layout's container.
        AdView adView = new AdView(this, getString(R.string.banner_ixrano_dangdut),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();

        // MultiPlayer
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        // preload sound
        new Handler().postDelayed(new Runnable() {

            // Runs on the main thread about 100 ms after onCreate, into the pool created just
            // above, which lets at most five streams sound at once. load returns each id at once
            // while decoding goes on in the background, so a touch soon after can find an id whose
            // clip is not ready yet and stay silent.
            @Override
            public void run() {

                // notes
                soundDo1 = soundPool.load(MainActivity.this, R.raw.do1, 1);
                soundRe = soundPool.load(MainActivity.this, R.raw.re, 1);
                soundMi = soundPool.load(MainActivity.this, R.raw.mi, 1);
                soundFa = soundPool.load(MainActivity.this, R.raw.fa, 1);
                soundSo = soundPool.load(MainActivity.this, R.raw.so, 1);
                soundLa = soundPool.load(MainActivity.this, R.raw.la, 1);
                soundSi = soundPool.load(MainActivity.this, R.raw.si, 1);
                soundDo2 = soundPool.load(MainActivity.this, R.raw.do2, 1);

                // Flute clips follow the scale clips so their ids come next in load order.
                soundFluteDo = soundPool.load(MainActivity.this, R.raw.flute_do, 1);
                soundFluteRe = soundPool.load(MainActivity.this, R.raw.flute_re, 1);
                soundFluteMi = soundPool.load(MainActivity.this, R.raw.flute_mi, 1);
                soundFluteFa = soundPool.load(MainActivity.this, R.raw.flute_fa, 1);
                soundFluteSol = soundPool.load(MainActivity.this, R.raw.flute_sol, 1);
                soundFluteLa = soundPool.load(MainActivity.this, R.raw.flute_la, 1);
                soundFluteSi = soundPool.load(MainActivity.this, R.raw.flute_si, 1);
                soundFluteDu = soundPool.load(MainActivity.this, R.raw.flute_du, 1);

                // The sample clips are loaded last.
                soundSample1 = soundPool.load(MainActivity.this, R.raw.s_1, 1);
                soundSample2 = soundPool.load(MainActivity.this, R.raw.s_2, 1);
                soundSample3 = soundPool.load(MainActivity.this, R.raw.s_3, 1);
                soundSample4 = soundPool.load(MainActivity.this, R.raw.s_4, 1);
                soundSample5 = soundPool.load(MainActivity.this, R.raw.s_5, 1);
                soundSample6 = soundPool.load(MainActivity.this, R.raw.s_6, 1);
                soundSample7 = soundPool.load(MainActivity.this, R.raw.s_7, 1);
                soundSample8 = soundPool.load(MainActivity.this, R.raw.s_8, 1);

                // Keys 1 to 8 hold the scale, 9 to 16 the flute and 17 to 24 the samples, so with
                // noteOffset 0 each key equals the number of the button that plays it.
                noteSoundIds.put(1, soundDo1);
                noteSoundIds.put(2, soundRe);
                noteSoundIds.put(3, soundMi);
                noteSoundIds.put(4, soundFa);
                noteSoundIds.put(5, soundSo);
                noteSoundIds.put(6, soundLa);
                noteSoundIds.put(7, soundSi);
                noteSoundIds.put(8, soundDo2);

                noteSoundIds.put(9, soundFluteDo);
                noteSoundIds.put(10, soundFluteRe);
                noteSoundIds.put(11, soundFluteMi);
                noteSoundIds.put(12, soundFluteFa);
                noteSoundIds.put(13, soundFluteSol);
                noteSoundIds.put(14, soundFluteLa);
                noteSoundIds.put(15, soundFluteSi);
                noteSoundIds.put(16, soundFluteDu);

                noteSoundIds.put(17, soundSample1);
                noteSoundIds.put(18, soundSample2);
                noteSoundIds.put(19, soundSample3);
                noteSoundIds.put(20, soundSample4);
                noteSoundIds.put(21, soundSample5);
                noteSoundIds.put(22, soundSample6);
                noteSoundIds.put(23, soundSample7);
                noteSoundIds.put(24, soundSample8);

            }

        }, 100);

        // Each id must exist in activity_main; a missing one leaves null here and the
        // setOnTouchListener call below throws.
        noteButton1 = findViewById(R.id.btn1);
        noteButton2 = findViewById(R.id.btn2);
        noteButton3 = findViewById(R.id.btn3);
        noteButton4 = findViewById(R.id.btn4);
        noteButton5 = findViewById(R.id.btn5);
        noteButton6 = findViewById(R.id.btn6);
        noteButton7 = findViewById(R.id.btn7);
        noteButton8 = findViewById(R.id.btn8);
        noteButton9 = findViewById(R.id.btn9);
        noteButton10 = findViewById(R.id.btn10);
        noteButton11 = findViewById(R.id.btn11);
        noteButton12 = findViewById(R.id.btn12);
        noteButton13 = findViewById(R.id.btn13);
        noteButton14 = findViewById(R.id.btn14);
        noteButton15 = findViewById(R.id.btn15);
        noteButton16 = findViewById(R.id.btn16);
        noteButton17 = findViewById(R.id.btn17);
        noteButton18 = findViewById(R.id.btn18);
        noteButton19 = findViewById(R.id.btn19);
        noteButton20 = findViewById(R.id.btn20);
        noteButton21 = findViewById(R.id.btn21);
        noteButton22 = findViewById(R.id.btn22);
        noteButton23 = findViewById(R.id.btn23);
        noteButton24 = findViewById(R.id.btn24);
        // OnTouchListener
        noteButton1.setOnTouchListener(new View.OnTouchListener() {
            // Each listener passes its own fixed number; button 1 with offset 0 looks up key 1,
            // the first scale clip.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(1, event);
            }
        });

        noteButton2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(2, event);
            }
        });

        noteButton3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(3, event);
            }
        });

        noteButton4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(4, event);
            }
        });

        noteButton5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(5, event);
            }
        });

        noteButton6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(6, event);
            }
        });

        noteButton7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(7, event);
            }
        });

        noteButton8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(8, event);
            }
        });

        noteButton9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(9, event);
            }
        });

        noteButton10.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(10, event);
            }
        });

        noteButton11.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(11, event);
            }
        });

        noteButton12.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(12, event);
            }
        });

        noteButton13.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(13, event);
            }
        });

        noteButton14.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(14, event);
            }
        });

        noteButton15.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(15, event);
            }
        });

        noteButton16.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(16, event);
            }
        });

        noteButton17.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(17, event);
            }
        });

        noteButton18.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(18, event);
            }
        });

        noteButton19.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(19, event);
            }
        });

        noteButton20.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(20, event);
            }
        });

        noteButton21.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(21, event);
            }
        });

        noteButton22.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(22, event);
            }
        });

        noteButton23.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleNoteTouch(23, event);
            }
        });

        noteButton24.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The last button passes 24, the last sample key, the highest key the loader
                // fills.
                return handleNoteTouch(24, event);
            }
        });
    }

    @Override
    public void onResume() {

        // Only the default handling; the pool keeps its clips loaded while the screen is paused.
        super.onResume();

    }
}
