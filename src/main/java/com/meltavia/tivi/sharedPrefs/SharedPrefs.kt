package com.meltavia.tivi.sharedPrefs

/** The preferences' second name: app.prefs.SharedPrefs does the work. */
typealias SharedPrefs = app.prefs.SharedPrefs
