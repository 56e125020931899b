/*
 * Declares an empty activity whose behaviour comes entirely from BaseActivity.
 */
package com.dalvarex.dakabao.activity.home;

import com.dalvarex.dakabao.app.BaseActivity;

public class RenwDanActivity extends BaseActivity {
}
