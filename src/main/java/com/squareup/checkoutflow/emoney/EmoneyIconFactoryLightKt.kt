package com.squareup.checkoutflow.emoney
