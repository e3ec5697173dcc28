/*
 * Binds the card shown before a merge. On attach it fetches the contact from the runner once,
 * renders it into a details section, and wires the action bar so that the X button calls
 * cancelReviewCustomerForMergingScreen and the primary button calls mergeContact. Every decision
 * stays with the runner; the coordinator only renders and forwards taps.
 */
package com.squareup.ui.crm.cards;

import android.view.View;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.v2.profile.PersonalInformationViewDataRenderer;
import com.squareup.ui.crm.v2.profile.SimpleSectionView;
import com.squareup.util.Res;
import com.squareup.util.Views;

import javax.inject.Inject;

import shadow.com.squareup.coordinators.Coordinator;

/** Shows the chosen customer's details; "Merge" merges it, the close button backs out. */
public class ReviewCustomerForMergingCoordinator extends Coordinator {
  private final ReviewCustomerForMergingScreen.Runner runner;
  private final Res res;
  private final PersonalInformationViewDataRenderer personalInformationViewDataRenderer;

  @Inject public ReviewCustomerForMergingCoordinator(ReviewCustomerForMergingScreen.Runner runner,
      Res res, PersonalInformationViewDataRenderer personalInformationViewDataRenderer) {
    this.runner = runner;
    this.res = res;
    this.personalInformationViewDataRenderer = personalInformationViewDataRenderer;
  }

  @Override public void attach(View view) {
    super.attach(view);
    // Read once per attach; the merge lambda below captures this instance, so a later change in
    // the runner's contact is not seen until the view attaches again.
    Contact contact = runner.getContactForReviewCustomerForMergingScreen();
    MarinActionBar actionBar = ActionBarView.findIn(view);
    actionBar.setConfig(new MarinActionBar.Config.Builder()
        .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
            res.getString(R.string.crm_review_customer_for_merging_title))
        .showUpButton(runner::cancelReviewCustomerForMergingScreen)
        .setPrimaryButtonText(res.getString(R.string.crm_review_customer_for_merging_merge))
        .showPrimaryButton(() -> runner.mergeContact(contact))
        .build());
    SimpleSectionView details = Views.findById(view, R.id.crm_review_customer_details);
    // Renders the same contact through the shared personal-information renderer into the section
    // view found by id.
    details.setViewData(personalInformationViewDataRenderer.viewData(contact, false, null));
  }
}
