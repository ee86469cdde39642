/*
 * Common base for the app's activities, adding nothing to AppCompatActivity.
 */
package com.evtanor.mobox.ui.base;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
