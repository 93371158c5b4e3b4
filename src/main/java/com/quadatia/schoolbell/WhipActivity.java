/*
 * Plays a looping bell sound chosen from a spinner, with optional vibration and a wobble
 * animation. The sound plays either while the bell image or tap button is held, or continuously
 * while the power toggle is on. On creation a background thread reads a remote key:value text that
 * can replace the click thresholds, the ad unit ids and a message shown in a dialog, then builds
 * the banner ad. Play starts and info taps feed sumCount, which loads and shows an interstitial
 * each time the counter passes totalclick. The chosen sound and the lock flag persist in shared
 * preferences; when lock is off, pausing the activity pauses sound and vibration. rawReflection
 * fills the resource lists that playsound and bk_change index by spinner position, so it must run
 * before either.
 */
package com.quadatia.schoolbell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;

public class WhipActivity extends Activity {

	private AdRequest adRequest;
	private AdView adView;
	private String DEBUG_TAG = "SchoolBell";

	TranslateAnimation animation;
	ScaleAnimation animation_size;
	/**
	 * True while the power toggle keeps the sound looping; the touch listeners then pass events
	 * through instead of starting or stopping playback.
	 */
	boolean okplay = false;
	/**
	 * When true, onPause and onResume leave sound and vibration running; setoklock also copies it
	 * to the Application object.
	 */
	boolean oklock = false;
	boolean vibe = false;
	SoundPool soundPool;
	SoundPool clickpool;
	int soundId;
	int soundId2;
	/**
	 * Stream ids returned by play, needed to stop the looping bell and the click; reset to 0 when
	 * their pool is released.
	 */
	int playid;
	int playid2;
	int countclick = 0;
	int spinselect = 0;
	int lockselect = 0;
	/**
	 * Count that countclick must exceed before an interstitial is requested; nextclick is added to
	 * it each time, and both can be replaced from the remote text.
	 */
	int totalclick = 50;
	int nextclick = 100;
	String msg = "";
	/**
	 * Default banner and interstitial unit ids; check_msg overwrites them from "std" and "int"
	 * lines before it calls loadad, so the banner uses the remote id when one was read.
	 */
	String std_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	String int_id = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	Spinner spinner;
	boolean isAdNotShowed = true;
	/**
	 * Raw resource ids whose names contain "sound" (audio) or "bell" (images), in the order
	 * reflection returns them; position i must match spinner item i.
	 */
	ArrayList<Integer> vocArray = new ArrayList<Integer>();
	ArrayList<Integer> bkArray = new ArrayList<Integer>();
	Intent BaroLoggerService = null;
	private Handler handler = new Handler();
	/**
	 * Posted by sumCount; it requests a fresh interstitial and shows it as soon as the load
	 * callback delivers it.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (isAdNotShowed) {
				//actually show ad only if loaded
				InterstitialAd.load(WhipActivity.this,
						int_id,
						new AdRequest.Builder().build(),
						new InterstitialAdLoadCallback() {
							@Override
							public void onAdLoaded(InterstitialAd interstitialAd) {
								mInterstitialAd = interstitialAd;
								mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										// Dropping the reference after dismissal or a show failure
										// keeps showInterstitial from reusing a spent ad.
										mInterstitialAd = null;
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										mInterstitialAd = null;
									}

									@Override
									public void onAdShowedFullScreenContent() {
										// Called when fullscreen content is shown.
									}
								});
								showInterstitial();
							}

							@Override
							public void onAdFailedToLoad(LoadAdError loadAdError) {
								mInterstitialAd = null;
							}
						});
			}
		}
	};



	/**
	 * Runs the network read off the main thread. A number that fails parseInt throws out of the
	 * read loop into the outer catch, so the message dialog is skipped but the second try still
	 * loads the banner.
	 */
	Thread check_msg = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL("https://www.messages.example/android/msg.php?pkg="
						+ getApplicationContext().getPackageName());
				InputStream content = FirebasePerfUrlConnection.openStream(url);
				BufferedReader in = new BufferedReader(new InputStreamReader(
						content));
				String line;
				// Each line is matched by the key at its start, and the value is the text after the
				// first colon. Without a colon, indexOf gives -1, so the whole line is taken.
				try {
					while ((line = in.readLine()) != null) {
						if (line.startsWith("msg")) {
							msg = line.substring(line.indexOf(":") + 1);
						}
						if (line.startsWith("totalclick")) {
							totalclick = Integer.parseInt(line.substring(line
									.indexOf(":") + 1));
						}
						if (line.startsWith("nextclick")) {
							nextclick = Integer.parseInt(line.substring(line
									.indexOf(":") + 1));
						}
						if (line.startsWith("std")) {
							std_id = line.substring(line.indexOf(":") + 1);
						}
						if (line.startsWith("int")) {
							int_id = line.substring(line.indexOf(":") + 1);
						}

					}
				} finally {
					in.close();
				}
				// The dialog appears only when some "msg" line was read, because msg starts empty.
				if (!msg.equals("")) {
					start_alert_box();
				}
			} catch (Exception e) {
				Log.i("testo", "testo" + e.getMessage());
			}
			// Kept in its own try so the banner is still created with the default ids when the
			// fetch fails.
			try {
				loadad();
			} catch (Exception e) {
				Log.i("testo", "testo" + e.getMessage());
			}
		}
	});
	String testo;
	String linko;

	/**
	 * Splits msg at its first "|": the text before it becomes the dialog message and the rest a
	 * link. For "A|B" the message is "A" and OK opens "B"; without "|" only CANCEL is shown.
	 */
	public void start_alert_box() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				testo = msg;
				linko = "";
				if (msg.contains("|")) {
					testo = msg.substring(0, testo.indexOf("|"));
					linko = msg.substring(msg.indexOf("|") + 1);
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(
						WhipActivity.this);
				alert.setTitle("Attention");
				alert.setMessage(testo);
				alert.setNegativeButton("CANCEL",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				if (!linko.equals("")) {
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										Intent openbrw = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(linko));
										startActivity(openbrw);
									} catch (Exception ex) {
										Log.i("testo", "testo" + ex.getMessage());
									}
									dialog.dismiss();
								}
							});
				}

				alert.create().show();
			}
		});

	}

	InterstitialAd mInterstitialAd;

	/**
	 * Posts to the UI thread because check_msg calls it from a background thread and views may
	 * only be changed there. Each call adds a new AdView to the adViewiWhip layout.
	 */
	public void loadad() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				try {
					LinearLayout layout = findViewById(R.id.adViewiWhip);

					// Create an ad view.
					adView = new AdView(WhipActivity.this);
					adView.setAdUnitId(std_id);
					adView.setBackgroundColor(Color.TRANSPARENT);
					layout.addView(adView);

					// Set an AdSize for the AdView and load the banner.
					loadBanner();

				} catch (Exception e) {
					Log.i("testo", "testo" + e.getMessage());
				}
			}
		});
	}

	private void loadBanner() {
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		AdSize adSize = getAdSize();
		// Set the adSize for the AdView.
		adView.setAdSize(adSize);


		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	/**
	 * Converts the screen width from pixels to density-independent units for the adaptive banner,
	 * for example 1080 px at density 3.0 gives a width of 360.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whip_screen);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		MobileAds.initialize(this, initializationStatus -> {});

		AppRater.appLaunched(this);
		rawReflection();
		// Starts the remote fetch after rawReflection, so sound lists are filled before any dialog
		// or ad callback can lead to playback.
		check_msg.start();
		findViewById(R.id.reviewbt)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AppRater.rateNow(WhipActivity.this);
					}
				});
		findViewById(R.id.infobt)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sumCount(1);
						Intent myIntent = new Intent(WhipActivity.this,
								info_screen.class);
						WhipActivity.this.startActivity(myIntent);
					}
				});
		findViewById(R.id.gearbt)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						spinner.performClick();
					}
				});

		final Button power = findViewById(R.id.power_bt);
		power.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playclick_sound();
				// Power toggles an indefinitely looping sound; half alpha marks the on state.
				okplay = !okplay;
				if (okplay) {
					playsound();
					power.setAlpha(0.5f);
				} else {
					power.setAlpha(1f);
					stopsound();
				}
			}
		});
		final Button lock = findViewById(R.id.lock_bt);
		lock.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playclick_sound();
				// On API 23 and later, turning lock on shows a one-time notice whenever the app is
				// not exempt from battery optimizations.
				setoklock(!oklock);	
				if (oklock) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						
						PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
						
						if (!pm.isIgnoringBatteryOptimizations(getPackageName())){
							
							 new AlertDialog.Builder(WhipActivity.this)
							   .setTitle(getString(R.string.title_battery))
							   .setMessage(getString(R.string.text_battery))
							   .setPositiveButton("OK", null).show();
						
						}
					}
					lock.setAlpha(0.5f);
					// Lock state is saved as 1 or 0 under "school_lk" and read back in the restore
					// block below.
					lockselect = 1;
				} else {
					lock.setAlpha(1f);
					lockselect = 0;
				}
				try {
					SharedPreferences settings = getSharedPreferences(
							"schoolactivity", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("school_lk", lockselect);
					editor.apply();
				} catch (Exception e) {
					Log.i("testo", "testo" + e.getMessage());
				}
			}
		});
		final Button vibration = findViewById(R.id.vibration_bt);
		vibration.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playclick_sound();
				vibe = !vibe;
				if (vibe) {
					vibration.setAlpha(0.5f);
				} else {
					vibration.setAlpha(1f);
				}
				// Vibration starts only while the sound is also on; otherwise any running
				// vibration is cancelled.
				if (vibe && okplay) {
					makevibration();
				} else {
					stopvibe();
				}
			}
		});

		spinner = findViewById(R.id.spinner);
		String[] spiner_items_n = { "Sound 1 - School Bell",
				"Sound 2 - Loud Bell", "Sound 3 - Flame Bell",
				"Sound 4 - Wire Bell", "Sound 5 - Open Bell",
				"Sound 6 - Silent Bell", "Sound 7 - Bongo Bell",
				"Sound 8 - Train Bell", "Sound 9 - Cow Bell",
				"Sound 10 - Hair Bell", "Sound 11 - Phone Bell" };
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_item, spiner_items_n);
		spinnerArrayAdapter
				.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(spinnerArrayAdapter);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// setSelection during restore also triggers this callback, and because spinselect
				// already holds the restored position, nothing is replayed or saved then. A real
				// change swaps the bell image, restarts a running loop with the new sound, and
				// saves the index.
				if (spinselect != position) {
					spinselect = position;
					bk_change();
					if (okplay) {
						playsound();
					}
					try {
						SharedPreferences settings = getSharedPreferences(
								"schoolactivity", MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("school_tp", spinselect);
						editor.apply();
					} catch (Exception e) {
						Log.i("testo", "testo" + e.getMessage());
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// spinselect is assigned before setSelection so the listener sees an unchanged position;
		// bk_change then shows the image for the restored sound.
		try {
			SharedPreferences settings = getSharedPreferences("schoolactivity",
					MODE_PRIVATE);
			spinselect = settings.getInt("school_tp", 0);
			spinner.setSelection(spinselect);
			lockselect = settings.getInt("school_lk", 0);
			if (lockselect == 1) {
				lock.setAlpha(0.5f);
				setoklock(true);
			} else {
				lock.setAlpha(1f);
				setoklock(false);
			}
			bk_change();
		} catch (Exception e) {
			Log.i("testo", "testo" + e.getMessage());
		}

		ImageView bell = findViewById(R.id.bell);
		bell.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// Returning false while power is on leaves the event unconsumed, so press and
				// release cannot stop the continuous loop.
				if (okplay) {
					return false;
				}

				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					playsound();
					break;
				case MotionEvent.ACTION_UP:
					stopsound();
					break;
				default:
					break;
				}

				return true;
			}
		});
		Button tap_bt = findViewById(R.id.tap_bt);
		tap_bt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (okplay) {
					return false;
				}

				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					playsound();
					break;
				case MotionEvent.ACTION_UP:
					stopsound();
					break;
				default:
					break;
				}

				return true;
			}
		});

		// One click pool is reused; each playclick_sound reloads the click file and this listener
		// plays it at half volume only once loading completes.
		clickpool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		clickpool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				playid2 = soundPool.play(soundId2, 0.5f, 0.5f, 1, 0, 1f);
			}
		});

	}

	/**
	 * Stops the stream and releases the pool, so the next playsound always builds a new one.
	 */
	public void spstop() {
		try {
			if (soundPool != null) {
				soundPool.stop(playid);
				playid = 0;
				soundPool.release();
				soundPool = null;
			}
		} catch (Exception e) {
			Log.i("testo", "testo" + e.getMessage());
		}
	}

	public void ckstop() {
		try {
			if (clickpool != null) {
				clickpool.stop(playid2);
				playid2 = 0;
				clickpool.release();
				clickpool = null;
			}
		} catch (Exception e) {
			Log.i("testo", "testo" + e.getMessage());
		}
	}

	/**
	 * Replaces any running pool with a new one holding only the selected sound. Playback with loop
	 * -1 (repeat indefinitely), vibration and animation all start in the load callback, so they
	 * begin only after the sample is ready. Each start also counts toward the interstitial
	 * threshold.
	 */
	public void playsound() {
		spstop();
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(getApplicationContext(),
				vocArray.get(spinner.getSelectedItemPosition()), 1);
		sumCount(1);

		soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				playid = soundPool.play(soundId, 1f, 1f, 1, -1, 1.0f);
				makevibration();
				moveclapper();
			}
		});

	}

	/**
	 * The clapper shifts 20 px left and back and the bell scales to 102% about its centre, each
	 * leg lasting 10 ms and repeating until stopsound cancels them.
	 */
	private void moveclapper() {
		ImageView clapper = findViewById(R.id.clapper);
		animation = new TranslateAnimation(0, -20, 0, 0);
		animation.setDuration(10);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setFillAfter(false);
		clapper.startAnimation(animation);

		ImageView bell = findViewById(R.id.bell);
		animation_size = new ScaleAnimation(1f, 1.02f, 1f,
				1.02f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation_size.setDuration(10);
		animation_size.setRepeatCount(Animation.INFINITE);
		animation_size.setFillAfter(false);
		animation_size.setRepeatMode(Animation.REVERSE);
		bell.startAnimation(animation_size);
	}

	private void stopvibe() {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).cancel();
	}

	/**
	 * Cancels both animations, releases the bell pool and cancels vibration; the click pool is
	 * left intact.
	 */
	private void stopsound() {
		if (animation != null) {
			animation.cancel();
		}
		if (animation_size != null) {
			animation_size.cancel();
		}
		spstop();
		stopvibe();
	}

	/**
	 * Picks the image by spinner position, so bkArray needs at least as many entries as the
	 * spinner has items.
	 */
	public void bk_change() {
		ImageView bk = findViewById(R.id.bell);
		bk.setImageResource(bkArray.get(spinner.getSelectedItemPosition()));
	}

	/**
	 * With the defaults 50 and 100, the 51st count resets countclick to 0, raises totalclick to
	 * 150 and posts the interstitial runnable; the next one follows after 151 further counts.
	 */
	private void sumCount(int num) {
		countclick = countclick + num;
		if (countclick > totalclick) {
			countclick = 0;
			totalclick = totalclick + nextclick;
			handler.postDelayed(runnable, 0);
		}
	}

	
	private void showInterstitial() {
		if (mInterstitialAd != null) {
			mInterstitialAd.show(WhipActivity.this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.whip, menu);
		return true;
	}

	/**
	 * Pattern {0, 10} with repeat index 1 starts at once and keeps repeating its 10 ms on segment
	 * until cancel is called; nothing happens unless vibe is set.
	 */
	public void makevibration() {
		Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibe) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				long[] pattern = { 0, 10 };
				v.vibrate(VibrationEffect.createWaveform(pattern, 1));
			} else {
				long[] pattern = { 0, 10 };
				v.vibrate(pattern, 1);
			}
		}
	}

	/**
	 * Only loads the click sample; it is played by the clickpool listener set in onCreate.
	 */
	public void playclick_sound() {
		soundId2 = clickpool.load(WhipActivity.this, R.raw.button, 1);
	}

	/**
	 * Scans R.raw fields by name; a name containing both "sound" and "bell" lands in both lists.
	 */
	public void rawReflection() {
		Field[] ID_Fields = R.raw.class.getFields();
		for (int count = 0; count < ID_Fields.length; count++) {
			try {
				if (ID_Fields[count].getName().contains("sound")) {
					vocArray.add(ID_Fields[count]
							.getInt(R.raw.class));
				}
				if (ID_Fields[count].getName().contains("bell")) {
					bkArray.add(ID_Fields[count].getInt(R.raw.class));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Releases both sound pools, then ends the whole process with System.exit.
	 */
	public void cleanUp() {
		try {
			spstop();
			ckstop();
			System.exit(0);
		} catch (Exception e) {
			Log.i("testo", "testo" + e.getMessage());
		}
	}

	/**
	 * Back asks for confirmation; only the positive button finishes the activity, and the dialog
	 * cannot be dismissed by tapping outside.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		// setting dialog message
		adb.setMessage(getString(R.string.exit_msg))
				// funciones de los botones
				.setCancelable(false)
				.setPositiveButton(getString(R.string.pos_button),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// No se debe hacer nada
							}
						}).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Shares the lock flag with the Application object, which is cast to Observer, so that object
	 * must implement it.
	 */
	public void setoklock(boolean par) {
		oklock = par;
		((Observer) this.getApplication()).setVar(par); // set the variable
		// globally
	}

	@Override
	protected void onResume() {
		// Unless locked, sound paused in onPause resumes, and vibration restarts only when both
		// vibe and okplay are set.
		if (adView != null) {
			adView.resume();
		}
		try {
			if (!oklock) {
				if (soundPool != null) {
					soundPool.autoResume();
				}
				if (vibe && okplay) {
					makevibration();
				}
			}
		} catch (Exception e) {
			Log.i("testo", "testo" + e.getMessage());
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		try {
			// When lock is on, sound and vibration keep running while the activity is in the
			// background.
			if (!oklock) {
				stopvibe();
				if (soundPool != null) {
					soundPool.autoPause();
				}
			}
		} catch (Exception e) {
			Log.i("testo", "testo" + e.getMessage());
		}
		// Drops any pending interstitial request so it cannot start after the activity leaves the
		// foreground.
		handler.removeCallbacks(runnable);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// cleanUp exits the process after releasing the pools, so code after it here may not run.
		cleanUp();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		Runtime.getRuntime().gc();
		System.gc();
	}

}
