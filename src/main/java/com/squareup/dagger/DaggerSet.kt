package com.squareup.dagger
