package com.squareup.register.widgets.card;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.Card;

/** The expiration and CVV pair: the CVV field takes as many digits as the set brand uses. */
@RunWith(RobolectricTestRunner.class)
public class CardExpirationCvvEditorTest {
  @Test public void aFourDigitCvvBrandKeepsFourDigits() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    CardExpirationCvvEditor editor = new CardExpirationCvvEditor(activity,
        Robolectric.buildAttributeSet().build());
    editor.setCardBrand(Card.Brand.AMERICAN_EXPRESS);

    editor.setCvv("1234");
    assertEquals("1234", editor.getCvv());
  }
}
