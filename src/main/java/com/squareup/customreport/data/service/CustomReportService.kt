package com.squareup.customreport.data.service

/**
 * The custom sales report's server calls, made by the authenticated service creator. No built code
 * calls one yet, so it declares none.
 */
interface CustomReportService
