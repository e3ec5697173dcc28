package com.squareup.ui.main;

import com.squareup.ui.crm.flow.CrmScope;

/** The main activity's graph builds the component of a card on file saved for an API request. */
public interface CrmScopeApiCardOnFileParentComponent {
  CrmScope.ApiCardOnFileBootstrapComponent apiCrmScope(
      CrmScope.ApiCardOnFileBootstrapModule module);
}
