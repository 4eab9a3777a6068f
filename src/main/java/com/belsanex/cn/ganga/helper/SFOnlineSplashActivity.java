package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a plain view in the game's colour, then calls onSplashStop on the main thread.
 */
public abstract class SFOnlineSplashActivity extends Activity {
  /**
   * The plain colour shows for 1.5 seconds before onSplashStop.
   */
  private static final long SPLASH_MILLIS = 1500;

  public abstract int getBackgroundColor();

  public abstract void onSplashStop();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = new View(this);
    view.setBackgroundColor(getBackgroundColor());
    setContentView(view);
    // This activity never finishes itself, so onSplashStop must move on to the next screen.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      public void run() {
        onSplashStop();
      }
    }, SPLASH_MILLIS);
  }
}
