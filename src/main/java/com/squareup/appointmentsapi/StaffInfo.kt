package com.squareup.appointmentsapi

/** One staff member the Appointments flow can book; no caller reads its details yet. */
class StaffInfo
