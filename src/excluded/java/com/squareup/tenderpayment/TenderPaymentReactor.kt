package com.squareup.tenderpayment
