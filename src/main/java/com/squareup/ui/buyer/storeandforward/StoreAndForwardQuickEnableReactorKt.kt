package com.squareup.ui.buyer.storeandforward
