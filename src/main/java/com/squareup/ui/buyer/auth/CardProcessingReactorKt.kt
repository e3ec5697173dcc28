package com.squareup.ui.buyer.auth
