package com.squareup.ui.login
