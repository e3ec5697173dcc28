package com.squareup.salesreport.print;

/**
 * The signed-in user's sales report printing. Its sections are built where a report is printed,
 * so nothing here is bound for other classes to ask for.
 */
@dagger.Module
public abstract class SalesReportPrintModule {
}
