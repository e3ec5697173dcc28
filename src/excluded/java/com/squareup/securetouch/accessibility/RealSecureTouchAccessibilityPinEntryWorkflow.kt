package com.squareup.securetouch.accessibility
