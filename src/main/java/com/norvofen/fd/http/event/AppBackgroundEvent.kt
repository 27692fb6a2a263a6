package com.norvofen.fd.http.event

/** The app's last visible screen has stopped. */
class AppBackgroundEvent
