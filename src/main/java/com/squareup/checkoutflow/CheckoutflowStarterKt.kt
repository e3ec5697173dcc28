package com.squareup.checkoutflow
