package com.squareup.ui.crm.v2;

/** A screen shown in the customers applet's detail pane, beside the customer list. */
public interface CustomersAppletDetailScreen {
}
