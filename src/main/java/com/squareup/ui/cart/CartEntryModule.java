/*
 * Declares the bindings that supply cart row view-model factories and the row inflater. Three
 * @Provides methods each build a RealCartEntryViewModelFactory from the same five dependencies.
 * They differ only in the Config they pass: a text size read from Res plus nine color and weight
 * styles. Qualifier annotations declared here tell the three factories apart, so an injection site
 * picks one by annotation; CartEntryViewsFactory, for example, asks for the TwoTone variant.
 */
package com.squareup.ui.cart;

import android.app.Application;

import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.DurationFormatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.cart.RealCartEntryViewModelFactory.Config;
import com.squareup.util.Res;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import java.lang.annotation.Target;

import javax.inject.Qualifier;

import static com.squareup.marketfont.MarketFont.Weight.MEDIUM;
import static com.squareup.marketfont.MarketFont.Weight.REGULAR;
import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.PARAMETER;

@Module
public abstract class CartEntryModule {
  /**
   * Tags the variant that mixes dark and medium gray, with regular and medium weights, at the
   * default text size.
   */
  @Qualifier @Target({ METHOD, PARAMETER, FIELD })
  public @interface TwoTone {
  }

  /**
   * Tags the variant at the smaller help text size, with every gray style dark gray medium.
   */
  @Qualifier @Target({ METHOD, PARAMETER, FIELD })
  public @interface SplitTicket {
  }

  /**
   * Tags the variant that uses the SplitTicket styles but at the default text size.
   */
  @Qualifier @Target({ METHOD, PARAMETER, FIELD })
  public @interface Cart {
  }

  @Qualifier @Target({ METHOD, PARAMETER, FIELD })
  public @interface Checkout {
  }

  /**
   * Binds the inflater interface to the checkout implementation, so every injected
   * CartEntryViewInflater inflates the cart_entry_row layout.
   */
  @Binds abstract CartEntryViewsFactory.CartEntryViewInflater provideCheckoutCartEntryViewInflater(
      CartEntryViewsFactory.CartEntryViewInflater.CheckoutCartEntryViewInflater inflater);

  @Provides @TwoTone static CartEntryViewModelFactory provideTwoToneCartEntryViewModelFactory(
      Application application,
      PerUnitFormatter perUnitFormatter,
      VoidCompSettings voidCompSettings,
      Res res,
      DurationFormatter durationFormatter) {
    // Config takes the pixel text size and then nine styles by position. Here the first three are
    // dark gray (regular, regular, medium), the next four are medium gray regular, the eighth is
    // dark gray medium, and the ninth is cyan medium. The ninth style is cyan in all three
    // configs.
    Config config = new Config(res.getDimensionPixelSize(R.dimen.marin_text_default),
        new Config.Style(R.color.marin_dark_gray, REGULAR),
        new Config.Style(R.color.marin_dark_gray, REGULAR),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_medium_gray, REGULAR),
        new Config.Style(R.color.marin_medium_gray, REGULAR),
        new Config.Style(R.color.marin_medium_gray, REGULAR),
        new Config.Style(R.color.marin_medium_gray, REGULAR),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.noho_standard_cyan, MEDIUM));
    return new RealCartEntryViewModelFactory(application, perUnitFormatter, voidCompSettings, res,
        config, durationFormatter);
  }

  @Provides @SplitTicket
  static CartEntryViewModelFactory provideSplitTicketCartEntryViewModelFactory(
      Application application,
      PerUnitFormatter perUnitFormatter,
      VoidCompSettings voidCompSettings,
      Res res,
      DurationFormatter durationFormatter) {
    // Same argument order as the TwoTone config, but with the help text dimension and all eight
    // non-cyan styles set to dark gray medium.
    Config config = new Config(res.getDimensionPixelSize(R.dimen.marin_text_help),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.noho_standard_cyan, MEDIUM));
    return new RealCartEntryViewModelFactory(application, perUnitFormatter, voidCompSettings, res,
        config, durationFormatter);
  }

  @Provides @Cart static CartEntryViewModelFactory provideCartCartEntryViewModelFactory(
      Application application,
      PerUnitFormatter perUnitFormatter,
      VoidCompSettings voidCompSettings,
      Res res,
      DurationFormatter durationFormatter) {
    // The styles match the SplitTicket config exactly and only the text size dimension differs, so
    // editing one style list without the other makes the two variants diverge.
    Config config = new Config(res.getDimensionPixelSize(R.dimen.marin_text_default),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.marin_dark_gray, MEDIUM),
        new Config.Style(R.color.noho_standard_cyan, MEDIUM));
    return new RealCartEntryViewModelFactory(application, perUnitFormatter, voidCompSettings, res,
        config, durationFormatter);
  }
}
