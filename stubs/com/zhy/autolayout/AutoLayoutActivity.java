// Stand-in for com.zhy.autolayout.AutoLayoutActivity (AutoLayout library, not served by any
// registry): the app's activity base class. Layouts name the Auto* classes themselves, so this
// stand-in swaps no tags and scales nothing; it is a plain AppCompatActivity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
